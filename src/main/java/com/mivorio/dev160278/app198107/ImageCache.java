/*
 * Keyed store of bitmaps for the loader, which calls contains before get.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;

public interface ImageCache {
    Bitmap get(String key);

    void put(String key, Bitmap val);

    boolean contains(String key);
}
