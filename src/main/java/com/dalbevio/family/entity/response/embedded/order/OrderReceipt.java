/*
 * Holds the invoice choices for an order as two lists, one of OrderReceiptType and one of
 * OrderReceiptContent, each bound to a JSON key. Both lists are null until set. CREATOR rebuilds
 * an instance empty and then calls the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

/**
 * 开票信息
 */

public class OrderReceipt extends ParcelableResponseEntity {

    /**发票类型*/
    @JSONField(key = "receiptTypeList")
    private ArrayList<OrderReceiptType> receiptTypeList;

    /**发票内容*/
    @JSONField(key = "receiptContentList")
    private ArrayList<OrderReceiptContent> receiptContentList;


    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<OrderReceiptType> getReceiptTypeList() {
        return receiptTypeList;
    }

    /**
     * Keeps the reference passed in without copying it, so later changes to the caller's list
     * appear here too.
     */
    public void setReceiptTypeList(ArrayList<OrderReceiptType> receiptTypeList) {
        this.receiptTypeList = receiptTypeList;
    }

    public ArrayList<OrderReceiptContent> getReceiptContentList() {
        return receiptContentList;
    }

    public void setReceiptContentList(ArrayList<OrderReceiptContent> receiptContentList) {
        this.receiptContentList = receiptContentList;
    }

    public static final Parcelable.Creator<OrderReceipt> CREATOR = new Parcelable.Creator<OrderReceipt>() {
        @Override public OrderReceipt[] newArray(int size) {
            return new OrderReceipt[size];
        }

        @Override public OrderReceipt createFromParcel(Parcel in) {
            OrderReceipt op = new OrderReceipt();
            op.readFromParcel(in);
            return op;
        }
    };
}
