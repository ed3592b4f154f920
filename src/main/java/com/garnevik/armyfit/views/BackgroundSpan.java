/*
 * Replacement span that draws its text over a solid rectangle padded on both sides, and reports a
 * width that includes the padding so layout leaves room for it. The padding is 8dp converted with
 * the system display density.
 */
package com.garnevik.armyfit.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;

public class BackgroundSpan  extends ReplacementSpan {

    private int textColor;

    private int backgroundColor;

    /**
     * Field initializer, so it runs before either constructor body.
     */
    private final float additionalPadding = toPx(8);

    private BackgroundSpan() {
    }

    public BackgroundSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    /**
     * dp times densityDpi/160, rounded: 8dp at 480dpi gives 8 * 3 = 24px.
     */
    private float toPx(float dp) {
        return Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The rectangle runs from one pixel above the ascent line to the descent line around
        // baseline y; corner radii of 0 make it square.
        float fontMetricsRectTop = paint.getFontMetrics().ascent + (float)y - 1.0f;
        float fontMetricsRectBottom = paint.getFontMetrics().descent + (float)y;
        RectF fontMetricsRect = new RectF(x, fontMetricsRectTop, measureText(paint, text, start, end) + x + (additionalPadding * 2.0f), fontMetricsRectBottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(fontMetricsRect, 0.0f, 0.0f, paint);
        // The shared paint is left set to the text color after drawing.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + additionalPadding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Text width plus padding on both sides; copying the paint's metrics into the supplied
        // holder keeps the line at the paint's height.
        int spanWidth = Math.round(paint.measureText(text, start, end) + (additionalPadding * 2.0f));
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        if (fontMetricsInt != null) {
            fontMetricsInt.top = metricsInt.top;
            fontMetricsInt.ascent = metricsInt.ascent;
            fontMetricsInt.descent = metricsInt.descent;
            fontMetricsInt.bottom = metricsInt.bottom;
        }
        return spanWidth;
    }
}
