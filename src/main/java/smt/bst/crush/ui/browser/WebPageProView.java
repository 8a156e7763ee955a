/*
 * Custom view that fills a bar from the left edge, with the width set by a loading percentage.
 */
package smt.bst.crush.ui.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面加载进度
 */
public class WebPageProView extends View {

    private Paint paint;
    /**
     * Cached from onSizeChanged so onDraw can use the current size without measuring.
     */
    private int width;
    private int height;
    /**
     * Read as a percentage of the view's width.
     */
    private int progress;

    public WebPageProView(Context context) {
        this(context, null);
    }

    public WebPageProView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebPageProView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision. Width 1080 at progress 45 gives
        // 48600 / 100 = 486 px, whereas 45 / 100 alone would truncate to 0.
        canvas.drawRect(0, 0, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Requests a redraw so the new width appears. setColor does not, so a colour change shows
        // on the next redraw.
        invalidate();
    }

    public void setColor(int color){
        paint.setColor(color);
    }
}
