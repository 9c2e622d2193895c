/*
 * Request entity for the checkCdn.do action under the cdn interface path, paired with
 * CheckCdnResponse; it holds a single integer, verNo, which the caller sets before use.
 */
package com.dalbevio.family.entity.request.system;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.system.CheckCdnResponse;

@Action(action = "checkCdn.do")
@Interface(path = "cdn")
@CorrespondingResponse(responseClass = CheckCdnResponse.class)
public class CheckCdnRequest extends BaseRequestEntity{
    
    /**
     * Primitive int, so if setVerNo is never called the value stays 0 rather than null.
     */
    @JSONField(key = "verNo")
    private int verNo;

    public int getVerNo() {
        return verNo;
    }

    public void setVerNo(int verNo) {
        this.verNo = verNo;
    }

}
