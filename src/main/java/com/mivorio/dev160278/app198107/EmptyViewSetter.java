/*
 * Implemented by EmptyViewListView to reach ListView's own setEmptyView behind its forwarding
 * override.
 */
package com.mivorio.dev160278.app198107;

import android.view.View;

public interface EmptyViewSetter {
    public void setEmptyViewCompat(View view);
}
