/*
 * Pairs a Merchant with its MemberCard under the JSON keys "merchant" and "card", and makes the
 * pair parcelable through the shared base class. All four accessors are final, so a subclass
 * cannot change how the two parts are read or replaced.
 */
package com.dalbevio.family.entity.response.embedded.combine;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;

@SuppressWarnings("unused")
public class MerchantAndMemberCard extends ParcelableResponseEntity
{
	
	@JSONField(key = "merchant")
	private Merchant merchant;
	
	@JSONField(key = "card")
	private MemberCard card;

	public final Merchant getMerchant()
	{
		return merchant;
	}

	public final void setMerchant(Merchant merchant)
	{
		this.merchant = merchant;
	}

	public final MemberCard getCard()
	{
		return card;
	}

	public final void setCard(MemberCard card)
	{
		this.card = card;
	}

	public static final Parcelable.Creator<MerchantAndMemberCard> CREATOR = new Parcelable.Creator<MerchantAndMemberCard>()
	{
		@Override
		public MerchantAndMemberCard[] newArray(int size)
		{
			return new MerchantAndMemberCard[size];
		}

		@Override
		public MerchantAndMemberCard createFromParcel(Parcel source)
		{
			// Relies on the implicit no-arg constructor; declaring any constructor with parameters
			// would remove it, and this line would no longer compile.
			MerchantAndMemberCard merchantAndMemberCard = new MerchantAndMemberCard();
			merchantAndMemberCard.readFromParcel(source);
			return merchantAndMemberCard;
		}
	};
}
