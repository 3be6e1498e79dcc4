/*
 * Supplies a frame holding the list as the refreshable child. The empty view is moved into that
 * frame on top of the list, and a pull may start when the list is empty or its first row sits
 * fully at the top.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh list; its empty view is placed over the list.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
	private FrameLayout frame;
	private EmptyViewListView list;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		frame = new FrameLayout(context);
		list = new EmptyViewListView(this, context, null);
		// The android list id lets code that looks up android.R.id.list find this list.
		list.setId(android.R.id.list);
		frame.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return frame;
	}

	public final ListView getRefreshableView() {
		return list;
	}

	public final void setEmptyView(View view) {
		// A view taken from a layout is detached from its old parent first, because a view can
		// have only one parent.
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
		frame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((EmptyViewSetter) list).setEmptyViewCompat(view);
	}

	@Override
	protected boolean isReadyForPull() {
		if (list.getCount() == 0) return true;
		View first = list.getChildAt(0);
		// A null first child means no rows are laid out yet, which counts as being at the top.
		return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}
}
