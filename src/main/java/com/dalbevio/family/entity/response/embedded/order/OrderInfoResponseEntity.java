/*
 * Gathers everything about one order into a single response entity: the Order itself, its
 * merchant, store, agreement, discount, operations, payments, post details, pick-up address,
 * products, integral and pay info. Each field carries a JSONField key equal to its field name and
 * holds another entity type, either singly or as an ArrayList. The Parcelable CREATOR rebuilds the
 * whole entity by constructing it empty and passing the parcel to the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;

import java.util.ArrayList;

public class OrderInfoResponseEntity extends ParcelableResponseEntity {

	/**
	 * Every field starts null and nothing here creates empty lists, so callers must check for null
	 * before reading a nested entity or iterating orderOperates, payments or orderProducts.
	 */
	@JSONField(key = "order")
	private Order order;
	@JSONField(key = "merchant")
	private OrderMerchant merchant;
	@JSONField(key = "store")
	private OrderStore store;
	@JSONField(key = "agreement")
	private OrderAgreement agreement;
	@JSONField(key = "orderDiscount")
	private OrderDiscount orderDiscount;
	@JSONField(key = "orderOperates")
	private ArrayList<OrderOperate> orderOperates;
	@JSONField(key = "payments")
	private ArrayList<OrderPayment> payments;
	@JSONField(key = "orderPost")
	private OrderPost orderPost;
	@JSONField(key = "pickUp")
	private PickUpAddressEntity pickUp;
	@JSONField(key = "orderProducts")
	private ArrayList<OrderProduct> orderProducts;
	@JSONField(key = "orderIntegral")
	private OrderIntegral orderIntegral;
	@JSONField(key = "payInfo")
	private OrderPayInfo payInfo;

	/**
	 * This public no-argument constructor is the one CREATOR calls to make the empty instance
	 * before readFromParcel fills it.
	 */
	public OrderInfoResponseEntity() {
		super();
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public OrderMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(OrderMerchant merchant) {
		this.merchant = merchant;
	}

	public OrderStore getStore() {
		return store;
	}

	public void setStore(OrderStore store) {
		this.store = store;
	}

	public OrderAgreement getAgreement() {
		return agreement;
	}

	public void setAgreement(OrderAgreement agreement) {
		this.agreement = agreement;
	}

	public OrderDiscount getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(OrderDiscount orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	/**
	 * The getter returns the stored list itself, not a copy, so adding or removing items through
	 * it changes this entity; the setter likewise keeps the caller's own list.
	 */
	public ArrayList<OrderOperate> getOrderOperates() {
		return orderOperates;
	}

	public void setOrderOperates(ArrayList<OrderOperate> orderOperates) {
		this.orderOperates = orderOperates;
	}

	public ArrayList<OrderPayment> getPayments() {
		return payments;
	}

	public void setPayments(ArrayList<OrderPayment> payments) {
		this.payments = payments;
	}

	public OrderPost getOrderPost() {
		return orderPost;
	}

	public void setOrderPost(OrderPost orderPost) {
		this.orderPost = orderPost;
	}

	public PickUpAddressEntity getPickUp() {
		return pickUp;
	}

	public void setPickUp(PickUpAddressEntity pickUp) {
		this.pickUp = pickUp;
	}

	public ArrayList<OrderProduct> getOrderProducts() {
		return orderProducts;
	}

	public void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
		this.orderProducts = orderProducts;
	}

	public OrderIntegral getOrderIntegral() {
		return orderIntegral;
	}

	public void setOrderIntegral(OrderIntegral orderIntegral) {
		this.orderIntegral = orderIntegral;
	}

	public OrderPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(OrderPayInfo payInfo) {
		this.payInfo = payInfo;
	}

	/**
	 * This field must stay public, static and named CREATOR so Android can unparcel this type;
	 * createFromParcel returns a new entity on every call, and newArray returns slots that start
	 * null.
	 */
	public static final Parcelable.Creator<OrderInfoResponseEntity> CREATOR = new Creator<OrderInfoResponseEntity>() {
		@Override
		public OrderInfoResponseEntity[] newArray(int size) {
			return new OrderInfoResponseEntity[size];
		}

		@Override
		public OrderInfoResponseEntity createFromParcel(Parcel source) {
			OrderInfoResponseEntity od = new OrderInfoResponseEntity();
			od.readFromParcel(source);
			return od;
		}
	};
}
