/*
 * Holds the online payment parameters, a payment-type dictionary id and a pay code, as a
 * ParcelableRequestEntity. This lets it travel inside an Android Parcel and be nested as a field
 * of QuickPassRequest. Both values are ints and default to 0.
 */
package com.dalbevio.family.entity.request.integral;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

/**
 * 
 * 类说明： 在线支付对象
 */
public class PaymentOnlineEntity extends ParcelableRequestEntity { 

	/**
	 * 支付方式字典id
	 */
	@JSONField(key = "paymentTypeDicId")
	private int paymentTypeDicId;

	/**
	 * 支付验证码
	 */
	@JSONField(key = "payCode")
	private int payCode;

	public int getPaymentTypeDicId() {
		return paymentTypeDicId;
	}

	public void setPaymentTypeDicId(int paymentTypeDicId) {
		this.paymentTypeDicId = paymentTypeDicId;
	}

	public int getPayCode() {
		return payCode;
	}

	public void setPayCode(int payCode) {
		this.payCode = payCode;
	}

	/**
	 * Android looks up this public static field by the name CREATOR when unparceling, so the name
	 * must stay. createFromParcel builds an empty entity with the no-arg constructor and then lets
	 * the inherited readFromParcel restore its fields, so the class needs that constructor.
	 */
	public static final Parcelable.Creator<PaymentOnlineEntity> CREATOR = new Parcelable.Creator<PaymentOnlineEntity>() {

		@Override
		public PaymentOnlineEntity[] newArray(int size) {
			// Returns an array of the requested size with every slot null, as Parcel expects when
			// reading typed arrays.
			return new PaymentOnlineEntity[size];
		}

		@Override
		public PaymentOnlineEntity createFromParcel(Parcel source) {
			PaymentOnlineEntity op = new PaymentOnlineEntity();
			op.readFromParcel(source);
			return op;
		}
	};

}
