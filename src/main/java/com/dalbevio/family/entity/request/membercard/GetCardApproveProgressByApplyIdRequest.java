/*
 * Request entity sent to the getCardsByApplyBindCardId.do action under the memberCard interface
 * path. It carries one applyBindId and declares GetCardApproveProgressByApplyIdResponse as its
 * reply type.
 */
package com.dalbevio.family.entity.request.membercard;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.membercard.GetCardApproveProgressByApplyIdResponse;

@Action(action = "getCardsByApplyBindCardId.do")
@Interface(path = "memberCard")
@CorrespondingResponse(responseClass = GetCardApproveProgressByApplyIdResponse.class)
public class GetCardApproveProgressByApplyIdRequest extends BaseRequestEntity {
    /**
     * Not static, so each request object holds its own copy of this string.
     */
    public final String TAG = "com.dalbevio.family.entity.request.membercard.GetCardApproveProgressByApplyId";

    /**
     * Serialized under the key applyBindId, and 0 when never set.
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
