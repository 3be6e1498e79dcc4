/*
 * Runs on the loader's handler and passes the request's callback a drawable made from the bitmap
 * now in the cache; it does nothing if there is no callback or the bitmap is gone.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class CachedDeliverRunnable implements Runnable {
    final LoaderRunnable runner;
    final LoadRequest request;

    CachedDeliverRunnable(LoaderRunnable runner, LoadRequest request) {
        this.runner = runner;
        this.request = request;
    }

    public final void run() {
        if (this.request.callback != null) {
            // The cache is read again here because a soft entry can be cleared between the
            // worker's check and this run.
            Bitmap bitmap = this.runner.loader.cache.get(this.request.url);
            if (bitmap != null) {
                this.request.callback.onDrawableReady(new BitmapDrawable(bitmap));
            }
        }
    }
}
