/*
 * Base activity over PermisoActivity that gives subclasses a clickSound helper and calls
 * ClickSounds.getInstance on every resume.
 */
package com.garnevik.armyfit.activities;

import com.greysonparrelli.permiso.PermisoActivity;
import com.garnevik.armyfit.ClickSounds;

public abstract class GActivity extends PermisoActivity {
    public void clickSound() {
        ClickSounds.play(0, this);
    }

    @Override public void onResume() {
        super.onResume();
        ClickSounds.getInstance(this);
    }

    @Override public void onStop() {
        super.onStop();
    }
}
