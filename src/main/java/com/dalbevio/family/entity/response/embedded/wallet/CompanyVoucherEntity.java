/*
 * Describes one voucher read from a JSON response: several strings plus a list of MerchantRecharge
 * objects, each field mapped by @JSONField to a key of the same spelling. Getters and setters only
 * pass values through, and the list is handed out and stored by reference. The CREATOR rebuilds an
 * instance from a Parcel by making an empty object and calling the inherited readFromParcel. The
 * object also appears nested inside CompanyVoucherItem, so it can arrive as part of a larger
 * response.
 */
package com.dalbevio.family.entity.response.embedded.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;

import java.util.ArrayList;

public class CompanyVoucherEntity extends ParcelableResponseEntity {
    /**
     * The id is kept as a String, not a number, so comparing two ids needs equals rather than ==.
     */
    @JSONField(key = "companyVoucherId")
    private String companyVoucherId;
    @JSONField(key = "companyVoucherName")
    private String companyVoucherName;
    @JSONField(key = "userDescribe")
    private String userDescribe;
    @JSONField(key = "pauseDescribe")
    private String pauseDescribe;
    @JSONField(key = "companyName")
    private String companyName;
    /**
     * merchantNames is a single String held beside the merchants list, and nothing here keeps the
     * two in agreement.
     */
    @JSONField(key = "merchantNames")
    private String merchantNames;
    /**
     * The list is declared as ArrayList rather than List, and the element type MerchantRecharge
     * decides how each nested entry is mapped.
     */
    @JSONField(key = "merchants")
    private ArrayList<MerchantRecharge> merchants;

    /**
     * Looked up by Android through the name CREATOR when this object is unparcelled, including
     * when it sits inside another parcelled entity.
     */
    public static final Parcelable.Creator<CompanyVoucherEntity> CREATOR = new Parcelable.Creator<CompanyVoucherEntity>() {
        @Override
        public CompanyVoucherEntity createFromParcel(Parcel in) {
            CompanyVoucherEntity op = new CompanyVoucherEntity();
            op.readFromParcel(in);
            return op;
        }

        @Override
        public CompanyVoucherEntity[] newArray(int size) {
            return new CompanyVoucherEntity[size];
        }
    };

    public String getCompanyVoucherName() {
        return companyVoucherName;
    }

    public void setCompanyVoucherName(String companyVoucherName) {
        this.companyVoucherName = companyVoucherName;
    }

    public String getCompanyVoucherId() {
        return companyVoucherId;
    }

    public void setCompanyVoucherId(String companyVoucherId) {
        this.companyVoucherId = companyVoucherId;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public String getPauseDescribe() {
        return pauseDescribe;
    }

    public void setPauseDescribe(String pauseDescribe) {
        this.pauseDescribe = pauseDescribe;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public void setMerchantNames(String merchantNames) {
        this.merchantNames = merchantNames;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this entity.
     * The result is null if the list was never set.
     */
    public ArrayList<MerchantRecharge> getMerchants() {
        return merchants;
    }

    /**
     * Keeps the caller's list instance without copying it, so later changes to that list show
     * through getMerchants.
     */
    public void setMerchants(ArrayList<MerchantRecharge> merchants) {
        this.merchants = merchants;
    }
}
