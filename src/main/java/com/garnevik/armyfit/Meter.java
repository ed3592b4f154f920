/*
 * Draws a horizontal meter: a background bitmap centred in the view and, over it, a bar bitmap
 * shown to a width set by an integer percentage. The bitmaps are decoded at construction and can
 * be replaced from layout attributes or by setBarResource. onDraw scales them horizontally to the
 * view's width, and setValue and setBarResource trigger a redraw.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Meter extends View {
    /**
     * Fill percentage; assigning this field directly does not redraw, unlike setValue.
     */
    public int mValue;
    private float mCx;
    private float mCy;
    
    private Bitmap mBar;
    private Bitmap mBackground;
    
    private final Paint mPaint = new Paint();
    private final Rect mSrcRect = new Rect();
    private final Rect mDestRect = new Rect();

    public Meter(Context context) {
        super(context);
        initialize(context);
    }

    public Meter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        // Runs after initialize so that attribute values replace the default bitmaps.
        setCustomProperties(context, attrs);
    }

    private void initialize(Context context) {
    	mBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.cardio_progress_bar);
    	mBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_progress_background);
    }

    private void setCustomProperties(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Meter);

        try {
            // The default of 100 draws the full bar width.
            mValue = a.getInt(2, 100);
            mBar = BitmapFactory.decodeResource(context.getResources(), a.getResourceId(0, R.drawable.cardio_progress_bar));
            mBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.meter_progress_background);
            
        } finally {
            // Recycled in finally so the TypedArray is released even if decoding throws.
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Scale the bitmaps to match the container
        int width = getWidth();
        int height = getHeight();
        mCx = width / 2f;
        mCy = height / 2f;
        // Only a horizontal scale is applied; heights are drawn at bitmap size and centred
        // vertically.
        float scaleFactor = width / (float)mBar.getWidth();
        float left = mCx - mBackground.getWidth()/2f * scaleFactor;
        float top = mCy - mBackground.getHeight()/2f;
        
        mSrcRect.set(0, 0, mBackground.getWidth(), mBackground.getHeight());
        
        // Center the background in the view
        mDestRect.set( 	(int)left, (int)top, (int)(left + (scaleFactor * mBackground.getWidth())), (int)(top + mBackground.getHeight()));
        canvas.drawBitmap(mBackground, mSrcRect, mDestRect, mPaint);
        
        // Center the bar in the view
        left = mCx - mBar.getWidth()/2f * scaleFactor;
        top = mCy - mBar.getHeight()/2f;
        
        // Half the bar width at this percentage: for a 200px bar at 50, xValue is 50, so the two
        // pieces drawn below together cover 100px, which is 50% of the bar.
        int xValue = (int)( (mValue/100f)*(mBar.getWidth()/2f) );
	    mSrcRect.set(0, 0, xValue, mBar.getHeight());
	    mDestRect.set(mSrcRect);
	    mDestRect.set( (int)left, (int)top, (int)( left + (xValue*scaleFactor) ), (int)(top + mBar.getHeight()) );
	    
	    canvas.drawBitmap(mBar, mSrcRect, mDestRect, mPaint);
	    
	    //fill in the other side of the meter
	    mSrcRect.set( mBar.getWidth() - xValue, 0, mBar.getWidth(), mBar.getHeight());
	    mDestRect.set(mSrcRect);
	    mDestRect.set( (int)( left + (xValue*scaleFactor) ), (int)top, (int) ( left + (xValue*2*scaleFactor) ), (int)(top + mBar.getHeight()) );
	    
	    canvas.drawBitmap(mBar, mSrcRect, mDestRect, mPaint);
	    
	    // revert back the left top
	    left = mCx - mBar.getWidth()/2f * scaleFactor;
	    if(mValue>0)
	    {
	        top = mCy - mBar.getHeight()/2f;

		    xValue = (int) ( (mValue/100f)*(mBar.getWidth()/2f) + ( (mBar.getWidth() - mBar.getWidth()) / 2) );
		    mSrcRect.set(0, 0, xValue, mBar.getHeight());
		    mDestRect.set(mSrcRect);
		    mDestRect.set( (int)left, (int)top, (int)( left + (xValue*scaleFactor) ), (int)(top + mBar.getHeight()) );
		    
		    canvas.drawBitmap(mBar, mSrcRect, mDestRect, mPaint);
		    
		    // fill in the other side of the meter
		    mSrcRect.set( mBar.getWidth() - xValue, 0, mBar.getWidth(), mBar.getHeight());
		    mDestRect.set(mSrcRect);
		    mDestRect.set( (int)( left + (xValue*scaleFactor) ), (int)top, (int)( left + (xValue*2*scaleFactor) ), (int)(top + mBar.getHeight()) );
		    
		    canvas.drawBitmap(mBar, mSrcRect, mDestRect, mPaint);
	    }
	    
    }

    public void setValue(int progress) {
        this.mValue = progress;
        this.invalidate();
    }

    public void setBarResource(int resourceId){
        mBar = BitmapFactory.decodeResource(getContext().getResources(), resourceId);
        this.invalidate();
    }

    public void setGlowResource(int resourceId){
        this.invalidate();
    }

}
