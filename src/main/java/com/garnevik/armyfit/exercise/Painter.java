/*
 * Base class for painters that draw onto a Canvas. It computes a shared scale factor from the
 * display width.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;

import com.garnevik.armyfit.ExerciseInfo;

public abstract class Painter {
	
	public float mScaleFactor;
	
	public Painter(Context context) {
		// A 720-pixel-wide display gives 1.0, and a 360-pixel-wide display gives 0.5.
		this.mScaleFactor = context.getResources().getDisplayMetrics().widthPixels / 360f / 2f;
	}
	
	public abstract void draw(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider exerciseInfoProvider);

}
