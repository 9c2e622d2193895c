/*
 * Holds one application record, identified by applyBindId: the applicant's name and phone, member
 * number, timestamps, a status code, a comment, attached images, and the store and merchant names.
 * Fields are bound to JSON keys and exposed through plain accessors that neither validate nor
 * convert. The CREATOR rebuilds an instance from a Parcel by calling the explicit empty
 * constructor and then the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.membercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.misc.ImageUrl;

import java.util.ArrayList;

public class ApplyProgress extends ParcelableResponseEntity
{
    /**
     * An instance field, not static, so each ApplyProgress holds its own reference to the same
     * interned string.
     */
    public final String TAG = "com.dalbevio.family.entity.response.embedded.ApplyProgress";
    /**
     * createFromParcel depends on this no-arg constructor, so it must stay if other constructors
     * are added.
     */
    public ApplyProgress() {
    }

    /**
     * An int here, while MemberCard stores applyBindId as a long, so copying a value from a
     * MemberCard into this field needs a narrowing cast.
     */
    @JSONField(key = "applyBindId")
    private int applyBindId;

    @JSONField(key = "userFullName")
    private String userFullName;

    @JSONField(key = "userPhoneNo")
    private String userPhoneNo;

    @JSONField(key = "memberNo")
    private String memberNo;

    @JSONField(key = "ctime")
    private String ctime;

    /**
     * A raw int with no constants defined here; it starts at 0 until assigned.
     */
    @JSONField(key = "status")
    private int status;

    @JSONField(key = "comment")
    private String comment;

    /**
     * Null until assigned; getImages hands back this same list, so changes a caller makes to it
     * are seen by this object.
     */
    @JSONField(key = "images")
    private ArrayList<ImageUrl> images;

    @JSONField(key = "expireTime")
    private String expireTime;

    @JSONField(key = "storeName")
    private String storeName;

    @JSONField(key = "merchantName")
    private String merchantName;

    public String getExpireTime()
    {
        return expireTime;
    }

    public void setExpireTime(String expireTime)
    {
        this.expireTime = expireTime;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public ArrayList<ImageUrl> getImages()
    {
        return images;
    }

    /**
     * Keeps the caller's list without copying it, so the caller and this object share that list
     * from then on.
     */
    public void setImages(ArrayList<ImageUrl> images)
    {
        this.images = images;
    }

    public int getApplyBindId()
    {
        return applyBindId;
    }

    public void setApplyBindId(int applyBindId)
    {
        this.applyBindId = applyBindId;
    }

    public String getUserFullName()
    {
        return userFullName;
    }

    public void setUserFullName(String userFullName)
    {
        this.userFullName = userFullName;
    }

    public String getUserPhoneNo()
    {
        return userPhoneNo;
    }

    public void setUserPhoneNo(String userPhoneNo)
    {
        this.userPhoneNo = userPhoneNo;
    }

    public String getMemberNo()
    {
        return memberNo;
    }

    public void setMemberNo(String memberNo)
    {
        this.memberNo = memberNo;
    }

    public String getCtime()
    {
        return ctime;
    }

    public void setCtime(String ctime)
    {
        this.ctime = ctime;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public static final Parcelable.Creator<ApplyProgress> CREATOR = new Parcelable.Creator<ApplyProgress>() {
        @Override
        public ApplyProgress[] newArray(int size) {
            return new ApplyProgress[size];
        }
        @Override
        public ApplyProgress createFromParcel(Parcel source) {
            ApplyProgress applyProgress = new ApplyProgress();
            applyProgress.readFromParcel(source);
            return applyProgress;
        }
    };
}
