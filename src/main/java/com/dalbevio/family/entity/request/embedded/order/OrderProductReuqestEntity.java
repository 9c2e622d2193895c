/*
 * Describes one product line of an order: product id, quantity, discounted price, bargain value,
 * an integral giving rule with its detail text, and a cart id, each under a JSON key of the same
 * name. It adds no serialization logic of its own and relies on ParcelableRequestEntity for JSON
 * and parcel handling. CREATOR builds a blank instance and then calls readFromParcel.
 */
package com.dalbevio.family.entity.request.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.ParcelableRequestEntity;

public class OrderProductReuqestEntity extends ParcelableRequestEntity {
	@JSONField(key = "productId")
	private long productId;

	/**
	 * Starts at 1, so a line built without setAmount counts as one unit; setAmount does no range
	 * check, so zero or negative values pass through unchanged.
	 */
	@JSONField(key = "amount")
	private int amount = 1;

	/**
	 * Prices are doubles, so a value like 0.1 is not stored exactly and sums of them can carry
	 * rounding error.
	 */
	@JSONField(key = "discountPrice")
	private double discountPrice;

	@JSONField(key = "bargain")
	private double bargain;

	@JSONField(key = "integralGivingRule")
	private int integralGivingRule;

	@JSONField(key = "integralGivingRuleDetail")
	private String integralGivingRuleDetail;
	
	@JSONField(key = "cartId")
	private long cartId;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public double getBargain() {
		return bargain;
	}

	public void setBargain(double bargain) {
		this.bargain = bargain;
	}

	public int getIntegralGivingRule() {
		return integralGivingRule;
	}

	public void setIntegralGivingRule(int integralGivingRule) {
		this.integralGivingRule = integralGivingRule;
	}

	public String getIntegralGivingRuleDetail() {
		return integralGivingRuleDetail;
	}

	public void setIntegralGivingRuleDetail(String integralGivingRuleDetail) {
		this.integralGivingRuleDetail = integralGivingRuleDetail;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public long getCartId() {
		return cartId;
	}

	public void setCartId(long cartId) {
		this.cartId = cartId;
	}

	public static final Parcelable.Creator<OrderProductReuqestEntity> CREATOR = new Parcelable.Creator<OrderProductReuqestEntity>() {
		@Override
		public OrderProductReuqestEntity[] newArray(int size) {
			return new OrderProductReuqestEntity[size];
		}

		@Override
		public OrderProductReuqestEntity createFromParcel(Parcel source) {
			OrderProductReuqestEntity op = new OrderProductReuqestEntity();
			op.readFromParcel(source);
			return op;
		}
	};
}
