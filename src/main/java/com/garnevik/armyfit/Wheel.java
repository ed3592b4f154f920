package com.garnevik.armyfit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Circular progress ring, filled clockwise from 12 o'clock. The value is the filled fraction;
 * anything above 1 shows a full ring. With neon segments set the ring is drawn as that many equal
 * ticks (0 draws it whole), and each main segment is a divider at the given fraction.
 */
public class Wheel extends View {

    private float mValue;
    private int mNeonSegments;
    private int mNeonColor = R.color.wheel_color1;
    private List<Float> mMainSegments = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Also the "value" property that ObjectAnimator drives.
     */
    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    public int getNeonSegments() {
        return mNeonSegments;
    }

    public void setNeonSegments(int neonSegments) {
        mNeonSegments = neonSegments;
        invalidate();
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setNeonColor(int colorRes) {
        mNeonColor = colorRes;
        invalidate();
    }

    public void setMainSegments(List<Float> mainSegments) {
        mMainSegments = mainSegments;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float stroke = Math.min(getWidth(), getHeight()) / 14f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);

        mPaint.setColor(ContextCompat.getColor(getContext(), mNeonColor));
        mPaint.setAlpha(60);
        canvas.drawArc(mOval, 0, 360, false, mPaint);

        mPaint.setAlpha(255);
        float sweep = 360f * Math.max(0f, Math.min(mValue, 1f));
        if (mNeonSegments > 0) {
            float step = 360f / mNeonSegments;
            float gap = Math.min(2f, step / 4f);
            for (float start = 0; start < sweep; start += step) {
                canvas.drawArc(mOval, -90f + start + gap / 2f, Math.max(0f, Math.min(step, sweep - start) - gap), false, mPaint);
            }
        } else {
            canvas.drawArc(mOval, -90f, sweep, false, mPaint);
        }

        mPaint.setColor(Color.BLACK);
        for (Float segment : mMainSegments) {
            canvas.drawArc(mOval, -90f + 360f * segment - 1f, 2f, false, mPaint);
        }
    }
}
