/*
 * Request entity for the deleteMemberInfo.do action, answered by DeleteMemberInfoResponse. The
 * annotations bind the action name and the response class, and its one field goes out under the
 * JSON key applyBindId.
 */
package com.dalbevio.family.entity.request.member;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.member.DeleteMemberInfoResponse;

/**
 * 删除绑定
 * Package: com.dalbevio.family.entity.request.member
 */
@Action(action = "deleteMemberInfo.do")
@CorrespondingResponse(responseClass = DeleteMemberInfoResponse.class)
public class DeleteMemberInfoRequest extends BaseRequestEntity {

    /**
     * Declared as a long, so an id that is never set is 0 rather than null.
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
