/*
 * Builds a pull-to-refresh header from a layout and switches it between its pull, release and
 * refreshing states. Each state method sets that state's label. pullToRefresh and releaseToRefresh
 * turn the arrow with 150 ms rotations that hold their end angle. showRefreshing hides the arrow
 * and shows a progress spinner, and reset brings the arrow back. Labels changed through the
 * setters are shown from the next state call on.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final TextView textView;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final Animation flipAnimation;
    private final Animation reverseFlipAnimation;
    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    public PullToRefreshHeader(Context context, int mode, String releaseLabel,
            String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating into this frame attaches the layout as its child, so the three views are
        // looked up within it.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pull_to_refresh_header, this);
        this.textView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        this.imageView = (ImageView) header
                .findViewById(R.id.pull_to_refresh_image);
        this.progressBar = (ProgressBar) header
                .findViewById(R.id.pull_to_refresh_progress);
        // A single linear interpolator is shared by both rotations, so the arrow turns at a steady
        // rate.
        LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow 180 degrees about its centre in 150 ms; fill-after keeps it turned.
        this.flipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipAnimation.setInterpolator(interpolator);
        this.flipAnimation.setDuration(150L);
        this.flipAnimation.setFillAfter(true);
        // Turns the arrow from -180 degrees back to 0, undoing flipAnimation.
        this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        this.reverseFlipAnimation.setInterpolator(interpolator);
        this.reverseFlipAnimation.setDuration(150L);
        this.reverseFlipAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 shows an up arrow; any other value shows the down arrow.
        switch (mode) {
            case 2:
                this.imageView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                this.imageView.setImageResource(R.drawable.pulltorefresh_down_arrow);
        }

    }

    public final void reset() {
        // reset does not clear the arrow's animation, so a held turn from releaseToRefresh can
        // remain in view.
        this.textView.setText(this.pullLabel);
        // The arrow shows and the spinner takes no space.
        this.imageView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void releaseToRefresh() {
        this.textView.setText(this.releaseLabel);
        // Clearing first stops any running rotation, so the new one begins at its own start angle.
        this.imageView.clearAnimation();
        this.imageView.startAnimation(this.flipAnimation);
    }

    public final void showRefreshing() {
        this.textView.setText(this.refreshingLabel);
        this.imageView.clearAnimation();
        // The arrow keeps its space while the spinner shows.
        this.imageView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void pullToRefresh() {
        this.textView.setText(this.pullLabel);
        this.imageView.clearAnimation();
        this.imageView.startAnimation(this.reverseFlipAnimation);
    }

    /**
     * The text on screen does not change here; the next state method uses the new label.
     */
    public final void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Changes the colour of the label text only.
     */
    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }
}
