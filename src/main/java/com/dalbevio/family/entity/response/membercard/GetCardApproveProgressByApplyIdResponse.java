/*
 * Holds one ApplyProgress read from the apply key and a list of MemberCard entries read from
 * memberCards. Plain getters and setters return or replace these references.
 */
package com.dalbevio.family.entity.response.membercard;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.membercard.ApplyProgress;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;

import java.util.ArrayList;

/**
 * 根据申请ID获取会员卡的审批进度
 */
public class GetCardApproveProgressByApplyIdResponse extends
		BaseResponseEntity {
	
	/**
	 * This is an instance field, not a static one, and it holds the class name as a literal, so
	 * renaming or moving the class leaves it unchanged.
	 */
	public final String TAG = "com.dalbevio.family.entity.response.membercard.GetCardApproveProgressByApplyIdResponse";

	@JSONField(key = "apply")
	private ApplyProgress apply;

	@JSONField(key = "memberCards")
	private ArrayList<MemberCard> memberCards;

	public ApplyProgress getApply() {
		return apply;
	}

	public void setApply(ApplyProgress apply) {
		this.apply = apply;
	}

	/**
	 * Returns the stored list itself and is null until set.
	 */
	public ArrayList<MemberCard> getMemberCards() {
		return memberCards;
	}

	public void setMemberCards(ArrayList<MemberCard> memberCards) {
		this.memberCards = memberCards;
	}

}
