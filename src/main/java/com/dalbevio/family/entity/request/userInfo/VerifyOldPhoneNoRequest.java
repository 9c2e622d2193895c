/*
 * Request for verifyOldPhoneNo.do, paired with VerifyOldPhoneNoResponse, holding the old phone
 * number, a verification code and the code's type.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.userinfo.VerifyOldPhoneNoResponse;

@Action(action = "verifyOldPhoneNo.do")
@CorrespondingResponse(responseClass = VerifyOldPhoneNoResponse.class)
public class VerifyOldPhoneNoRequest extends BaseRequestEntity {

    @JSONField(key = "oldPhoneNo")
    private String oldPhoneNo;
    /**
     * Held as a String, so a code such as 0123 keeps its leading zero.
     */
    @JSONField(key = "verifyCode")
    private String verifyCode;
    /**
     * Uses the same JSON key as GetVerifyCodeRequest, but the type constants declared there (1 and
     * 2) are not referenced here, and any int is accepted.
     */
    @JSONField(key = "verifyCodeType")
    private int verifyCodeType;

    public String getOldPhoneNo() {
        return oldPhoneNo;
    }

    public void setOldPhoneNo(String oldPhoneNo) {
        this.oldPhoneNo = oldPhoneNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getVerifyCodeType() {
        return verifyCodeType;
    }

    public void setVerifyCodeType(int verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }
}
