/*
 * Worker body for the loader's thread. It removes requests from the front of the shared queue
 * until the queue is empty, so they are served in arrival order. A request whose bitmap is still
 * cached gets a cached delivery; otherwise the bitmap is downloaded, stored and delivered. Both
 * deliveries are posted to the loader's handler and do not run here.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;

final class LoaderRunnable implements Runnable {
    final AsyncImageLoader loader;

    LoaderRunnable(AsyncImageLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        synchronized (this) {
            while (this.loader.queue.size() > 0) {
                LoadRequest request = this.loader.queue
                        .remove(0);
                if ((this.loader.cache.contains(request.url))
                        && (this.loader.cache.get(request.url) != null)) {
                    this.loader.handler.post(new CachedDeliverRunnable(this,
                            request));
                } else {
                    Bitmap bitmap = BitmapLoader.loadBitmap(request.url);
                    // A failed download stores and posts nothing, so that request's callback is
                    // never called.
                    if (bitmap != null) {
                        this.loader.cache.put(request.url, bitmap);
                        this.loader.handler.post(new DeliverBitmapRunnable(this,
                                request, bitmap));
                    }
                }
            }
        }
    }
}
