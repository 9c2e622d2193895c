/*
 * Carries an error about a pick-up voucher or gift card from a response: an integer type, a
 * message and an email string. It can be parcelled so that another screen can show it.
 */
package com.dalbevio.family.entity.response.embedded.productvoucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 提货券或礼品卡的错误信息
 */
public class ProductVoucherError extends ParcelableResponseEntity {

	/**
	 * type is a raw int. This class neither names its values nor checks any of them.
	 */
	@JSONField(key = "type")
	private int type;

	@JSONField(key = "msg")
	private String msg;

	/**
	 * email is a plain string with no format check here.
	 */
	@JSONField(key = "email")
	private String email;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Builds an empty error entity and fills it through the inherited readFromParcel.
	 */
	public static final Parcelable.Creator<ProductVoucherError> CREATOR = new Parcelable.Creator<ProductVoucherError>() {
		@Override
		public ProductVoucherError[] newArray(int size) {
			return new ProductVoucherError[size];
		}

		@Override
		public ProductVoucherError createFromParcel(Parcel source) {
			ProductVoucherError entity = new ProductVoucherError();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
