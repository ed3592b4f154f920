/*
 * A mutable holder for a dialog's title, body and message strings, built from JSON through Gson or
 * from a Parcel. The SerializedName annotations map the JSON keys dialog_title, dialog_body and
 * dialog_message onto the fields. writeToParcel and the Parcel constructor must agree on the order
 * title, body, message.
 */
package com.garnevik.armyfit.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DialogObject implements Parcelable {

    /**
     * Gson reads this field from the dialog_title key rather than from the field name. The other
     * two fields follow the same pattern.
     */
    @SerializedName("dialog_title")
    public String DialogTitle;
    @SerializedName("dialog_body")
    public String DialogBody;
    @SerializedName("dialog_message")
    public String DialogMessage;


    /**
     * A key missing from the JSON leaves its field null. Malformed JSON makes Gson throw a
     * JsonSyntaxException.
     */
    public static DialogObject fromJson(String json) {
        return new Gson().fromJson(json, DialogObject.class);
    }

    public String getDialogBody() {
        return DialogBody;
    }

    public String getDialogMessage() {
        return DialogMessage;
    }

    public String getDialogTitle() {
        return DialogTitle;
    }

    public void setDialogBody(String DialogBody) {
        this.DialogBody = DialogBody;
    }

    public void setDialogMessage(String DialogMessage) {
        this.DialogMessage = DialogMessage;
    }

    public void setDialogTitle(String DialogTitle) {
        this.DialogTitle = DialogTitle;
    }

    public DialogObject(String dialogTitle, String dialogBody, String dialogMessage) {
        DialogTitle = dialogTitle;
        DialogBody = dialogBody;
        DialogMessage = dialogMessage;
    }

    @Override
    public String toString() {
        return "DialogObject{" +
                "DialogTitle='" + DialogTitle + '\'' +
                ", DialogBody='" + DialogBody + '\'' +
                ", DialogMessage='" + DialogMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor, because the Parcel holds
        // values without names.
        dest.writeString(this.DialogTitle);
        dest.writeString(this.DialogBody);
        dest.writeString(this.DialogMessage);
    }

    public DialogObject(Parcel in) {
        this.DialogTitle = in.readString();
        this.DialogBody = in.readString();
        this.DialogMessage = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<DialogObject> CREATOR = new Parcelable.Creator<DialogObject>() {
        @Override
        public DialogObject createFromParcel(Parcel source) {
            return new DialogObject(source);
        }

        @Override
        public DialogObject[] newArray(int size) {
            return new DialogObject[size];
        }
    };
}
