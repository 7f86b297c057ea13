/*
 * Layout that paints a coin bitmap at positions taken from an array of PigAnimator scrollers,
 * redrawing every frame while the array is set; CPRefreshableView clears it to stop the loop.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.R;

public class CPRefreshPigView extends LinearLayout {

    Bitmap coinBitmap;
    ImageView pigImage;
    Paint paint = new Paint();

    public CPRefreshPigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing this flag lets the coin drawing run.
        this.setWillNotDraw(false);
        coinBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cp_refresh_coin)).getBitmap();
    }

    /**
     * Set from outside; CPRefreshableView.finishRefresh sets it to null, which ends the redraw
     * loop.
     */
    PigAnimator[] coins;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coins != null) {
            for (PigAnimator animator : coins) {
                if (animator.scroller.computeScrollOffset()) {
                    canvas.drawBitmap(coinBitmap, animator.scroller.getCurrX(), animator.scroller.getCurrY(), null);
                } else {
                    // A finished scroller is not drawn this frame and is handed to
                    // launchPig(false) instead.
                    animator.launchPig(false);
                }
            }
            // Invalidating from onDraw schedules another frame, so the coins keep moving until the
            // array is cleared.
            invalidate();
        }
    }
}
