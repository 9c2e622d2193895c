/*
 * Groups AdvItem entries under a single advPosition and can be rebuilt from a Parcel. The CREATOR
 * makes an empty Adv and lets the inherited readFromParcel fill it, so restoring relies on the
 * implicit no-argument constructor.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.util.ArrayList;

public class Adv extends ParcelableResponseEntity {

    @JSONField(key="list")
    private ArrayList<AdvItem> list;

    /**
     * Each AdvItem also carries its own advPosition, and nothing here keeps the two values in
     * step.
     */
    @JSONField(key="advPosition")
    private int advPosition;

    public final int getAdvPosition() {
        return advPosition;
    }

    public final void setAdvPosition(int advPosition) {
        this.advPosition = advPosition;
    }

    public final ArrayList<AdvItem> getList() {
        return list;
    }

    public final void setList(ArrayList<AdvItem> list) {
        this.list = list;
    }

    public static final Parcelable.Creator<Adv> CREATOR = new Parcelable.Creator<Adv>() {
        @Override
        public Adv[] newArray(int size) {
            return new Adv[size];
        }

        @Override
        public Adv createFromParcel(Parcel source) {
            // A new instance is built for every call, so two reads of the same Parcel never share
            // an object.
            Adv adv = new Adv();
            adv.readFromParcel(source);
            return adv;
        }
    };
}
