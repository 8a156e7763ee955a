package smt.bst.crush.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import smt.bst.crush.listener.VoidListener;
import smt.bst.crush.utils.MiscUtils;

/**
 * The check mark of the clean-finish page: a white ring is drawn round, then the tick inside it.
 * When the drawing ends, animListener.onTrigger() runs once.
 */
public class MarkOKView extends View {

    private Paint paint;
    private RectF ringRect = new RectF();
    private Path tickPath = new Path();
    private Path tickDrawn = new Path();
    /**
     * 0 to 1: the first half draws the ring, the second half the tick.
     */
    private float progress;
    private VoidListener animListener;

    public MarkOKView(Context context) {
        this(context, null);
    }

    public MarkOKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkOKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(MiscUtils.dpToPx(context, 4f));
    }

    public void setAnimListener(VoidListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Draws the ring and the tick over 800 ms, then calls the listener.
     */
    public void startMarkAnimation() {
        setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1f;
                invalidate();
                if (animListener != null) animListener.onTrigger();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        ringRect.set(left, top, left + size - 2 * half, top + size - 2 * half);

        canvas.drawArc(ringRect, -90, 360 * Math.min(1f, progress * 2), false, paint);

        if (progress > 0.5f) {
            float diameter = ringRect.width();
            tickPath.reset();
            tickPath.moveTo(ringRect.left + diameter * 0.27f, ringRect.top + diameter * 0.52f);
            tickPath.lineTo(ringRect.left + diameter * 0.44f, ringRect.top + diameter * 0.68f);
            tickPath.lineTo(ringRect.left + diameter * 0.74f, ringRect.top + diameter * 0.36f);
            PathMeasure measure = new PathMeasure(tickPath, false);
            tickDrawn.reset();
            measure.getSegment(0, measure.getLength() * (progress - 0.5f) * 2, tickDrawn, true);
            canvas.drawPath(tickDrawn, paint);
        }
    }
}
