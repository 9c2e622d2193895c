/*
 * Request for createOrderFromOnline.do, answered by CreateOrderFromOnlineResponse, that carries an
 * orderInfo object and a userInfo object. The type field has no JSONField annotation and only
 * steers serialization: toJSONObject builds the JSON through the superclass and then drops the
 * userInfo key when type is 1.
 */
package com.dalbevio.family.entity.request.order;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.embedded.order.OrderInfoReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.UserInfoReuqestEntity;
import com.dalbevio.family.entity.response.order.CreateOrderFromOnlineResponse;

import org.json.JSONObject;

@Action(action = "createOrderFromOnline.do")
@CorrespondingResponse(responseClass = CreateOrderFromOnlineResponse.class)
public class CreateOrderFromOnlineRequest extends BaseRequestEntity {

	/**
	 * 当 type 为 1 时，请求中不发送 userInfo。
	 */
	private int type = 0;

	@JSONField(key = "orderInfo")
	private OrderInfoReuqestEntity orderInfo;
	@JSONField(key = "userInfo")
	private UserInfoReuqestEntity userInfo;

	/**
	 * For any type other than 1, including the default 0, the JSON built by the superclass is
	 * returned unchanged.
	 */
	@Override
	public JSONObject toJSONObject() {
		JSONObject json = super.toJSONObject();
		if(type==1){
			// The key is removed after serialization, so a filled userInfo is still left out. For
			// example, type 1 with userInfo set gives JSON without a userInfo key.
			json.remove("userInfo");
		}
		return json;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public UserInfoReuqestEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoReuqestEntity userInfo) {
		this.userInfo = userInfo;
	}

	public OrderInfoReuqestEntity getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoReuqestEntity orderInfo) {
		this.orderInfo = orderInfo;
	}

}
