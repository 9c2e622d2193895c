/*
 * Request entity that carries a bind-application id and an int flag to the applyBindCard.do
 * action, with ApplyBindCardResponse as its declared reply type. Both fields are written under the
 * JSON keys named in their annotations.
 */
package com.dalbevio.family.entity.request.member;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.member.ApplyBindCardResponse;

/**
 * 解绑会员卡
 */
@Action(action = "applyBindCard.do")
@CorrespondingResponse(responseClass = ApplyBindCardResponse.class)
public class UnBindCardRequest extends BaseRequestEntity {
    @JSONField(key = "applyBindId")
    private long applyBindId;
    /**
     * The flag's values are not checked here: any int is passed through, and it is 0 if never set.
     */
    @JSONField(key = "flag")
    private int flag;

    public long getApplyBindId() {
        return applyBindId;
    }

    public void setApplyBindId(long applyBindId) {
        this.applyBindId = applyBindId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
