/*
 * Request entity for the getCardsOfMerchantStruct.do action on the memberCard path, carrying an
 * optional location as two strings. toJSONObject takes the base class's JSON object and strips the
 * coordinates when no longitude is given. GetMyMemberCardsResponse is the declared reply type.
 */
package com.dalbevio.family.entity.request.membercard;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.membercard.GetMyMemberCardsResponse;

import org.json.JSONObject;

@Action(action = "getCardsOfMerchantStruct.do")
@Interface(path = "memberCard")
@CorrespondingResponse(responseClass = GetMyMemberCardsResponse.class)
public class GetMyMemberCardsRequest extends BaseRequestEntity {
    /**
     * Coordinates are kept as strings, so no numeric range is enforced.
     */
    @JSONField(key = "longitude")
    private String longitude;
    @JSONField(key = "latitude")
    private String latitude;

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Only longitude decides: when it is null or "" both keys are removed, even if latitude was
     * set. When longitude is present, latitude is left as the base object has it.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = super.toJSONObject();
        if (longitude == null || "".equals(longitude)) {
            obj.remove("longitude");
            obj.remove("latitude");
        }
        return obj;
    }
}
