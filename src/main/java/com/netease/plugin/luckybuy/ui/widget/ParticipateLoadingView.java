/*
 * Draws a circular participation progress widget: a ring, a ball orbiting it with a seconds
 * countdown in the middle while loading, then a result figure (a check mark, a rotating cross or a
 * network-error icon). startLoading drives ballAngle through an endlessly repeating one-second
 * animator. showSuccess, showFailure and showNetworkError all go through showResult, which clears
 * everything with resetState, sets resultState and runs a half-second resultAnimator whose
 * progress shrinks the countdown and fills the progress arc. state trails resultState: it stays
 * RESETTING until resultProgress reaches 1, except for a network error, which switches at once.
 * onDraw reads only these shared fields, so each animator update just stores a value and requests
 * a redraw.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

/**
 * 参与时的加载进度动画
 */
public class ParticipateLoadingView extends View implements
		ValueAnimator.AnimatorUpdateListener {

	//球半径
	private float ballRadius = 30;
	private Paint ringPaint;//圆的画笔
	private Paint progressPaint;//进度条的画笔
	private Paint ballPaint;//球的画笔
	private RectF outerBounds;//背景的圆的矩形
	private RectF innerBounds;//背景的圆的内部矩形


	/**
	 * Degrees from 0 to 360, copied from loadingAnimator each frame; 0 puts the ball at the top of
	 * the ring because onDraw subtracts 90 before converting to a screen angle.
	 */
	private float ballAngle = 0;//小球的角度
	/**
	 * Runs from 0 to 1 with resultAnimator; it drives the progress arc sweep, the countdown shrink
	 * and fade, and the ring colour switch for network errors.
	 */
	private float resultProgress = 0;//除小球以外其他动画的某一归一化进度值
	/**
	 * Only values in (0, 1] make onDraw paint a result figure; at 0 neither the check mark nor the
	 * cross appears.
	 */
	private float innerProgress = 0;//DoneView和ErrorView的归一化进度值
	/**
	 * Chooses which elements onDraw paints: the ball only in LOADING, the countdown in LOADING and
	 * RESETTING, and the error icon in NETWORK_ERROR.
	 */
	private int state = ResultState.IDLE;//当前状态，

	/**
	 * Picks the colours and the result figure as soon as showResult runs, while state still reads
	 * RESETTING.
	 */
	private int resultState = ResultState.IDLE;//目标结果状态，最后state变为resultState

	private ValueAnimator loadingAnimator;
	private ValueAnimator resultAnimator;
	private Animator.AnimatorListener animatorListener =new ParticipateAnimatorListener(this);





	/**
	 * Posted by showResult 300 ms after the result animation starts, which is before the 500 ms
	 * resultAnimator finishes.
	 */
	private Runnable resetRunnable = new LoadingAnimationStarter(this);
	private float textSize = 80;//字体大小
	private Paint textPaint;//文字的画笔

	/**
	 * volatile, so a value written on another thread is seen by the next onDraw.
	 */
	volatile int countdownSeconds = 30;//默认的时间显示
	private Paint strokePaint;//绘制线条画笔
	private Paint dotPaint;//绘制填充图形画笔
	private Path path;//绘制成功图形的paths
	private Bitmap errorBitmap;//网络错误图标

	boolean finished;
	/**
	 * When true, onDraw shows 0s whatever countdownSeconds holds; resetState clears it.
	 */
	boolean countdownFinished;
	CompletionCallback callback;
	long startTime;

	//这里有两个关键的ValueAnimator 一个控制的是转动小球，一个控制的是其他变换动画，两者独立来进行相应的逻辑实现
	//最关键的是不同状态下具体实现动画的View应该在什么时候显示

	public ParticipateLoadingView(Context context) {
		super(context);
		initView(context);
	}

	public ParticipateLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ParticipateLoadingView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Converts sizes from dp and sp to pixels, builds one Paint per drawn element and pre-scales
	 * the error icon; onMeasure and onDraw both dereference the paints and bounds created here.
	 */
	private void initView(Context context) {
       //初始化界面，这里需要注意的是为了适应各种像素屏幕必须用dp2px方法转化设备相关数值
		ringStrokeWidth = PluginUtils.dpToPx(context,1);
		dotStrokeWidth = PluginUtils.dpToPx(context,3);
		ballRadius = PluginUtils.dpToPx(context,4);
		progressStrokeWidth=PluginUtils.dpToPx(context,2);
		textSize = PluginUtils.spToPx(context,27);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(0xfff12944);
		ringPaint.setStrokeWidth(ringStrokeWidth);
		ringPaint.setStyle(Paint.Style.STROKE);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(0xff40bb0a);//绿色
		progressPaint.setStrokeWidth(progressStrokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);

		ballPaint = new Paint();
		ballPaint.setAntiAlias(true);
		ballPaint.setColor(0xfff12944);//红色
		ballPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xfff12944);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(0xfff6ba1c);
		strokePaint.setStrokeWidth(dotStrokeWidth);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStyle(Paint.Style.STROKE);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(0xffaaaaaa);
		dotPaint.setStrokeWidth(dotStrokeWidth);
		dotPaint.setStyle(Paint.Style.FILL);

		outerBounds = new RectF();
		innerBounds = new RectF();
		path = new Path();

		setWillNotDraw(false);

		//加载网络错误图标
		BitmapFactory.Options opts = new BitmapFactory.Options();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Declares the icon's pixels as 320 dpi and targets the device density, so the bitmap is
		// scaled by densityDpi / 320, e.g. 1.5 on a 480 dpi screen.
		opts.inDensity = 320;
		opts.inTargetDensity = dm.densityDpi;
		errorBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_parti_neterror, opts);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        //绘制背景的圆
		ringPaint.setColor(resultState==ResultState.NETWORK_ERROR&&resultProgress>=0.9f?0xffaaaaaa:0xfff12944);
		// The ring colour changes only for a network error once resultProgress reaches 0.9;
		// because the network-error update sets resultProgress to 1 on its first frame, the change
		// is immediate.
		canvas.drawArc(outerBounds, -90, 360, false, ringPaint);

        //绘制进度条
		progressPaint.setColor(
				resultState == ResultState.SUCCESS ? 0xff40bb0a
						: resultState == ResultState.NETWORK_ERROR ? 0xffaaaaaa
								: 0xfff6ba1c);
		// The sweep fraction reaches 1 at resultProgress 0.8 and stays full after that: 0.4 gives
		// 0.5, a 180-degree arc starting at the top. While loading, resultProgress is 0, so the
		// arc has no sweep.
		float scale = resultProgress > 0.8f ? 1 : resultProgress * 1.25f;
		canvas.drawArc(outerBounds, -90, 360 * scale, false, progressPaint);

        //绘制小球
		if (state == ResultState.LOADING) {
			// Subtracting 90 maps ballAngle 0 to the top; screen y grows downward, so a rising
			// ballAngle moves the ball clockwise. For example, ballAngle 90 gives angle 0 and the
			// point (orbitRadius, 0), to the right of centre.
			float angle = (ballAngle - 90) % 360;
			float cx = (float) (orbitRadius * Math.cos(Math.PI / 180 * angle));
			float cy = (float) (orbitRadius * Math.sin(Math.PI / 180 * angle));
			int saved = canvas.save();
			// cx and cy are relative to the centre, so the canvas is translated first; the save
			// and restore keep that offset out of later drawing.
			canvas.translate(outerBounds.centerX(), outerBounds.centerY());
			canvas.drawCircle(cx, cy, ballRadius, ballPaint);
			canvas.restoreToCount(saved);
		}

        //各种resultAnimator绘制，注意先save再restore
		int checkSave = canvas.save();
		path.reset();
		if (0 < innerProgress&&innerProgress<=1) {
			if (resultState == ResultState.SUCCESS) {
				if (innerProgress < 0.2f) {
					// do nothing ~
				} else {
					// x is the reveal edge in pixels; on the 240-unit design grid it equals
					// subProgress * 240.
					float subProgress = 1.25f*innerProgress;
					strokePaint.setColor(0xff40bb0a);

					// Key points sit on a 240-unit square scaled to the view width, with the same
					// factor on both axes.
					float xS_Factor = getWidth() / 240f;
					float yS_Factor = xS_Factor;
					float[][] keyPoints = new float[][] {
							new float[] { 69 * xS_Factor, 114 * yS_Factor }, // Start
																				// Point
                            new float[] { 107 * xS_Factor, 152 * yS_Factor }, // Mid
																				// Point
                            new float[] { 174 * xS_Factor, 86 * yS_Factor } // End
																				// Point
					};
					// Slope and intercept of each segment let a partial end point be computed: the
					// first segment's slope is (152 - 114) / (107 - 69) = 1 and the second's is
					// (86 - 152) / (174 - 107) = -66/67.
					float line1K = (keyPoints[1][1] - keyPoints[0][1])
                            / (keyPoints[1][0] - keyPoints[0][0]);
					float line1B = keyPoints[1][1] - keyPoints[1][0] * line1K;

					float line2K = (keyPoints[2][1] - keyPoints[1][1])
                            / (keyPoints[2][0] - keyPoints[1][0]);
					float line2B = keyPoints[2][1] - keyPoints[2][0] * line2K;

					float x = subProgress * getWidth();

					// Nothing is drawn until x passes the start point. innerProgress 0.2 gives x =
					// 0.25 * 240 = 60 units, short of 69. innerProgress 0.3 gives 90 units,
					// drawing to (90, 135) on the first segment. The full mark appears at 174
					// units, which is innerProgress 0.58.
					if (!(x < keyPoints[0][0])) {
						path.moveTo(keyPoints[0][0], keyPoints[0][1]);
	                    if (x <= keyPoints[1][0]) {
	                        path.lineTo(x, line1K * x + line1B);
	                    } else {
	                        path.lineTo(keyPoints[1][0], keyPoints[1][1]);
	                        if (x < keyPoints[2][0]) {
	                            path.lineTo(x, line2K * x + line2B);
	                        } else {
	                            path.lineTo(keyPoints[2][0], keyPoints[2][1]);
	                        }
	                    }

						canvas.drawPath(path, strokePaint);
						canvas.restoreToCount(checkSave);
					}
				}

			} else {
				if (resultState == ResultState.FAILURE) {
					strokePaint.setColor(0xfff6ba1c);
					// The arms end on a circle of 0.45 times the ring radius at 45, 135, 225 and
					// 315 degrees, so the two lines are its diagonals.
					float basicRadius = orbitRadius*(0.45f);
					float xTopRight = (float) (basicRadius * Math.cos(Math.PI / 4));
					float yTopRight = (float) (basicRadius * Math.sin(Math.PI / 4));
					float xTopLeft = (float) (basicRadius * Math.cos(Math.PI * 3 / 4));
					float yTopLeft = (float) (basicRadius * Math.sin(Math.PI * 3 / 4));
					float xBottomLeft = (float) (basicRadius * Math.cos(Math.PI * 5 / 4));
					float yBottomLeft = (float) (basicRadius * Math.sin(Math.PI * 5 / 4));
					float xBottomRight = (float) (basicRadius * Math.cos(Math.PI * 7 / 4));
					float yBottomRight = (float) (basicRadius * Math.sin(Math.PI * 7 / 4));
					// Fades in with a jump at 0.5: innerProgress 0.4 gives alpha 50, 0.6 gives 153
					// and 1 gives 255.
					if (innerProgress > 0.5f) {
						strokePaint.setAlpha((int) (255 * innerProgress));
					} else {
						strokePaint.setAlpha((int) (127 * innerProgress));
					}
					// Rotates about the ring centre, reaching 90 degrees at innerProgress 1, where
					// the cross looks the same as unrotated.
					canvas.translate(outerBounds.centerX(), outerBounds.centerY());
					canvas.rotate(90 * innerProgress);


					canvas.drawLine(xTopRight, yTopRight, xBottomLeft,
							yBottomLeft, strokePaint);
					canvas.drawLine(xTopLeft, yTopLeft, xBottomRight,
							yBottomRight, strokePaint);
					new StringBuilder("draw error anim--->").append(innerProgress);


				}
	            // Undoes the translate and rotate so the countdown and error icon draw in plain
	            // view coordinates.
	            canvas.restoreToCount(checkSave);
			}
		}else {
			canvas.restoreToCount(checkSave);
		}

        //绘制倒计时，需要处理透明度变化
		if (state == ResultState.LOADING||state==ResultState.RESETTING) {
			int saved = canvas.save();
			// Full size while loading. During RESETTING the text shrinks to nothing at
			// resultProgress 0.5 (0.25 gives half size), and its alpha follows the same 1 - 2 *
			// resultProgress curve. The size is clamped at 0 past 0.5.
			float matrixScale = state == ResultState.LOADING?1:1-resultProgress*2;
			textPaint.setAlpha((int) (255*(1-resultProgress*2)));
			textPaint.setTextSize((matrixScale<0?0:matrixScale)*textSize);
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			// Baseline that centres the glyph box in the ring: font metrics top is negative and
			// bottom positive, so subtracting both from the summed edges and halving puts the text
			// middle at the ring middle.
			int y = (int) ((outerBounds.bottom + outerBounds.top
                    - fontMetrics.bottom - fontMetrics.top) / 2);
			canvas.drawText(countdownFinished?"0s":countdownSeconds + "s", outerBounds.centerX(), y,
					textPaint);
			canvas.restoreToCount(saved);
		}
        //绘制失败时的网络错误图标

		if (state == ResultState.NETWORK_ERROR) {
			int saved = canvas.save();
			// Integer division centres the icon to the pixel, e.g. a 160-pixel view and a 60-pixel
			// icon give an offset of 50 on each axis.
			float dx = (getWidth() - errorBitmap.getWidth()) / 2;
			float dy = (getHeight() - errorBitmap.getHeight()) / 2;
            //使用系统矩阵可以较好的进行位置处理
			canvas.translate(dx, dy);
			canvas.drawBitmap(errorBitmap, getMatrix(), strokePaint);
			canvas.restoreToCount(saved);
		}
	}

	/**
	 * These initializers run before the constructor body, so the dp-based values set in initView
	 * replace them.
	 */
	private float ringStrokeWidth = 10;
	private float progressStrokeWidth = 10;
	private float dotStrokeWidth = 10;
	/**
	 * Ring radius in pixels, set in onMeasure; onDraw uses it for the ball path and the cross
	 * size.
	 */
	private float orbitRadius;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		final int defaultWidth = PluginUtils.dpToPx(getContext(),80);
		final int defaultHeight = PluginUtils.dpToPx(getContext(),80);

		// Under AT_MOST the size is capped at 80dp; EXACTLY and UNSPECIFIED keep the given size.
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
			width = width > defaultWidth ? defaultWidth : width;
			break;
		default:
			break;
		}

		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			height = height > defaultHeight ? defaultHeight : height;
			break;

		default:
			break;
		}

		// The view is always square, using the larger side; under AT_MOST each side is capped at
		// 80dp.
		width = height = Math.max(width,height);

		setMeasuredDimension(width, height);

        //设置直径，注意初始定义的ballRadius时球的半径
		outerBounds.set(ballRadius, ballRadius, width-ballRadius, height-ballRadius);

		// The ring is inset by ballRadius on each side so the ball, centred on the ring line,
		// stays inside the view: a 160-pixel view with an 8-pixel ball gives bounds from 8 to 152
		// and orbitRadius 72.
		orbitRadius = 0.5f*outerBounds.width();

	}


	/**
	 * end() jumps each animator to its final value and can emit a last update, so the fields are
	 * zeroed only after all three have ended. Both states then return to IDLE.
	 */
	private void resetState() {
		if (loadingAnimator != null && loadingAnimator.isRunning()) {
			loadingAnimator.end();
		}

		if (resultAnimator != null && resultAnimator.isRunning()) {
			resultAnimator.end();
		}

		if (innerAnimator != null&&innerAnimator.isRunning()){
			innerAnimator.end();
		}

		ballAngle = 0;
		resultProgress = 0;
		innerProgress = 0;
		finished = false;
		countdownFinished = false;

		state = ResultState.IDLE;
		resultState = ResultState.IDLE;
	}

	/**
	 * 开始动画，这里设置了默认时长
	 */
	public final void startLoading(int timeSeconds,CompletionCallback callback) {

		countdownSeconds = timeSeconds;
		this.callback = callback;
		// resetState returns state to IDLE, so LOADING is set only after it runs.
		resetState();

		startTime = System.currentTimeMillis();

		progressPaint.setColor(0xfff12944);
		//转动
		loadingAnimator = ValueAnimator.ofFloat(0, 1);
		loadingAnimator.setInterpolator(new LinearInterpolator());
		// One revolution per second, repeated until ended; RESTART sends ballAngle back to 0 at
		// the start of each cycle.
		loadingAnimator.setDuration(1000);
		loadingAnimator.addUpdateListener(this);
		loadingAnimator.addListener(animatorListener);
		loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
		loadingAnimator.setRepeatMode(ValueAnimator.RESTART);

		state = ResultState.LOADING;
		loadingAnimator.start();
	}

	public final void showSuccess() {
		showResult(ResultState.SUCCESS);
	}

	public final void showFailure() {
		showResult(ResultState.FAILURE);
	}

	public final void showNetworkError() {
		showResult(ResultState.NETWORK_ERROR);
	}

	/**
	 * 处理结束动画
	 *
	 * @param result 动画展示状态
	 */
	private void showResult(int result) {
		resetState();

		state = ResultState.RESETTING;
		resultState = result;
		//先恢复初始状态
		resultAnimator = ValueAnimator.ofFloat(0, 1);
		resultAnimator.setInterpolator(new LinearInterpolator());
		// Runs once for 500 ms; only its final frame, whose value is exactly 1, moves state to
		// resultState.
		resultAnimator.setDuration(500);
		resultAnimator.addUpdateListener(this);
		resultAnimator.setRepeatCount(0);

		resultAnimator.start();


        // Removing before posting leaves at most one pending resetRunnable when results arrive in
        // quick succession.
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, 300);
	}

	/**
	 * Package-visible; its updates set innerProgress, and resetState ends it.
	 */
	ValueAnimator innerAnimator;
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation==loadingAnimator){//转动
			ballAngle = (Float) animation.getAnimatedValue() * 360;
			new StringBuilder("smallBallProgress--->").append(ballAngle);
			postInvalidate();
		}else if (animation==innerAnimator){
			innerProgress=(Float)animation.getAnimatedValue();
			postInvalidate();
			new StringBuilder("innerChangedAnimator--->").append(innerProgress);
		}else if(animation==resultAnimator){
			// A network error skips the animation: the first frame forces resultProgress to 1,
			// switches state and cancels the animator, so the ring and arc change colour at once.
			if (resultState == ResultState.NETWORK_ERROR) {
                //保持背景灰色
				resultProgress=1;
				state = resultState;
				animation.cancel();
				postInvalidate();
			}else {
				resultProgress = (Float) animation.getAnimatedValue();
				new StringBuilder("resultAnimProgress--->").append(resultProgress);
				postInvalidate();//刷新
				if (resultProgress == 1) {
                    //在此转换状态，结束resultAnimator，process
					state = resultState;
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ending the running animators stops them from invalidating a view that is no longer
		// attached.
		resetState();
	}

}
