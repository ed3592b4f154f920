/*
 * A Parcelable push payload made up of a boolean flag, an int type, a message and an optional
 * nested DialogObject. The type is meant to be DIALOG or SHARE_DIALOG, which the DialogType
 * annotation checks at compile time only. The Parcel constructor runs the stored type through
 * getDialogType, so after a round trip any unknown value becomes DIALOG. The public constructor
 * and setType store the value as given.
 */
package com.garnevik.armyfit.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushNotificationObject implements Parcelable {

    /**
     * SOURCE retention means the annotation exists only for lint checks and is absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIALOG, SHARE_DIALOG})
    public @interface DialogType {

    }
    public static final int DIALOG = 0;
    public static final int SHARE_DIALOG = 1;



    public PushNotificationObject(boolean flag, int type, String message, DialogObject dialogObject) {
        Flag = flag;
        Type = type;
        Message = message;
        DialogObject = dialogObject;
    }

    public boolean Flag;
    public int Type;
    public String Message;
    public DialogObject DialogObject;

    public boolean isFlag() {
        return Flag;
    }

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setFlag(boolean flag) {
        Flag = flag;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setType(int type) {
        Type = type;
    }

    @DialogType
    public int getDialogType(@DialogType int type){
        switch(type) {
            default:
            case DIALOG : return DIALOG;

            case  SHARE_DIALOG: return SHARE_DIALOG;
        }
    }

    @Override
    public String toString() {
        return "PushNotificationObject{" +
                "Flag=" + Flag +
                ", Type=" + Type +
                ", Message='" + Message + '\'' +
                ", DialogObject=" + DialogObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.Flag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Type);
        dest.writeString(this.Message);
        // writeParcelable accepts a null DialogObject and records it as null, so readParcelable
        // returns null for it.
        dest.writeParcelable(this.DialogObject, flags);
    }

    public PushNotificationObject(Parcel in) {
        this.Flag = in.readByte() != 0;
        // Normalizes the type while reading, so a Parcel carrying an unknown type yields DIALOG.
        this.Type = getDialogType(in.readInt());
        this.Message = in.readString();
        // The DialogObject class loader is supplied so the nested object's CREATOR can be found
        // when it is unparcelled.
        this.DialogObject = in.readParcelable(com.garnevik.armyfit.deeplinking.DialogObject.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushNotificationObject> CREATOR = new Parcelable.Creator<PushNotificationObject>() {
        @Override
        public PushNotificationObject createFromParcel(Parcel source) {
            return new PushNotificationObject(source);
        }

        @Override
        public PushNotificationObject[] newArray(int size) {
            return new PushNotificationObject[size];
        }
    };
}
