/*
 * Holds a member's name, member number, member id and member card id, each under its own JSON key,
 * with plain accessors. Two static fields refer to one Parcelable.Creator, which builds an empty
 * instance and fills it through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.membercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class RechargeMemberInfo extends ParcelableResponseEntity
{
    @JSONField(key = "memberName")
    private String memberName;

    @JSONField(key = "memberNo")
    private String memberNo;

    /**
     * Same types as in MemberCard (long memberId, int memberCardId), so values pass between the
     * two classes without conversion.
     */
    @JSONField(key = "memberId")
    private long memberId;

    @JSONField(key = "memberCardId")
    private int memberCardId;

    public int getMemberCardId()
    {
        return memberCardId;
    }

    public void setMemberCardId(int memberCardId)
    {
        this.memberCardId = memberCardId;
    }

    public long getMemberId()
    {
        return memberId;
    }

    public void setMemberId(long memberId)
    {
        this.memberId = memberId;
    }

    public String getMemberNo()
    {
        return memberNo;
    }

    public void setMemberNo(String memberNo)
    {
        this.memberNo = memberNo;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public static final Parcelable.Creator<RechargeMemberInfo> CREATE = new Parcelable.Creator<RechargeMemberInfo>() {

        @Override
        public RechargeMemberInfo[] newArray(int size) {
            return new RechargeMemberInfo[size];
        }

        @Override
        public RechargeMemberInfo createFromParcel(Parcel source) {
            // Needs the implicit no-arg constructor; both creator fields reach this method because
            // they share one instance.
            RechargeMemberInfo detail = new RechargeMemberInfo();
            detail.readFromParcel(source);
            return detail;
        }
    };

    /**
     * Android looks up the static field named CREATOR when unparcelling, so this alias is the one
     * the platform reads; it and CREATE are the same object.
     */
    public static final Parcelable.Creator<RechargeMemberInfo> CREATOR = CREATE;
}
