package brivalio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import org.junit.After;
import org.junit.Test;

public class gab_feed1Test {
    private final File keyFile = new File("generated_keys.txt");

    @After
    public void deleteKeyFile() {
        keyFile.delete();
    }

    // Runs main with the given arguments and returns what it printed.
    private String run(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            gab_feed1.main(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    private void writeKeys(String... lines) throws Exception {
        try (PrintWriter writer = new PrintWriter(keyFile)) {
            for (String line : lines)
                writer.println(line);
        }
    }

    @Test
    public void callPrintsEachMasterSecretInHex() throws Exception {
        writeKeys("0x2,0x3", "0x3,0x2");
        assertEquals("9" + System.lineSeparator() + "8" + System.lineSeparator(), run("call"));
    }
}
