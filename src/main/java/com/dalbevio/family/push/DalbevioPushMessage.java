/*
 * Data holder for one push message. Each field is tagged with @JSONField naming the JSON key it
 * maps to, and plain getters and setters expose the fields. It extends BaseResponseEntity, so it
 * also carries whatever that base class defines.
 */
package com.dalbevio.family.push;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class DalbevioPushMessage extends BaseResponseEntity {

	/**
	 * Every key here equals its field name, with the same casing.
	 */
	@JSONField(key="operate")
	private String operate;
	
	/**
	 * Numeric fields hold Java's default of 0 until set, and string fields hold null.
	 */
	@JSONField(key="orderStatus")
	private int orderStatus;
	
	@JSONField(key="type")
	private String type;
	
	@JSONField(key="orderId")
	private String orderId;
	
	@JSONField(key="pushType")
	private String pushType;
	
	@JSONField(key="messageId")
	private String messageId;
	
	@JSONField(key="messageTitle")
	private String messageTitle;
	
	@JSONField(key="bindType")
	private String bindType;
	
	/**
	 * This is a long, unlike the other numeric fields, so bind IDs beyond the int range still fit.
	 */
	@JSONField(key="applyBindId")
	private long applyBindId;
	
	@JSONField(key="messageType")
	private String messageType;
	
	@JSONField(key="messageTitleB64")
	private String messageTitleB64;
	
	@JSONField(key = "orderType")
	private int orderType;
	
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getMessageTitleB64() {
		return messageTitleB64;
	}

	public void setMessageTitleB64(String messageTitleB64) {
		this.messageTitleB64 = messageTitleB64;
	}

	public String getMessageType() {
		return messageType;
	}
	
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
	public long getApplyBindId() {
		return applyBindId;
	}
	public void setApplyBindId(long applyBindId) {
		this.applyBindId = applyBindId;
	}
	public String getBindType() {
		return bindType;
	}
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}
	/**
	 * From here on the accessors are final and cannot be overridden by subclasses; the ones above,
	 * from getOrderType to setBindType, can be.
	 */
	public final int getOrderStatus() {
		return orderStatus;
	}
	
	public final void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	public final String getMessageId() {
		return messageId;
	}
	
	public final void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public final String getMessageTitle() {
		return messageTitle;
	}
	
	public final void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	
	public final String getType() {
		return type;
	}
	
	public final void setType(String type) {
		this.type = type;
	}
	
	public final String getOrderId() {
		return orderId;
	}
	
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public final String getOperate() {
		return operate;
	}
	
	public final void setOperate(String operate) {
		this.operate = operate;
	}

	public final String getPushType() {
		return pushType;
	}

	public final void setPushType(String pushType) {
		this.pushType = pushType;
	}
}
