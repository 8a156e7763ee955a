/*
 * Square view that draws three concentric white arcs, each moved one degree per step by its own
 * runnable, plus a closing arc. While animating is true, every onDraw posts the runners, so the
 * outer arc starts first, the middle one once the outer sweep exceeds 2 and the inner one once the
 * middle sweep exceeds 4. Each arc grows to a fixed length and then rotates at that length. After
 * more than mMaxValues steps it shrinks to nothing. When the inner arc reaches zero, animListener
 * fires and animating ends. setComplete switches drawing to one arc that grows 8 degrees per frame
 * to a full circle and then notifies DrawCompleteListener once.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import smt.bst.crush.listener.VoidListener;

public class RoundLineView extends View {

    private RectF innerArcRect;
    private Paint innerPaint = null;
    private RectF middleArcRect;
    private Paint middlePaint = null;
    private RectF outerArcRect;
    private Paint outerPaint = null;

    private RectF completeArcRect;
    /**
     * Number of steps each arc takes before it starts shrinking; with the default 50 ms timeSize
     * one runner chain would need about 162 seconds.
     */
    private int mMaxValues = 3240;

    private int innerStartAngle = -90;
    private int innerSweepAngle = 0;

    private int middleStartAngle = -90;
    private int middleSweepAngle = 0;

    private int outerStartAngle = -90;
    private int outerSweepAngle = 0;

    private int completeStartAngle = -90;
    /**
     * Starts negative, so the first closing frame draws a quarter arc going the other way. With +8
     * per frame it takes 57 steps to reach 366, the first value at or above 360.
     */
    private int completeSweepAngle = -90;

    private int innerValueIndex = 0;
    private int middleValueIndex = 0;
    private int outerValueIndex = 0;

    private int timeSize = 50;

    private boolean animating = false;
    private boolean completing;
    private boolean completeNotified;

    private DrawCompleteListener drawCompleteListener;
    private VoidListener animListener;

    /**
     * Inner ring: the sweep grows while it is 120 or less, so it stops at 121 and then only the
     * start angle moves. Past the step limit, sweep and start change together, so the tail catches
     * up with the head.
     */
    private final Runnable innerAnimRunner = new Runnable() {
        @Override
        public void run() {
            if (innerValueIndex > mMaxValues) {
                if (innerSweepAngle > 0) {
                    invalidate();
                    innerSweepAngle--;
                    innerStartAngle++;
                    RoundLineView.this.postDelayed(innerAnimRunner, timeSize);
                } else {
                    // Clearing animating stops onDraw from posting more runners. Because the flag
                    // is checked first, several queued copies of this runner still produce only
                    // one onTrigger.
                    if (animating && animListener != null) {
                        animListener.onTrigger();
                    }
                    animating = false;
                }
            } else {
                innerValueIndex++;
                if (innerSweepAngle > 120) {
                    innerStartAngle++;
                } else {
                    innerSweepAngle++;
                }
                invalidate();
                RoundLineView.this.postDelayed(innerAnimRunner, timeSize);
            }
        }
    };

    private final Runnable middleAnimRunner = new Runnable() {
        @Override
        public void run() {
            // The middle ring caps at 91 degrees and does not touch animating; it simply stops
            // reposting once its sweep is 0.
            if (middleValueIndex > mMaxValues) {
                if (middleSweepAngle > 0) {
                    invalidate();
                    middleSweepAngle--;
                    middleStartAngle++;
                    RoundLineView.this.postDelayed(middleAnimRunner, timeSize);
                }
            } else {
                middleValueIndex++;
                invalidate();
                if (middleSweepAngle > 90) {
                    middleStartAngle++;
                } else {
                    middleSweepAngle++;
                }
                RoundLineView.this.postDelayed(middleAnimRunner, timeSize);
            }
        }
    };

    private final Runnable outerAnimRunner = new Runnable() {
        @Override
        public void run() {
            // The outer ring caps at 61 degrees with the same grow, rotate and shrink pattern.
            if (outerValueIndex > mMaxValues) {
                if (outerSweepAngle > 0) {
                    invalidate();
                    outerSweepAngle--;
                    outerStartAngle++;
                    RoundLineView.this.postDelayed(outerAnimRunner, timeSize);
                }
            } else {
                outerValueIndex++;
                invalidate();
                if (outerSweepAngle > 60) {
                    outerStartAngle++;
                } else {
                    outerSweepAngle++;
                }
                RoundLineView.this.postDelayed(outerAnimRunner, timeSize);
            }
        }
    };

    public RoundLineView(Context context) {
        super(context);
        initPaints();
    }

    public RoundLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public RoundLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // The return value of getResources() is not used; the paints below are built from fixed
        // values.
        getResources();
        
        // Thin ring paint
        this.outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outerPaint.setARGB(150, 255, 255, 255);
        this.outerPaint.setStrokeWidth(3.0f);
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setStyle(android.graphics.Paint.Style.STROKE);

        // Medium ring paint
        this.middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.middlePaint.setARGB(150, 255, 255, 255);
        this.middlePaint.setStrokeWidth(6.0f);
        this.middlePaint.setAntiAlias(true);
        this.middlePaint.setStyle(android.graphics.Paint.Style.STROKE);

        // Thick ring paint
        this.innerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.innerPaint.setARGB(255, 255, 255, 255);
        this.innerPaint.setStrokeWidth(9.0f);
        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setStyle(android.graphics.Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side is the smaller of the two spec sizes. A 300x200 spec gives a 200x200 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width >= height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (completing) {
            if (completeArcRect == null) {
                // Built once from the size at the first completing draw, with the same 20 px inset
                // as the inner ring.
                completeArcRect = new RectF(20.0f, 20.0f, getWidth() - 20, getHeight() - 20);
            }
            canvas.drawArc(completeArcRect, completeStartAngle, completeSweepAngle, false, innerPaint);
            if (completeSweepAngle < 360) {
                completeSweepAngle += 8;
                // Each frame requests the next until the sweep reaches 360, which ends the redraw
                // loop.
                postInvalidate();
            } else if (!completeNotified) {
                completeNotified = true;
                if (drawCompleteListener != null) {
                    drawCompleteListener.onComplete();
                }
            }
            return;
        }
        
        // The rect named outer is inset 60 px, so the thinnest ring is drawn smallest and the
        // thickest ring (inset 20) is drawn largest.
        if (outerArcRect == null) {
            outerArcRect = new RectF(60.0f, 60.0f, getWidth() - 60, getHeight() - 60);
        }
        if (middleArcRect == null) {
            middleArcRect = new RectF(40.0f, 40.0f, getWidth() - 40, getHeight() - 40);
        }
        if (innerArcRect == null) {
            innerArcRect = new RectF(20.0f, 20.0f, getWidth() - 20, getHeight() - 20);
        }
        
        canvas.drawArc(outerArcRect, outerStartAngle, outerSweepAngle, false, outerPaint);
        canvas.drawArc(middleArcRect, middleStartAngle, middleSweepAngle, false, middlePaint);
        canvas.drawArc(innerArcRect, innerStartAngle, innerSweepAngle, false, innerPaint);
        
        // Each draw adds a post on top of the runner's own repost, so several copies of one runner
        // may be queued and step the same arc within one timeSize.
        if (animating) {
            post(outerAnimRunner);
            if (outerSweepAngle > 2) {
                post(middleAnimRunner);
            }
            if (middleSweepAngle > 4) {
                post(innerAnimRunner);
            }
        }
    }

    /**
     * Starts the rings: while animating is set, each draw posts their steps.
     */
    public void startAnim() {
        animating = true;
        invalidate();
    }

    /**
     * Switches to the closing arc, which calls the DrawCompleteListener once it is full.
     */
    public void setComplete() {
        completing = true;
        invalidate();
    }

    /**
     * Delay in ms between runner steps; smaller values speed up all three rings.
     */
    public void setTimeSize(int timeSize) {
        this.timeSize = timeSize;
    }

    public void setAnimListener(VoidListener listener) {
        this.animListener = listener;
    }

    public void setDrawCompleteCircleListener(DrawCompleteListener listener) {
        this.drawCompleteListener = listener;
    }

    public interface DrawCompleteListener {
        void onComplete();
    }
}
