/*
 * Starts the pig refresh animation when run: it looks up the pig's indicator image if needed,
 * creates three new coin animators, redraws the pig view and starts a rotate animation on the
 * refreshable view's indicator view.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;

final class CPRefreshStartRunnable implements Runnable {
    final CPRefreshableView refreshableView;

    CPRefreshStartRunnable(CPRefreshableView refreshableView) {
        this.refreshableView = refreshableView;
    }

    @Override
    public final void run() {
        CPRefreshPigView pig = refreshableView.pigView;
        // The image is looked up only once, and it must be set before the coins are built below,
        // because each PigAnimator reads its position when it launches.
        if (pig.pigImage == null) {
            pig.pigImage = (ImageView) pig
                    .findViewById(R.id.indicator);
        }
        // Each run replaces the coin array, so earlier animators are dropped.
        pig.coins = new PigAnimator[3];
        for (int i = 0; i < pig.coins.length; i++) {
            pig.coins[i] = new PigAnimator(pig, pig.getContext());
        }
        pig.invalidate();
        Animation rotateAnimation = AnimationUtils
                .loadAnimation(refreshableView.getContext(),
                        R.anim.cp_refresh_pig_rotate);
        refreshableView.indicatorView.startAnimation(rotateAnimation);
    }
}
