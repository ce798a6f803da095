/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served by any
 * registry). Own code: HomePiece only places it and hands it to LineChartManager, so it offers
 * that helper a small API of its own: one line of values in a colour, x labels, and a
 * marker that shows the value of the touched point. It holds its data and draws it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChart extends View {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> mValues = new ArrayList<>();
    private List<String> mXLabels = new ArrayList<>();
    private boolean mMarkerEnabled;
    private int mMarkedIndex = -1;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStrokeWidth(4f);
        mTextPaint.setTextSize(24f);
    }

    /** One line: a point per value, drawn in the given colour. */
    public void setData(List<Float> values, int color) {
        mValues = new ArrayList<>(values);
        mLinePaint.setColor(color);
        mMarkedIndex = -1;
        invalidate();
    }

    /** Labels under the x axis, one per point. */
    public void setXLabels(List<String> labels) {
        mXLabels = new ArrayList<>(labels);
        invalidate();
    }

    /** When on, touching the chart shows the value of the nearest point. */
    public void setMarkerEnabled(boolean enabled) {
        mMarkerEnabled = enabled;
    }

    public List<Float> getValues() {
        return Collections.unmodifiableList(mValues);
    }

    public List<String> getXLabels() {
        return Collections.unmodifiableList(mXLabels);
    }

    private float x(int index) {
        int n = mValues.size();
        return n < 2 ? getWidth() / 2f : getPaddingLeft() + 20 + index * (getWidth() - getPaddingLeft() - getPaddingRight() - 40f) / (n - 1);
    }

    private float y(float value, float max) {
        float bottom = getHeight() - getPaddingBottom() - 40f;
        float top = getPaddingTop() + 40f;
        return max <= 0 ? bottom : bottom - (bottom - top) * value / max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMarkerEnabled || mValues.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int nearest = 0;
        for (int i = 1; i < mValues.size(); i++) {
            if (Math.abs(x(i) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                nearest = i;
            }
        }
        mMarkedIndex = nearest;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = 0;
        for (float v : mValues) {
            max = Math.max(max, v);
        }
        for (int i = 0; i < mValues.size(); i++) {
            float px = x(i);
            float py = y(mValues.get(i), max);
            canvas.drawCircle(px, py, 6f, mLinePaint);
            if (i > 0) {
                canvas.drawLine(x(i - 1), y(mValues.get(i - 1), max), px, py, mLinePaint);
            }
            if (i < mXLabels.size()) {
                canvas.drawText(mXLabels.get(i), px - 30f, getHeight() - getPaddingBottom() - 8f, mTextPaint);
            }
        }
        if (mMarkedIndex >= 0 && mMarkedIndex < mValues.size()) {
            canvas.drawText(String.valueOf(mValues.get(mMarkedIndex)), x(mMarkedIndex) - 20f,
                    y(mValues.get(mMarkedIndex), max) - 16f, mTextPaint);
        }
    }
}
