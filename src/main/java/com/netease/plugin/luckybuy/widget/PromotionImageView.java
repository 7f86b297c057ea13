/*
 * Shows a bitmap scaled to fit the view with its shape kept, drawn by this class rather than by
 * ImageView. setImageDrawable gives ImageView a null drawable and keeps the bitmap itself when it
 * receives a BitmapDrawable. updateDestRect recomputes the target rectangle on each size change
 * and each new image, and onDraw paints the bitmap into it.
 */
package com.netease.plugin.luckybuy.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PromotionImageView extends ImageView {
    private Bitmap bitmap;
    private Rect destRect = new Rect();
    private Drawable drawable;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDestRect();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(null);
        if (this.drawable != drawable) {
            this.drawable = drawable;
            // Any other kind of drawable leaves bitmap null, so nothing is drawn.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = null;
            }
            updateDestRect();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null && bitmap != null) {
            canvas.drawBitmap(bitmap, null, destRect, null);
        }
    }

    // fits the bitmap into the view keeping its aspect ratio, vertically centred
    private void updateDestRect() {
        if (bitmap != null) {
            int parentHeight = getHeight();
            int parentWidth = getWidth();

            int originalHeight = bitmap.getHeight();
            // Zero sizes become 1 so the divisions below cannot divide by zero.
            if (originalHeight <= 0) {
                originalHeight = 1;
            }

            int originalWidth = bitmap.getWidth();
            if (originalWidth <= 0) {
                originalWidth = 1;
            }

            int resultHeight;
            int resultWidth;

            // Compares aspect ratios by integer cross-multiplication. In a 300x200 view, a 100x100
            // bitmap fills the height at 200x200, while a 400x100 bitmap fills the width at 300x75
            // with top 62; both are left-aligned.
            if (originalHeight * parentWidth > originalWidth * parentHeight) {
                resultWidth = parentHeight * originalWidth / originalHeight;
                resultHeight = parentHeight;
            } else {
                resultHeight = parentWidth * originalHeight / originalWidth;
                resultWidth = parentWidth;
            }
            destRect.left = 0;
            destRect.top = (parentHeight - resultHeight) / 2;
            destRect.right = resultWidth;
            destRect.bottom = destRect.top + resultHeight;
        }
    }

    protected PromotionImageView() {
        super(null);
    }
}
