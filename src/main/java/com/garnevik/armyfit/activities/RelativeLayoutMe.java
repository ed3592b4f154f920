/*
 * RelativeLayout that reports its new height to a registered listener whenever its size changes.
 * Measuring is left entirely to the parent class; onSizeChanged calls the base implementation
 * first and then passes the height h to the listener set through setHcListener.
 */
package com.garnevik.armyfit.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutMe extends RelativeLayout
{
    private HCListener hcListener;

    public RelativeLayoutMe(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public RelativeLayoutMe(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RelativeLayoutMe(Context context)
    {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Until a listener is set, size changes simply go unreported.
        if (null != hcListener)
            hcListener.onHC(h);
    }

    public void setHcListener(HCListener hcListener)
    {
        this.hcListener = hcListener;
    }

    public interface HCListener
    {
        void onHC(int height);
    }
}
