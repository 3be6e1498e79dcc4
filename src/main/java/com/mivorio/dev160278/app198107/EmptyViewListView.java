/*
 * A ListView whose setEmptyView forwards to its owning PullToRefreshListView, while
 * setEmptyViewCompat still reaches ListView's own handling.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class EmptyViewListView extends ListView implements EmptyViewSetter {
    final PullToRefreshListView owner;
    
    public EmptyViewListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }
    
    public final void setEmptyViewCompat(View view) {
        super.setEmptyView(view);
    }
    
    /**
     * Makes View's protected method public and final so code outside the view can read the menu
     * info.
     */
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
    
    /**
     * Every empty-view request, including calls made through ListView, goes to the owner;
     * setEmptyViewCompat is the only way to ListView's version.
     */
    public final void setEmptyView(View view) {
        this.owner.setEmptyView(view);
    }
}
