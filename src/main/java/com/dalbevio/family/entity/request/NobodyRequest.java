/*
 * Base for bodiless requests: it writes an empty JSON object and ignores parsed input.
 */
package com.dalbevio.family.entity.request;

import org.json.JSONObject;

public abstract class NobodyRequest extends BaseRequestEntity {
	
	 public JSONObject toJSONObject() {
        return new JSONObject();
    }

    public void fromJSONObject(JSONObject src)
    {
    }
	
}
