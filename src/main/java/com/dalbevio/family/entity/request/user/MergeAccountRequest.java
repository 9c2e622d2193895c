/*
 * Request for mergeAccount.do, paired with MergeAccountResponse from the userinfo response package
 * rather than the user package. It holds a main account, a merge account and a merge verification
 * code, all as strings. The setters store whatever they are given without validation, and no
 * @Interface path is declared.
 */
package com.dalbevio.family.entity.request.user;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.userinfo.MergeAccountResponse;

/**
 * 请求合并
 * 
 *
 */
@Action(action = "mergeAccount.do")
@CorrespondingResponse(responseClass = MergeAccountResponse.class)
public class MergeAccountRequest extends BaseRequestEntity {

    /**
     * JSON keys match the field names one to one; each of the three fields stays null until its
     * setter is called.
     */
    @JSONField(key = "mainAccount")
    private String mainAccount;
    @JSONField(key = "mergeAccount")
    private String mergeAccount;
    /**
     * Held as a String, so a code such as 0123 keeps its leading zero.
     */
    @JSONField(key = "mergeVerifyCode")
    private String mergeVerifyCode;

    public String getMainAccount() {
        return mainAccount;
    }

    public void setMainAccount(String mainAccount) {
        this.mainAccount = mainAccount;
    }

    public String getMergeAccount() {
        return mergeAccount;
    }

    public void setMergeAccount(String mergeAccount) {
        this.mergeAccount = mergeAccount;
    }

    public String getMergeVerifyCode() {
        return mergeVerifyCode;
    }

    public void setMergeVerifyCode(String mergeVerifyCode) {
        this.mergeVerifyCode = mergeVerifyCode;
    }

}
