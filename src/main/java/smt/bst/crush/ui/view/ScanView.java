/*
 * Square view that spins a gradient circle around its centre by scanStep degrees per draw. After
 * scanCount full turns, or after setScanEnd, it fills a solid pie wedge that grows by scanStep per
 * draw until it is full, and fires animListener once. All state advances inside onDraw, so the
 * animation moves only as often as the view is drawn.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import smt.bst.crush.listener.VoidListener;

public class ScanView extends View {

    private int gradientStartColor = 419430399;
    private int gradientEndColor = 1308622847;
    private Paint scanPaint;

    private Paint trackPaint;
    private RectF arcRect = new RectF();
    private int currentAngle = 0;
    private int sweepAngle = 0;
    private int scanCount = 1;
    private boolean scanEnded;
    private VoidListener animListener;
    private boolean finished;
    private int finishColor = 1308622847;
    private int scanStep = 6;
    private SweepGradient sweepGradient;

    public ScanView(Context context) {
        super(context);
        initPaints();
    }

    public ScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    private void initPaints() {
        getResources();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setARGB(255, 50, 57, 74);
        trackPaint.setStrokeWidth(3.0f);
        trackPaint.setStyle(Paint.Style.STROKE);

        scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanPaint.setStrokeCap(Paint.Cap.ROUND);
        scanPaint.setStrokeWidth(4.0f);
        // Centred at (0,0) to match the canvas origin, which onDraw moves to the view centre;
        // rotating the canvas then turns the gradient around the ring.
        sweepGradient = new SweepGradient(0, 0, gradientStartColor, gradientEndColor);
        scanPaint.setShader(sweepGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width >= height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        
        // The smaller half-side minus 10 px keeps the 4 px stroke inside the view.
        int radius = (centerX < centerY) ? centerX : centerY;
        radius -= 10;

        canvas.save();
        canvas.translate(centerX, centerY);

        // With scanCount 1 and step 6, the circle spins for 60 draws until currentAngle reaches
        // 360. A negative scanCount never meets this test, so only setScanEnd ends the scan.
        if (scanEnded || (scanCount >= 0 && currentAngle >= scanCount * 360)) {
            // Draw completed state
            canvas.rotate(-90);
            // Removes the gradient from the paint for good; the scanning branch is not reached
            // again once this state begins.
            scanPaint.setShader(null);
            scanPaint.setColor(finishColor);
            
            // At step 6 the wedge is drawn at sweeps 0, 6, ..., 360 (61 draws), and then 366 moves
            // to the full-circle branch, which reuses the last arcRect.
            if (sweepAngle <= 360) {
                arcRect.set(-radius, -radius, radius, radius);
                canvas.drawArc(arcRect, 0, sweepAngle, true, scanPaint);
                sweepAngle += scanStep;
            } else {
                canvas.drawArc(arcRect, 0, 360, true, scanPaint);
                // finished keeps onTrigger to one call, even though this branch runs on every
                // later draw.
                if (animListener != null && !finished) {
                    animListener.onTrigger();
                }
                finished = true;
            }
        } else {
            // Draw scanning animation
            canvas.rotate(currentAngle - 90);
            canvas.drawCircle(0.0f, 0.0f, radius, scanPaint);
            currentAngle += scanStep;
        }
        
        canvas.restore();
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setScanEnd() {
        this.scanEnded = true;
    }

    public void setAnimListener(VoidListener listener) {
        this.animListener = listener;
    }

    /**
     * Sets the speed of both the spin and the wedge fill.
     */
    public void setScanStep(int scanStep) {
        this.scanStep = scanStep;
    }
}
