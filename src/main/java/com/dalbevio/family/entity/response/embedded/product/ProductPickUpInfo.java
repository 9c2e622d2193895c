/*
 * Declares a Parcelable response entity with no fields of its own. It only supplies the CREATOR,
 * which rebuilds an instance through the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.response.ParcelableResponseEntity;

/**
 * 商品的自提信息
 */
public class ProductPickUpInfo extends ParcelableResponseEntity {

	public static final Parcelable.Creator<ProductPickUpInfo> CREATOR = new Parcelable.Creator<ProductPickUpInfo>() {
		@Override
		public ProductPickUpInfo[] newArray(int size) {
			return new ProductPickUpInfo[size];
		}

		@Override
		public ProductPickUpInfo createFromParcel(Parcel source) {
			ProductPickUpInfo entity = new ProductPickUpInfo();
			entity.readFromParcel(source);
			return entity;
		}
	};
}
