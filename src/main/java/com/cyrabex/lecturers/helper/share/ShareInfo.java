package com.cyrabex.lecturers.helper.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share payload passed between components as a Parcelable.
 */
public class ShareInfo implements Parcelable {

    private ShareMedia media;
    private String title;
    private Bitmap thumbnail;
    private String description;
    private String url;
    private String imageUrl;
    private long timestamp;

    public ShareInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Any change to one side
     * must be mirrored in the other.
     */
    protected ShareInfo(Parcel in) {
        media = in.readParcelable(ShareMedia.class.getClassLoader());
        title = in.readString();
        // The Bitmap travels inside the parcel, so a large thumbnail makes the parcel large.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        description = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        timestamp = in.readLong();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public ShareMedia getMedia() {
        return media;
    }

    public void setMedia(ShareMedia media) {
        this.media = media;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor.
        dest.writeParcelable(media, flags);
        dest.writeString(title);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeLong(timestamp);
    }

}
