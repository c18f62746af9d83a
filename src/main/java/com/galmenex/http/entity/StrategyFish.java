/*
 * Carries one play way between screens as a Parcelable, writing and reading every field in one
 * fixed order.
 */
package com.galmenex.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A play way ("strategy"): its resource package (a Lottie zip), default sound, background and
 * colours. Handed between screens as a Parcelable.
 */
public class StrategyFish implements Parcelable {
    public int id;
    public int pos;
    public String title;
    public String subTitle;
    public String image;
    public String resUrl;
    public int downloadId;
    public int defaultSound;
    public String background;
    public String backgroundColor;
    public String textColor;

    /**
     * Leaves every field at its default of 0 or null.
     */
    public StrategyFish() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. Adding or moving a field on one side
     * only would shift every later value.
     */
    protected StrategyFish(Parcel in) {
        id = in.readInt();
        pos = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        image = in.readString();
        resUrl = in.readString();
        downloadId = in.readInt();
        defaultSound = in.readInt();
        background = in.readString();
        backgroundColor = in.readString();
        textColor = in.readString();
    }

    /**
     * String fields may be null, because Parcel strings carry null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pos);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(image);
        dest.writeString(resUrl);
        dest.writeInt(downloadId);
        dest.writeInt(defaultSound);
        dest.writeString(background);
        dest.writeString(backgroundColor);
        dest.writeString(textColor);
    }

    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<StrategyFish> CREATOR = new Creator<StrategyFish>() {
        @Override
        public StrategyFish createFromParcel(Parcel in) {
            return new StrategyFish(in);
        }

        @Override
        public StrategyFish[] newArray(int size) {
            return new StrategyFish[size];
        }
    };
}
