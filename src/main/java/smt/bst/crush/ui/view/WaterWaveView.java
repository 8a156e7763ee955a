/*
 * Draws one ring expanding from the view centre and redraws itself every fps milliseconds with
 * postInvalidateDelayed. On each draw, updateWave grows the radius by radiusStep and widens the
 * stroke from startWidth toward endWidth as radius/maxRadius rises. It also sets alpha with a
 * half-cycle CycleInterpolator, so the ring fades in and then out. Past maxRadius the ring resets
 * to startRadius, or stops for good when animOneTime is set. An optional filled disc of fillRadius
 * in waveColor is drawn at the centre.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.R;

public class WaterWaveView extends View {

    private final Paint sourcePaint;
    private final Paint wavePaint;
    private boolean animOneTime;
    private int waveColor;
    /**
     * Used as the delay in ms between frames, not as a rate: 25 gives a frame every 25 ms.
     */
    private int fps;
    private float maxRadius;
    private float startWidth;
    private float centerY;
    private float centerX;
    private Wave currentWave;
    private final List<Wave> waves;
    private boolean fillAllView;
    private boolean stopped;
    private float waveLength;
    private float radiusStep;
    private float endWidth;
    private float startRadius;
    private Interpolator interpolator;
    private float fillRadius;

    public WaterWaveView(Context context) {
        super(context);
        this.fps = 25;
        this.interpolator = new CycleInterpolator(0.5f);
        this.wavePaint = new Paint();
        this.wavePaint.setAntiAlias(true);
        this.wavePaint.setStyle(Paint.Style.STROKE);
        this.sourcePaint = new Paint();
        this.sourcePaint.setAntiAlias(true);
        this.sourcePaint.setStyle(Paint.Style.FILL);
        this.fillAllView = false;
        this.animOneTime = false;
        this.waves = new ArrayList<>();
        applyDefaults();
    }

    public WaterWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fps = 25;
        this.interpolator = new CycleInterpolator(0.5f);
        this.wavePaint = new Paint();
        this.wavePaint.setAntiAlias(true);
        this.wavePaint.setStyle(Paint.Style.STROKE);
        this.sourcePaint = new Paint();
        this.sourcePaint.setAntiAlias(true);
        this.sourcePaint.setStyle(Paint.Style.FILL);
        this.fillAllView = false;
        this.animOneTime = false;
        this.waves = new ArrayList<>();
        applyDefaults();
    }

    private void applyDefaults() {
        // Defaults: the radius grows 1 px per frame and the stroke widens from 1 to 8 px.
        setWaveInfo(100.0f, 1.0f, 1.0f, 8.0f, getResources().getColor(R.color.d5));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float newMaxRadius;
        super.onLayout(changed, left, top, right, bottom);
        this.centerX = (float) (getWidth() / 2);
        this.centerY = (float) (getHeight() / 2);
        
        // maxRadius is half the diagonal when fillAllView is set and the smaller half-side
        // otherwise. For a 200x100 view that is sqrt(100^2 + 50^2) ≈ 111.8 or 50.
        if (this.maxRadius != (this.fillAllView ? 
                (float) Math.sqrt((double) ((this.centerX * this.centerX) + (this.centerY * this.centerY))) : 
                Math.min(this.centerX, this.centerY))) {
            newMaxRadius = this.fillAllView ? 
                    (float) Math.sqrt((double) ((this.centerX * this.centerX) + (this.centerY * this.centerY))) : 
                    Math.min(this.centerX, this.centerY);
        } else {
            newMaxRadius = this.maxRadius;
        }
        
        // Waves are cleared only when the limit actually changes, not on every layout pass.
        if (this.maxRadius != newMaxRadius) {
            this.maxRadius = newMaxRadius;
            clearWaves();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs before the stopped check, so a stopped view still updates the ring on a draw but
        // paints nothing and schedules no further frame.
        updateWave();
        
        if (this.stopped) {
            return;
        }
        
        if (this.currentWave != null) {
            this.wavePaint.setColor(this.currentWave.color);
            this.wavePaint.setStrokeWidth(this.currentWave.width);
            canvas.drawCircle(this.centerX, this.centerY, this.currentWave.radius, this.wavePaint);
        }
        
        if (this.fillRadius > 0.0f) {
            canvas.drawCircle(this.centerX, this.centerY, this.fillRadius, this.sourcePaint);
        }
        
        // Keeps the loop alive; returning early above is what ends it.
        postInvalidateDelayed((long) this.fps);
    }

    private void updateWave() {
        if (this.currentWave == null) {
            this.currentWave = new Wave();
            this.currentWave.radius = this.startRadius;
        }
        
        float widthDelta = this.endWidth - this.startWidth;
        float progress = this.currentWave.radius / this.maxRadius;
        
        // When the ring passes the limit it resets and progress is clamped to 1.
        // CycleInterpolator(0.5) gives sin(pi) = 0 there, so the reset frame is fully transparent.
        if (progress > 1.0f) {
            this.currentWave.reset();
            if (this.animOneTime) {
                stop();
            }
            progress = 1.0f;
        }
        
        // Width follows progress taken before this frame's radius step; at progress 0.5 with
        // defaults it is 1 + 7 × 0.5 = 4.5 px.
        this.currentWave.width = this.startWidth + (widthDelta * progress);
        this.currentWave.radius += this.radiusStep;
        
        float interpolation = this.interpolator.getInterpolation(progress);
        // Alpha goes in the top byte. Progress 0.5 gives sin(pi/2) = 1, which is 255, so the ring
        // is fully opaque halfway out and transparent at both ends.
        int alpha = ((int) (255.0f * interpolation)) << 24;
        // Keeps waveColor's RGB and replaces only its alpha.
        this.currentWave.color = (this.waveColor & 16777215) | alpha;
    }

    public void setFillAllView(boolean fillAllView) {
        this.fillAllView = fillAllView;
        clearWaves();
    }

    public void clearWaves() {
        this.waves.clear();
        postInvalidate();
    }

    public void setFillWaveSourceShapeRadius(float radius) {
        // A value of 0 or below disables the centre disc.
        this.fillRadius = radius;
    }

    public void setWaveInfo(float waveLength, float radiusStep, float startWidth, float endWidth, int color) {
        this.waveLength = waveLength;
        this.radiusStep = radiusStep;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        setWaveColor(color);
        clearWaves();
    }

    public void setWaveColor(int color) {
        this.waveColor = color;
        this.sourcePaint.setColor(this.waveColor);
    }

    public void setStartRadius(float startRadius) {
        this.startRadius = startRadius;
    }

    public void stop() {
        // Nothing in this class sets stopped back to false, so the animation cannot be restarted
        // on this instance.
        this.stopped = true;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setAnimOneTime(boolean animOneTime) {
        this.animOneTime = animOneTime;
    }

    /**
     * State of the single animated ring. reset reads the view's fields when it is called, so a new
     * startRadius or width takes effect at the next wrap.
     */
    class Wave {
        public float radius;
        public float width;
        public int color;

        public Wave() {
            reset();
        }

        public void reset() {
            this.radius = WaterWaveView.this.startRadius;
            this.width = WaterWaveView.this.startWidth;
            this.color = WaterWaveView.this.waveColor;
        }

        @Override
        public String toString() {
            return "Wave [radius=" + this.radius + ", width=" + this.width + ", color=" + this.color + "]";
        }
    }
}
