/*
 * Request for checkUpdate.do, paired with CheckUpdateResponse, holding only an integer os code.
 */
package com.dalbevio.family.entity.request.version;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.version.CheckUpdateResponse;

/**
 * 检查版本更新-请求
 *
 */
@Action(action = "checkUpdate.do")
@CorrespondingResponse(responseClass = CheckUpdateResponse.class)
public class CheckUpdateRequest extends BaseRequestEntity {

    /**
     * Any int is accepted, no named constants for its values exist in this class, and it stays 0
     * if setOs is never called.
     */
    @JSONField(key = "os")
    private int os;

    public final void setOs(int os) {
        this.os = os;
    }

    public final int getOs() {
        return os;
    }

}
