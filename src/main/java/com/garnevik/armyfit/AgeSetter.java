/*
 * A compound view that shows the saved age between a decrease and an increase button. Every change
 * is read from and written back to Preferences, so the stored age is the value the view shows.
 * Presses, including the repeats Clicker produces while a button is held, step the age by one
 * within 16 to 50. Each step updates the label and notifies an optional MinimumAgeListener.
 * Reaching the floor sets a flag that blocks further decreases until the next increase clears it.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevik.armyfit.fragments.PopupFragment;

public class AgeSetter extends RelativeLayout
{

	private static final int MAXIMUM_AGE = 50;
	private static final int MINIMUM_AGE = 16;

	@BindView(R.id.age_decrease)
	public Button mAgeDecrease;

	@BindView(R.id.age_increase)
	public Button mAgeIncrease;

	@BindView(R.id.age_number)
	public TextView mAgeNumber;

	/**
	 * Static so getMinimumAgePopup can build its strings without an instance. It holds the application
	 * context of the most recently built AgeSetter.
	 */
	private static Context mContext;

	private MinimumAgeListener mMinimumAgeListener;

	/**
	 * Set only by decrementAge once the age is already at or below the floor, and cleared by every
	 * incrementAge call.
	 */
	private boolean atMinimumAge;

	public AgeSetter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context.getApplicationContext();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.age_selector_layout, this, true);
		// Binding runs after inflation so the three views exist under this layout; binding first
		// would fail to find them.
		ButterKnife.bind(this);
		createAgeSelector();
	}

	public AgeSetter(Context context)
	{
		this(context, null);
	}

	private void onDecreaseClick(View view)
	{
		if (atMinimumAge)
		{
			return;
		}
		decrementAge();
	}

	private void onIncreaseClick(View view)
	{
		incrementAge();
	}

	private void createAgeSelector()
	{
		mAgeDecrease.setOnClickListener(view -> onDecreaseClick(view));
		// The touch listener consumes touches and fires the click listener itself, repeating while
		// the button is held.
		mAgeDecrease.setOnTouchListener(new Clicker());

		mAgeIncrease.setOnClickListener(view -> onIncreaseClick(view));
		mAgeIncrease.setOnTouchListener(new Clicker());
		mAgeNumber.setText(String.valueOf(Preferences.getAge()));
	}

	private void decrementAge()
	{
		int age = Preferences.getAge();


		// Trace from 17: one press gives 16 without setting the flag. The next press lands here,
		// sets the flag and fires onMinimumAge, and ageMinus still fires below. Later presses then
		// return early in onDecreaseClick.
		if (age <= MINIMUM_AGE)
		{
			// dont go any lower then the minimum age
			age = MINIMUM_AGE;
			atMinimumAge = true;
			if (mMinimumAgeListener != null)
				mMinimumAgeListener.onMinimumAge();
		}
		else
		{
			age--;
		}
		Preferences.setAge(age);
		mAgeNumber.setText(String.valueOf(age));
		if (mMinimumAgeListener != null)
			mMinimumAgeListener.ageMinus();
	}

	/**
	 * Reads the static context set by an AgeSetter constructor, so at least one AgeSetter must
	 * have been built first.
	 */
	public static PopupFragment getMinimumAgePopup()
	{
		return PopupFragment.newInstance(mContext.getString(R.string.popup_minimum_age_title).toUpperCase(), mContext.getString(R.string.popup_minimum_age_description), mContext.getString(R.string.popup_minimum_age_button_text), null);

	}

	private void incrementAge()
	{
		atMinimumAge = false;
		int age = Preferences.getAge();
		age++;
		// From 50 a press stays at 50; unlike the floor, no flag or callback marks the top.
		age = Math.min(MAXIMUM_AGE, age);
		Preferences.setAge(age);
		mAgeNumber.setText(String.valueOf(age));
		if (mMinimumAgeListener != null)
			mMinimumAgeListener.agePlus();
	}

	public void setMinimumAgeListener(final MinimumAgeListener listener)
	{
		mMinimumAgeListener = listener;
	}

	public void setTextColor(int color)
	{
		mAgeNumber.setTextColor(color);
	}

	public interface MinimumAgeListener
	{
		void agePlus();

		void ageMinus();

		void onMinimumAge();
	}

	/**
	 * Replaces any listener set through the other overload. Only the floor event acts, showing the
	 * popup tagged with PopupFragment's class name.
	 */
	public void setMinimumAgeListener(FragmentManager fragmentManager)
	{
		mMinimumAgeListener = new MinimumAgeListener()
		{
			@Override
			public void agePlus()
			{
			}

			@Override
			public void ageMinus()
			{
			}

			@Override
			public void onMinimumAge()
			{
				getMinimumAgePopup().show(fragmentManager, PopupFragment.class.getName());
			}
		};
	}
}
