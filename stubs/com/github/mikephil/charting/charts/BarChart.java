// Stand-in for MPAndroidChart's BarChart: draws the data's bars with their value labels and axes on a Canvas, scrolls sideways when more than the visible range, and reports the bar touched.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Lays the chart out afresh in each onDraw and keeps the scroll offset, first visible x, left edge
 * and pixels per x unit in fields, so touches map back to x values by the last drawn layout.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener selectedListener;
    private boolean fitBars;
    private float visibleMin, visibleMax = Float.MAX_VALUE, phaseY = 1f;
    // Layout of the last draw, used by touches: scroll offset in x units, first visible x, left edge, pixels per x unit.
    private float offset, from, left, pxPerX;
    private float downX, lastX;
    private boolean dragged;
    private int highlighted = -1;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** The right axis is never drawn here. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** No legend is drawn here. */
    public Legend getLegend() {
        return legend;
    }

    /** No caption is drawn here. */
    public void setDescription(Description description) {
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleMax = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleMin = range;
        invalidate();
    }

    // This chart has no zoom: the three switches below have nothing to turn off.
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /** Widens the x range by half a bar on each side so the outer bars are whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Grows the bars from zero to their values. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private static String label(ValueFormatter formatter, float value) {
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn. MPAndroidChart instead writes its no-data text, "No chart
        // data available.", in the middle of the view.
        if (data == null || data.getDataSets().isEmpty()) return;
        float dp = getResources().getDisplayMetrics().density, textSize = 10 * dp;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        float barWidth = data.getBarWidth(), half = fitBars ? barWidth / 2 : 0;
        float start = Math.min(xAxis.mAxisMinimum, xMin) - half, end = xMax + half;
        float range = Math.max(visibleMin, Math.min(visibleMax, end - start));
        offset = Math.max(0, Math.min(offset, end - start - range));
        from = start + offset;

        // Value axis: 10% room above the highest bar, steps of 1, 2, 5 or 10 times a power of ten.
        float top = yMax > yMin ? yMax + (yMax - yMin) * 0.1f : yMin + 1;
        double raw = (top - yMin) / axisLeft.getLabelCount(), magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        if (axisLeft.isGranularityEnabled()) step = Math.max(1, step);
        paint.setTextSize(textSize);
        float labelWidth = 0;
        for (double v = Math.ceil(yMin / step) * step; v <= top; v += step) {
            labelWidth = Math.max(labelWidth, paint.measureText(label(axisLeft.getValueFormatter(), (float) v)));
        }
        boolean xAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float room = textSize + 4 * dp;
        left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + 4 * dp : 0);
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() && !xAtTop ? room : textSize / 2);
        float upper = getPaddingTop() + room + (xAxis.isEnabled() && xAtTop ? room : 0);
        pxPerX = (right - left) / range;
        float pxPerY = (bottom - upper) / (top - yMin);

        for (double v = Math.ceil(yMin / step) * step; v <= top; v += step) {
            float y = bottom - (float) (v - yMin) * pxPerY;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(axisLeft.getValueFormatter(), (float) v), left - 4 * dp, y + textSize / 3, paint);
            }
        }

        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        float zero = bottom + yMin * pxPerY;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            int every = (int) Math.ceil(set.getEntryCount() / (double) xAxis.getLabelCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = left + (e.getX() - barWidth / 2 - from) * pxPerX, r = l + barWidth * pxPerX, mid = (l + r) / 2;
                if (r < left || l > right) continue;
                float y = zero - e.getY() * phaseY * pxPerY;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(mid, upper, mid, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(y, zero), r, Math.max(y, zero), paint);
                if (s == 0 && i == highlighted) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(l, Math.min(y, zero), r, Math.max(y, zero), paint);
                }
                paint.setColor(set.getValueTextColor());
                canvas.drawText(label(set.getValueFormatter(), e.getY()), mid, Math.min(y, zero) - 2 * dp, paint);
                if (s == 0 && xAxis.isEnabled() && i % every == 0) {
                    paint.setColor(xAxis.getTextColor());
                    canvas.drawText(label(xAxis.getValueFormatter(), e.getX()), mid,
                            xAtTop ? getPaddingTop() + textSize : bottom + textSize + 2 * dp, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || pxPerX <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged) {
                    offset -= (event.getX() - lastX) / pxPerX;
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            // Scrolling stops when the finger lifts. MPAndroidChart by default lets a flung chart
            // keep moving and slow down, which does not happen here.
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                    select(from + (event.getX() - left) / pxPerX);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Picks the bar of the first data set that covers x, or none. */
    private void select(float x) {
        BarDataSet set = data.getDataSets().get(0);
        highlighted = -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            // A second tap on the bar already highlighted keeps it highlighted and reports it
            // again. MPAndroidChart clears the highlight and calls onNothingSelected instead.
            if (Math.abs(set.getEntryForIndex(i).getX() - x) <= data.getBarWidth() / 2) highlighted = i;
        }
        invalidate();
        if (selectedListener == null) return;
        if (highlighted < 0) {
            selectedListener.onNothingSelected();
        } else {
            BarEntry e = set.getEntryForIndex(highlighted);
            selectedListener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
        }
    }
}
