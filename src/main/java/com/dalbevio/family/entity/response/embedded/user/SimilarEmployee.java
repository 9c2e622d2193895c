/*
 * Holds three strings read from a JSON response, each mapped by @JSONField to a key of the same
 * spelling and exposed through getters and setters. A CREATOR lets the object be rebuilt from a
 * Parcel by creating an empty instance and filling it through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class SimilarEmployee extends ParcelableResponseEntity {
    @JSONField(key = "companyName")
    private String companyName;//公司名称
    @JSONField(key = "fullName")
    private String fullName;//姓名
    /**
     * The plain and encrypted names are separate keys, and neither is derived from the other here,
     * so a caller reads whichever one the response filled.
     */
    @JSONField(key = "encryptFullName")
    private String encryptFullName;//加密姓名

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEncryptFullName() {
        return encryptFullName;
    }

    public void setEncryptFullName(String encryptFullName) {
        this.encryptFullName = encryptFullName;
    }

    /**
     * CREATOR comes after the accessors here, which has no effect, because Android looks it up by
     * name as a public static field.
     */
    public static final Parcelable.Creator<SimilarEmployee> CREATOR = new Parcelable.Creator<SimilarEmployee>() {
        @Override
        public SimilarEmployee createFromParcel(Parcel source) {
            // Needs the implicit no-argument constructor, and the new object's fields stay null
            // until readFromParcel fills them.
            SimilarEmployee similarEmployee = new SimilarEmployee();
            similarEmployee.readFromParcel(source);
            return similarEmployee;
        }

        @Override
        public SimilarEmployee[] newArray(int size) {
            return new SimilarEmployee[size];
        }
    };

}
