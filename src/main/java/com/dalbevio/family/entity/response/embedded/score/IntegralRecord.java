/*
 * Holds one record read from a JSON response, with each private field bound through @JSONField to
 * a JSON key spelled like the field, and read or changed through plain getters and setters. The
 * class can also be sent in a Parcel. Its CREATOR builds an empty instance and passes the Parcel
 * to the inherited readFromParcel, so restoring the field values is left entirely to the
 * superclass.
 */
package com.dalbevio.family.entity.response.embedded.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 积分记录
 */
public class IntegralRecord extends ParcelableResponseEntity {
    /**
     * The key string in the annotation, not the Java field name, ties a field to its JSON entry,
     * so keep the key unchanged if the field is ever renamed.
     */
    @JSONField(key = "igcgTime")
    private String igcgTime;
    @JSONField(key = "igcgIntegral")
    private int igcgIntegral;
    @JSONField(key = "igcgType")
    private int igcgType;
    @JSONField(key = "igcgInout")
    private int igcgInout;
    @JSONField(key = "igcgDescribe")
    private String igcgDescribe;
    /**
     * igcgTypeStr is a String stored next to the int igcgType, and nothing here derives one from
     * the other, so each must be filled from its own key.
     */
    @JSONField(key= "igcgTypeStr")
    private String igcgTypeStr;


    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel, so renaming it or dropping static breaks unparcelling.
     */
    public static final Parcelable.Creator<IntegralRecord> CREATOR = new Parcelable.Creator<IntegralRecord>() {
        @Override
        public IntegralRecord[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, which is what the
            // Creator contract expects for typed arrays.
            return new IntegralRecord[size];
        }

        @Override
        public IntegralRecord createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor, so adding only constructors that take
            // parameters would stop this line compiling. Fields keep their Java defaults until
            // readFromParcel runs.
            IntegralRecord op = new IntegralRecord();
            op.readFromParcel(source);
            return op;
        }
    };

    public String getIgcgTime() {
        return igcgTime;
    }

    public void setIgcgTime(String igcgTime) {
        this.igcgTime = igcgTime;
    }

    public int getIgcgIntegral() {
        return igcgIntegral;
    }

    public void setIgcgIntegral(int igcgIntegral) {
        this.igcgIntegral = igcgIntegral;
    }

    public int getIgcgType() {
        return igcgType;
    }

    public void setIgcgType(int igcgType) {
        this.igcgType = igcgType;
    }

    public int getIgcgInout() {
        return igcgInout;
    }

    public void setIgcgInout(int igcgInout) {
        this.igcgInout = igcgInout;
    }

    public String getIgcgDescribe() {
        return igcgDescribe;
    }

    public void setIgcgDescribe(String igcgDescribe) {
        this.igcgDescribe = igcgDescribe;
    }

    public String getIgcgTypeStr() {
        return igcgTypeStr;
    }

    public void setIgcgTypeStr(String igcgTypeStr) {
        this.igcgTypeStr = igcgTypeStr;
    }
}
