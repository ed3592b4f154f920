/*
 * Two-line text view that inflates a title-and-subtitle layout into itself, binds its two text
 * views, and sets their text and sizes from XML attributes. Other screens then fill it through
 * preset helpers for average speed, duration and distance, which read the unit setting from
 * Preferences, or through the plain setters.
 */
package com.garnevik.armyfit.personalisation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

import java.util.Locale;

public class ArmyFitTitleSubtitleView extends LinearLayout {

    @BindView(R.id.text_view_one)
    public TextView textOne;

    @BindView(R.id.text_view_two)
    public TextView textTwo;

    public ArmyFitTitleSubtitleView(Context context) {
        this(context, null);
    }

    public ArmyFitTitleSubtitleView(Context context, AttributeSet attributeSet) {
        // Inflation has to come before ButterKnife.bind, which looks up the two text views in the
        // inflated layout.
        super(context, attributeSet);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DataBindingUtil.inflate(inflater, R.layout.title_subtitle_view, this, true);

        ButterKnife.bind(this);

        // Styleable attributes are read by index: 1 and 2 are the two strings, while 3 and 0 are
        // dimensions that default to text_size_16 and text_size_24. A null attribute set gives
        // null strings and those defaults.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ArmyFitTitleSubtitleView);

        init(a.getString(1),
                a.getString(2),
                (int) a.getDimension(3, context.getResources().getDimension(R.dimen.text_size_16)),
                (int) a.getDimension(0, context.getResources().getDimension(R.dimen.text_size_24)));

        // recycle releases the TypedArray once every value has been read; it must not be read
        // after this.
        a.recycle();
    }

    /**
     * Sizes are raw pixels, matching the getDimension values the constructor passes in.
     */
    public void init(String mainText, String descText, int subtextSize, int mainTextSize) {
        textOne.setText(mainText);
        textTwo.setText(descText);

        textOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtextSize);
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
    }

    /**
     * Shows the average to two decimals, with the decimal separator following the locale, under a
     * "Miles per hour" or "KM per hour" caption picked by the unit preference; e.g. 7.456 shows
     * "7.46".
     */
    public void initAVG(double avg) {

        textOne.setText(String.format(Locale.getDefault(),
                "%s per hour", Preferences.getUnit() == Preferences.Unit.IMPERIAL ? "Miles" : "KM"));

        textTwo.setText(String.format(Locale.getDefault(), "%.2f", avg));
    }

    public void initDuration(String duration) {
        textOne.setText("Duration");
        textTwo.setText(duration);
    }

    /**
     * Fixed distance text rather than a parameter: "1.2" for imperial and "2" otherwise, with the
     * unit named in the caption.
     */
    public void initDistance() {

        textOne.setText(String.format(Locale.getDefault(), "Distance ( %s )",
                Preferences.getUnit() == Preferences.Unit.IMPERIAL ? "miles" : "km"));

        textTwo.setText(String.format(Locale.getDefault(), "%s",
                Preferences.getUnit() == Preferences.Unit.IMPERIAL ? "1.2" : "2"));
    }

    public void setTextOne(String textOne) {
        this.textOne.setText(textOne);
    }

    public void setTextTwo(String textTwo) {
        this.textTwo.setText(textTwo);
    }
}
