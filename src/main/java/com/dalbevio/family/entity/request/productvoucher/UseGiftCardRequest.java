/*
 * Carries a gift card id and a password for the "useGiftCard.do" action under the "giftCard" path,
 * paired with UseGiftCardrResponse. It holds the same two fields and keys as GetGiftCardRequest,
 * so only the action and the response class separate the two calls.
 */
package com.dalbevio.family.entity.request.productvoucher;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.productvoucher.UseGiftCardrResponse;

/**
 * function:提货卡兑换:提货卡兑换相应的商品 接口使用说明【提货卡】
 * 
 *         1、会员兑换提货卡，不需要填写提货卡密码 2、使用提货卡兑换相应的商品，在填写订单支付时填写。
 */
@Action(action = "useGiftCard.do")
@Interface(path = "giftCard")
@CorrespondingResponse(responseClass = UseGiftCardrResponse.class)
public class UseGiftCardRequest extends BaseRequestEntity {

    /**
     * 提货卡Id
     */
    @JSONField(key = "giftCardId")
    private String giftCardId;

    /**
     * 提货卡密码
     */
    @JSONField(key = "password")
    private String password;

    /**
     * @return the giftCardId
     */
    public String getGiftCardId() {
        return giftCardId;
    }

    /**
     * @param giftCardId
     *            the giftCardId to set
     */
    public void setGiftCardId(String giftCardId) {
        // setGiftCardId stores the reference unchanged, so a caller who reuses one instance
        // overwrites the previous id.
        this.giftCardId = giftCardId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        // getPassword returns null if setPassword was never called.
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

}
