/*
 * Holds a logo string and a numeric publicWelfareId for one response item, each field annotated
 * with its JSONField key. Android can rebuild an instance from a Parcel: CREATOR constructs an
 * empty object and hands the Parcel to the inherited readFromParcel to fill it.
 */
package com.dalbevio.family.entity.response.embedded.publicwelfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class PublicWelfareAdv extends ParcelableResponseEntity {
	
	@JSONField(key = "logo")
	private String logo;

	public long getPublicWelfareId() {
		return publicWelfareId;
	}

	public void setPublicWelfareId(long publicWelfareId) {
		this.publicWelfareId = publicWelfareId;
	}

	@JSONField(key = "publicWelfareId")
	private long publicWelfareId;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	/**
	 * Android finds this public static field by the exact name CREATOR when unparcelling. newArray
	 * only allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<PublicWelfareAdv> CREATOR = new Parcelable.Creator<PublicWelfareAdv>() {
        @Override
        public PublicWelfareAdv[] newArray(int size) {
            return new PublicWelfareAdv[size];
        }

        @Override
        public PublicWelfareAdv createFromParcel(Parcel source) {
            PublicWelfareAdv info = new PublicWelfareAdv();
            info.readFromParcel(source);
            return info;
        }
    };
}
