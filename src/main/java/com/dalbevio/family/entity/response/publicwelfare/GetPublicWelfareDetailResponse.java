/*
 * Holds the detail response for one public welfare project. It has the PublicWelfareDetail record,
 * the list of participation options, and a share URL, each tagged with the JSON key it is read
 * from.
 */
package com.dalbevio.family.entity.response.publicwelfare;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareDetail;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareOption;

import java.util.ArrayList;

/***
 * 获取公益详细返回数据
 * 
 */

public class GetPublicWelfareDetailResponse extends BaseResponseEntity {
	@JSONField(key = "publicWelfare")
	private PublicWelfareDetail publicWelfare;// 公益详细
	@JSONField(key = "optionList")
	private ArrayList<PublicWelfareOption> optionList;// 参与公益选项列表
	/**
	 * The accessors for shareUrl come first, ahead of the fields declared before it. Like the
	 * other fields, it stays null until set.
	 */
	@JSONField(key = "shareUrl")
	private String shareUrl;// 分享url

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public PublicWelfareDetail getPublicWelfare() {
		return publicWelfare;
	}

	public void setPublicWelfare(PublicWelfareDetail publicWelfare) {
		this.publicWelfare = publicWelfare;
	}

	public ArrayList<PublicWelfareOption> getOptionList() {
		return optionList;
	}

	public void setOptionList(ArrayList<PublicWelfareOption> optionList) {
		this.optionList = optionList;
	}
}
