/*
 * Draws a falling-coin animation. While pigAnimations is set, each onDraw paints frameBitmap at
 * every PigCoinDropper's current Scroller position and restarts finished ones with
 * startDrop(false). It then invalidates to keep redrawing, and setting pigAnimations to null stops
 * the loop.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CPRefreshPigView extends LinearLayout {

    Bitmap frameBitmap;
    ImageView imageView;

    PigCoinDropper[] pigAnimations;

    protected CPRefreshPigView() {
        super(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pigAnimations != null) {
            for (PigCoinDropper pig : pigAnimations) {
                if (pig.scroller.computeScrollOffset()) {
                    canvas.drawBitmap(frameBitmap, pig.scroller.getCurrX(), pig.scroller.getCurrY(), null);
                } else {
                    pig.startDrop(false);
                }
            }
            invalidate(); // 启动无限循环
        }
    }
}
