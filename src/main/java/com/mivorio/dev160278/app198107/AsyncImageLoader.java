/*
 * Loads bitmaps from URLs on a background thread and answers at once from the cache when it can.
 * load either returns a drawable for a cached bitmap or adds a request to the shared queue, makes
 * sure the single worker is running, and returns null. The worker empties the queue and posts
 * results through handler, which is bound to the thread that built the loader.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;

public class AsyncImageLoader {
    
    private static final  String TAG = AsyncImageLoader.class.getName();
    
    final ImageCache cache;
    final Handler handler = new Handler();
    final ArrayList<LoadRequest> queue;
    private final LoaderRunnable runner = new LoaderRunnable(this);
    private Thread thread = new Thread(runner);
    
    private AsyncImageLoader(ImageCache cache) {
        this.cache = cache;
        this.queue = new ArrayList<LoadRequest>();
    }
    
    public static AsyncImageLoader create() {
        return new AsyncImageLoader(new SoftImageCache());
    }
    
    public final Drawable load(String url, DrawableCallback callback) {


        if (this.cache.contains(url)) {
            Bitmap bitmap = this.cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        LoadRequest request = new LoadRequest(this);
        request.url = url;
        request.callback = callback;
        this.queue.add(request);
        // A Thread can be started only once, so a finished worker is replaced by a new Thread that
        // runs the same runner.
        if (thread.getState() == Thread.State.NEW) {
        	thread.start();
        } else if (thread.getState() == Thread.State.TERMINATED) {
        	thread = new Thread(runner);
        	thread.start();
        }
        // Null means the drawable will come later through the callback.
        return null;
    }
}
