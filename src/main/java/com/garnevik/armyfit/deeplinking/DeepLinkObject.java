/*
 * A mutable holder for an int Image and the Title, Body and CTA strings, which can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: the int first, then the three strings. CREATOR rebuilds instances
 * through that constructor.
 */
package com.garnevik.armyfit.deeplinking;

import android.os.Parcel;
import android.os.Parcelable;

public class DeepLinkObject implements Parcelable {

    /**
     * The fields are public, so the getters and setters are optional; code may read or assign the
     * fields directly.
     */
    public int Image;
    public String Title;
    public String Body;
    public String CTA;

    public DeepLinkObject(int image, String title, String body, String CTA) {
        Image = image;
        Title = title;
        Body = body;
        this.CTA = CTA;
    }

    public String getBody() {
        return Body;
    }

    public String getCTA() {
        return CTA;
    }

    public int getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setCTA(String CTA) {
        this.CTA = CTA;
    }

    public void setImage(int image) {
        Image = image;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        // Null strings are printed as the word null inside the quotes.
        return "DeepLinkObject{" +
                "Image=" + Image +
                ", Title='" + Title + '\'' +
                ", Body='" + Body + '\'' +
                ", CTA='" + CTA + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only an int and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the read order in the Parcel constructor, or the values come
        // back in the wrong fields.
        dest.writeInt(this.Image);
        dest.writeString(this.Title);
        dest.writeString(this.Body);
        dest.writeString(this.CTA);
    }

    public DeepLinkObject(Parcel in) {
        this.Image = in.readInt();
        this.Title = in.readString();
        this.Body = in.readString();
        this.CTA = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<DeepLinkObject> CREATOR = new Parcelable.Creator<DeepLinkObject>() {
        @Override
        public DeepLinkObject createFromParcel(Parcel source) {
            return new DeepLinkObject(source);
        }

        @Override
        public DeepLinkObject[] newArray(int size) {
            return new DeepLinkObject[size];
        }
    };
}
