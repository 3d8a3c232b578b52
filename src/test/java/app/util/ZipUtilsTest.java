/*
 * Checks ZipUtils against archives written on the fly. unzipTo must unpack every file entry under
 * the target folder and return the archive's first folder name. It must throw an IOException
 * naming any entry whose path climbs out of the target, and resolveZipEntry must throw for a path
 * into a sibling folder.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Writes an archive of the given entries; a name ending in '/' is a directory entry. */
    private File zip(String... names) throws IOException {
        // A fresh file in the rule's temporary folder, which is deleted after each test.
        File file = temp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(content(name));
                }
                out.closeEntry();
            }
        }
        return file;
    }

    /** More than the 1024-byte copy buffer, and different for each entry. */
    private static byte[] content(String name) {
        byte[] bytes = new byte[3000];
        // The low byte of the name's hash fills all 3000 bytes.
        Arrays.fill(bytes, (byte) name.hashCode());
        return bytes;
    }

    @Test
    public void unpacksTheArchiveAndNamesItsFirstFolder() throws IOException {
        File target = temp.newFolder("pack");
        // webpack/art/ never appears as an entry of its own, so unpacking must create the parent
        // folders of a file entry.
        File archive = zip("webpack/", "webpack/levels/", "webpack/levels/1.puz", "webpack/art/cover.png", "webpack/pack.json");

        assertEquals("webpack", ZipUtils.unzipTo(archive, target));

        for (String name : new String[] {"webpack/levels/1.puz", "webpack/art/cover.png", "webpack/pack.json"}) {
            // Each file must match its content byte for byte; the name passed as the message tells
            // which entry failed.
            assertArrayEquals(name, content(name), Files.readAllBytes(new File(target, name).toPath()));
        }
    }

    @Test
    public void refusesEntriesOutsideTheTarget() throws IOException {
        File target = temp.newFolder("pack");
        try {
            ZipUtils.unzipTo(zip("../evil.txt"), target);
            fail("an entry above the target was unpacked");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("../evil.txt"));
        }
        // The target's parent is the temp root, where ../evil.txt would have landed.
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());

        // A sibling folder whose name starts with the target's is outside it too.
        try {
            // pack2 begins with the text pack, so a check that compared paths only as string
            // prefixes would let this entry through.
            ZipUtils.resolveZipEntry(target, new ZipEntry("../pack2/evil.txt"));
            fail("an entry in a sibling folder was accepted");
        } catch (IOException expected) {
        }
    }
}
