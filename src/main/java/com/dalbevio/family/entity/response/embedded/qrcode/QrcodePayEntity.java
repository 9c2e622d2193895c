/*
 * Describes a scan-to-pay QR result: the payment amount plus the type, id, short name, full name
 * and logo of an account, each field annotated with its JSONField key. CREATOR rebuilds an
 * instance from a Parcel by constructing it empty and delegating to the inherited readFromParcel.
 * The remaining methods are plain accessors with no checks or conversion.
 */
package com.dalbevio.family.entity.response.embedded.qrcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 1. 扫码支付二维码
 */
public class QrcodePayEntity extends ParcelableResponseEntity {

	/**
	 * newArray only allocates, so each slot stays null until the framework fills it.
	 * createFromParcel always returns a new object.
	 */
	public static final Parcelable.Creator<QrcodePayEntity> CREATOR = new Parcelable.Creator<QrcodePayEntity>() {
		@Override
		public QrcodePayEntity[] newArray(int size) {
			return new QrcodePayEntity[size];
		}

		@Override
		public QrcodePayEntity createFromParcel(Parcel source) {
			QrcodePayEntity entity = new QrcodePayEntity();
			entity.readFromParcel(source);
			return entity;
		}
	};
	/**
	 * The primitive fields paymentAmount, accountType and accountId read 0 when unset. The three
	 * String fields read null when unset.
	 */
	@JSONField(key = "paymentAmount")
	private double paymentAmount;
	@JSONField(key = "accountType")
	private int accountType;
	@JSONField(key = "accountName")
	private String accountName;
	@JSONField(key = "accountFullName")
	private String accountFullName;
	@JSONField(key = "accountLogo")
	private String accountLogo;
	@JSONField(key = "accountId")
	private int accountId;

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountFullName() {
		return accountFullName;
	}

	public void setAccountFullName(String accountFullName) {
		this.accountFullName = accountFullName;
	}

	public String getAccountLogo() {
		return accountLogo;
	}

	public void setAccountLogo(String accountLogo) {
		this.accountLogo = accountLogo;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	
}
