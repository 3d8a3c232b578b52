/*
 * load reads the fixed header, takes the grid size and clue count from it, then reads both grids
 * as one block and the strings in order, and hands them to the Puzzle constructor, which splits
 * solution from player state. save turns the puzzle's cells back into the same two grid strings
 * and writes the same layout, so a saved file loads again through load. In the header it writes
 * only the marker, size and clue count; every other byte stays zero.
 */
package app.puzzle.data.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.puzzle.core.model.Cell;
import app.puzzle.core.model.Puzzle;

/**
 * Reads and writes Across Lite .puz files: a 52-byte header, the solution grid, the player's grid
 * and NUL-terminated ISO-8859-1 strings (title, author, copyright, each clue, notes). Checksums
 * are neither checked nor written.
 */
public class PuzzleIO {

    /**
     * The 12 bytes that a .puz file holds from byte 2.
     */
    public static final byte[] header = "ACROSS&DOWN\0".getBytes(StandardCharsets.ISO_8859_1);

    /**
     * Throws an IOException for a wrong header or a file cut short.
     */
    public static Puzzle load(DataInputStream in) throws IOException {
        // readFully throws EOFException, an IOException, if the stream ends before all 52 bytes
        // arrive.
        byte[] head = new byte[52];
        in.readFully(head);
        // copyOfRange's end is exclusive, so bytes 2 to 13 are compared: 12 bytes, the length of
        // the marker.
        if (!Arrays.equals(Arrays.copyOfRange(head, 2, 14), header)) {
            throw new IOException("not an Across Lite file");
        }
        // Each side is one unsigned byte; & 0xFF keeps a byte such as 0xC8 as 200 rather than -56.
        int width = head[0x2C] & 0xFF;
        int height = head[0x2D] & 0xFF;
        // The clue count is a little-endian 16-bit value, low byte at 0x2E: bytes 0x10 and 0x01
        // give 16 | 256 = 272 clues.
        String[] clues = new String[(head[0x2E] & 0xFF) | (head[0x2F] & 0xFF) << 8];
        // The two grids lie back to back, one byte per square each, so a 15x15 puzzle reads 450
        // bytes here.
        byte[] grids = new byte[2 * width * height];
        in.readFully(grids);
        String title = readString(in);
        String author = readString(in);
        String copyright = readString(in);
        for (int i = 0; i < clues.length; i++) {
            clues[i] = readString(in);
        }
        String notes = readString(in);
        // ISO-8859-1 maps each byte to exactly one char, so splitting at width*height separates
        // the solution from the state.
        String squares = new String(grids, StandardCharsets.ISO_8859_1);
        return new Puzzle(width, height, squares.substring(0, width * height),
                squares.substring(width * height), title, author, copyright, clues, notes);
    }

    private static String readString(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The terminating NUL is consumed but not appended; a stream that ends first makes
        // readByte throw EOFException.
        for (byte b = in.readByte(); b != 0; b = in.readByte()) {
            // & 0xFF turns a negative byte into its Latin-1 code from 128 to 255.
            sb.append((char) (b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Writes the puzzle with the player's letters over the file.
     */
    public static void save(Puzzle puzzle, File file) throws IOException {
        StringBuilder solution = new StringBuilder();
        StringBuilder state = new StringBuilder();
        for (Cell[] row : puzzle.getCells()) {
            for (Cell cell : row) {
                solution.append(cell == null ? '.' : cell.getSolution());
                // A black square is '.' in both grids and an empty square becomes '-', the reverse
                // of the mapping the Puzzle constructor applies on load.
                state.append(cell == null ? '.' : cell.getLetter() == ' ' ? '-' : cell.getLetter());
            }
        }
        byte[] head = new byte[52];
        System.arraycopy(header, 0, head, 2, header.length);
        // The casts keep only the low 8 bits, matching the one-byte fields that load reads.
        head[0x2C] = (byte) puzzle.getWidth();
        head[0x2D] = (byte) puzzle.getHeight();
        // The count is split into low and high bytes, the inverse of how load joins them.
        head[0x2E] = (byte) puzzle.getRawClues().length;
        head[0x2F] = (byte) (puzzle.getRawClues().length >> 8);
        // try-with-resources closes the file even when a write throws.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(head);
            // The solution comes ahead of the state, giving the single grid block that load
            // expects.
            out.write(solution.append(state).toString().getBytes(StandardCharsets.ISO_8859_1));
            writeString(out, puzzle.getTitle());
            writeString(out, puzzle.getAuthor());
            writeString(out, puzzle.getCopyright());
            for (String clue : puzzle.getRawClues()) {
                writeString(out, clue);
            }
            writeString(out, puzzle.getNotes());
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
        // This is the NUL that readString stops at.
        out.write(0);
    }
}
