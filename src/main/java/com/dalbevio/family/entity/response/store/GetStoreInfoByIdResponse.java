/*
 * Holds what is returned for one store: the Store object, an Order, a store count, display and
 * favorited flags, a share link and a quickpasslimit string. Each value sits under the JSON key of
 * its own name and passes through plain accessors. The boolean fields use is-prefixed getters.
 */
package com.dalbevio.family.entity.response.store;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.Store;
import com.dalbevio.family.entity.response.embedded.order.Order;

/**
 * 类描述：门店信息
 */
public class GetStoreInfoByIdResponse extends BaseResponseEntity
{
    @JSONField(key = "store")
    private Store store;

    /**
     * An Order nested in the store response. It is null when none was set.
     */
    @JSONField(key = "order")
    private Order order;

    /**
     * A primitive int, so it is 0 when never set.
     */
    @JSONField(key = "storeCount")
    private int storeCount;

    @JSONField(key = "display")
    private boolean display;

    /**
     * A primitive boolean, so it is false when never set.
     */
    @JSONField(key = "favorited")
    private boolean favorited;

    @JSONField(key = "shareLink")
    private String shareLink;

    /**
     * Kept as a raw string. No number parsing happens here, so callers convert it if they need a
     * value.
     */
    @JSONField(key = "quickpasslimit")
    private String quickpasslimit;

    public Store getStore()
    {
        return store;
    }

    public void setStore(Store store)
    {
        this.store = store;
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public int getStoreCount()
    {
        return storeCount;
    }

    public void setStoreCount(int storeCount)
    {
        this.storeCount = storeCount;
    }

    public boolean isDisplay()
    {
        return display;
    }

    public void setDisplay(boolean display)
    {
        this.display = display;
    }

    public boolean isFavorited()
    {
        return favorited;
    }

    public void setFavorited(boolean favorited)
    {
        this.favorited = favorited;
    }

    public String getShareLink()
    {
        return shareLink;
    }

    public void setShareLink(String shareLink)
    {
        this.shareLink = shareLink;
    }

	public String getQuickpasslimit() {
		return quickpasslimit;
	}

	public void setQuickpasslimit(String quickpasslimit) {
		this.quickpasslimit = quickpasslimit;
	}
}
