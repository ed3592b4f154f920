/*
 * Draws a circular level picker split into equal pie slices, one per level, starting at the top
 * and running clockwise. A SliceAdapter supplies the slice count, which slices are filled or
 * enabled, and their level numbers and progress; it also receives clicks. Until one is set, a
 * built-in adapter shows six slices with the first four enabled. onDraw recomputes the centre and
 * oval from the current size, and touch handling maps points back to slices using those same
 * values, so hit testing follows the last drawn geometry. The radius and fill colour come from XML
 * attributes, and setColor can change the colour later.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class LevelSlices extends View {

    private Paint mPaint = new Paint();
    private Paint segmentColor = new Paint();
    private Paint mGreyPaint = new Paint();
    private Paint dividerPaint = new Paint();
    private Paint mGradientPaint = new Paint();
    private Paint mNormalTextPaint = new Paint();
    private Paint mBoldTextPaint = new Paint();
    private Paint mDigitTextPaint = new Paint();
    private Bitmap mPadlock;
    private RectF mOval = new RectF();
    private float mCx;
    private float mCy;
    private float mRadius;
    /**
     * Marks a press or release outside the circle, and the absence of a pending click.
     */
    private final int SLICE_NONE = -1;
    /**
     * Slice under the last ACTION_DOWN, compared against the slice under ACTION_UP.
     */
    private int mPendingSliceClick = SLICE_NONE;
    /**
     * Half the screen width in units of 360 px: 1080 px gives 1.5, so the 20-unit text becomes 30
     * px. Every text size and text offset is multiplied by it.
     */
    public float mScaleFactor;
    private int mColor;

    public LevelSlices(Context context) {
        super(context);
        initialize(context);
    }

    public interface SliceAdapter {
        int sliceCount();
        boolean isSliceHighlighted(int index);
        boolean isSliceEnabled(int index);
        int getLevelNumber(int index);
        int getLevelProgress(int index);
        void onSliceClicked(int index);
    }

    /**
     * Placeholder until setSliceAdapter is called: six unhighlighted slices for levels 1 to 6, the
     * last two locked, with clicks ignored.
     */
    private SliceAdapter mSliceAdapter = new SliceAdapter() {
        @Override
        public int sliceCount() {
            return 6;
        }

        @Override
        public boolean isSliceHighlighted(int index) {
            return false;
        }

        @Override
        public boolean isSliceEnabled(int index) {
            return index < 4;
        }

        @Override
        public int getLevelNumber(int index) {
            return index + 1;
        }

        @Override
        public int getLevelProgress(int index) {
            return 0;
        }

        @Override
        public void onSliceClicked(int index) {
        }
    };

    public LevelSlices(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initialize, which copies mColor into segmentColor.
        setCustomProperties(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScaleFactor = metrics.widthPixels / 360f / 2;

        segmentColor.setColor(mColor);
        // Slices that are not highlighted get a transparent fill, so only highlighted ones show
        // colour.
        mGreyPaint.setColor(ContextCompat.getColor(getContext(),android.R.color.transparent));
        dividerPaint.setColor(ContextCompat.getColor(getContext(),R.color.divider_gray));
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setAntiAlias(true);

        mGradientPaint.setAntiAlias(true);

        // The font assets are skipped in the layout editor preview, where the default typefaces
        // are used.
        if (!isInEditMode()) {
            mNormalTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf"));
            mBoldTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf"));
            mDigitTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf"));
        }

        mNormalTextPaint.setColor(Color.WHITE);
        mNormalTextPaint.setAlpha(130);
        mBoldTextPaint.setColor(Color.WHITE);
        mDigitTextPaint.setColor(Color.WHITE);

        mNormalTextPaint.setTextAlign(Paint.Align.LEFT);
        mNormalTextPaint.setTextSize(20 * mScaleFactor);

        mBoldTextPaint.setTextAlign(Paint.Align.CENTER);
        mBoldTextPaint.setTextSize(20 * mScaleFactor);

        mDigitTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitTextPaint.setTextSize(40 * mScaleFactor);

        mPadlock = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_padlock_grey);
    }

    private void setCustomProperties(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelSlices);

        try {
            // Attributes are read by index within the LevelSlices styleable; missing values fall
            // back to a radius of 100 and the default colour.
            mRadius = a.getDimension(1, 100);
            mColor = a.getInt(0, 0xFF808080);
        } finally {
            // The TypedArray is recycled even when a read throws.
            a.recycle();
        }
    }

    private void drawSlice(Canvas c, int index, Paint colour)
    {
        // With six slices, each spans 60 degrees. Slice 0 starts at -90, the top, and later slices
        // follow clockwise, because canvas angles grow clockwise.
        final float sweepAngle = 360f / mSliceAdapter.sliceCount();
        final float startAngle = -90f + index * sweepAngle;
        c.drawArc(mOval, startAngle, sweepAngle, true, colour);

        // Labels sit on the slice's middle angle, at a radius fraction that grows with the count:
        // 0.6 of the radius for six slices.
        float factor = 0.3f + 0.05f * mSliceAdapter.sliceCount();
        float x = mCx + (float) (factor * mRadius * Math.cos(Math.toRadians(startAngle + sweepAngle/2)));
        float y = mCy + (float) (factor * mRadius * Math.sin(Math.toRadians(startAngle + sweepAngle/2)));
        if(mSliceAdapter.isSliceEnabled(index)) {
            c.drawText(String.format(Locale.getDefault(),"LEVEL %d", mSliceAdapter.getLevelNumber(index)), x + 7 * mScaleFactor, y - 17 * mScaleFactor, mBoldTextPaint);
            // Special case for "%" sign...
            mDigitTextPaint.setColor(Color.WHITE);
            int progress = mSliceAdapter.getLevelProgress(index);
            c.drawText(String.format(Locale.getDefault(),"%d", progress), x + 5 * mScaleFactor, y + 33 * mScaleFactor, mDigitTextPaint);
            // The percent sign is shifted right by xPos so it clears the digits drawn before it.
            c.drawText("%", x + xPos(progress) * mScaleFactor, y + 33 * mScaleFactor, mNormalTextPaint);
        } else
        {
            // Locked slices show a padlock centred on the label point instead of text.
            c.drawBitmap(mPadlock,x - mPadlock.getWidth()/2f, y - mPadlock.getHeight()/2f, mPaint);
        }
    }
    /**
     * Offset for the percent sign by digit count, in unscaled units: 17 for one digit, 25 for two,
     * 35 for three or more.
     */
    private int xPos(int progress) {
        if (progress < 10)
            return 17;
        if (progress>99)
            return 35;
        return 25;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre and oval are recomputed on every draw, and xyToSlice reads them too.
        mCx = getWidth() / 2f;
        mCy = getHeight() / 2f;

        mOval.set(mCx-mRadius,mCy-mRadius,mCx+mRadius,mCy+mRadius);

        for(int i = 0; i < mSliceAdapter.sliceCount(); i++) {
            drawSlice(canvas,i,mSliceAdapter.isSliceHighlighted(i)?segmentColor:mGreyPaint);
        }

        // Each line is a full diameter, so count/2 lines mark the boundaries of an even number of
        // slices; six slices need three lines.
        for (int i = 0; i < mSliceAdapter.sliceCount() / 2; i++) {
            float startAngle = -90f + i * (360f / mSliceAdapter.sliceCount());
            canvas.drawLine(mCx - (float) (mRadius * Math.cos(Math.toRadians(startAngle))), mCy - (float) (mRadius * Math.sin(Math.toRadians(startAngle))),
                    mCx + (float) (mRadius * Math.cos(Math.toRadians(startAngle))), mCy + (float) (mRadius * Math.sin(Math.toRadians(startAngle))),
                    dividerPaint);
        }

        int startColor = Color.argb(16,255,255,255);
        int endColor = Color.argb(64,255,255,255);
        float startX = mCx, startY = mCy;
        float endX = mCx + (float) (mRadius * Math.cos(Math.toRadians(-60)));
        float endY = mCy + (float) (mRadius * Math.sin(Math.toRadians(-60)));
        LinearGradient gradient =
                new LinearGradient(startX,startY,endX,endY,endColor,startColor, Shader.TileMode.MIRROR);
        mGradientPaint.setShader(gradient);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(),android.R.color.transparent));
        canvas.drawCircle(mCx,mCy,mRadius,paint);

    }

    private int xyToSlice(float x, float y)
    {
        float dx = x - mCx;
        float dy = y - mCy;
        // atan2 gives 0 at the right and -90 at the top. Adding 450 and reducing below 360 puts
        // the top at 0 and runs clockwise, matching drawSlice. A point straight above the centre
        // gives 0, which is slice 0; a point to the right gives 90, which is slice 1 of six.
        float angle = (float)Math.toDegrees(Math.atan2(dy, dx)) + 360f + 90; // start at 270deg in math land
        while(angle >= 360) {
            angle -= 360;
        }

        float r = (float)Math.sqrt(dx * dx + dy * dy);

        // Points on or outside the circle hit no slice.
        if(r < mRadius) {
            return (int) (angle / (360f / mSliceAdapter.sliceCount()));
        }

        return SLICE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the later events of this gesture coming to this
                // view.
                mPendingSliceClick = xyToSlice(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release on the same slice as the press counts as a click
                if(mPendingSliceClick != xyToSlice(event.getX(), event.getY())) {
                    return false;
                }

                // The pending slice is cleared once the click is delivered.
                if(SLICE_NONE != mPendingSliceClick) {
                    mSliceAdapter.onSliceClicked(mPendingSliceClick);
                    mPendingSliceClick = SLICE_NONE;
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pending click.
                mPendingSliceClick = SLICE_NONE;
                return true;
        }
        return false;
    }

    /**
     * Changes the fill of highlighted slices and requests a redraw.
     */
    public void setColor(int color) {
        mColor = color;
        segmentColor.setColor(mColor);
        invalidate();
    }

    /**
     * The new adapter drives both drawing and hit testing from the next draw or touch.
     */
    public void setSliceAdapter(SliceAdapter adapter) {
        mSliceAdapter = adapter;
    }
}
