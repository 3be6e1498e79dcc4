/*
 * Carries a newly downloaded bitmap to the loader's handler, which wraps it in a drawable for the
 * request's callback if one was given.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverBitmapRunnable implements Runnable {
    /**
     * Held directly, not read back from the cache, so delivery does not depend on the soft entry
     * surviving.
     */
    final Bitmap bitmap;
    final LoaderRunnable runner;
    final LoadRequest request;

    DeliverBitmapRunnable(LoaderRunnable runner, LoadRequest request,
            Bitmap bitmap) {
        this.runner = runner;
        this.request = request;
        this.bitmap = bitmap;
    }

    public final void run() {
        if (this.request.callback != null) {
            this.request.callback.onDrawableReady(new BitmapDrawable(this.bitmap));
        }
    }
}
