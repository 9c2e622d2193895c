/*
 * Carries a gift card id and a password for the "getGiftCard.do" action under the "giftCard"
 * interface path, paired with GetGiftCardResponse.
 */
package com.dalbevio.family.entity.request.productvoucher;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.productvoucher.GetGiftCardResponse;

/**
 * 【购物币】function:提货卡 接口使用说明【提货卡】
 * 
 *         1、用户输入提货卡序列号和提货卡密码，提货卡领取成功，与会员的账号绑定。
 */
@Action(action = "getGiftCard.do")
@Interface(path = "giftCard")
@CorrespondingResponse(responseClass = GetGiftCardResponse.class)
public class GetGiftCardRequest extends BaseRequestEntity {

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
        // The id is a String, so leading zeros or letters in a serial are kept as typed, and null
        // is stored without a check.
        this.giftCardId = giftCardId;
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
        // The password is held as given in a String field under the key "password", the same key
        // and path that UseGiftCardRequest uses.
        this.password = password;
    }

}
