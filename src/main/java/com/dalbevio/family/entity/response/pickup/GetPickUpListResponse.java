/*
 * Holds the list of pickup stores the server returns, as PickUpAddressEntity items read from the
 * JSON member "pickup". It is null until set.
 */
package com.dalbevio.family.entity.response.pickup;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;

import java.util.ArrayList;

/***
 * 获取自提门店列表返回数据
 * 
 */
public class GetPickUpListResponse extends BaseResponseEntity {
	@JSONField(key = "pickup")
	private ArrayList<PickUpAddressEntity> pickup;

	public ArrayList<PickUpAddressEntity> getPickup() {
		return pickup;
	}

	public void setPickup(ArrayList<PickUpAddressEntity> pickup) {
		this.pickup = pickup;
	}
}
