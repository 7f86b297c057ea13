/*
 * Lays out a countdown panel whose children are built lazily in onSizeChanged and sized as fixed
 * fractions of the view's height: a title along the top, a large centred countdown with two
 * invisible copies stacked on it, and a thin progress bar along the bottom. The work runs only
 * when the height differs from lastHeight, so repeated callbacks with the same height do nothing.
 * Each child is created only while it is still null and a context is set.
 */
package com.netease.plugin.luckybuy.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PkFeildTimeCountView extends RelativeLayout {
    /**
     * Characters of the countdown; each of the three countdown views shows the five starting at
     * index 3.
     */
    private char[] timeChars;
    private SpringProgressView progressView;
    private TextView countdownView;
    private TextView flipViewA;
    private TextView flipViewB;
    private int lastHeight;
    private RelativeLayout.LayoutParams progressParams;
    private RelativeLayout.LayoutParams titleParams;
    private TextView titleView;
    private Context context;
    private int digitStep;
    private RelativeLayout.LayoutParams countdownParams;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != oldh) {
            int height = getHeight();
            if (height != this.lastHeight) {
                // children are created lazily and sized relative to the view height
                if (this.titleView == null && this.context != null) {
                    this.titleView = new TextView(context);
                    this.titleView.setSingleLine(true);
                    this.titleView.setText("距--期截止");
                    this.titleView.setTextColor(-12829115);
                    RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    this.titleView.setLayoutParams(titleLayoutParams);
                    this.titleParams = titleLayoutParams;
                    addView(this.titleView);
                }

                boolean titleReady = this.titleView != null && this.titleParams != null;
                if (titleReady) {
                    // The title's top margin and text size, in pixels, are both 16.25% of the
                    // height, rounded by adding 0.5 before truncating; a 160-pixel view gives 26.
                    this.titleParams.setMargins(0, (int) (0.5D + (double) ((float) height * 0.1625F)), 0, 0);
                    this.titleView.setTextSize(0, (float) height * 0.1625F);
                    this.titleView.setLayoutParams(this.titleParams);
                }

                if (this.countdownView == null && this.context != null) {
                    this.countdownView = new TextView(this.context);
                    Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "digital-7 (mono).ttf");
                    this.countdownView.setTypeface(typeface);
                    this.countdownView.setSingleLine(true);
                    this.countdownView.setText(this.timeChars, 3, 5);
                    this.digitStep = 1;
                    this.countdownView.setTextColor(-2548425);
                    // One LayoutParams object, centred in the parent, is shared by the countdown
                    // and both copies, so all three occupy exactly the same spot.
                    RelativeLayout.LayoutParams countdownLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    countdownLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    this.countdownView.setLayoutParams(countdownLayoutParams);
                    this.flipViewA = new TextView(this.context);
                    this.flipViewA.setTypeface(typeface);
                    this.flipViewA.setSingleLine(true);
                    this.flipViewA.setTextColor(-2548425);
                    this.flipViewA.setLayoutParams(countdownLayoutParams);
                    this.flipViewA.setText(this.timeChars, 3, 5);
                    // Visibility 4 is View.INVISIBLE: the copies take layout space but are not
                    // drawn until shown.
                    this.flipViewA.setVisibility(4);
                    this.flipViewB = new TextView(this.context);
                    this.flipViewB.setTypeface(typeface);
                    this.flipViewB.setSingleLine(true);
                    this.flipViewB.setTextColor(-2548425);
                    this.flipViewB.setLayoutParams(countdownLayoutParams);
                    this.flipViewB.setText(this.timeChars, 3, 5);
                    this.flipViewB.setVisibility(4);
                    this.countdownParams = countdownLayoutParams;
                    addView(this.countdownView);
                    addView(this.flipViewA);
                    addView(this.flipViewB);
                }

                if (this.countdownView != null && this.countdownParams != null && this.flipViewA != null && this.flipViewB != null) {
                    // For a 160-pixel height, the countdown views get a top padding of 46 pixels
                    // and a text size of 74 pixels, which places the digits below the title.
                    int topPadding = (int) (0.5D + (double) ((float) height * 0.2875F));
                    this.countdownView.setPadding(0, topPadding, 0, 0);
                    this.countdownView.setTextSize(0, (float) height * 0.4625F);
                    this.flipViewA.setPadding(0, topPadding, 0, 0);
                    this.flipViewA.setTextSize(0, (float) height * 0.4625F);
                    this.flipViewB.setPadding(0, topPadding, 0, 0);
                    this.flipViewB.setTextSize(0, (float) height * 0.4625F);
                }

                if (this.progressView == null && this.context != null) {
                    this.progressView = new SpringProgressView(this.context);
                    this.progressView.stopAnimating();
                    this.progressView.collapse();
                    // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the bar spans the
                    // full width along the bottom edge.
                    RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                    progressLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.progressView.setLayoutParams(progressLayoutParams);
                    this.progressParams = progressLayoutParams;
                    addView(this.progressView);
                }

                boolean progressReady;
                if (this.progressView != null && this.progressParams != null) {
                    progressReady = true;
                } else {
                    progressReady = false;
                }

                if (progressReady) {
                    // The bar's height is 5% of the view's height: 8 pixels for a 160-pixel view.
                    this.progressParams.height = (int) (0.5D + (double) ((float) height * 0.05F));
                }

                this.lastHeight = height;
            }
        }

        // super.onSizeChanged runs last, after the children have been added and sized.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    protected PkFeildTimeCountView() {
        super(null);
    }
}
