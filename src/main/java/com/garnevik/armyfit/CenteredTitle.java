/*
 * A custom view that draws one line of glowing text centred on the screen width rather than on its
 * own bounds. Its size and position scale with the display width against a 360-unit baseline. Text
 * comes from an XML attribute or setText, and both setters trigger a redraw.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CenteredTitle extends View
{
	public String mText;
	public int mColor;
	public Context mContext;
	public float mScaleFactor;
	public float mScaleFactor2;
	public float mTitleVerticalAdjustment;
	public DisplayMetrics metrics;

	private final Paint mPaint = new Paint();

	public CenteredTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initialize, which sets paint, colour and font but leaves
		// mText alone.
		setCustomProperties(context, attrs);
		initialize(context);
	}

	public CenteredTitle(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		mContext = context;

		metrics = context.getResources().getDisplayMetrics();
		float width = metrics.widthPixels;
		// Half of width/360: a 1080 px screen gives 1.5, so a base text size of 50 draws at 75 px.
		mScaleFactor = width / 360f / 2;
		// Width in dp over 360: 1080 px at density 3 gives 1.0.
		mScaleFactor2 = width / metrics.density / 360f;

		mColor = context.getResources().getColor(R.color.light_yellow);

		mPaint.setTextAlign(Paint.Align.CENTER);
		int textColor = context.getResources().getColor(R.color.light_yellow);
		mPaint.setColor(textColor);
		mPaint.setShadowLayer(8f, 0, 0, textColor);

		mPaint.setAntiAlias(true);
		// The layout editor preview skips loading the asset font.
		if (!isInEditMode()) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/UniversHSBCPB-MediumCon.ttf");
			mPaint.setTypeface(tf);
		}
	}

	private void setCustomProperties(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenteredTitle);
		try {
			mText = typedArray.getString(0);
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until text is set; the one-argument constructor leaves mText null.
		if (mText == null) {
			return;
		}
		float height = this.getHeight();
		float width = metrics.widthPixels;
		int[] location = new int[2];
		this.getLocationOnScreen(location);

		mPaint.setColor(mColor);
		//smaller text-size for longer text
		float textSize = mText.length() > 15 ? width > 480f ? 40f : 38f : 50f;
		mPaint.setShadowLayer(8f, 0, 0, mColor);
		mPaint.setTextSize(textSize * mScaleFactor);

		//vertical adjustment depends on text length
		mTitleVerticalAdjustment = mContext.getResources().getDimension(mText.length() > 15 ? R.dimen.title_vertical_adjustment_scaled : R.dimen.title_vertical_adjustment);

		// x is half the screen width minus the view's left edge on screen, so the text centres on
		// the screen even when the view is offset. y lifts the baseline off the bottom by the
		// scaled adjustment.
		canvas.drawText(mText, mScaleFactor * 360f - location[0], height - mTitleVerticalAdjustment * mScaleFactor2, mPaint);
	}

	public void setText(final String text)
	{
		mText = text;
		invalidate();
	}

	public void setTextColor(int color)
	{
		mColor = color;
		invalidate();
	}
}
