/*
 * Deletes one named file from the given context's private file storage; deleteCacheFile is
 * synchronized, so calls on one instance never overlap.
 */
package app.support;

import android.content.Context;

import java.util.HashMap;

public final class CacheFileRemover {
    public static final HashMap cache = new HashMap();
    public final Context context;
    public final String fileName;

    public CacheFileRemover(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public final synchronized void deleteCacheFile() {
        this.context.deleteFile(this.fileName);
    }
}
