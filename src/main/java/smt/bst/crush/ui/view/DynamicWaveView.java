/*
 * Draws two translucent white sine waves that fill the bottom of the view up to a water level,
 * scrolling them sideways on every frame. onSizeChanged builds one sine period across the width.
 * Each onDraw copies it, rotated by a per-wave offset, into wave1 and wave2, then draws vertical
 * lines from the wave surface down to the bottom. It then advances the offsets and requests
 * another draw, so the view redraws continuously. The level can be set directly or animated
 * through WaveAnimation; it is static, so all instances share it.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import smt.bst.crush.utils.MiscUtils;

public class DynamicWaveView extends View {

	/*
	波在每一次onDraw的时候的偏移量
	*/
	private int offset1, offset2;

	//两条波的速度
	private int speed1, speed2;

	private Paint wavePaint;

	private DrawFilter drawFilter;

	/**
	 * Fraction of the height covered from the bottom, from 0 to 1; 0.2 puts the baseline at 80
	 * percent of the height.
	 */
	private static float waterLevel = 0.2f;


	private float[] baseWave;

	private float[] wave1;
	private float[] wave2;

	private float angularStep;

	private int viewWidth;

	private int viewHeight;

	private WaveAnimation waveAnimation;

	/**
	 * Sets up the paint, speeds and animation as the attribute constructor does.
	 */
	public DynamicWaveView(Context context) {
		this(context, null);
	}

	public DynamicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Speeds are pixels per frame; the two values differ so the waves drift against each
		// other.
		speed1 = MiscUtils.dpToPx(context, 7.0F);
		speed2 = MiscUtils.dpToPx(context, 5.0F);
		wavePaint = new Paint();
		wavePaint.setAntiAlias(true);

		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(0x22ffffff);                //波的颜色
		// Adds anti-aliasing and bitmap filtering to every draw made on the canvas.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		waveAnimation = new WaveAnimation();
	}

	@Override
	protected void onDraw(Canvas canvas) {


		super.onDraw(canvas);

		canvas.setDrawFilter(drawFilter);

		shiftWaves();

		for (int x = 0; x < viewWidth; x++) {
			// Example: height 400 and level 0.2 put the baseline at y 320, and a wave value of up
			// to ±20 moves each column's top between 300 and 340.
			canvas.drawLine(x, viewHeight * (1 - waterLevel) - wave1[x], x, viewHeight, wavePaint);
			canvas.drawLine(x, viewHeight * (1 - waterLevel) - wave2[x], x, viewHeight, wavePaint);
		}

		//波动播放
		offset1 += speed1;
		offset2 += speed2;
		if (offset1 >= viewWidth) {
			offset1 = 0;
		}
		if (offset2 > viewWidth) {
			offset2 = 0;
		}

		// 请求重新绘制
		postInvalidate();

	}

	/**
	 * Rotates baseWave left by each offset: with width 100 and offset 30, wave1 gets elements
	 * 30..99 then 0..29. An offset equal to the width copies nothing first and the whole array
	 * second, which matches offset 0.
	 */
	private void shiftWaves() {

		int preX1 = baseWave.length - offset1;
		System.arraycopy(baseWave, offset1, wave1, 0, preX1);
		System.arraycopy(baseWave, 0, wave1, preX1, offset1);

		int preX2 = baseWave.length - offset2;
		System.arraycopy(baseWave, offset2, wave2, 0, preX2);
		System.arraycopy(baseWave, 0, wave2, preX2, offset2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
		// The offsets start again, so none lies beyond the new width.
		offset1 = 0;
		offset2 = 0;
		baseWave = new float[viewWidth];
		wave1 = new float[viewWidth];
		wave2 = new float[viewWidth];

		angularStep = (float) (2 * Math.PI / viewWidth);
		for (int x = 0; x < viewWidth; x++) {
			// Amplitude of 20 pixels with exactly one period across the width, so the rotated copy
			// joins smoothly at the edges.
			baseWave[x] = (float) (20 * Math.sin(angularStep * x) + 0);
		}


	}

	public class WaveAnimation extends Animation {
		private float targetProgress = 0;

		public void setTargetProgress(float targetProgress) {
			this.targetProgress = targetProgress;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// targetProgress is a percent here, unlike setProgress, which takes a fraction: a
			// target of 60 at interpolated time 0.5 gives a level of 0.3.
			waterLevel = (interpolatedTime * targetProgress / 100);
			postInvalidate();
		}
	}


	public void setProgress(float progress) {
		waterLevel = progress;
		postInvalidate();
	}

	public void setProgerssAnim(float progress, int seconds) {
		waveAnimation.setTargetProgress(progress);
		// Seconds are widened to long before multiplying, so large values do not overflow int.
		waveAnimation.setDuration(seconds * 1000L);
		startAnimation(waveAnimation);
	}

}
