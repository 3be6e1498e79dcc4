/*
 * Places a header above a refreshable child and hides it with a negative top padding equal to the
 * header's height; scrolling to a negative y reveals it. onInterceptTouchEvent takes over a
 * gesture once a downward move past touch slop begins while the child shows its top, and
 * onTouchEvent then maps finger travel to scroll through pull. state moves from PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH to REFRESHING. The listener is called on release past the header height, and
 * the owner must call onRefreshComplete to return to the start.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view below a PullToRefreshHeader that sits just above the visible area. Pulling down while
 * the view is at its top brings the header in; letting go past its height refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout {
	/**
	 * While state is REFRESHING all touch handling is refused until onRefreshComplete.
	 */
	static final int PULL_TO_REFRESH = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2;
	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2.0f;

	final PullToRefreshHeader header;
	/**
	 * Measured once at construction; it sets both the hidden padding and the release threshold.
	 */
	private final int headerHeight;
	private final int touchSlop;
	/**
	 * HeaderScroller steps are posted on this handler, so the view must be created on a thread
	 * with a looper.
	 */
	private final Handler handler = new Handler();
	private HeaderScroller scroller;
	private OnRefreshListener listener;
	int state = PULL_TO_REFRESH;
	private boolean dragging;
	private float initialY, lastY, lastX;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		// The header is reset before it is measured, so the measured size is the one it has in the
		// pull state.
		header.reset();
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		addView(header, LayoutParams.MATCH_PARENT, headerHeight);
		// Zero height with weight 1 lets the child take all the space left below the header.
		addView(createRefreshableView(context, attrs), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// The negative top padding pushes the header above the visible area.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** @return whether the refreshable view shows its top. */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Ends a refresh: the header scrolls away and is reset. */
	public final void onRefreshComplete() {
		// When no pull or refresh is under way this does nothing.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			dragging = false;
			header.reset();
			smoothScrollTo(0);
		}
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y) {
		// A running scroll is stopped before a new one starts, so two never compete; no scroller
		// is made when the view is already at the target.
		if (scroller != null) scroller.stop();
		if (getScrollY() != y) {
			scroller = new HeaderScroller(this, handler, getScrollY(), y);
			handler.post(scroller);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == REFRESHING) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				// Start points are recorded only when the child shows its top; otherwise the old
				// values stay.
				if (isReadyForPull()) {
					initialY = lastY = event.getY();
					lastX = event.getX();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				// The move must go down more than the slop and more than sideways, both measured
				// from the last recorded point; with a slop of 16 px, dy must be at least 17 and
				// larger than dx.
				if (isReadyForPull() && dy > touchSlop && dy > Math.abs(event.getX() - lastX)) {
					lastY = event.getY();
					dragging = true;
				}
				break;
		}
		return dragging;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Refusing the gesture when the child is not at its top leaves it to the child.
				if (!isReadyForPull()) return false;
				initialY = lastY = event.getY();
				lastX = event.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Before a drag starts, each move is checked against the same slop rule used for
				// interception.
				if (!dragging) return onInterceptTouchEvent(event);
				lastY = event.getY();
				pull();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!dragging) return false;
				dragging = false;
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					header.showRefreshing();
					// Scrolling to -headerHeight keeps the whole header showing while refreshing.
					smoothScrollTo(-headerHeight);
					if (listener != null) listener.onRefresh();
				} else {
					smoothScrollTo(0);
				}
				return true;
		}
		return false;
	}

	private void pull() {
		// Only downward travel counts, halved by FRICTION: a finger 300 px below its start gives y
		// = -150.
		int y = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
		setHeaderScroll(y);
		// With a header of 100 px the state switches to release at y = -101 and switches back at y
		// = -100 or above.
		if (state == PULL_TO_REFRESH && -y > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.releaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && -y <= headerHeight) {
			state = PULL_TO_REFRESH;
			header.pullToRefresh();
		}
	}
}
