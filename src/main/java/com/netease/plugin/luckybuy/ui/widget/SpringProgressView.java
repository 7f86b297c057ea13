/*
 * Draws a horizontal progress bar: a light grey rounded track, with an orange gradient bar on top
 * whose length is progress / maxProgress of the width. The size comes from onMeasure. While
 * animation is on, onDraw replays a 500 ms grow-in whenever it runs more than 650 ms after the
 * last start. scale only affects the corner radius.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class SpringProgressView extends View {

    /**
     * The setter keeps this value positive, so the division in onDraw stays finite.
     */
    private float maxProgress = 100;
    private float progress;

    private Paint paint;

    private static final int[] COLORS = new int[] { 0xFF00FF00, 0xFFFFFF00,
            0xFFFF0000};

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // animate in
    private float scale = 1;
    private boolean animating = true;

    public final void resetScale() {
        // With scale 0 the corner radius computed in onDraw becomes 0, giving square ends.
        this.scale = 0;
    }

    public final void stopAnimation() {
        // Once animation is off, onDraw always draws the full bar and stops asking for new frames.
        this.animating = false;
    }

    public final void setMaxProgress(float max) {
        // Zero or negative maximums become 1.
        maxProgress = max <= 0 ? 1 : max;
    }

    public final void setProgress(float p) {
        // Values above the maximum are clamped, and a redraw happens only when the value changes.
        if (p > maxProgress) {
            p = maxProgress;
        }
        if (progress != p) {
            progress = p;
            invalidate();
        }
    }

    long lastFrameTime = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The radius is half the height times scale, rounded; for example, a height of 44 px with
        // scale 1 gives 22.
        int corner = (int) (viewHeight / 2 * scale + 0.5);
        paint.setColor(Color.rgb(0xd8, 0xd8, 0xd8));
        canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight),
                corner, corner, paint);

        long now = System.currentTimeMillis();
        // A new grow cycle starts when more than 650 ms have passed since the last start.
        if (now - lastFrameTime > 650) {
            lastFrameTime = now;

        }

        // The fraction of the 500 ms grow-in that has elapsed; for example, 250 ms gives 0.5.
        float timeScale = (now - lastFrameTime) * 1.0f / 500;

        // Past 500 ms, or when animation is off, the bar is drawn full and no new frame is
        // requested, so the loop stops until something else triggers a redraw.
        if (!animating || timeScale > 1 || timeScale < 0) {
            timeScale = 1;
        } else {
            invalidate();
        }

        // For example, progress 30 of 100 at timeScale 0.5 fills 15% of the width.
        float width = timeScale * progress / maxProgress;
        RectF rect = new RectF(0, 0, viewWidth * width, viewHeight);
        int[] colors = new int[] { Color.rgb(0xfe, 0xc0, 0x2e),
                Color.rgb(0xe9, 0x65, 0x25) };
        // The gradient spans only the filled part, so its colours stretch with the bar.
        LinearGradient lg = new LinearGradient(0, 0, viewWidth * width,
                viewHeight, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(lg);
        canvas.drawRoundRect(rect, corner, corner, paint);

    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
        case MeasureSpec.EXACTLY:
        case MeasureSpec.AT_MOST:
            // Under AT_MOST the bar takes the whole available width.
            viewWidth = widthSize;
            break;
        default:
            // An unspecified width gives 0, which draws nothing visible.
            viewWidth = 0;
            break;
        }

        switch (heightMode) {
        case MeasureSpec.EXACTLY:
            viewHeight = heightSize;
            break;
        default:
            final float defaultHeight = 15f;
            // Any height mode other than EXACTLY uses 15 dp; for example, density 3.0 gives 45 px.
            viewHeight = (int) (defaultHeight
                    * getContext().getResources().getDisplayMetrics().density + 0.5f);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

}
