/*
 * Parcelable carrier for one share request: target media, title, thumbnail bitmap, text, link,
 * image URL, a timestamp and a numeric share type. Several alias setters write the same field:
 * setContent and setDesc set the description, setThumb sets imageUrl, and setPlatform and setType
 * set shareType. writeToParcel and the Parcel constructor must read and write the fields in the
 * same order. A field added to one of them must be added at the same position in the other.
 */
package com.cyrabex.lecturers.share.helper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {

    private ShareMedia media;
    private String title;
    private Bitmap thumbnail;
    private String description;
    private String url;
    private String imageUrl;
    private long timestamp;
    /** 1 = WeChat friends (session), 2 = WeChat moments (timeline). */
    private int shareType;

    public ShareInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The media and thumbnail may come
     * back null, because writeParcelable records a null marker for null values.
     */
    protected ShareInfo(Parcel in) {
        media = in.readParcelable(ShareMedia.class.getClassLoader());
        title = in.readString();
        // Bitmap is itself Parcelable, so the thumbnail's pixel data travels inside the parcel.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        description = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        timestamp = in.readLong();
        shareType = in.readInt();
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

    /** Same field as setDescription (the rooms' presenters call it for the share text). */
    public void setContent(String content) {
        setDescription(content);
    }

    public void setDesc(String desc) {
        setDescription(desc);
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

    /**
     * Stores the string as imageUrl; it does not set the thumbnail bitmap.
     */
    public void setThumb(String thumb) {
        setImageUrl(thumb);
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Alias that writes shareType, so it takes the same 1/2 values described on that field.
     */
    public void setPlatform(int platform) {
        setShareType(platform);
    }

    public void setType(int type) {
        setShareType(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(media, flags);
        dest.writeString(title);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeLong(timestamp);
        dest.writeInt(shareType);
    }

}
