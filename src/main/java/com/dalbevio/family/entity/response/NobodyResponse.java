package com.dalbevio.family.entity.response;

import org.json.JSONObject;

/**
 * Parsing is a no-op, so any annotated field added here would never be filled.
 */
public class NobodyResponse extends BaseResponseEntity {
	// response has no body, nothing to parse
	@Override
	public void fromJSONObject(JSONObject src) {
		
	}
}
