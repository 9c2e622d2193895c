/*
 * Pairs a payment type code with the money paid by that type, each bound to a JSON key. It
 * rebuilds from a Parcel by constructing an empty instance and calling the inherited
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 支付信息
 */

public class OrderPayment extends ParcelableResponseEntity {

	@JSONField(key = "paymentType")
	private int paymentType;

	@JSONField(key = "money")
	private double money;

	/**
	 * paymentType is a bare int code with no constants in this class, and money is a double that
	 * stays 0.0 until set.
	 */
	public final int getPaymentType() {
		return paymentType;
	}

	public final void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public final double getMoney() {
		return money;
	}

	public final void setMoney(double money) {
		this.money = money;
	}

    public static final Parcelable.Creator<OrderPayment> CREATOR = new Parcelable.Creator<OrderPayment>() {
        @Override public OrderPayment[] newArray(int size) {
            return new OrderPayment[size];
        }

        @Override public OrderPayment createFromParcel(Parcel in) {
            OrderPayment payment = new OrderPayment();
            payment.readFromParcel(in);
            return payment;
        }
    };
}
