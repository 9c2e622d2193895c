/*
 * Holds three favourite counts for merchants, stores and products, each annotated with its
 * JSONField key. It can be rebuilt from a Parcel through a creator exposed under both CREATE and
 * CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class FavoriteSummary extends ParcelableResponseEntity {
	
	/**
	 * All three counts are ints that read 0 when absent. The setters store any int, including
	 * negative values, without checks.
	 */
	@JSONField(key = "favoriteMerchantCount")
	private int favoriteMerchantCount;
	@JSONField(key = "favoriteStoreCount")
	private int favoriteStoreCount;
	@JSONField(key = "favoriteProductCount")
	private int favoriteProductCount;
	
	

	public int getFavoriteMerchantCount() {
		return favoriteMerchantCount;
	}

	public void setFavoriteMerchantCount(int favoriteMerchantCount) {
		this.favoriteMerchantCount = favoriteMerchantCount;
	}

	public int getFavoriteStoreCount() {
		return favoriteStoreCount;
	}

	public void setFavoriteStoreCount(int favoriteStoreCount) {
		this.favoriteStoreCount = favoriteStoreCount;
	}

	public int getFavoriteProductCount() {
		return favoriteProductCount;
	}

	public void setFavoriteProductCount(int favoriteProductCount) {
		this.favoriteProductCount = favoriteProductCount;
	}

	public static final Parcelable.Creator<FavoriteSummary> CREATE = new Parcelable.Creator<FavoriteSummary>() {
        @Override
        public FavoriteSummary[] newArray(int size) {
            return new FavoriteSummary[size];
        }

        // Builds an empty FavoriteSummary and lets the inherited readFromParcel fill its counts.
        @Override
        public FavoriteSummary createFromParcel(Parcel source) {
        	FavoriteSummary privatesSummary = new FavoriteSummary();
        	privatesSummary.readFromParcel(source);
            return privatesSummary;
        }
    };

	/**
	 * Kept below CREATE so this alias is read after CREATE has been assigned. Android looks for
	 * this exact field name.
	 */
	public static final Parcelable.Creator<FavoriteSummary> CREATOR = CREATE;
}
