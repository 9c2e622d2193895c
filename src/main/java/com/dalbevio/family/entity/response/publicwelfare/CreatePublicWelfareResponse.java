/*
 * Holds the reply to a public welfare participation request. It has the user's full name, an
 * amount as a double, and a donation count as an int.
 */
package com.dalbevio.family.entity.response.publicwelfare;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

/***
 * 提交参与公益返回数据
 * 
 */

public class CreatePublicWelfareResponse extends BaseResponseEntity {
	@JSONField(key = "userFullName")
	private String userFullName;
	/**
	 * A double, unlike the int amount in the voucher response, so fractional values are kept. The
	 * field is 0.0 until set.
	 */
	@JSONField(key = "amount")
	private double amount;
	@JSONField(key = "donationCount")
	private int donationCount;

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getDonationCount() {
		return donationCount;
	}

	public void setDonationCount(int donationCount) {
		this.donationCount = donationCount;
	}

}
