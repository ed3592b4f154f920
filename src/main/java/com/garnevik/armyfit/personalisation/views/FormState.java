package com.garnevik.armyfit.personalisation.views;

import com.garnevik.armyfit.R;

/**
 * Form display states, each pairing an id with a text colour resource: black for regular and the
 * error colour for errors.
 */
public enum FormState {

    REGULAR(0, R.color.black),
    ERROR(1, R.color.error);

    private int id;
    private int textColor;

    FormState(int id, int textColor) {
        this.id = id;
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
