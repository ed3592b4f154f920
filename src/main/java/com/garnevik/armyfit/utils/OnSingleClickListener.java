package com.garnevik.armyfit.utils;

import android.view.View;

/**
 * Extension to prevent two buttons double clicking within each other
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long TIME_DOUBLE_CLICK = 500; // 500 MS

    /**
     * Starts at 0, so the first click always passes.
     */
    private long previousClickTime;

    @Override
    public void onClick(View view) {

        if (!isDoubleClick()){
            onSingleClick(view);
        }

        /* Update last click time... */
        previousClickTime = System.currentTimeMillis();
    }


    private boolean isDoubleClick(){
        return (System.currentTimeMillis() - previousClickTime < TIME_DOUBLE_CLICK);
    }


    public abstract void onSingleClick(View view);

}
