/*
 * Radio button whose label is built from layout attributes: either a plain title in a bold font,
 * or an uppercased title above a description, each in its own style. When the picon text attribute
 * is set, the button also gets a sized icon on the left and a play icon on the right, and its
 * title and stat come from the picon attributes instead of the plain ones.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.utils.CustomTypefaceSpan;

public class OutlineButton extends RadioButton {
	
	private static final int IMAGE_SIZE = 72;
	private static final int PLAY_SIZE = 18;

	public OutlineButton(Context context) {
		super(context, null);
	}
	
	public OutlineButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutlineButton);

		// Attributes are read by index into R.styleable.OutlineButton before recycle, because the
		// array can't be read afterwards.
		String text = a.getString(4);
		String stattext = a.getString(5);
		int icon = a.getResourceId(2, 0);
		String picon_text = a.getString(3);
		String picon_stat = a.getString(1);
		int draw_mode = a.getInt(0, 0);
        a.recycle();
        
        setAllCaps(false);
        
        // Drawables are given explicit bounds because setCompoundDrawables does not size them
        // itself.
        if (picon_text != null){
        	int dimensions = Utils.pixelsToDp(context, IMAGE_SIZE);
        	int playSize = Utils.pixelsToDp(context, PLAY_SIZE);
        	setCompoundDrawablePadding(10);
            
			Drawable iconA = ContextCompat.getDrawable(context, icon);
			Drawable playA = ContextCompat.getDrawable(context, R.drawable.ic_play_voice);
			
			iconA.setBounds(0, 0, dimensions, dimensions);
			playA.setBounds(0, 0, playSize, playSize);
			setCompoundDrawables(iconA, null, playA, null);
        	setButtonText(context, picon_text, picon_stat, draw_mode);
        }
        else {
            setButtonText(context, text, stattext, draw_mode);
        }
        
	}
	
	private Spannable formatString(Context context, String title, String desc) {
        // Builds "TITLE\ndesc": for title "Run" and desc "12 min" the text is "RUN\n12 min", with
        // tlen 3 and dlen 10, so the newline falls inside the description span.
        desc = title.toUpperCase() + "\n" + desc;
        int tlen = title.length();
        int dlen = desc.length();
        
        Typeface CP = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
        Typeface RP = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaRegular.otf");
        Spannable original = new SpannableString(desc);
        original.setSpan(new TextAppearanceSpan(context, R.style.outlineButtonTitle_Style), 0, tlen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        original.setSpan(new CustomTypefaceSpan("", CP), 0, tlen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        original.setSpan(new TextAppearanceSpan(context, R.style.outlineButtonDesc_Style), tlen, dlen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        original.setSpan(new CustomTypefaceSpan("", RP), tlen, dlen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        return original;
    }
	
	private Spannable formatString(Context context, String s) {
		Typeface CP = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
		Spannable original = new SpannableString(s);
		original.setSpan(new CustomTypefaceSpan("", CP), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return original;
	}
	
	private void setButtonText(Context context, String title, String stat, int draw_mode){
		
		 // Without a stat the label is a single bold run in black; with one, it uses the two-style
		 // layout.
		 if (stat == null) {
			 setTextColor(ContextCompat.getColor(context, R.color.black));
			 setText(formatString(context, title));
		 }
		 else {
	        setText(formatString(context, title, stat), android.widget.TextView.BufferType.SPANNABLE);
		 }
	}

}
