/*
 * Groups an order's header, delivery details, product lines and receipt under the JSON keys order,
 * post, products and receipt, and trims that JSON according to a type flag. JSON and parcel
 * handling come from ParcelableRequestEntity. CREATOR builds an empty instance and then fills it
 * with the inherited readFromParcel.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderInfoReuqestEntity extends ParcelableRequestEntity {
	@JSONField(key = "order")
	private OrderReuqestEntity order;

	@JSONField(key = "post")
	private OrderPostReuqestEntity post;

	@JSONField(key = "products")
	private ArrayList<OrderProductReuqestEntity> products;

	@JSONField(key = "receipt")
	private OrderReceiptReuqestEntity receipt;

	/**
	 * Has no JSONField key; it only chooses which keys toJSONObject drops: 1 removes post and
	 * receipt, 2 removes receipt, and any other value, such as the default 0, keeps all four.
	 */
	private int type = 0;

	@Override
	public JSONObject toJSONObject() {
		// Builds the full JSON from the annotated fields first and removes keys afterwards;
		// removing a key that is absent does nothing.
		JSONObject json = super.toJSONObject();
		if (type == 1) {
			json.remove("post");
			json.remove("receipt");
		} else if (type == 2) {
			json.remove("receipt");
		}
		return json;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<OrderProductReuqestEntity> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<OrderProductReuqestEntity> products) {
		this.products = products;
	}

	public OrderReuqestEntity getOrder() {
		return order;
	}

	public void setOrder(OrderReuqestEntity order) {
		this.order = order;
	}

	public OrderPostReuqestEntity getPost() {
		return post;
	}

	public void setPost(OrderPostReuqestEntity post) {
		this.post = post;
	}

	public OrderReceiptReuqestEntity getReceipt() {
		return receipt;
	}

	public void setReceipt(OrderReceiptReuqestEntity receipt) {
		this.receipt = receipt;
	}

	public static final Parcelable.Creator<OrderInfoReuqestEntity> CREATOR = new Parcelable.Creator<OrderInfoReuqestEntity>() {
		@Override
		public OrderInfoReuqestEntity[] newArray(int size) {
			return new OrderInfoReuqestEntity[size];
		}

		@Override
		public OrderInfoReuqestEntity createFromParcel(Parcel source) {
			OrderInfoReuqestEntity op = new OrderInfoReuqestEntity();
			op.readFromParcel(source);
			return op;
		}

	};
}
