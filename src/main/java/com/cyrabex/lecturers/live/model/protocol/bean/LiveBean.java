/*
 * Carries a live channel's id, logo, name and role, plus a charge flag and a free browse count,
 * and can be passed between Android components as a Parcelable; the role string drives the creator
 * and manager checks.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LiveBean implements Parcelable {

    private String id;
    private String logo;
    private String name;
    private String role;
    private String isChargeLive;
    private int freeBrowseNum;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getIsChargeLive() {
        return isChargeLive;
    }

    public int getFreeBrowseNum() {
        return freeBrowseNum;
    }


    /**
     * True only when role is exactly "creater"; a null or differently spelled role gives false.
     */
    public boolean isCreator() {
        return TextUtils.equals("creater", role);
    }

    public boolean isManager() {
        return TextUtils.equals("manager", role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.role);
    }

    public LiveBean() {
    }

    protected LiveBean(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.role = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and sizes arrays for Parcel
     * array reads.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel source) {
            return new LiveBean(source);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };
}
