/*
 * Runnable that prepares the pig view of a CPRefreshableView. It looks up the image view if it is
 * not set yet, replaces the coin droppers with three new PigCoinDropper instances, requests a
 * redraw, and starts the jump animation on the second arrow image.
 */
package com.netease.plugin.luckybuy.widget;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;

final class PigInitTask implements Runnable {
    final CPRefreshableView refreshView;

    PigInitTask(CPRefreshableView refresh) {
        refreshView = refresh;
    }
    
    @Override
    public final void run() {
        CPRefreshPigView owner = refreshView.pigView;
        
        // The lookup has to come before the droppers are built, because each PigCoinDropper reads
        // the image bounds in its constructor.
        if (owner.imageView == null) {
            owner.imageView = (ImageView) owner.findViewById(R.id.coupon_guide_arrow);
        }
        
        owner.pigAnimations = new PigCoinDropper[3];
        for (int i = 0; i < owner.pigAnimations.length; i++) {
            owner.pigAnimations[i] = new PigCoinDropper(owner, owner.getContext());
            
        }
        
        owner.invalidate();
        refreshView.arrowImage2.startAnimation(AnimationUtils.loadAnimation(refreshView.getContext(), R.anim.cp_refresh_pig_jump));
    }
}
