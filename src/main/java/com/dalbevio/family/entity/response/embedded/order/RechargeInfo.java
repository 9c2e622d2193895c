/*
 * Holds the recharge details of an order response: recharge type and option id, plus member
 * number, card name, member name, phone number and a prompt text. Each field is tagged with the
 * JSON key it is bound to. The getters and setters only read and write the fields and add no
 * checks, so a string field stays null until something sets it. Rebuilding from a Parcel goes
 * through the creator below, which makes an empty instance and hands the parcel to the inherited
 * readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class RechargeInfo extends ParcelableResponseEntity {

    /**
     * 充值的方式
     */
    @JSONField(key = "rechargeType")
    private int rechargeType;
    /**
     * Like rechargeType, this is an int that stays 0 until it is set, so a stored 0 looks the same
     * as a value that was never assigned.
     */
    @JSONField(key = "rechargeOptionId")
    private int rechargeOptionId;
    @JSONField(key = "memberNo")
    private String memberNo;
    @JSONField(key = "memberCardName")
    private String memberCardName;
    @JSONField(key = "memberName")
    private String memberName;
    @JSONField(key = "memberPhoneNo")
    private String memberPhoneNo;
    @JSONField(key = "prompt")
    private String prompt;

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getRechargeOptionId() {
        return rechargeOptionId;
    }

    public void setRechargeOptionId(int rechargeOptionId) {
        this.rechargeOptionId = rechargeOptionId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberCardName() {
        return memberCardName;
    }

    public void setMemberCardName(String memberCardName) {
        this.memberCardName = memberCardName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhoneNo() {
        return memberPhoneNo;
    }

    public void setMemberPhoneNo(String memberPhoneNo) {
        this.memberPhoneNo = memberPhoneNo;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Makes instances when a parcel is read back; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<RechargeInfo> CREATE = new Parcelable.Creator<RechargeInfo>() {

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }

        @Override
        public RechargeInfo createFromParcel(Parcel source) {
            // The no-arg constructor gives an empty object and all field values come from
            // readFromParcel, so the parcel must have been written in the order that method reads.
            RechargeInfo rechargeInfo = new RechargeInfo();
            rechargeInfo.readFromParcel(source);
            return rechargeInfo;
        }
    };

    /**
     * Android finds a Parcelable's creator through a static field named exactly CREATOR, so the
     * platform uses this alias; CREATE refers to the same object.
     */
    public static final Parcelable.Creator<RechargeInfo> CREATOR = CREATE;

}
