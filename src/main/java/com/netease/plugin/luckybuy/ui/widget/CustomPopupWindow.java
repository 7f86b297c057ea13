/*
 * Wraps PopupWindow so that showing and dismissing are animated and reported to listeners. When
 * the content view attaches, it slides down into place and the show callback fires once a 300 ms
 * timer animation ends. Dismiss fades the content out over 200 ms and only then performs the real
 * dismissal. The isShown flag and the two stored animation references are shared state, letting
 * one onAnimationEnd tell the animations apart. A non-null content view must be set before
 * showing.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * desc   : extends PopupWindow<br/>
 * 完善设置监听{@link #setOnDismissListener(android.widget.PopupWindow.OnDismissListener)}<br/>
 * 增加设置显示事件监听{@link #setOnShowListener(onShowListener)}<br/>
 * <br/>
 */
public class CustomPopupWindow extends PopupWindow implements View.OnAttachStateChangeListener, Animation.AnimationListener {

    /**
     * Set true only on attach and cleared on dismiss, so a second dismiss during the fade does
     * nothing.
     */
    private Boolean isShown = false;
    private PopupWindow.OnDismissListener onDismissListener;
    private onShowListener onShowListener;
    private View contentView;
    private Animation animationShowingAlert, animationHidingAlert;
    private static final int SHOW_DURATION = 450;
    private static final int HIDE_DURATION = 200;
    private static final int TIME_SHOWING_ALERT = 300;

    public CustomPopupWindow() {
        super();
        init();
    }

    public CustomPopupWindow(int width, int height) {
        super(width, height);
        init();
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
        if (contentView != null)
            contentView.addOnAttachStateChangeListener(this);
        super.setContentView(contentView);
    }


    @Override
    public void dismiss() {

        if (isShown) {

            isShown = false;
            if (onDismissListener != null) {
                // The listener runs at the start of the fade, before the window is actually
                // removed.
                onDismissListener.onDismiss();
            }
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(HIDE_DURATION);
            animation.setAnimationListener(this);
            this.animationHidingAlert = animation;
            // super.dismiss is deferred to onAnimationEnd for this animation.
            contentView.startAnimation(animation);
        }
    }

    private void init() {
        // 让PopupWindow自动dismiss
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Outside touches and the back key reach the overridden dismiss, so they fade too.
        this.setFocusable(true);
    }

    public void setOnShowListener(onShowListener listener) {
        this.onShowListener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The listener is kept here and not handed to PopupWindow, so only this class's dismiss
        // invokes it.
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.isShown = true;
        AnimationSet set = new AnimationSet(true);
        // The Y offset starts at -1.0 of the view's own height, so a 200 px tall view begins 200
        // px higher and slides down to rest.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(SHOW_DURATION);
        set.addAnimation(translateAnimation);
        // Alpha stays 1.0 throughout, so this is only a timer. At 300 ms it ends before the 450 ms
        // slide, and its end triggers onShowing.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(TIME_SHOWING_ALERT);
        alphaAnimation.setAnimationListener(this);
        set.addAnimation(alphaAnimation);
        this.animationShowingAlert = alphaAnimation;
        view.startAnimation(set);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both fields are nulled after use, so a stale end callback cannot fire a listener twice.
        if (animation == animationShowingAlert) {
            animationShowingAlert = null;
            if (onShowListener != null) {
                onShowListener.onShowing();
            }
        } else if (animation == animationHidingAlert) {
            animationHidingAlert = null;
            super.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * 显示动画结束后的回调
     */
    public interface onShowListener {
        void onShowing();
    }

}
