/*
 * Checks that PuzzleIO reads the binary puzzle layout that puz builds: size, grid letters and
 * solutions, clue numbering, and the split of clues into across and down lists. It also checks
 * that save followed by load keeps the player's letters, clues and notes, and that a damaged magic
 * text or a short file throws IOException. puz is public so that other tests can write importable
 * puzzle files with it.
 */
package app.puzzle.data.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.puzzle.core.model.Cell;
import app.puzzle.core.model.Crossword;
import app.puzzle.core.model.Puzzle;
import app.puzzle.core.model.PuzzleMode;

public class PuzzleIOTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * CAT / A.O / ROW: 1 across Pet, 1 down Auto, 2 down Pull, 3 across Paddle.
     */
    public static byte[] puz(String state) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 52-byte header with the magic text at offset 2 and three bytes set; every other header
        // byte stays zero.
        byte[] head = new byte[52];
        System.arraycopy("ACROSS&DOWN\0".getBytes(StandardCharsets.ISO_8859_1), 0, head, 2, 12);
        head[0x2C] = 3;
        head[0x2D] = 3;
        head[0x2E] = 4;
        out.write(head);
        // The solution and then the player state, 9 bytes each, one byte per square in row order;
        // '.' is the black square and '-' an empty one.
        out.write(("CATA.OROW" + state).getBytes(StandardCharsets.ISO_8859_1));
        // The title, two more header strings, the four clues in number order and the notes, each
        // ended by a zero byte; ISO-8859-1 keeps é as a single byte.
        for (String s : new String[] {"Pets", "Ann", "(c)", "Pet", "Auto", "Pull", "Paddle", "Caf\u00e9"}) {
            out.write(s.getBytes(StandardCharsets.ISO_8859_1));
            out.write(0);
        }
        return out.toByteArray();
    }

    private static Puzzle load(byte[] bytes) throws IOException {
        return PuzzleIO.load(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void loadReadsSizeNumbersAndClues() throws IOException {
        Puzzle p = load(puz("C---.----"));
        assertEquals(3, p.getWidth());
        assertEquals(3, p.getHeight());
        assertEquals("Pets", p.getTitle());
        Cell[][] cells = p.getCells();
        assertNull(cells[1][1]);
        assertEquals('C', cells[0][0].getLetter());
        assertEquals(' ', cells[0][1].getLetter());
        assertEquals('W', cells[2][2].getSolution());
        // A square gets a number only when it starts an across or a down word: (1, 0) starts
        // neither, T starts 2 down and R starts 3 across.
        assertEquals(1, cells[0][0].getNumber());
        assertEquals(0, cells[0][1].getNumber());
        assertEquals(2, cells[0][2].getNumber());
        assertEquals(3, cells[2][0].getNumber());
        // The raw clues are dealt out to the numbered squares in order, across first where a
        // square starts both, so Pet and Paddle go across and Auto and Pull go down.
        assertArrayEquals(new String[] {"Pet", "Paddle"}, p.getAcrossClues());
        assertArrayEquals(new Integer[] {1, 3}, p.getAcrossNumbers());
        assertArrayEquals(new String[] {"Auto", "Pull"}, p.getDownClues());
        assertArrayEquals(new Integer[] {1, 2}, p.getDownNumbers());
        assertEquals(4, p.getWordCount());
    }

    @Test
    public void saveThenLoadKeepsThePlayersLetters() throws IOException {
        Puzzle p = load(puz("----.----"));
        // The game plays into p itself, so saving p writes the letters typed here.
        Crossword game = new Crossword(p, 1L, PuzzleMode.STANDARD);
        game.ensureSelection();
        // C and X land on (0, 0) and (1, 0), going across.
        game.playLetter('C');
        game.playLetter('X');
        File file = folder.newFile("a.puz");
        PuzzleIO.save(p, file);

        Puzzle back;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            back = PuzzleIO.load(in);
        }
        Cell[] row = back.getCells()[0];
        assertEquals("CX ", "" + row[0].getLetter() + row[1].getLetter() + row[2].getLetter());
        assertNull(back.getCells()[1][1]);
        assertArrayEquals(p.getRawClues(), back.getRawClues());
        // é must come back as the same character after its one-byte round trip.
        assertEquals("Caf\u00e9", back.getNotes());
        assertEquals(p.getCompletion(), back.getCompletion());
    }

    @Test
    public void wrongHeaderAndCutFileAreRefused() throws IOException {
        byte[] good = puz("----.----");
        byte[] wrongHeader = good.clone();
        // Byte 5 lies inside the magic text, which starts at offset 2.
        wrongHeader[5] = 'X';
        // 60 bytes end inside the grid strings, and dropping the last byte loses the zero that
        // ends the notes.
        for (byte[] bad : Arrays.asList(wrongHeader, Arrays.copyOf(good, 60), Arrays.copyOf(good, good.length - 1))) {
            try {
                load(bad);
                fail();
            } catch (IOException expected) {
            }
        }
    }
}
