/*
 * Holds one ledger line read from a JSON response: voucher and issuer names, a type label, an
 * amount, a creation time and a description, each mapped by @JSONField to a key of the same
 * spelling. Getters and setters only pass values through, with no formatting or checks. A CREATOR
 * lets the line be rebuilt from a Parcel by making an empty instance and filling it through the
 * inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 钱包用户账户流水
 */
public class WalletItemChangeEntity extends ParcelableResponseEntity {

    @JSONField(key = "voucherName")
    private String voucherName;
    /**
     * voucherId is a String, like companyVoucherId in CompanyVoucherEntity, so matching the two
     * means comparing strings with equals.
     */
    @JSONField(key = "voucherId")
    private String voucherId;
    @JSONField(key = "issuerName")
    private String issuerName;
    @JSONField(key = "typeStr")
    private String typeStr;
    /**
     * inoutMoney is a primitive double, so a new instance holds 0.0 until it is set. One field
     * carries the amount in both directions, with no separate direction flag here.
     */
    @JSONField(key = "inoutMoney")
    private double inoutMoney;
    /**
     * ctime is kept as the raw String from the response, so any date arithmetic or sorting needs
     * parsing first.
     */
    @JSONField(key = "ctime")
    private String ctime;
    @JSONField(key = "description")
    private String description;

    /**
     * Android finds this field by the name CREATOR to unparcel the line, so it must stay public
     * and static.
     */
    public static final Parcelable.Creator<WalletItemChangeEntity> CREATOR = new Parcelable.Creator<WalletItemChangeEntity>() {
        @Override
        public WalletItemChangeEntity createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor, and every field keeps its Java default
            // until readFromParcel runs.
            WalletItemChangeEntity op = new WalletItemChangeEntity();
            op.readFromParcel(in);
            return op;
        }

        @Override
        public WalletItemChangeEntity[] newArray(int size) {
            return new WalletItemChangeEntity[size];
        }
    };

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public double getInoutMoney() {
        return inoutMoney;
    }

    public void setInoutMoney(double inoutMoney) {
        this.inoutMoney = inoutMoney;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
