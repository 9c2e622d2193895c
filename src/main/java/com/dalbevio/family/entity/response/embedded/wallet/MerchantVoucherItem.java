/*
 * Holds one merchant's voucher entry from a JSON response: a numeric merchant id, a name, a prompt
 * string and a nested WalletItemEntity, each bound by @JSONField to a key of the same spelling.
 * Accessors only pass values through. The CREATOR rebuilds the object from a Parcel by creating it
 * empty and calling the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MerchantVoucherItem extends ParcelableResponseEntity {
    /**
     * merchantId is a primitive long, so it reads as 0 rather than null until it is set.
     */
    @JSONField(key = "merchantId")
    private long merchantId;
    @JSONField(key = "merchantName")
    private String merchantName;
    @JSONField(key = "prompt")
    private String prompt;
    /**
     * The walletItem key and type match the field in CompanyVoucherItem, so both item kinds carry
     * the same nested wallet structure.
     */
    @JSONField(key = "walletItem")
    private WalletItemEntity walletItem;

    /**
     * Android finds this field by name to unparcel the object, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<MerchantVoucherItem> CREATOR = new Parcelable.Creator<MerchantVoucherItem>() {
        @Override
        public MerchantVoucherItem createFromParcel(Parcel in) {
            MerchantVoucherItem op = new MerchantVoucherItem();
            op.readFromParcel(in);
            return op;
        }

        @Override
        public MerchantVoucherItem[] newArray(int size) {
            return new MerchantVoucherItem[size];
        }
    };

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public WalletItemEntity getWalletItem() {
        return walletItem;
    }

    public void setWalletItem(WalletItemEntity walletItem) {
        this.walletItem = walletItem;
    }
}
