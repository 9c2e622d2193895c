/*
 * Request entity in the merchant package for the deleteMemberInfo.do action. It sends one
 * applyBindId and reuses DeleteMemberInfoResponse from the member package as its reply type.
 */
package com.dalbevio.family.entity.request.merchant;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.member.DeleteMemberInfoResponse;

@Action(action = "deleteMemberInfo.do")
@CorrespondingResponse(responseClass = DeleteMemberInfoResponse.class)
public class DeleteMemberInfoRequest extends BaseRequestEntity {
    /**
     * Instance field, not static, so each object carries its own copy.
     */
    public final String TAG = "com.dalbevio.family.entity.request.merchant.DeleteMemberInfoRequest";

    /**
     * Declared as a long id, so it is 0 when never set.
     */
    @JSONField(key = "applyBindId")
    private long applyBindId;

    public long getApplyBindId() {
        return applyBindId;
    }

    public void setApplyBindId(long applyBindId) {
        this.applyBindId = applyBindId;
    }
}
