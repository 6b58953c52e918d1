/*
 * Tests drive gab_feed1.main through its "call", "generate" and "time" commands, capturing what it
 * prints and checking the key file. Each test either fills generated_keys.txt with writeKeys
 * before running, or lets generate write it and then reads it back. The @After method deletes the
 * file, so no test sees another's keys.
 */
package brivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

public class gab_feed1Test {
    /**
     * The tests expect main to read and write this same path, relative to the working directory.
     */
    private final File keyFile = new File("generated_keys.txt");

    @After
    public void deleteKeyFile() {
        keyFile.delete();
    }

    // Runs main with the given arguments and returns what it printed.
    private String run(String... args) throws Exception {
        // System.out is restored in finally, so later tests still print normally even when main
        // throws.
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

    @Test
    public void generateWritesEachPairThatFits() throws Exception {
        // keys is static, so entries from an earlier run in this JVM would otherwise be written
        // too.
        gab_feed1.keys.clear();
        run("generate", "4", "8", "0", "4", "8", "1022", "2", "16", "1022");
        assertEquals(Arrays.asList(
                "0x" + "F".repeat(4) + "0".repeat(1020) + ",0x" + "F".repeat(8) + "0".repeat(1016),
                "0x" + "0".repeat(1022) + "FF" + ",0x" + "F".repeat(16) + "0".repeat(1008)),
                Files.readAllLines(keyFile.toPath()));
    }

    @Test
    public void timePrintsNanosecondsForEachPair() throws Exception {
        writeKeys("0x2,0x3", "0x3,0x2");
        // Timings vary, so only the line count and the digits-only format are checked.
        String[] lines = run("time").split(System.lineSeparator());
        assertEquals(2, lines.length);
        for (String line : lines)
            assertTrue(line, line.matches("\\d+"));
    }
}
