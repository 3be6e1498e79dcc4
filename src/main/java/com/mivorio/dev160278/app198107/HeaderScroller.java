/*
 * Animates a header scroll from scrollFrom to scrollTo over about 190 ms by posting itself to a
 * handler every 16 ms. The first run only records the start time. Each later run turns elapsed
 * time into progress from 0 to 1000, eases it and sets base's header scroll. It stops posting once
 * the target is reached or stop() is called.
 */
package com.mivorio.dev160278.app198107;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    private final Handler handler;
    final PullToRefreshBase base;
    private final int scrollFrom;
    private final int scrollTo;
    private long startTime;
    private int currentY;
    private boolean continueRunning;
    private final Interpolator interpolator;

    public HeaderScroller(PullToRefreshBase base,
            Handler handler, int scrollFrom, int scrollTo) {
    	this.base = base;
        continueRunning = true;
        startTime = -1L;
        currentY = -1;
        this.handler = handler;
        this.scrollFrom = scrollFrom;
        this.scrollTo = scrollTo;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Clearing the flag as well as the queued callbacks keeps a run that is already executing from
     * posting itself again.
     */
    public final void stop() {
        this.continueRunning = false;
        this.handler.removeCallbacks(this);
    }

    public final void run() {
        if (this.startTime == -1L) this.startTime = System.currentTimeMillis();
        else {
            // Example: 95 ms elapsed gives 95*1000/190 = 500, so the scroll is half done; from 190
            // ms on the value is held at 1000.
            long progress = Math.max(Math.min((System.currentTimeMillis()
                    - this.startTime) * 1000L / 190L, 1000L), 0L);
            int distance = Math.round((this.scrollFrom - this.scrollTo)
                    * this.interpolator.getInterpolation((float) progress / 1000.0f));
            // At full progress the eased factor is 1, so currentY lands on scrollTo and the check
            // below stops further posts.
            this.currentY = this.scrollFrom - distance;
            this.base.setHeaderScroll(this.currentY);
        }
        if ((this.continueRunning) && (this.scrollTo != this.currentY)) this.handler
                .postDelayed(this, 16L);
    }
}
