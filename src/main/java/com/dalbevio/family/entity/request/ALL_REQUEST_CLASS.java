package com.dalbevio.family.entity.request;

import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.response.BaseResponseEntity;

import java.util.HashMap;

/**
 * Global Helper Class, maps request ids to their response classes
 */

public class ALL_REQUEST_CLASS {

	private static final HashMap<String, Class<? extends BaseResponseEntity>> REQUEST_ID_TO_CLASS_MAP = new HashMap<String, Class<? extends BaseResponseEntity>>();
	
    /**
     * Returns null for an id that was never registered, including before any request of that class
     * has been constructed.
     */
    public static final Class<? extends BaseResponseEntity> getCorrespondingResponseClass(String requestId)
    {
        return REQUEST_ID_TO_CLASS_MAP.get(requestId);
    }
    public static final void putCorrespondingResonseClass(String requestId, Class<? extends BaseResponseEntity> responseClass) {
        if(Utils.isNullText(requestId)) {
            return; 
        }
        
        // The first registration wins; a later class for the same id is dropped without any
        // notice.
        if(REQUEST_ID_TO_CLASS_MAP.containsKey(requestId)) {
        	return; // Note: we don't allow one requestId is associated with multi response class
        }
        REQUEST_ID_TO_CLASS_MAP.put(requestId, responseClass);
    }
}
