/*
 * Models a node in a live category tree: each category holds its own fields and a list of child
 * categories of the same type. It can be passed through a Parcel, with children written and read
 * recursively, and compared by value through equals and hashCode. A synthetic hot category can be
 * built with obtainHot, and its id comes from the hash of a fixed name, so it is the same on every
 * run.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class LiveCategoryBean implements Parcelable {

    private static final String hot = "热门";

    /**
     * String.hashCode is defined by the language, so this id is stable across runs and devices; it
     * is the decimal text of that int.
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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveCategoryBean that = (LiveCategoryBean) o;
        return createTime == that.createTime &&
                grade == that.grade &&
                updateTime == that.updateTime &&
                weight == that.weight &&
                Objects.equals(color, that.color) &&
                Objects.equals(createBy, that.createBy) &&
                Objects.equals(id, that.id) &&
                Objects.equals(logo, that.logo) &&
                Objects.equals(name, that.name) &&
                Objects.equals(parentId, that.parentId) &&
                Objects.equals(remark, that.remark) &&
                Objects.equals(status, that.status) &&
                Objects.equals(updateBy, that.updateBy) &&
                Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        return Objects
            .hash(color, createBy, createTime, grade, id, logo, name, parentId, remark, status, updateBy, updateTime,
                weight, children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeTypedList(this.children);
    }

    public LiveCategoryBean() {
    }

    private LiveCategoryBean(String id, String name,List<LiveCategoryBean> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    /**
     * Builds the synthetic hot category with hotId and the fixed name. Every other field keeps its
     * default, null for strings and 0 for numbers, so two hot nodes are equal only if their
     * children match.
     */
    public static LiveCategoryBean obtainHot(List<LiveCategoryBean> children){
        return new LiveCategoryBean(LiveCategoryBean.hotId, hot,children);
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
        // Reads children back through CREATOR, the inverse of writeTypedList in writeToParcel,
        // recursing for each nested category.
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
