/*
 * Carries an order's delivery details: region, address, full name and phone, postcode, pick-up
 * time and code, receipt type, title, content and amount, and the express name and order number.
 * Most fields are strings bound to JSON keys equal to their names; regionId is an int and
 * receiptMoney a double. Some accessors are final and others are not, so only the region id,
 * postcode and express accessors can be overridden by a subclass. CREATOR restores an instance by
 * constructing it empty and letting the inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 订单物流详细信息
 */

public class OrderPost extends ParcelableResponseEntity {

    /**
     * regionId and regionFullName are separate fields, and setting one does not update the other.
     */
    @JSONField(key = "regionId")
    private int regionId;

    @JSONField(key = "regionFullName")
    private String regionFullName;

    @JSONField(key = "address")
    private String address;

    @JSONField(key = "fullName")
    private String fullName;

    @JSONField(key = "phoneNo")
    private String phoneNo;

    /**
     * pickUpTime and pickUpCode sit beside the address fields in the same object, so one instance
     * can hold both sets of data; nothing here decides which one applies.
     */
    @JSONField(key = "pickUpTime")
    private String pickUpTime;

    @JSONField(key = "pickUpCode")
    private String pickUpCode;

    /**
     * The receipt fields are strings except receiptMoney, a double that holds 0.0 until set.
     */
    @JSONField(key = "receiptType")
    private String receiptType;

    @JSONField(key = "receiptTitle")
    private String receiptTitle;

    @JSONField(key = "receiptContent")
    private String receiptContent;

    @JSONField(key = "receiptMoney")
    private double receiptMoney;

    /**物流公司*/
    @JSONField(key = "expressName")
    private String expressName;

    /**物流订单号*/
    @JSONField(key = "expressOrderNo")
    private String expressOrderNo;

    /**
     * postcode is a string, so a value with leading zeros keeps them.
     */
    @JSONField(key = "postcode")
    private String postcode;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public final String getRegionFullName() {
        return regionFullName;
    }

    public final void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getFullName() {
        return fullName;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final String getPhoneNo() {
        return phoneNo;
    }

    public final void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public final String getPickUpTime() {
        return pickUpTime;
    }

    public final void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public final String getPickUpCode() {
        return pickUpCode;
    }

    public final void setPickUpCode(String pickUpCode) {
        this.pickUpCode = pickUpCode;
    }

    public final String getReceiptType() {
        return receiptType;
    }

    public final void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public final String getReceiptTitle() {
        return receiptTitle;
    }

    public final void setReceiptTitle(String receiptTitle) {
        this.receiptTitle = receiptTitle;
    }

    public final String getReceiptContent() {
        return receiptContent;
    }

    public final void setReceiptContent(String receiptContent) {
        this.receiptContent = receiptContent;
    }

    public final double getReceiptMoney() {
        return receiptMoney;
    }

    public final void setReceiptMoney(double receiptMoney) {
        this.receiptMoney = receiptMoney;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressOrderNo() {
        return expressOrderNo;
    }

    public void setExpressOrderNo(String expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    /**
     * Constructs an empty OrderPost and lets the inherited readFromParcel restore it; the CREATOR
     * name is what Android looks up.
     */
    public static final Parcelable.Creator<OrderPost> CREATOR = new Parcelable.Creator<OrderPost>() {
        @Override public OrderPost[] newArray(int size) {
            return new OrderPost[size];
        }

        @Override public OrderPost createFromParcel(Parcel in) {
            OrderPost op = new OrderPost();
            op.readFromParcel(in);
            return op;
        }
    };
}
