/*
 * Carries the result of a merchant info request: the merchant, its discount, a voucher item, a
 * share link and three boolean flags. Each field is tagged with the JSON key it pairs with and has
 * a plain getter and setter. The class adds no parsing of its own beyond what it inherits from
 * BaseResponseEntity.
 */
package com.dalbevio.family.entity.response.merchant;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.Discount;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;
import com.dalbevio.family.entity.response.embedded.wallet.MerchantVoucherItem;

public class GetMerchantInfoResponse extends BaseResponseEntity {

    @JSONField(key = "merchant")
    private Merchant merchant;

    @JSONField(key = "discount")
    private Discount discount;

    @JSONField(key = "display")
    private boolean display;

    @JSONField(key = "favorited")
    private boolean favorited;

    @JSONField(key = "shareLink")
    private String shareLink;

    /**
     * The field name starts with "is", so its accessors are isVoucherRecharge and
     * setVoucherRecharge. A rename of the field must keep the annotated key "isVoucherRecharge".
     */
    @JSONField(key = "isVoucherRecharge")
    private boolean isVoucherRecharge;

    @JSONField(key = "merchantVoucher")
    private MerchantVoucherItem merchantVoucher;

    /**
     * Public, final and per instance, it holds this class's fully qualified name and has no
     * JSONField tag.
     */
    public final String TAG = GetMerchantInfoResponse.class.getName();

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isVoucherRecharge() {
        return isVoucherRecharge;
    }

    public void setVoucherRecharge(boolean voucherRecharge) {
        isVoucherRecharge = voucherRecharge;
    }

    public MerchantVoucherItem getMerchantVoucher() {
        return merchantVoucher;
    }

    public void setMerchantVoucher(MerchantVoucherItem merchantVoucher) {
        this.merchantVoucher = merchantVoucher;
    }
}
