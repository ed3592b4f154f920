/*
 * Loads regiment and role data from a bundled JSON asset with Gson and offers lookups of a
 * regiment or a role by id. Gson fills the private fields through the nested FileFormat wrapper,
 * whose "regiments" array holds regiments, each with its own list of ArmyRole. Every lookup calls
 * regimentsFromFile, so each call re-reads and re-parses the whole asset. Regiments can also
 * travel between Android components as a Parcel, with their roles written and read through
 * ArmyRole.CREATOR.
 */
package com.garnevik.armyfit.personalisation.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garnevik.armyfit.R;
import com.garnevik.armyfit.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ArmyRegiment implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("image")
    private String mImage;

    @SerializedName("roles")
    private List<ArmyRole> mRoles;

    @SerializedName("title")
    private String mTitle;

    public ArmyRegiment() {
    }

    /**
     * The loop never breaks, so if several regiments share an id the last one wins. The result is
     * null when no id matches, and also when the asset could not be read, since that yields an
     * empty list.
     */
    public static ArmyRegiment getRegimentFromId(Context context, int regimentId) {
        ArmyRegiment armyRegiment = null;

        for (ArmyRegiment regiment : regimentsFromFile(context)) {
            if (regiment.getId() == regimentId) {
                armyRegiment = regiment;
            }
        }

        return armyRegiment;
    }

    /**
     * Only the roles of regiments whose id matches are searched. As in getRegimentFromId, the last
     * match wins and null means nothing matched.
     */
    public static ArmyRole getRoleFromId(Context context, int regimentId, int roleId) {
        ArmyRole armyRole = null;

        for (ArmyRegiment regiment : regimentsFromFile(context)) {
            if (regiment.getId() == regimentId) {
                List<ArmyRole> roles = regiment.getRoles();

                for (ArmyRole role : roles) {
                    if (role.getRoleId() == roleId) {
                        armyRole = role;
                    }
                }
            }
        }

        return armyRole;
    }

    /**
     * The whole asset is read into one buffer sized by available() and decoded as UTF-8. On
     * IOException the stack trace is printed and an empty list is returned, so callers get no
     * regiments instead of an exception.
     */
    public static List<ArmyRegiment> regimentsFromFile(Context context) {
        try {
            InputStream asset = context.getAssets().open("regiment_role_data.json");
            byte[] data = new byte[asset.available()];
            asset.read(data);
            asset.close();

            String regimentJSON = new String(data, StandardCharsets.UTF_8);

            // Gson maps the JSON keys to fields through @SerializedName: "regiments" at the top
            // level, then "id", "image", "roles" and "title" inside each regiment.
            FileFormat regimentResult = new GsonBuilder()
                    .create()
                    .fromJson(regimentJSON, FileFormat.class);

            return regimentResult.regiments;
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public int getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Resolves the stored image name against the fields of R.drawable through Utils.getResId.
     */
    public int getImageResourceId(Context context) {
        return Utils.getResId(getImage(), R.drawable.class);
    }

    public List<ArmyRole> getRoles() {
        return mRoles;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setRoles(List<ArmyRole> roles) {
        mRoles = roles;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mImage);
        dest.writeTypedList(this.mRoles);
        dest.writeString(this.mTitle);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. The roles are rebuilt as a new list
     * through ArmyRole.CREATOR.
     */
    public ArmyRegiment(Parcel in) {
        this.mId = in.readInt();
        this.mImage = in.readString();
        this.mRoles = in.createTypedArrayList(ArmyRole.CREATOR);
        this.mTitle = in.readString();
    }

    public static final Parcelable.Creator<ArmyRegiment> CREATOR = new Parcelable.Creator<ArmyRegiment>() {
        @Override
        public ArmyRegiment createFromParcel(Parcel source) {
            return new ArmyRegiment(source);
        }

        @Override
        public ArmyRegiment[] newArray(int size) {
            return new ArmyRegiment[size];
        }
    };

    /**
     * Shape of the asset's top-level JSON object, which holds a single "regiments" array. The
     * constructor is private, and Gson creates instances itself.
     */
    public static class FileFormat {
        @SerializedName("regiments")
        public List<ArmyRegiment> regiments;

        private FileFormat() {
        }
    }
}
