/*
 * Puts a loaded drawable into an ImageView held only softly, so a pending load does not keep the
 * view alive.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback
        implements DrawableCallback {
    private final SoftReference<ImageView> viewRef;
    private final String        url;

    public ImageViewCallback(ImageView view, String url) {
        this.viewRef = new SoftReference<ImageView>(view);
        this.url = url;
    }

    public final void onDrawableReady(Drawable drawable) {
        ImageView view = this.viewRef.get();
        if (view != null) {
            String viewUrl = (String) view.getTag();
            // The tag records which URL the view now wants. If a reused view has moved on to
            // another URL, the drawable is dropped. A null tag accepts any URL, matching ignores
            // case, and the tag is cleared once the image is set.
            if ((viewUrl == null) || (viewUrl.equalsIgnoreCase(this.url))) {
                view.setImageDrawable(drawable);
                view.setTag(null);
            }
        }
    }
}
