/*
 * Holds one role within a regiment, with a level, a title and an id, filled by Gson from the keys
 * "level", "title" and "id" of the regiment asset. It is parcelled in the order level, title, role
 * id, and the Parcel constructor reads back in that same order.
 */
package com.garnevik.armyfit.personalisation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArmyRole implements Parcelable {

    @SerializedName("level")
    private int mLevel;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("id")
    private int mRoleId;

    public ArmyRole() {
    }

    public int getLevel() {
        return mLevel;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setmRoleId(int roleId) {
        mRoleId = roleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mLevel);
        dest.writeString(this.mTitle);
        dest.writeInt(this.mRoleId);
    }

    /**
     * Reads in writeToParcel order, so the level int comes before the title string.
     */
    public ArmyRole(Parcel in) {
        this.mLevel = in.readInt();
        this.mTitle = in.readString();
        this.mRoleId = in.readInt();
    }

    public static final Parcelable.Creator<ArmyRole> CREATOR = new Parcelable.Creator<ArmyRole>() {
        @Override
        public ArmyRole createFromParcel(Parcel source) {
            return new ArmyRole(source);
        }

        @Override
        public ArmyRole[] newArray(int size) {
            return new ArmyRole[size];
        }
    };
}
