/*
 * Drives one falling coin for the pig refresh view. A Scroller with an accelerating interpolator
 * moves from a random point near the pig's horizontal centre down to a fixed travel height over a
 * random duration. launchPig can be called again to restart the fall with new random values.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.netease.plugin.luckybuy.R;

import java.util.Random;

public final class PigAnimator {
    public Scroller scroller;
    int travelHeight, pigWidth;
    Random random;
    final CPRefreshPigView pigView;

    public PigAnimator(CPRefreshPigView v, Context context) {
        this.pigView = v;
        random = new Random();
        scroller = new Scroller(context, new AccelerateInterpolator());
        // The constructor launches the coin at once, so pigView.pigImage and pigView.coinBitmap
        // must already be set.
        launchPig(true);
    }

    public final void launchPig(boolean canOverPig) {
        View pig = pigView.pigImage;
        pigWidth = pigView.getContext().getResources()
                .getDrawable(R.drawable.cp_refresh_pig).getMinimumWidth();
        final float dp1 = 29;
        // Converts 29 dp to pixels; for example, density 3.0 gives 87 px.
        travelHeight = (int) (dp1 * pigView.getContext().getResources()
                .getDisplayMetrics().density);
        int coinWidth = (int) (pigView.coinBitmap.getWidth() * 1.0f);
        // The start point is the pig's centre shifted by -1, 0 or +1 coin widths.
        int startX = (pig.getLeft() + pig.getRight()) / 2 + coinWidth
                * (random.nextInt(3) - 1);
        int startY = 0;
        if (canOverPig) {
            // When canOverPig is true, the start height is random in [0, travelHeight / 2);
            // otherwise the coin starts at 0.
            startY = random.nextInt(travelHeight / 2);
        }
        int endX = (pig.getLeft() + pig.getRight()) / 2;
        int endY = travelHeight;
        // The duration is 200, 400, 600, 800 or 1000 ms.
        int duration = (random.nextInt(5) + 1) * 200;
        scroller.startScroll(startX, startY, endX - startX, endY - startY,
                duration);
    }
}
