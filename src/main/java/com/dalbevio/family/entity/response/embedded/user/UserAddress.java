/*
 * Carries one address row read from a JSON response. Each field is bound by @JSONField to a key
 * spelled like the field, and the values are read or changed through getters and setters. The
 * object can be rebuilt from a Parcel by its CREATOR, which makes an empty instance and relies on
 * the inherited readFromParcel to restore the values. No field here is checked or normalised, so
 * any value from the response, including null strings, is kept as it arrives.
 */
package com.dalbevio.family.entity.response.embedded.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 用户地址
 */
public class UserAddress extends ParcelableResponseEntity {

    /**
     * addressId is a long while regionId is an int, so changing either type has to match the
     * numbers the response actually sends.
     */
    @JSONField(key = "addressId")
    private long addressId;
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
    @JSONField(key = "postcode")
    private String postcode;
    @JSONField(key = "tagName")
    private String tagName;
    /**
     * A primitive boolean cannot hold null, so a new instance reports false here until something
     * sets it.
     */
    @JSONField(key = "isDefault")
    private boolean isDefault;

    /**
     * Android finds this field by the name CREATOR to unparcel the object, so it must stay public,
     * static and named exactly this.
     */
    public static final Parcelable.Creator<UserAddress> CREATOR = new Parcelable.Creator<UserAddress>() {
        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }

        @Override
        public UserAddress createFromParcel(Parcel source) {
            // Starts from Java defaults: zero ids, false for isDefault and null strings, until
            // readFromParcel overwrites them.
            UserAddress op = new UserAddress();
            op.readFromParcel(source);
            return op;
        }
    };

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * The getter is named isDefault rather than getIsDefault, which follows the JavaBean
     * convention for boolean properties.
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The setter drops the "is" prefix so that it pairs with isDefault as one bean property.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
