/*
 * Receives a loaded image once it is ready as a drawable.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    public void onDrawableReady(Drawable drawable);
}
