/*
 * Holds three long amounts tagged igatBalance, igatFreeze and igatUsable, but reads them from the
 * object nested under the integral key rather than from the top level. The overridden
 * fromJSONObject unwraps that inner object and passes it to the inherited parsing.
 */
package com.dalbevio.family.entity.response.integral;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

import org.json.JSONObject;

public class GetIntegralInfoResponse extends BaseResponseEntity {
    @JSONField(key = "igatBalance")
    private long igatBalance;
    @JSONField(key = "igatFreeze")
    private long igatFreeze;
    @JSONField(key = "igatUsable")
    private long igatUsable;

    public final long getIgatBalance() {
        return igatBalance;
    }

    public final void setIgatBalance(long igatBalance) {
        this.igatBalance = igatBalance;
    }

    public final long getIgatFreeze() {
        return igatFreeze;
    }

    public final void setIgatFreeze(long igatFreeze) {
        this.igatFreeze = igatFreeze;
    }

    public final long getIgatUsable() {
        return igatUsable;
    }

    public final void setIgatUsable(long igatUsable) {
        this.igatUsable = igatUsable;
    }

    @Override
    public void fromJSONObject(JSONObject json) {
        // If json is null or has no integral entry, the superclass is never called, so nothing is
        // parsed and each field keeps its current value (0 if never set).
        if (null != json && json.has("integral")) {
            // Given {"integral":{"igatBalance":5}}, the superclass receives only
            // {"igatBalance":5}, so top-level keys beside integral are not seen by it.
            super.fromJSONObject(json.optJSONObject("integral"));
        }
    }
}
