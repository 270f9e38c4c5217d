package us.obtelix.dcs.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directory.
 */
public class CacheHelper {

    /**
     * Deletes everything below getCacheDir(), then the directory itself; Android makes it again
     * when it is next asked for. Files that cannot be deleted are left in place.
     */
    public static void deleteCache(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
