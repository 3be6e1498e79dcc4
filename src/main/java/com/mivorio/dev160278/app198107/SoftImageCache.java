/*
 * ImageCache that maps URLs to soft references, so the collector can reclaim bitmaps under memory
 * pressure while their keys stay.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SoftImageCache
        implements ImageCache {
    private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();

    public final Bitmap get(String url) {
        // A key outlives a reclaimed bitmap, so get can return null even when contains is true.
        return this.entries.get(url).get();
    }

    public final void put(String url, Bitmap bitmap) {
        this.entries.put(url, new SoftReference<Bitmap>(bitmap));
    }

    public final boolean contains(String url) {
        return this.entries.containsKey(url);
    }
}
