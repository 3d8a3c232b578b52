/*
 * Extracts a zip file into a directory, checking each entry's resolved path before anything is
 * written. unzipTo calls resolveZipEntry for every entry, creates directories as needed, and
 * returns the name of the first directory entry it meets.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Compares canonical paths, so ".." segments are resolved before the check; appending the
     * separator also rejects a sibling such as "data2" for target "data". Any entry that lands
     * outside raises IOException.
     */
    public static File resolveZipEntry(final File targetDirectory, final ZipEntry zipEntry) throws IOException {
        final File entryFile = new File(targetDirectory, zipEntry.getName());

        final String canonicalTarget = targetDirectory.getCanonicalPath();
        if (!entryFile.getCanonicalPath().startsWith(canonicalTarget + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
        }

        return entryFile;
    }

    public static String unzipTo(final File zipFile, final File targetDirectory) throws IOException {
        String extractedDirectoryName = null;

        final byte[] buffer = new byte[1024];
        final ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        while (zipEntry != null) {
            final File file = resolveZipEntry(targetDirectory, zipEntry);

            if (!zipEntry.isDirectory()) {
                final File parent = file.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Failed to create directory " + parent);
                }

                // write file content
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    int len;
                    // read reports the end of the current entry, so this loop copies exactly one
                    // entry.
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                }
            } else {
                if (extractedDirectoryName == null) {
                    // Removes every slash, e.g. "pack1/" becomes "pack1"; the method returns null
                    // when the archive holds no directory entries.
                    extractedDirectoryName = zipEntry.getName().replaceAll("/", "");
                }
                if (!file.isDirectory() && !file.mkdirs()) {
                    throw new IOException("Failed to create directory " + file);
                }
            }

            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.closeEntry();
        zipInputStream.close();

        return extractedDirectoryName;
    }

}
