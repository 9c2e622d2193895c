/*
 * Describes a physical store tied to an order: store id and name, address, staff phone numbers, a
 * receipt number, a gender code, an image URL and tips. Each field binds to a JSON key equal to
 * its name and has a plain get/set pair. CREATOR restores an instance by constructing it empty and
 * letting the inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 实体店信息
 */

public class OrderStore extends ParcelableResponseEntity {

    @JSONField(key = "storeId")
    private long storeId;

    @JSONField(key = "storeName")
    private String storeName;

    /**
     * 地址
     */
    @JSONField(key = "address")
    private String address;

    /**
     * 店员手机号码
     */
    @JSONField(key = "phoneNums")
    private String phoneNums;

    /**
     * receiptNo is a string, so a number with leading zeros keeps them.
     */
    @JSONField(key = "receiptNo")
    private String receiptNo;

    /**
     * gender is a bare int code, and no constants in this class name its values.
     */
    @JSONField(key = "gender")
    private int gender;

    /**
     * 图片网络URL
     */
    @JSONField(key = "httpImageUrl")
    private String httpImageUrl;

    @JSONField(key = "tips")
    private String tips;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHttpImageUrl() {
        return httpImageUrl;
    }

    public void setHttpImageUrl(String httpImageUrl) {
        this.httpImageUrl = httpImageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * phoneNums is a single string; this class does not split it into separate numbers.
     */
    public String getPhoneNums() {
        return phoneNums;
    }

    public void setPhoneNums(String phoneNums) {
        this.phoneNums = phoneNums;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
           this.tips = tips;
       }

    /**
     * Creates an empty OrderStore and lets the inherited readFromParcel restore its fields; the
     * public static name CREATOR is required for Android to rebuild it.
     */
    public static final Parcelable.Creator<OrderStore> CREATOR = new Parcelable.Creator<OrderStore>() {
        @Override public OrderStore[] newArray(int size) {
            return new OrderStore[size];
        }

        @Override public OrderStore createFromParcel(Parcel in) {
            OrderStore store = new OrderStore();
            store.readFromParcel(in);
            return store;
        }
    };
}
