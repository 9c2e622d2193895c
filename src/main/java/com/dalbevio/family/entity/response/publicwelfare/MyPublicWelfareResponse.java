/*
 * Holds the list of welfare projects the user has joined, with a hasMore paging flag. It also
 * carries the user's full name and the total donation amount as a double. Each field is tagged
 * with the JSON key it is read from.
 */
package com.dalbevio.family.entity.response.publicwelfare;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.publicwelfare.MyPublicWelfareItem;

import java.util.ArrayList;

/***
 * 获取我参与过的公益返回数据
 * 
 */

public class MyPublicWelfareResponse extends BaseResponseEntity {
	@JSONField(key = "hasMore")
	private boolean hasMore; // 是否还有更多
	@JSONField(key = "userFullName")
	private String userFullName;
	/**
	 * A double that defaults to 0.0. It is read directly from "donationAmount" rather than summed
	 * from the list entries.
	 */
	@JSONField(key = "donationAmount")
	private double donationAmount;
	@JSONField(key = "list")
	private ArrayList<MyPublicWelfareItem> list; // 我参与过的公益列表

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}

	public double getDonationAmount() {
		return donationAmount;
	}

	public void setDonationAmount(double donationAmount) {
		this.donationAmount = donationAmount;
	}

	public ArrayList<MyPublicWelfareItem> getList() {
		return list;
	}

	public void setList(ArrayList<MyPublicWelfareItem> list) {
		this.list = list;
	}

}
