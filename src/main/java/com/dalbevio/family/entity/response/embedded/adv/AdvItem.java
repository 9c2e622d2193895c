/*
 * One advertisement entry holding an id, a position, an image address, a target url, a type code
 * and a title, each bound to a same-named JSON key. Like the other entities in this package, it is
 * recreated from a Parcel by building an empty instance and calling the inherited readFromParcel.
 */
package com.dalbevio.family.entity.response.embedded.adv;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.ParcelableResponseEntity;

public class AdvItem extends ParcelableResponseEntity {

    @JSONField(key = "advId")
    private int advId;

    @JSONField(key = "advPosition")
    private int advPosition;

    @JSONField(key = "imageUrl")
    private String imageUrl;

    @JSONField(key = "url")
    private String url;

    /**
     * The int fields start at 0 and the String fields at null until they are set.
     */
    @JSONField(key = "type")
    private int type;

    @JSONField(key = "title")
    private String title;

    public final int getAdvId() {
        return advId;
    }

    public final void setAdvId(int advId) {
        this.advId = advId;
    }

    public final int getAdvPosition() {
        return advPosition;
    }

    public final void setAdvPosition(int advPosition) {
        this.advPosition = advPosition;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike the other accessors here, getTitle and setTitle are not final, so a subclass may
     * override them.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parcelable relies on CREATOR: Android calls createFromParcel to rebuild items and newArray
     * to size typed arrays.
     */
    public static final Parcelable.Creator<AdvItem> CREATOR = new Parcelable.Creator<AdvItem>() {
        @Override
        public AdvItem[] newArray(int size) {
            return new AdvItem[size];
        }

        @Override
        public AdvItem createFromParcel(Parcel source) {
            AdvItem item = new AdvItem();
            item.readFromParcel(source);
            return item;
        }
    };
}
