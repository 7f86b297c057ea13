package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.AttrIds;

/**
 * Image view that shows its bitmap cropped to a circle (centre-crop), with an optional coloured
 * ring. Attributes: AttrIds.styleAttrs, 0 borderWidth and 1 borderColor. Drawables that are not
 * bitmaps are drawn as ImageView draws them.
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /** Ring width in px; 0 draws no ring. */
    private int borderWidth;
    /** Space in px between the ring and the picture. */
    private float borderGap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.styleAttrs, defStyle, 0);
            borderWidth = a.getDimensionPixelSize(0, 0);
            borderPaint.setColor(a.getColor(1, 0xFFFFFFFF));
            a.recycle();
        }
    }

    /**
     * Sets the ring: width and gap in dp, e.g. setBorder(4, 2.0F, 0xFFF54354) draws a 4 dp red
     * ring 2 dp away from the picture; a width of 0 removes it.
     */
    public void setBorder(int width, float gap, int color) {
        float density = getResources().getDisplayMetrics().density;
        borderWidth = Math.round(width * density);
        borderGap = width > 0 ? gap * density : 0;
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        float radius = outer - borderWidth - borderGap;
        if (radius <= 0) {
            return;
        }
        // Centre-crop: the bitmap's shorter side fills the circle's diameter.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }
}
