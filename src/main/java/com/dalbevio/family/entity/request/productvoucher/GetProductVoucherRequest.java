/*
 * Carries a product voucher id and a password for the "getProductVoucher.do" action under the
 * "productVoucher" interface path, paired with GetProductVoucherResponse. It mirrors
 * GetGiftCardRequest field for field, apart from the id key.
 */
package com.dalbevio.family.entity.request.productvoucher;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.productvoucher.GetProductVoucherResponse;

/**
 * 【购物币】function:产品卡
 * 
 *         1、用户输入产品卡序列号和提货卡密码，产品卡领取并验证成功，与会员的账号绑定。 2、产品卡刷卡失败，绑定失败
 *         3、若延长有效期，该类产品卡无需重新领取，直接兑换
 */
@Action(action = "getProductVoucher.do")
@Interface(path = "productVoucher")
@CorrespondingResponse(responseClass = GetProductVoucherResponse.class)
public class GetProductVoucherRequest extends BaseRequestEntity {

    /**
     * 产品卡Id
     */
    @JSONField(key = "productVoucherId")
    private String productVoucherId;

    /**
     * 产品卡密码
     */
    @JSONField(key = "password")
    private String password;

    /**
     * @return the productVoucherId
     */
    public String getProductVoucherId() {
        return productVoucherId;
    }

    /**
     * @param productVoucherId
     *            the productVoucherId to set
     */
    public void setProductVoucherId(String productVoucherId) {
        // setProductVoucherId stores the String as given, so a null or empty id reaches the
        // request unchecked.
        this.productVoucherId = productVoucherId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        // The "password" key matches the one in the gift card requests, so only the path and the
        // action tell the voucher requests and card requests apart.
        this.password = password;
    }

}
