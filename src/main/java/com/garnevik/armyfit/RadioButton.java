/*
 * Radio button that applies a typeface loaded from the app's font assets, named by the first
 * TextView styleable attribute or by a fixed default file. Only the constructors that take
 * attributes set the font.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

@Deprecated
public class RadioButton extends AppCompatRadioButton {
    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context,
            AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TextView);
        String customFont = a.getString(0);
        if (customFont == null) {
        	customFont = "UniversHSBCPB-MediumCon.ttf";
        }
        setCustomFont(context, customFont);
        a.recycle();
    }

    private void setCustomFont(Context context, String asset) {
    	// Skipped when isInEditMode reports a layout editor preview.
    	if (!isInEditMode())
    	{
	        try {
	            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + asset);
	            setTypeface(tf);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
    	}
    }
}
