/*
 * Text view that applies a font named by a styled attribute, or a default font when that attribute
 * is absent. It also records a scale factor taken from the screen width.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

@Deprecated
public class TextView extends AppCompatTextView {

    /**
     * Screen width in pixels divided by 720. Example: 1080 px wide gives 1.5. It stays 0 when the
     * single-argument constructor is used.
     */
    public float mScaleFactor;

    public TextView(Context context){
        // This constructor has no attributes, so no custom font or scale factor is set.
        super(context);
    }

    public TextView(Context context, AttributeSet attrs){
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {

        String customFont = "UniversHSBCPB-LightCon.ttf";

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        mScaleFactor = metrics.widthPixels / 360.0f / 2.0f;

        // Font loading is skipped in the layout editor preview.
        if(!isInEditMode()){
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TextView);
            String attrCustomFont = ta.getString(0);
            customFont = attrCustomFont == null ? customFont : attrCustomFont;
            setCustomFont(ctx, customFont);
            ta.recycle();
        }
    }
    public void setCustomFont(Context ctx, String font) {
        // Any failure to load the font is printed and ignored, so the view keeps its current
        // typeface.
        try {
            Typeface tf = FontCache.getInstance().get(ctx, font);

            setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextValue(int number){
        // Formats with the default locale, so the digits follow the device's locale.
        setText(String.format(Locale.getDefault(), "%d", number));
    }
}
