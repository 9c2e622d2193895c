/*
 * Request entity for the getCardsByStoreId.do action on the memberCard path. It holds one store
 * id, written under the key storeId, and declares GetMemberCardsByStoreIdResponse as its reply
 * type.
 */
package com.dalbevio.family.entity.request.membercard;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.membercard.GetMemberCardsByStoreIdResponse;

@Action(action = "getCardsByStoreId.do")
@Interface(path = "memberCard")
@CorrespondingResponse(responseClass = GetMemberCardsByStoreIdResponse.class)
public class GetCardsByStoreIdRequest extends BaseRequestEntity {
    /**
     * A store id that is never set stays 0 and is not rejected here.
     */
    @JSONField(key = "storeId")
    private long storeId;

    public final long getStoreId() {
        return storeId;
    }

    public final void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
