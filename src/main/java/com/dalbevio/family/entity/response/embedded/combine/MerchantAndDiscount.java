/*
 * Pairs a Merchant with a Discount as one response entity that can pass through an Android Parcel,
 * and keeps a selection flag beside them. The two objects are bound to their own JSON keys, while
 * the flag has no key and starts false. The CREATOR rebuilds an instance by calling the no-arg
 * constructor and then the inherited readFromParcel, so that constructor has to stay.
 */
package com.dalbevio.family.entity.response.embedded.combine;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.Discount;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;

@SuppressWarnings("WeakerAccess")
public class MerchantAndDiscount extends ParcelableResponseEntity
{
    public final String TAG = "com.dalbevio.family.entity.response.embedded.MerchantAndDiscount";
    public MerchantAndDiscount()
    {
        // Sets the flag explicitly, so a new pairing reads as unselected until setSelect(true) is
        // called.
        isSelect = false;
    }

    @JSONField(key = "merchantBean")
    private Merchant merchant;

    /**
     * The annotation key differs from the field name, so renaming the Java field leaves the named
     * key unchanged.
     */
    @JSONField(key = "discountBean")
    private Discount discount;

    /**
     * The only field without a JSONField key, so it is changed only through setSelect or the
     * constructor.
     */
    private boolean isSelect;

    public Merchant getMerchant()
    {
        return merchant;
    }

    public void setMerchant(Merchant merchant)
    {
        this.merchant = merchant;
    }

    public Discount getDiscount()
    {
        return discount;
    }

    public void setDiscount(Discount discount)
    {
        this.discount = discount;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public static final Parcelable.Creator<MerchantAndDiscount> CREATOR = new Parcelable.Creator<MerchantAndDiscount>() {

        @Override
        public MerchantAndDiscount createFromParcel(Parcel source) {
            MerchantAndDiscount merchantAndCourse = new MerchantAndDiscount();
            merchantAndCourse.readFromParcel(source);
            return merchantAndCourse;
        }

        @Override
        public MerchantAndDiscount[] newArray(int size) {
            // The returned array has the requested length with every slot null; createFromParcel
            // fills elements one at a time.
            return new MerchantAndDiscount[size];
        }
    };
}
