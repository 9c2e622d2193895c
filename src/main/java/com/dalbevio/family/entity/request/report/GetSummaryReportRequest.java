/*
 * Request entity for getSummaryReport.do, answered by GetSummaryReportResponse, which asks for
 * several count summaries in one call. Four int fields select the favorites, shopping cart,
 * message and order summaries. The remaining fields send a time value, a device id and an os
 * string. There is no toJSONObject override, so every field is handed to the superclass's
 * serialization exactly as set.
 */
package com.dalbevio.family.entity.request.report;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;

/**
 * <ul>
 * <li>Description:注意：使用场景为需要获取 订单数量（希望购物），收藏数量（梦想计划），消息（卡包-未读消息数量），购物车（希望购物-购物车数量） </li>
 * </ul>
 */
@Action(action = "getSummaryReport.do")
@CorrespondingResponse(responseClass = GetSummaryReportResponse.class)
public class GetSummaryReportRequest extends BaseRequestEntity {
    /**
     * Each contains* flag is a plain int with a default of 0; this class enforces no set of
     * allowed values.
     */
    @JSONField(key = "containsFavoriteSummary")
    private int containsFavoriteSummary;

    @JSONField(key = "containsShoppingCartSummary")
    private int containsShoppingCartSummary;

    @JSONField(key = "containsMessageSummary")
    private int containsMessageSummary;

    @JSONField(key = "containsOrderSummary")
    private int containsOrderSummary;

    /**
     * A long time value whose getter and setter use the lower-case c form, getcTimeLong and
     * setcTimeLong, which any bean-style caller must match.
     */
    @JSONField(key = "cTimeLong")
    private long cTimeLong;

    /**
     * deviceId and os stay null until they are set.
     */
    @JSONField(key = "deviceId")
    private String deviceId;

    @JSONField(key = "os")
    private String os;

    public int getContainsFavoriteSummary() {
        return containsFavoriteSummary;
    }

    public void setContainsFavoriteSummary(int containsFavoriteSummary) {
        this.containsFavoriteSummary = containsFavoriteSummary;
    }

    public int getContainsShoppingCartSummary() {
        return containsShoppingCartSummary;
    }

    public void setContainsShoppingCartSummary(int containsShoppingCartSummary) {
        this.containsShoppingCartSummary = containsShoppingCartSummary;
    }

    public int getContainsMessageSummary() {
        return containsMessageSummary;
    }

    public void setContainsMessageSummary(int containsMessageSummary) {
        this.containsMessageSummary = containsMessageSummary;
    }

    public int getContainsOrderSummary() {
        return containsOrderSummary;
    }

    public void setContainsOrderSummary(int containsOrderSummary) {
        this.containsOrderSummary = containsOrderSummary;
    }

    public long getcTimeLong() {
        return cTimeLong;
    }

    public void setcTimeLong(long cTimeLong) {
        this.cTimeLong = cTimeLong;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
