/*
 * Holds one main finance item from a response: its id, a name and a style code, each field tagged
 * with the JSON key it maps to. The final getters and setters just read and write those fields.
 * The creator rebuilds an instance from a Parcel by filling a new empty object through the
 * inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class FinanceItemMain extends ParcelableResponseEntity {

    /**
     * An int id that stays 0 until it is set, as style does.
     */
    @JSONField(key = "itemMainId")
    private int itemMainId;

    public final int getItemMainId() {
        return itemMainId;
    }

    public final void setItemMainId(int itemMainId) {
        this.itemMainId = itemMainId;
    }

    /**
     * 名称
     */
    @JSONField(key = "name")
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 风格编码
     */
    @JSONField(key = "style")
    private int style;

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public static final Parcelable.Creator<FinanceItemMain> CREATOR = new Parcelable.Creator<FinanceItemMain>() {

        @Override
        public FinanceItemMain[] newArray(int size) {
            return new FinanceItemMain[size];
        }

        @Override
        public FinanceItemMain createFromParcel(Parcel source) {
            // Field values come only from readFromParcel; the constructor leaves name null and
            // both ints at 0.
            FinanceItemMain financeItemMain = new FinanceItemMain();
            financeItemMain.readFromParcel(source);
            return financeItemMain;
        }
    };

}
