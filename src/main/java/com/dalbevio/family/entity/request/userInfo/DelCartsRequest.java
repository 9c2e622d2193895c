/*
 * Request for delCarts.do holding cart ids as one string; unlike most of the other requests it
 * declares no @CorrespondingResponse.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;

@Action(action = "delCarts.do")
public class DelCartsRequest extends BaseRequestEntity {

    // 购物车id集合
    @JSONField(key = "cartIds")
    private String cartIds;

    /**
     * Returns the string exactly as set; nothing here splits it into separate ids.
     */
    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

}
