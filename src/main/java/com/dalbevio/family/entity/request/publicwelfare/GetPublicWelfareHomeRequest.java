/*
 * Carries a start position and a page size for the "getPublicWelfareHome.do" action under the
 * "publicWelfare" path, paired with GetPublicWelfareHomeResponse.
 */
package com.dalbevio.family.entity.request.publicwelfare;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.publicwelfare.GetPublicWelfareHomeResponse;

@Action(action = "getPublicWelfareHome.do")
@Interface(path = "publicWelfare")
@CorrespondingResponse(responseClass = GetPublicWelfareHomeResponse.class)
/**
 *
 *function: 公益业务首页接口
 */
public class GetPublicWelfareHomeRequest extends BaseRequestEntity {

    /**
     * 【必顶】开始的相对位置
     */
    @JSONField(key = "startIdx")
    private int startIdx;

    /**
     * 每一个页面的大小
     */
    @JSONField(key = "pageSize")
    private int pageSize;

    /**
     * @return the startIdx
     */
    public int getStartIdx() {
        // startIdx reads 0 until it is set, and the setter accepts negative values without a
        // check.
        return startIdx;
    }

    /**
     * @param startIdx
     *            the startIdx to set
     */
    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(int pageSize) {
        // pageSize is kept as given, whether it is zero (its default), negative or positive.
        // MyPublicWelfareRequest has the same two keys and types, so paging values can be copied
        // between the two classes.
        this.pageSize = pageSize;
    }

}
