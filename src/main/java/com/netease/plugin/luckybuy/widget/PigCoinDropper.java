/*
 * Sets up the falling path of one coin for the pig refresh view using a Scroller with an
 * accelerating interpolator, which makes the coin speed up as it falls. The constructor starts a
 * drop right away with a random start height. startDrop can be called again to restart the scroll
 * from a new random start point. Every drop ends at the horizontal centre of the owner's image
 * view and at one item height down.
 */
package com.netease.plugin.luckybuy.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.netease.plugin.luckybuy.R;

import java.util.Random;

public final class PigCoinDropper {

    public Scroller scroller;
    Random random;
    int itemHeight;
    int itemWidth;

    final CPRefreshPigView owner;
    
    public PigCoinDropper(CPRefreshPigView owner, Context context) {
        this.owner = owner;
        random = new Random();
        scroller = new Scroller(context, new AccelerateInterpolator());
        boolean randomizeDirectionY = true;
        startDrop(randomizeDirectionY);
    }
    
    public final void startDrop(boolean randomizeDirectionY) {
        View arrowImage = this.owner.imageView;
        itemWidth = owner.getContext().getResources().getDrawable(R.drawable.coupon_bg_not_suit).getMinimumWidth();
        itemHeight = (int)(29f * owner.getContext().getResources().getDisplayMetrics().density);
        int canvasWidth = (int) (owner.frameBitmap.getWidth() * 1f);
        int coinStartX = (arrowImage.getLeft() + arrowImage.getRight()) / 2;
        // random.nextInt(3) - 1 yields -1, 0 or 1, so the coin starts one canvas width left of,
        // at, or right of the image centre; e.g. centre 100 and width 40 give 60, 100 or 140.
        int randomCoinStartX = coinStartX + canvasWidth * (random.nextInt(3) - 1);
        int coinStartY = 0;
        // With randomizeDirectionY the start height falls in [0, itemHeight / 2); otherwise the
        // coin starts at 0.
        if (randomizeDirectionY) {
            coinStartY = random.nextInt(itemHeight / 2);
        }
        
        int pigMouthX = (arrowImage.getLeft() + arrowImage.getRight()) / 2;
        // The distances are measured from the random start, so the scroll always lands at (image
        // centre, itemHeight) whatever the start was.
        int slideDistanceX = pigMouthX - randomCoinStartX;
        
        int pigMouthY = itemHeight;
        int slideDistanceY = pigMouthY - coinStartY;
        
        // Duration is 200 ms times a random 1 to 5, giving 200 to 1000 ms.
        int slideDuration = random.nextInt(5) + 1;
        scroller.startScroll(randomCoinStartX, coinStartY, slideDistanceX, slideDistanceY, 200 * slideDuration);
    }
}
