/*
 * Horizontal progress bar that draws a light grey rounded track and, over it, an orange gradient
 * bar whose width is value / maxValue of the view width. The first draw starts a 500 ms growth,
 * and each frame during it requests the next. A draw that comes more than 650 ms after the last
 * start begins the growth again. stopAnimating draws the full bar at once. collapse sets the
 * corner radius to zero.
 */
package com.netease.plugin.luckybuy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class SpringProgressView extends View {
    
    private static final int[] colors = new int[] {
        0xff00ff00, 0xffffff00, 0xffff0000
    };

    private float value;
    private float maxValue = 100f;

    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    public SpringProgressView(Context context) {
        super(context);
    }
    
    public final void collapse() {
        scaleFactor = 0;
    }
    
    public final void stopAnimating() {
        isAnimating = false;
    }

    private float scaleFactor = 1;
    private boolean isAnimating = true;
    private long startTime = 0;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Half the height times scaleFactor, rounded; e.g. height 30 gives 15, and 0 after
        // collapse.
        int radius = (int) (viewHeight / 2 * scaleFactor + 0.5);

        paint.setColor(Color.rgb(216, 216, 216));
        canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), radius,
                radius, paint);

        long currentTime = System.currentTimeMillis();
        // Restarts the growth when more than 650 ms have passed since it last began, including the
        // very first draw, when startTime is 0.
        if (currentTime - startTime > 650) {
            startTime = currentTime;
        }

        // Progress runs from 0 to 1 over 500 ms; outside that range, or once stopped, the full bar
        // is drawn and no further frame is requested.
        float progress = (currentTime - startTime) * 1f / 500;
        if (!isAnimating || progress > 1 || progress < 0) {
            progress = 1;
        } else {
            invalidate();
        }
        // e.g. value 40 and maxValue 100 at progress 0.5 give 0.2 of the view width.
        float currentWidth = progress * value / maxValue;

        // 绘制缩放效果
        float drawedWidth = viewWidth * currentWidth;
        RectF currentProgress = new RectF(0, 0, drawedWidth, viewHeight);
        int startColor = Color.rgb(254, 192, 46);
        int endColor = Color.rgb(233, 101, 37);
        // The gradient spans only the drawn length, so its colours stay compressed into the bar as
        // it grows.
        LinearGradient linearGradient = new LinearGradient(0, 0,
                drawedWidth, viewHeight, new int[] {
                        startColor, endColor
                }, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(currentProgress, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST) {
            // Must be this size
            viewWidth = widthSize;
        } else {
            // An unspecified width measures 0, so nothing is drawn.
            viewWidth = 0;
        }

        // Only an EXACTLY height spec is used as given; e.g. the default at density 2.0 is 30 px.
        if (heightMode == MeasureSpec.AT_MOST
                || heightMode == MeasureSpec.UNSPECIFIED) {
            // 15dp default height
            viewHeight = (int) (getContext().getResources().getDisplayMetrics().density * 15f + 0.5f);
        } else {
            viewHeight = heightSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
