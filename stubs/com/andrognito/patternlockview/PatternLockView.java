// Replacement for PatternLockView 1.0.0 (library not served): a working dot-grid pattern view
// written from the app's calls. Touch selects dots, listeners hear onStarted/onProgress/onComplete/
// onCleared, and the view mode picks the colour of the drawn pattern. Only what the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public static class AspectRatio {
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    public static class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;
    }

    /** One dot of the grid, by row and column. */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private int dotCount = 3;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int pathWidth;
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    private int normalStateColor = 0xFFFFFFFF;
    private int correctStateColor = 0xFFFFFFFF;
    private int wrongStateColor = 0xFFF4511E;
    private int viewMode = PatternViewMode.CORRECT;
    // Stored for the callers; dots and the path end change at once in this replacement.
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[dotCount][dotCount];
    private boolean patternInProgress;
    private float touchX = -1, touchY = -1;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathWidth = (int) (3 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Height bias keeps the full height and narrows the width to it; otherwise the grid is square.
        if (aspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS) {
            setMeasuredDimension(Math.min(width, height), height);
        } else {
            int size = Math.min(width, height);
            setMeasuredDimension(size, size);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** While drawing, and for dots not in the pattern, the normal colour; after, the mode's colour. */
    private int currentColor(boolean partOfPattern) {
        if (!partOfPattern || inStealthMode || patternInProgress) {
            return normalStateColor;
        }
        return viewMode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean drawPath = !inStealthMode && !pattern.isEmpty();
        if (drawPath) {
            pathPaint.setColor(currentColor(true));
            pathPaint.setStrokeWidth(pathWidth);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                        centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
            }
            if (patternInProgress && touchX >= 0) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean isSelected = selected[row][column] && !inStealthMode;
                dotPaint.setColor(currentColor(isSelected));
                float size = isSelected ? dotSelectedSize : dotNormalSize;
                canvas.drawCircle(centerX(column), centerY(row), size / 2f, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                patternInProgress = true;
                touchX = event.getX();
                touchY = event.getY();
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                detectAndAddHit(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                detectAndAddHit(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                patternInProgress = false;
                touchX = touchY = -1;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(complete);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                patternInProgress = false;
                clearPattern();
                return true;
        }
        return false;
    }

    /**
     * A touch inside the inner part of a cell selects that dot. A dot skipped over on a straight
     * line (e.g. corner to corner) is selected first, as on a phone's own pattern lock.
     */
    private void detectAndAddHit(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) {
            return;
        }
        int column = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / ch);
        if (column < 0 || row < 0 || column >= dotCount || row >= dotCount || selected[row][column]) {
            return;
        }
        float radius = Math.min(cw, ch) * 0.35f;
        if (Math.abs(x - centerX(column)) > radius || Math.abs(y - centerY(row)) > radius) {
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = row - last.getRow();
            int dColumn = column - last.getColumn();
            int steps = gcd(Math.abs(dRow), Math.abs(dColumn));
            for (int i = 1; i < steps; i++) {
                int midRow = last.getRow() + dRow / steps * i;
                int midColumn = last.getColumn() + dColumn / steps * i;
                if (!selected[midRow][midColumn]) {
                    addDot(midRow, midColumn);
                }
            }
        }
        addDot(row, column);
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    private void addDot(int row, int column) {
        selected[row][column] = true;
        pattern.add(new Dot(row, column));
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    private void resetPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        viewMode = PatternViewMode.CORRECT;
    }

    /** Empties the grid, goes back to the CORRECT mode and tells the listeners. */
    public void clearPattern() {
        resetPattern();
        invalidate();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        resetPattern();
        requestLayout();
        invalidate();
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setNormalStateColor(int normalStateColor) {
        this.normalStateColor = normalStateColor;
        invalidate();
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setWrongStateColor(int wrongStateColor) {
        this.wrongStateColor = wrongStateColor;
        invalidate();
    }

    /** CORRECT and AUTO_DRAW draw the pattern in the correct colour, WRONG in the wrong colour. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }
}
