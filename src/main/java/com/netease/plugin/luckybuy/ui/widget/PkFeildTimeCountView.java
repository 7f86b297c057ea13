/*
 * Shows a period countdown inside a RelativeLayout that is built entirely in code: a title line at
 * the top, a centred time readout and a progress bar along the bottom. The constructors create and
 * add the child views once through the ensure helpers. Then updateLayoutSizes scales margins,
 * paddings and text sizes from the view's height, and onSizeChanged repeats that whenever the
 * height changes. Callers set the period and total time, then pass the remaining milliseconds to
 * updateCountdown. That method fills the shared digits array and refreshes the progress bar, and
 * in the last 30 seconds it swaps the steady readout for two alternating flash views.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import plugin.luckybuy.PluginUtils;

public class PkFeildTimeCountView extends RelativeLayout {

    private Context context;

    private TextView titleView;
    private TextView countView;
    private TextView flashViewA;
    private TextView flashViewB;
    private SpringProgressView progressView;

    private RelativeLayout.LayoutParams titleParams;
    private RelativeLayout.LayoutParams countParams;
    private RelativeLayout.LayoutParams progressParams;

    private long totalMillis;
    /**
     * Holds HH:MM:SS. The count views show slices of it: characters 3 to 7 for minutes and
     * seconds, or 0 to 7 for the full time, so positions 2 and 5 stay colons and the last slot is
     * never shown.
     */
    private char[] digits = {'0', '0', ':', '0', '0', ':', '0', '0', '\0'};
    /**
     * Tells which slice countView currently shows, so its text is only reset when this changes.
     * The value 0 forces a reset on the next steady update after the flash phase.
     */
    private int animState = 0;      //0-秒动画，1-分秒，2-时分秒
    /**
     * The last second handled by the flash phase. The value -1 makes the next call always run the
     * per-second block.
     */
    private int lastSecond = -1;
    private String periodText;

    /**
     * The height last applied by updateLayoutSizes. It starts at -1 so that the first call, made
     * from the constructor while the height is still 0, always runs.
     */
    private int lastHeight = -1;

    public PkFeildTimeCountView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PkFeildTimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void setPeriod(String period) {
        periodText = period;
        updateTitleText();
    }

    /**
     * Non-positive values are ignored and keep the previous total and progress maximum, so
     * totalMillis stays 0 until a positive value arrives.
     */
    public final void setTotalTime(long value) {
        if (value > 0) {
            totalMillis = value;
            progressView.setMaxProgress(value);
        }
    }

    /**
     * Takes the remaining time, treating negative input as zero. It is meant to be called
     * repeatedly and keeps per-second state in lastSecond and animState between calls.
     */
    public final void updateCountdown(long millis) {

        if (millis < 0) {
            millis = 0;
        }

        //进度
        if (millis > totalMillis) {
            // A remaining time above the total hides the bar instead of overfilling it; this
            // includes any positive time while totalMillis is still 0.
            progressView.setVisibility(GONE);
        } else {
            progressView.setVisibility(VISIBLE);
            progressView.setProgress(millis);
        }

        //设置时数
        if (millis >= 24 * 3600 * 1000) {
            // From 24 hours up, every digit becomes a dash, since two hour digits can't hold the
            // value.
            digits[0] = digits[1] = digits[3] = digits[4] = digits[6] = digits[7] = '-';
        } else {
            // Each field splits its total count into tens and units. For example, 3,725,000 ms is
            // 62 total minutes, giving 62 / 10 % 6 = 0 and 62 % 10 = 2, so the readout is
            // 01:02:05.
            digits[0] = (char) ('0' + (millis / 3600000) / 10 % 10);
            digits[1] = (char) ('0' + (millis / 3600000) % 10);
            digits[3] = (char) ('0' + (millis / 60000) / 10 % 6);
            digits[4] = (char) ('0' + (millis / 60000) % 10);
            digits[6] = (char) ('0' + (millis / 1000) / 10 % 6);
            digits[7] = (char) ('0' + (millis / 1000) % 10);
        }

        // Whole seconds left. The block below runs once per new second in the flash phase, but on
        // every call otherwise, because the steady branch resets lastSecond.
        int curSecond = (int) millis / 1000;
        if (curSecond != lastSecond) {
            lastSecond = curSecond;

            // The flash phase covers 30.999 s down to 1 s. At curSecond 0 the steady readout
            // returns and shows 00:00.
            if (millis < 31000 && curSecond > 0) {
                //倒数30秒以内，需要抖动动画
                countView.setVisibility(GONE);

                // Odd seconds use flashViewA and even ones use flashViewB, so each new number
                // starts on the other view while the previous one is still fading out.
                TextView textView = flashViewA;
                if (curSecond % 2 == 0) {
                    textView = flashViewB;
                }

                // The text is built from curSecond rather than from digits; for example, 25 gives
                // 00:25.
                textView.setText(String.format("%02d:%02d", curSecond / 60, curSecond % 60));
                textView.setVisibility(VISIBLE);

                // The animation fades in while scaling back to 1 over 100 ms, then swells to 105%
                // over 150 ms, then fades out over 1200 ms. That is about 1.45 s in all, longer
                // than the one-second gap, which is why two views alternate.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(textView, "alpha", 0, 1);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(textView, "scaleX", 1);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(textView, "scaleY", 1);
                anim1.setDuration(100);
                anim2.setDuration(100);
                anim3.setDuration(100);

                ObjectAnimator anim4 = ObjectAnimator.ofFloat(textView, "scaleX", 1, 1.05f);
                ObjectAnimator anim5 = ObjectAnimator.ofFloat(textView, "scaleY", 1, 1.05f);
                anim4.setDuration(150);
                anim5.setDuration(150);

                ObjectAnimator anim6 = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);
                anim6.setDuration(1200);
                anim6.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimatorSet set = new AnimatorSet();
                set.play(anim1).with(anim2).with(anim3);
                set.play(anim4).with(anim5).after(anim1);
                set.play(anim6).after(anim4);
                textView.setTag(set);
                set.start();

                // Setting 0 makes the steady branch re-set countView's text once the flash phase
                // ends.
                animState = 0;
            } else {
                //设置秒
                if (millis < 3600 * 1000) {
                    //分秒
                    if (animState != 1) {
                        // Text set from a char array slice reads that array when drawn, so the
                        // digits written above appear after the invalidate below. The slice is
                        // only replaced when switching between MM:SS and HH:MM:SS.
                        countView.setText(digits, 3, 5);
                        animState = 1;
                    }
                } else {
                    //时分秒
                    if (animState != 2) {
                        countView.setText(digits, 0, 8);
                        animState = 2;
                    }
                }

                countView.setVisibility(VISIBLE);
                // The reset makes the next call run this block again even within the same second,
                // keeping the readout in step with digits.
                lastSecond = -1;
                countView.invalidate();
            }
        }

        //标题尚未测量完毕时重新设置标题文字
        if (millis == 0 && !PluginUtils.isNullOrEmpty(periodText)) {
            // At zero with a known period, the title switches to the closed message with the
            // period in place of "--". Otherwise the regular title is rewritten only while
            // titleView has no height yet.
            titleView.setText("--期已截止".replace("--", periodText));
        } else {
            if (titleView.getHeight() <= 0) {
                updateTitleText();
            }
        }
    }

    /**
     * Re-lays out only on a height change, since every size set in updateLayoutSizes comes from
     * the height alone.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (h != oldh) {
            //重新布局
            updateLayoutSizes();
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Creates the title view on first use and returns whether both it and its layout params exist,
     * so callers skip it when context was null. The "--" placeholder stays until setPeriod
     * replaces it.
     */
    private boolean ensureTitleView() {

        if (titleView == null && context != null) {
            titleView = new TextView(context);
            titleView.setSingleLine(true);
            titleView.setText("距--期截止");
            titleView.setTextColor(0xff3c3e45);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleView.setLayoutParams(p);
            titleParams = p;
        }

        return titleView != null && titleParams != null;
    }

    /**
     * Builds countView and both flash views in one pass. All three share one LayoutParams object
     * and one typeface, so they overlap at the centre. animState is set to 1 because the first
     * text is the MM:SS slice.
     */
    private boolean ensureCountViews() {

        if (countView == null && context != null) {
            countView = new TextView(context);
            Typeface type = Typeface.createFromAsset(context.getAssets(), "digital-7 (mono).ttf");
            countView.setTypeface(type);
            countView.setSingleLine(true);
            countView.setText(digits, 3, 5);
            animState = 1;
            countView.setTextColor(0xffd91d37);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            countView.setLayoutParams(p);

            flashViewA = new TextView(context);
            flashViewA.setTypeface(type);
            flashViewA.setSingleLine(true);
            flashViewA.setTextColor(0xffd91d37);
            flashViewA.setLayoutParams(p);
            flashViewA.setText(digits, 3, 5);
            flashViewA.setVisibility(INVISIBLE);

            flashViewB = new TextView(context);
            flashViewB.setTypeface(type);
            flashViewB.setSingleLine(true);
            flashViewB.setTextColor(0xffd91d37);
            flashViewB.setLayoutParams(p);
            flashViewB.setText(digits, 3, 5);
            flashViewB.setVisibility(INVISIBLE);

            countParams = p;
        }

        return countView != null && countParams != null && flashViewA != null && flashViewB != null;
    }

    /**
     * Creates the full-width bottom progress bar with its animation stopped and its scale reset.
     */
    private boolean ensureProgressView() {
        if (progressView == null && context != null) {
            progressView = new SpringProgressView(context);
            progressView.stopAnimation();
            progressView.resetScale();

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            progressView.setLayoutParams(p);
            progressParams = p;
        }

        return progressView != null && progressParams != null;
    }

    /**
     * Adds the children in the order title, count, flash A, flash B, progress; later children draw
     * above earlier ones, so the flash views sit over countView.
     */
    private void initViews() {
        if (ensureTitleView()) {
            addView(titleView);
        }

        if (ensureCountViews()) {
            addView(countView);
            addView(flashViewA);
            addView(flashViewB);
        }

        if (ensureProgressView()) {
            addView(progressView);
        }

        updateLayoutSizes();
    }

    /**
     * A null or empty period shows a fixed fallback message instead of the title with its
     * placeholder.
     */
    private void updateTitleText() {

        if (!PluginUtils.isNullOrEmpty(periodText)) {
            titleView.setText("距--期截止".replace("--", periodText));
        } else {
            titleView.setText("未能获取期次");
        }
    }

    /**
     * Every size is a fraction of the current height, and the work is skipped when the height
     * equals lastHeight. For a 400 px view, the title gets a 65 px top margin and 65 px text, the
     * count views get 115 px top padding and 185 px text, and the progress bar is 20 px high.
     */
    private void updateLayoutSizes() {

        int height = getHeight();

        if (height != lastHeight) {
            if (ensureTitleView()) {
                //距离顶部16.25%，高度16.25%
                titleParams.setMargins(0, (int) (height * 0.1625f + 0.5), 0, 0);

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.1625f);
                titleView.setLayoutParams(titleParams);
            }

            if (ensureCountViews()) {
                //到顶部28.75%，高度46.25%
                countView.setPadding(0, (int) (height * 0.2875f + 0.5), 0, 0);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.4625f);

                flashViewA.setPadding(0, (int) (height * 0.2875f + 0.5), 0, 0);
                flashViewA.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.4625f);

                flashViewB.setPadding(0, (int) (height * 0.2875f + 0.5), 0, 0);
                flashViewB.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.4625f);
            }

            if (ensureProgressView()) {
                //高度5%
                progressParams.height = (int) (height * 0.05f + 0.5);
            }

            lastHeight = height;
        }
    }
}
