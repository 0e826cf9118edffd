/*
 * Captures what Board.main prints by pointing System.out at a buffer, then checks the header, nine
 * rows of nine digits from 1 to 4, the first row's exact digits, a blank line and zero completion,
 * score and history lines.
 */
package calnera.dual.same;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BoardTest {

    @Test
    public void mainPrintsTheEasyBoardOfSeed1000() {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The console is put back in finally, so a throwing main cannot leave later tests writing
        // into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            Board.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // \R splits on any line break, so the check holds for every platform's line separator.
        final String[] lines = printed.toString().split("\\R");
        assertEquals("created rating:0 seed:1000", lines[0]);
        assertEquals("puzzle:", lines[1]);
        for (int row = 0; row < 9; row++) {
            assertTrue(lines[2 + row].matches("[1-4]{9}"));
        }
        assertEquals("241113321", lines[2]);
        assertEquals("", lines[11]);
        assertEquals("completed:false", lines[12]);
        assertEquals("score:0", lines[13]);
        assertEquals("history:0", lines[14]);
    }
}
