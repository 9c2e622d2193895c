/*
 * Pairs a CompanyVoucherEntity with a WalletItemEntity read under the JSON keys companyVoucher and
 * walletItem, and exposes both through getters and setters. Its CREATOR rebuilds the pair from a
 * Parcel with an empty instance and the inherited readFromParcel, so any nested objects are
 * restored by that same path.
 */
package com.dalbevio.family.entity.response.embedded.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class CompanyVoucherItem extends ParcelableResponseEntity  {
    /**
     * Both fields are nested entity objects rather than scalars, and either one stays null if it
     * is never filled.
     */
    @JSONField(key = "companyVoucher")
    private CompanyVoucherEntity companyVoucher;
    @JSONField(key = "walletItem")
    private WalletItemEntity walletItem;

    /**
     * Android finds this field by name to unparcel the pair, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CompanyVoucherItem> CREATOR = new Parcelable.Creator<CompanyVoucherItem>() {
        @Override
        public CompanyVoucherItem createFromParcel(Parcel in) {
            CompanyVoucherItem op = new CompanyVoucherItem();
            op.readFromParcel(in);
            return op;
        }

        @Override
        public CompanyVoucherItem[] newArray(int size) {
            return new CompanyVoucherItem[size];
        }
    };

    public CompanyVoucherEntity getCompanyVoucher() {
        return companyVoucher;
    }

    public void setCompanyVoucher(CompanyVoucherEntity companyVoucher) {
        this.companyVoucher = companyVoucher;
    }

    public WalletItemEntity getWalletItem() {
        return walletItem;
    }

    public void setWalletItem(WalletItemEntity walletItem) {
        this.walletItem = walletItem;
    }
}
