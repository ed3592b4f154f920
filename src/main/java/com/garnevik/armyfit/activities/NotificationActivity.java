/*
 * Activity that finishes as soon as it is created, so it never shows a screen.
 */
package com.garnevik.armyfit.activities;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        finish();
    }
}
