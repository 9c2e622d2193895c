/*
 * Carries one welfare item id for the "getPublicWelfareDetail.do" action under the "publicWelfare"
 * path, paired with GetPublicWelfareDetailResponse.
 */
package com.dalbevio.family.entity.request.publicwelfare;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.publicwelfare.GetPublicWelfareDetailResponse;

@Action(action = "getPublicWelfareDetail.do")
@Interface(path = "publicWelfare")
@CorrespondingResponse(responseClass = GetPublicWelfareDetailResponse.class)
/**
 *
 *function: 公益业务详情接口
 */
public class GetPublicWelfareDetailRequest extends BaseRequestEntity {

    /**
     * 【必顶】公益业务ID
     */
    @JSONField(key = "publicWelfareId")
    private long publicWelfareId;

    /**
     * @return the publicWelfareId
     */
    public long getPublicWelfareId() {
        // Returns 0 until setPublicWelfareId runs, because a long field starts at zero.
        return publicWelfareId;
    }

    /**
     * @param publicWelfareId
     *            the publicWelfareId to set
     */
    public void setPublicWelfareId(long publicWelfareId) {
        // The id uses the same "publicWelfareId" key and long type as CreatePublicWelfareRequest,
        // so a value read from one can be set on the other directly.
        this.publicWelfareId = publicWelfareId;
    }

}
