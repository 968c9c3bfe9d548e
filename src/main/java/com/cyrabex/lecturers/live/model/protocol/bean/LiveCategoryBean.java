/*
 * Models a node in a live-category tree that can hold child categories and travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, recursing into children through CREATOR. obtainHot builds a synthetic
 * top-level "hot" category, with an id derived from its name, around a given child list.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class LiveCategoryBean implements Parcelable {

    private static final String hot = "热门";
    /**
     * The id is the decimal text of the label's String.hashCode, which the Java spec fixes, so it
     * is the same on every run and device; checks against it are plain string equality.
     */
    public static final String hotId = String.valueOf(hot.hashCode());

    private String color;
    private String createBy;
    private long createTime;
    private int grade;
    private String id;
    private String logo;
    private String name;
    private String parentId;
    private String remark;
    private String status;
    private String updateBy;
    private long updateTime;
    private int weight;
    /**
     * Child categories of the same type, forming a tree; null when none were set.
     */
    private List<LiveCategoryBean> children;

    public String getColor() {
        return color;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWeight() {
        return weight;
    }

    public List<LiveCategoryBean> getChildren() {
        return children;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveCategoryBean that = (LiveCategoryBean) o;
        // Compares every field and recurses through children via List.equals, so deep trees cost
        // more to compare.
        return createTime == that.createTime && grade == that.grade && updateTime == that.updateTime && weight == that.weight && Objects.equals(color, that.color) && Objects.equals(createBy, that.createBy) && Objects.equals(id, that.id) && Objects.equals(logo, that.logo) && Objects.equals(name, that.name) && Objects.equals(parentId, that.parentId) && Objects.equals(remark, that.remark) && Objects.equals(status, that.status) && Objects.equals(updateBy, that.updateBy) && Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, createBy, createTime, grade, id, logo, name, parentId, remark, status, updateBy, updateTime, weight, children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. Each write must match the read at the same position in the
     * Parcel constructor, or fields shift on the receiving side. A new field has to be added to
     * both at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeString(this.createBy);
        dest.writeLong(this.createTime);
        dest.writeInt(this.grade);
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.parentId);
        dest.writeString(this.remark);
        dest.writeString(this.status);
        dest.writeString(this.updateBy);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.weight);
        // writeTypedList writes each child with its own writeToParcel, flattening the whole
        // subtree; a null list is recorded so it reads back as null.
        dest.writeTypedList(this.children);
    }

    public LiveCategoryBean() {
    }

    /**
     * Only id, name and children are set; every other field keeps its default of null or zero.
     */
    private LiveCategoryBean(String id, String name, List<LiveCategoryBean> objectTypes) {
        this.id = id;
        this.name = name;
        this.children = objectTypes;
    }

    /**
     * Each call returns a new bean with id hotId and the hot label as name; two results built from
     * equal lists are equal by equals.
     */
    public static LiveCategoryBean obtainHot(List<LiveCategoryBean> objectTypes) {
        return new LiveCategoryBean(hotId, hot, objectTypes);
    }

    protected LiveCategoryBean(Parcel in) {
        this.color = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readLong();
        this.grade = in.readInt();
        this.id = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.parentId = in.readString();
        this.remark = in.readString();
        this.status = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readLong();
        this.weight = in.readInt();
        this.children = in.createTypedArrayList(LiveCategoryBean.CREATOR);
    }

    public static final Creator<LiveCategoryBean> CREATOR = new Creator<LiveCategoryBean>() {
        @Override
        public LiveCategoryBean createFromParcel(Parcel source) {
            return new LiveCategoryBean(source);
        }

        @Override
        public LiveCategoryBean[] newArray(int size) {
            return new LiveCategoryBean[size];
        }
    };
}
