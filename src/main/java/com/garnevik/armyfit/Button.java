/*
 * A deprecated AppCompatButton that applies a cached typeface named in its XML attributes, falling
 * back to ProximaNovaBold.otf. It also switches its text colour with its enabled state.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

@Deprecated
public class Button extends AppCompatButton
{

	public Button(Context context) {
		super(context);
	}

	/**
	 * Only the attribute-taking constructors apply a custom font; the one-argument constructor
	 * keeps the default typeface.
	 */
	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setCustomFont(context, attrs);
	}

	private void setCustomFont(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView);
		// Index 0 of the TextView styleable holds the font file name; an absent attribute yields
		// null and the default below.
		String customFont = typedArray.getString(0);
		if (customFont == null)
			customFont = "ProximaNovaBold.otf";
		setCustomFont(context, customFont);
		typedArray.recycle();
	}

	public void setButtonStatus(boolean isEnabled) {
		this.setEnabled(isEnabled);
		int textColorId = R.color.white;
		// Enabled buttons get white text and disabled ones black.
		if (!isEnabled)
			textColorId = R.color.black;

		this.setTextColor(ContextCompat.getColor(this.getContext(), textColorId));
	}

	private void setCustomFont(Context context, String customFont) {
		// The layout editor preview skips font loading. At run time a font that fails to load is
		// printed and the current typeface stays.
		if (!isInEditMode()) {
			try {
				Typeface tf = FontCache.getInstance().get(context, customFont);
				setTypeface(tf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
