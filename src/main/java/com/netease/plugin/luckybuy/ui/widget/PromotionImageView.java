/*
 * Draws an image scaled to fit the view with its aspect ratio kept, pinned to the left edge and
 * centred vertically. setImageDrawable keeps the drawable for itself and hands null to ImageView,
 * so only a bitmap drawable is drawn, by onDraw into drawRect. updateBounds recomputes that
 * rectangle for each new drawable and each size change.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PromotionImageView extends ImageView {

    private Drawable drawable;
    private Bitmap bitmap;

    private Rect drawRect = new Rect();

    public PromotionImageView(Context context) {
        super(context);
    }

    public PromotionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null || bitmap == null) {
            return;
        }

        canvas.drawBitmap(bitmap, null, drawRect, null);
    }

    @Override
    public void setImageDrawable(Drawable d) {

        // ImageView receives null so it draws nothing itself; setting the same drawable again
        // changes nothing here.
        super.setImageDrawable(null);

        if (drawable != d) {
            drawable = d;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = null;
            }
            updateBounds();
            invalidate();
        }
    }

    private void updateBounds() {

        // drawRect can be null only while the ImageView constructor is still running, before this
        // class's field initializers; onSizeChanged fills it in later.
        if (bitmap == null || drawRect == null) {
            return;
        }

        int height = getHeight();
        int width = getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        // Sizes of zero are raised to 1 so the divisions below can't divide by zero.
        if (bitmapHeight <= 0) {
            bitmapHeight = 1;
        }
        if (bitmapWidth <= 0) {
            bitmapWidth = 1;
        }

        // Compares aspect ratios by cross-multiplying, and the tighter side fills the view. For
        // example, a 300x300 view with a 200x100 bitmap gives 30000 < 60000, so the height becomes
        // 150 and the top 75.
        if (bitmapHeight * width > height * bitmapWidth) {
            //按高度缩放后的宽度
            width = (height * bitmapWidth) / bitmapHeight;
        } else {
            height = (width * bitmapHeight) / bitmapWidth;
        }

        drawRect.left = 0;
        drawRect.top = (getHeight() - height) / 2;
        drawRect.right = width;
        drawRect.bottom = drawRect.top + height;
    }
}
