/*
 * Describes a member card: type and status codes, member and card identifiers, merchant id,
 * expiry, image URLs, names, description, limit text, a validity flag, an apply-bind reference and
 * a discount. Each field is bound to a JSON key and exposed through accessors that only read or
 * write it. The accessors from getMemberCardId onward are final while the earlier ones are not, so
 * a subclass can override only the earlier ones. The CREATOR builds an empty card and fills it
 * through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.membercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class MemberCard extends ParcelableResponseEntity
{

    @JSONField(key = "cardType")
	private int cardType;

    @JSONField(key = "memberNo")
    private String memberNo;

    /**
     * memberId is a long and memberCardId an int; RechargeMemberInfo uses the same two types, so
     * values copy between the classes without casts.
     */
    @JSONField(key = "memberId")
    private long memberId;

    @JSONField(key = "memberCardId")
    private int memberCardId;

    @JSONField(key = "expireTime")
    private String expireTime;

    @JSONField(key = "merchantId")
    private int merchantId;

    @JSONField(key = "cardUrl")
    private String cardUrl ;

    @JSONField(key = "cardIconUrl")
    private String cardIconUrl;

    @JSONField(key = "cardName")
    private String cardName;

    @JSONField(key = "status")
    private int status;

    /**
     * Held as text rather than a number, so nothing here does arithmetic or comparison on it.
     */
    @JSONField(key = "cardLimit")
    private String cardLimit;

    @JSONField(key = "description")
    private String description;

    /**
     * name and cardName are separate fields under separate keys, and neither getter falls back to
     * the other.
     */
    @JSONField(key = "name")
    private String name;

    /**
     * Stored apart from status and expireTime; nothing here derives validity from them, so the
     * three can disagree if they are set separately.
     */
    @JSONField(key = "valid")
    private boolean valid;

    /**
     * A long here but an int in ApplyProgress, so moving the value the other way needs a narrowing
     * cast.
     */
    @JSONField(key = "applyBindId")
    private long applyBindId;

    /**
     * A double with no range check; getDiscount returns exactly what was stored.
     */
    @JSONField(key = "discount")
    private double discount;

    public double getDiscount()
    {
        return discount;
    }

    public void setDiscount(double discount)
    {
        this.discount = discount;
    }

    public long getApplyBindId()
    {
        return applyBindId;
    }

    public void setApplyBindId(long applyBindId)
    {
        this.applyBindId = applyBindId;
    }

    public String getCardUrl()
    {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl)
    {
        this.cardUrl = cardUrl;
    }

    public String getCardIconUrl()
    {
        return cardIconUrl;
    }

    public void setCardIconUrl(String cardIconUrl)
    {
        this.cardIconUrl = cardIconUrl;
    }

    public String getCardName()
    {
        return cardName;
    }

    public void setCardName(String cardName)
    {
        this.cardName = cardName;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getCardLimit()
    {
        return cardLimit;
    }

    public void setCardLimit(String cardLimit)
    {
        this.cardLimit = cardLimit;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public final int getMemberCardId()
    {
        return memberCardId;
    }

    public final void setMemberCardId(int memberCardId)
    {
        this.memberCardId = memberCardId;
    }

    public final long getMemberId()
    {
        return memberId;
    }

    public final void setMemberId(long memberId)
    {
        this.memberId = memberId;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final int getCardType()
    {
        return cardType;
    }

    public final void setCardType(int cardType)
    {
        this.cardType = cardType;
    }

    public final String getMemberNo()
    {
        return memberNo;
    }

    public final void setMemberNo(String memberNo)
    {
        this.memberNo = memberNo;
    }

    public final String getExpireTime()
    {
        return expireTime;
    }

    public final void setExpireTime(String expireTime)
    {
        this.expireTime = expireTime;
    }

    public final boolean isValid()
    {
        return valid;
    }

    public final void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public final int getMerchantId()
    {
        return merchantId;
    }

    public final void setMerchantId(int merchantId)
    {
        this.merchantId = merchantId;
    }

    public static final Parcelable.Creator<MemberCard> CREATOR = new Parcelable.Creator<MemberCard>() {

        @Override
        public MemberCard createFromParcel(Parcel source) {
            // The new card starts with every int and long at 0, discount at 0.0, valid false and
            // every String null until readFromParcel assigns them.
            MemberCard temp = new MemberCard();
            temp.readFromParcel(source);
            return temp;
        }

        @Override
        public MemberCard[] newArray(int size) {
            return new MemberCard[size];
        }
    };
}
