package brivalio;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.ArrayList;

// Builds key pairs and feeds them to the generator function in the KeyExchangeServer class.

public class gab_feed1 {
    public static String userPublicKey;
    public static String serverPrivateKey;

    public static BigInteger usrPublicKey;
    public static BigInteger srvPrivateKey;
    public static KeyExchangeServer keyExchangeServer;
    public static  int counter=0;
    public static ArrayList<String> keys = new ArrayList<>();

    /**
     * Reads the static key strings, so they must be set first. Each construction replaces the
     * shared server and the parsed keys.
     */
    public gab_feed1() {

        keyExchangeServer = new KeyExchangeServer( serverPrivateKey );
         // substring(2) drops the "0x" prefix, so both key strings must start with two prefix
         // characters before the hex digits.
         srvPrivateKey = new BigInteger( serverPrivateKey.substring( 2 ), 16 );
        usrPublicKey = new BigInteger(userPublicKey.substring( 2 ),
                16 );
    }


    public static BigInteger callGenerator() {
       // Uses the keys from the latest construction; keyExchangeServer is null until one has run.
       return keyExchangeServer.generateMasterSecret( usrPublicKey);
    }




    // Builds a 1024 hex digit private key with privateFCount 'F' digits starting at
    // position privateFStart, and a 1024 hex digit public key with publicFCount leading 'F' digits.
    // The pair is stored unless the run of 'F' digits would overflow the key.
    public static void randomGeneration(int privateFCount, int publicFCount, int privateFStart) {
        String pri = "";
        int j=0;
        boolean flag=false;
        for (int i = 0; i < 1024; i++) {
            // Overflow is caught before any digit is written. For example, privateFCount=4,
            // privateFStart=1022 gives 1026 > 1024, so the pair is not stored. With privateFCount=2,
            // privateFStart=1022 only the last two digits are 'F'.
            if(privateFStart+privateFCount>1024){
                flag=true;
            break;
            }
            else if((i >= privateFStart)&& (j<privateFCount ) ) {
                String key ="F";
                pri += key;
                j++;
            }
            else
                pri+="0";
            }

        // Add 0x in front of Private Key
        serverPrivateKey = "0x"+pri;
        String pub = "";

        for (int i = 0; i < 1024; i++) {
            if(i<publicFCount){
                String key = "F";
                pub += key;
            }
           else{
                pub += "0";}
        }

        // Add 0x in front of Public Key
        userPublicKey = "0x"+pub;
        if(!flag)
           keys.add(serverPrivateKey+","+userPublicKey);
        flag=false;
    }

    @SuppressWarnings("ConstantConditions")
    public static void main(String[] args) throws  FileNotFoundException
    {
        String filepath = "generated_keys.txt";
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException.
        if (args[0].equals("generate")) {
            for (int i = 1; i < args.length; i += 3)
                randomGeneration(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
            try (PrintWriter writer = new PrintWriter(filepath)) {
                for (String key : keys)
                    writer.println(key);
            }
        } else if (args[0].equals("time") || args[0].equals("call")) {
            try (BufferedReader br = new BufferedReader(new FileReader(filepath))) {
                String sCurrentLine;
                while ((sCurrentLine = br.readLine()) != null) {
                    // Each line holds the private key, a comma, then the public key. A line
                    // without a comma fails at values[1].
                    String[] values = sCurrentLine.split(",");
                    serverPrivateKey= values[0];
                    userPublicKey = values[1];
                    new gab_feed1();
                    long start = System.nanoTime();
                    BigInteger secret = callGenerator();
                    long nanos = System.nanoTime() - start;
                    System.out.println(args[0].equals("time") ? String.valueOf(nanos) : secret.toString(16));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }
}
