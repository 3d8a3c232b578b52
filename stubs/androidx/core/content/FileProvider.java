// Stands in for androidx.core.content.FileProvider (androidx.core ships as an AAR, which no Maven
// class path takes): the file's path under the given authority as a content:// Uri.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
