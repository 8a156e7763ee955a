package smt.bst.crush.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    private static final Object lock = new Object();

    private LruCache<Object, Bitmap> cache;

    private BitmapCache() {
        // The limit is 5 * 1024 * 1024 = 5,242,880 in LruCache units. With no sizeOf override,
        // each entry counts as one.
        final int cacheSize = 1024*1024*5;
        cache = new LruCache<>(cacheSize);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new BitmapCache();
            }
        }
        return instance;
    }

    public LruCache<Object, Bitmap> getCache() {
        return cache;
    }
}
