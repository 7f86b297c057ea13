/*
 * Draws a circular loading indicator: a full track ring, a progress arc that fills from the top,
 * an orbiting ball while loading, a seconds label, and on completion a drawn check mark, a turning
 * cross or a centred bitmap. Three ValueAnimators feed onAnimationUpdate, which stores their
 * values in ballAngle, innerProgress and resultProgress and requests a redraw. onDraw reads those
 * fields, together with displayState and targetState, to choose colours and which layers to paint.
 * onMeasure must run before drawing because it sets arcRect and orbitRadius, and detaching ends
 * the animators and resets every animated field.
 */
package com.netease.plugin.luckybuy.widget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.content.Context;
import android.view.View;

import plugin.luckybuy.LuckyBuyUtils;

public class ParticipateLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint ballPaint;
    private Paint textPaint;
    private Paint iconPaint;
    private RectF arcRect;
    /**
     * Used both as the inset of arcRect from each edge and as the ball's radius, so a ball centred
     * on the ring just reaches the view's edge.
     */
    private float padding;
    /**
     * displayState picks what is drawn now; targetState is the outcome being animated towards and
     * is copied into displayState when resultAnimator completes.
     */
    private int displayState;
    private float ballAngle;
    private float resultProgress;
    private float innerProgress;
    private float orbitRadius;
    private boolean paused;
    private ValueAnimator ballAnimator;
    private ValueAnimator resultAnimator;
    private ValueAnimator innerAnimator;
    private int targetState;
    private Path linePath;
    private volatile int seconds;
    private float textSize;
    private boolean showZero;
    private Bitmap bitmap;

    public ParticipateLoadingView(Context context) {
        super(context);
    }

    public ParticipateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring takes the ended colour only late in the result animation, once resultProgress
        // reaches 0.9 with an ENDED target.
        int trackColor = targetState == LoadingState.ENDED && resultProgress >= 0.9f ? -5592406 : -972476;

        trackPaint.setColor(trackColor);
        canvas.drawArc(arcRect, -90, 360, false, trackPaint);

        // The sweep fraction grows 1.25 times as fast as resultProgress and caps at a full circle:
        // 0.4 gives 0.5, a 180-degree arc, and anything past 0.8 gives 360 degrees; the start
        // angle of -90 is twelve o'clock.
        float sweepAngle = resultProgress > 0.8f ? 1 : resultProgress * 1.25f;
        int progressColor = targetState == LoadingState.SUCCESS ? -12535030 : (targetState == LoadingState.ENDED ? -5592406 : -607716);

        progressPaint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, 360 * sweepAngle, false, progressPaint);

        if (displayState == LoadingState.LOADING) {
            // Converts degrees to radians after a -90 shift, so ballAngle 0 puts the ball at the
            // top and, with y growing downwards, ballAngle 90 puts it at three o'clock.
            double radians = 0.017453292519943295 * ((ballAngle - 90) % 360);
            float y = (float) (Math.sin(radians) * orbitRadius);
            float x = (float) (Math.cos(radians) * orbitRadius);
            // After translating to the centre, x and y are offsets on a circle of orbitRadius,
            // which is half of arcRect's width, so the ball rides on the ring.
            int save4 = canvas.save();
            {
                canvas.translate(arcRect.centerX(), arcRect.centerY());
                canvas.drawCircle(x, y, padding, ballPaint);
            }
            canvas.restoreToCount(save4);
        }

        int save = canvas.save();
        {
            linePath.reset();
            if (innerProgress <= 1 && innerProgress > 0) {
                if (targetState == LoadingState.SUCCESS) {
                    if (innerProgress < 0.2f) {
                    } else {
                        // The stroke end moves across the width 1.25 times as fast as
                        // innerProgress. In a 240-pixel view, 0.2 puts it at x 60, left of the
                        // first point at 69, so nothing is drawn; 0.4 puts it at 120, past the
                        // corner at 107; the check is whole at 174, innerProgress 0.58.
                        float progress = 1.25f * innerProgress;
                        iconPaint.setColor(-12535030);
                        // check mark points on a 240-unit grid, scaled to the view width
                        float size = getWidth() / 240f;
                        float[][] check = new float[][]{{69, 114}, {107, 152}, {174, 86}};
                        int pointIndex = 0;
                        while (pointIndex < 3) {
                            float pointX = check[pointIndex][0];
                            pointX *= size;
                            check[pointIndex][0] = pointX;
                            float pointY = check[pointIndex][1];
                            pointY *= size;
                            check[pointIndex][1] = pointY;
                            pointIndex++;
                        }
                        // Each segment is y = slope * x + intercept, with b2 the first segment's
                        // intercept and b1 the second's; on the 240 grid the slopes are 38/38 = 1
                        // and -66/67.
                        float slope1 = (check[1][1] - check[0][1]) / (check[1][0] - check[0][0]);
                        float b2 = check[1][1] - slope1 * check[1][0];
                        float slope2 = (check[2][1] - check[1][1]) / (check[2][0] - check[1][0]);
                        float b1 = check[2][1] - slope2 * check[2][0];
                        float progressX = progress * getWidth();
                        if (progressX < check[0][0]) {
                        } else {
                            linePath.moveTo(check[0][0], check[0][1]);

                            if (progressX <= check[1][0]) {
                                float y = slope1 * progressX + b2;
                                linePath.lineTo(progressX, y);
                            } else {
                                linePath.lineTo(check[1][0], check[1][1]);
                                if (progressX < check[2][0]) {
                                    linePath.lineTo(progressX, slope2 * progressX + b1);
                                } else {
                                    linePath.lineTo(check[2][0], check[2][1]);
                                }
                            }
                            canvas.drawPath(linePath, iconPaint);
                            canvas.restoreToCount(save);
                        }
                    }
                } else {
                    if (targetState == LoadingState.FAILURE) {
                        iconPaint.setColor(-607716);

                        // cross drawn from the four diagonal points of an inner circle
                        float innerRadius = orbitRadius * 0.45f;
                        double angle1 = Math.PI / 4;
                        float x1 = (float) (Math.cos(angle1) * innerRadius);
                        float y1 = (float) (Math.sin(angle1) * innerRadius);

                        double angle2 = 3 * angle1;
                        float x2 = (float) (Math.cos(angle2) * innerRadius);
                        float y2 = (float) (Math.sin(angle2) * innerRadius);

                        double angle3 = 5 * angle1;
                        float x3 = (float) (Math.cos(angle3) * innerRadius);
                        float y3 = (float) (Math.sin(angle3) * innerRadius);

                        double angle4 = 7 * angle1;
                        float x4 = (float) (Math.cos(angle4) * innerRadius);
                        float y4 = (float) (Math.sin(angle4) * innerRadius);
                        // Alpha climbs slowly in the first half, then jumps: 0.4 gives 50, 0.6
                        // gives 153, 1 gives 255.
                        int alpha = (int) (innerProgress > 0.5f ? 255 * innerProgress : 127 * innerProgress);
                        iconPaint.setAlpha(alpha);
                        {
                            canvas.translate(arcRect.centerX(), arcRect.centerY());
                            // The cross turns a quarter turn as innerProgress goes from 0 to 1;
                            // restoring to save afterwards undoes this translate and rotate.
                            canvas.rotate(90 * innerProgress);

                            canvas.drawLine(x1, y1, x3, y3, iconPaint);
                            canvas.drawLine(x2, y2, x4, y4, iconPaint);
                        }
                        new StringBuilder("draw error anim--->").append(innerProgress);
                    }
                    canvas.restoreToCount(save);
                }
            } else {
                canvas.restoreToCount(save);
            }
        }

        if (displayState == LoadingState.LOADING || displayState == LoadingState.STOPPING) {
            int save2 = canvas.save();
            {
                // While stopping, the label shrinks and fades as resultProgress rises: at 0.25 it
                // is half size with alpha 127, and from 0.5 on its size is clamped to 0.
                float textScale = displayState == LoadingState.LOADING ? 1 : 1 - resultProgress * 2;

                textPaint.setAlpha((int) (255 * (1 - resultProgress * 2)));
                textPaint.setTextSize(textSize * (textScale < 0 ? 0 : textScale));

                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Puts the text's vertical centre on the ring's vertical midpoint by subtracting
                // the midpoint of the font's top and bottom metrics.
                int baseLine = (int) ((arcRect.bottom + arcRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
                String text = showZero ? "0s" : seconds + "s";

                canvas.drawText(text, arcRect.centerX(), baseLine, textPaint);
            }
            canvas.restoreToCount(save2);
        }
        if (displayState == LoadingState.ENDED) {
            int save3 = canvas.save();
            {
                canvas.translate((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2);
                canvas.drawBitmap(bitmap, getMatrix(), iconPaint);
            }
            canvas.restoreToCount(save3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() can deliver a last update through onAnimationUpdate, so the fields are reset only
        // after all three animators have ended.
        if (ballAnimator != null && ballAnimator.isRunning()) {
            ballAnimator.end();
        }
        if (resultAnimator != null && resultAnimator.isRunning()) {
            resultAnimator.end();
        }
        if (innerAnimator != null && innerAnimator.isRunning()) {
            innerAnimator.end();
        }
        ballAngle = 0;
        resultProgress = 0;
        innerProgress = 0;

        paused = false;
        showZero = false;

        // With both states IDLE and every progress at 0, a reattached view shows only the track
        // ring until new animation starts.
        targetState = displayState = LoadingState.IDLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // In AT_MOST mode, each side becomes the smaller of the offered size and 80dp.
        int defaultWidth = LuckyBuyUtils.dp2px(getContext(), 80);
        int defaultHeight = LuckyBuyUtils.dp2px(getContext(), 80);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = width < defaultHeight ? width : defaultHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = height < defaultWidth ? height : defaultWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
        }

        // the view is always square
        int size = Math.max(width, height);
        // Taking the larger side can exceed an AT_MOST limit, so the size is clamped again. Width
        // EXACTLY 200 with height AT_MOST 300, where 80dp is 160 pixels: height becomes 160, size
        // is max(200, 160) = 200, and 300 leaves it at 200.
        if (widthMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
        arcRect.set(padding, padding, size - padding, size - padding);
        orbitRadius = arcRect.width() * 0.5f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == ballAnimator) {
            // The ball animator's value is a fraction of a turn: 0.25 becomes 90 degrees.
            ballAngle = (Float) animation.getAnimatedValue() * 360;
            new StringBuilder("smallBallProgress--->").append(ballAngle);
            // postInvalidate, unlike invalidate, may be called from a non-UI thread.
            postInvalidate();
        } else if (animation == innerAnimator) {
            innerProgress = (Float) animation.getAnimatedValue();
            postInvalidate();
            new StringBuilder("innerChangedAnimator--->").append(innerProgress);
        } else if (animation == resultAnimator) {
            // With an ENDED target the result animation is cut short: progress jumps to 1, the
            // display switches at once and the animator is cancelled.
            if (targetState == LoadingState.ENDED) {
                resultProgress = 1;
                displayState = targetState;
                animation.cancel();
                postInvalidate();
            } else {
                resultProgress = (Float) animation.getAnimatedValue();
                new StringBuilder("resultAnimProgress--->").append(resultProgress);
                postInvalidate();
                // displayState switches only on the exact final value 1, so until then the ball or
                // label of the previous state keeps drawing.
                if (resultProgress == 1) {
                    displayState = targetState;
                }
            }
        }
    }
}
