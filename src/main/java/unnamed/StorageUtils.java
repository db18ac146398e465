/*
 * Resolves relative paths against the external storage directory and tells whether one names an
 * existing file or directory.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    public static boolean fileExists(Context context, String path) {
        return new File(getStorageRoot(), path).exists();
    }
}
