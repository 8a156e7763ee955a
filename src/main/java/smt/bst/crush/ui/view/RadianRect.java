/*
 * Fills a shape with a flat bottom and a top edge that bulges upward in a quadratic curve, in a
 * settable colour that defaults to white.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RadianRect extends View {

    private Path path;
    private Paint paint;
    private int bgColor = Color.WHITE;
    private int halfWidth;

    public RadianRect(Context context) {
        super(context);
        initPaint();
    }

    public RadianRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The size is taken straight from the specs whatever their mode, and half the width sizes
        // the whole shape.
        halfWidth = width / 2;
        setMeasuredDimension(width, height);
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(bgColor);
        path.reset();
        // Example with width 400: the curve runs from (0,50) to (400,50) with its control point at
        // (200,0), peaking at y 25. The shape then closes at y 400, the width rather than the
        // measured height.
        path.moveTo(0,halfWidth /4);
        path.quadTo(halfWidth,0,halfWidth *2,halfWidth /4);
        path.lineTo(halfWidth *2,halfWidth *2);
        path.lineTo(0,halfWidth *2);
        path.close();


        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
    }

    public void setBgColor(int bgColor){
        // Nothing is invalidated here, so the new colour appears on the next draw.
        this.bgColor = bgColor;
    }
}
