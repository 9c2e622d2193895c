/*
 * Holds a list of MemberCard entries under cards, a list of Agreement entries under agreements and
 * a boolean under isVip. The card and agreement accessors are final, while the vip accessors are
 * not.
 */
package com.dalbevio.family.entity.response.membercard;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.membercard.Agreement;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;

import java.util.ArrayList;

/**
 * 根据门店id获取商家的会员卡信息
 */
public class GetMemberCardsByStoreIdResponse extends BaseResponseEntity {
	/**会员卡的信息列表**/
	@JSONField(key = "cards")
	private ArrayList<MemberCard> cards ;
	
	/**
	 * 会员卡协议
	 */
	@JSONField(key = "agreements")
	private ArrayList<Agreement> agreements ;

	/**
	 * 是否为vip
	 */
	@JSONField(key = "isVip")
	private boolean isVip;

	/**
	 * The accessors are named isVip and setVip, so under JavaBeans naming they expose a property
	 * called vip, not isVip, even though the field and JSON key are isVip.
	 */
	public boolean isVip() {
		return isVip;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	/**
	 * Returns the stored list itself, not a copy, and is null until set.
	 */
	public final ArrayList<MemberCard> getCards() {
		return cards;
	}
	public final void setCards(ArrayList<MemberCard> cards) {
		this.cards = cards;
	}
	public final ArrayList<Agreement> getAgreements() {
		return agreements;
	}
	public final void setAgreements(ArrayList<Agreement> agreements) {
		this.agreements = agreements;
	}

	
}
