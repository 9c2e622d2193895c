/*
 * Request for getVerifyCode.do, paired with GetverifyCodeResponse, holding a phone number and a
 * code type.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.user.GetverifyCodeResponse;

@Action(action = "getVerifyCode.do")
@CorrespondingResponse(responseClass = GetverifyCodeResponse.class)
public class GetVerifyCodeRequest extends BaseRequestEntity {

    /**
     * The field is named mobile but carries the JSON key phoneNo.
     */
    @JSONField(key = "phoneNo")
    private String mobile;
    @JSONField(key = "verifyCodeType")
    private int verifyCodeType;

    /**
     * These are instance fields, not static, so they are read through an object, as in
     * req.setVerifyCodeType(req.VERIFY_CODE_TYPE_SIGNUP), which stores 1; the reset-password
     * constant is 2. setVerifyCodeType accepts any int and does not check it against either
     * constant.
     */
    public final int VERIFY_CODE_TYPE_SIGNUP = 1;
    public final int VERIFY_CODE_TYPE_RESET_PASSWORD = 2;

    public final String getMobile() {
        return mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final int getVerifyCodeType() {
        return verifyCodeType;
    }

    public final void setVerifyCodeType(int verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

}
