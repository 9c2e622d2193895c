/*
 * Holds one order record as a response entity: private fields, each tagged with a JSONField key
 * equal to its own name, with one getter and one setter per field, plus an Android Parcelable
 * creator. Amounts and most identifiers are int, userId is long, and all times are kept as
 * unparsed strings. To rebuild an instance, the CREATOR makes an empty object and then lets the
 * inherited readFromParcel fill it.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * Every field starts at Java's default (null for strings, 0 for numbers) until a setter or
 * readFromParcel assigns it, so a getter may return null or 0 for data that was never supplied.
 */
public class ExtOrder extends ParcelableResponseEntity {
	@JSONField(key = "createTime")
	private String createTime;
	@JSONField(key = "ctime")
	private String ctime;
	@JSONField(key = "delFlag")
	private int delFlag;
	@JSONField(key = "description")
	private String description;
	@JSONField(key = "discountAmount")
	private int discountAmount;
	@JSONField(key = "extInfo")
	private String extInfo;
	@JSONField(key = "extOrderNo")
	private String extOrderNo;
	@JSONField(key = "extUrl")
	private String extUrl;
	@JSONField(key = "gender")
	private int gender;
	@JSONField(key = "lastUpdateTime")
	private String lastUpdateTime;
	@JSONField(key = "merchantId")
	private int merchantId;
	@JSONField(key = "openId")
	private String openId;
	@JSONField(key = "orderId")
	private int orderId;
	@JSONField(key = "status")
	private int status;
	@JSONField(key = "title")
	private String title;
	/**
	 * totalAmount and discountAmount are int, so a value with a fractional part such as 12.5
	 * cannot be held here unless the caller rounds or scales it first.
	 */
	@JSONField(key = "totalAmount")
	private int totalAmount;
	@JSONField(key = "userFullName")
	private String userFullName;
	/**
	 * userId is the only long identifier in this class, while orderId and merchantId are int, so
	 * an id above 2147483647 fits in userId but not in the other two.
	 */
	@JSONField(key = "userId")
	private long userId;
	@JSONField(key = "userPhoneNo")
	private String userPhoneNo;
	@JSONField(key = "utime")
	private String utime;

	public final String getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getCtime() {
		return ctime;
	}

	public final void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public final int getDelFlag() {
		return delFlag;
	}

	public final void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final int getDiscountAmount() {
		return discountAmount;
	}

	public final void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}

	public final String getExtInfo() {
		return extInfo;
	}

	public final void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public final String getExtOrderNo() {
		return extOrderNo;
	}

	public final void setExtOrderNo(String extOrderNo) {
		this.extOrderNo = extOrderNo;
	}

	public final String getExtUrl() {
		return extUrl;
	}

	public final void setExtUrl(String extUrl) {
		this.extUrl = extUrl;
	}

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public final void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public final int getMerchantId() {
		return merchantId;
	}

	public final void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public final String getOpenId() {
		return openId;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final int getOrderId() {
		return orderId;
	}

	public final void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getTotalAmount() {
		return totalAmount;
	}

	public final void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public final String getUserFullName() {
		return userFullName;
	}

	public final void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final String getUserPhoneNo() {
		return userPhoneNo;
	}

	public final void setUserPhoneNo(String userPhoneNo) {
		this.userPhoneNo = userPhoneNo;
	}

	public final String getUtime() {
		return utime;
	}

	public final void setUtime(String utime) {
		this.utime = utime;
	}

	/**
	 * Android looks up this public static field by the exact name CREATOR when it unparcels an
	 * ExtOrder, so renaming it or making it non-static breaks reading the object from a Parcel.
	 */
	public static final Parcelable.Creator<ExtOrder> CREATOR = new Creator<ExtOrder>() {
		@Override
		public ExtOrder[] newArray(int size) {
			// Java fills the new array with null in every slot, for example three nulls when size
			// is 3.
			return new ExtOrder[size];
		}

		@Override
		public ExtOrder createFromParcel(Parcel source) {
			// Each call needs a new instance because the creator is one shared static object;
			// readFromParcel then fills this object's fields from the parcel's current position,
			// so the result depends on how the parcel was written.
			ExtOrder order = new ExtOrder();
			order.readFromParcel(source);
			return order;
		}
	};

}
