/*
 * Request for modifyCartAmount.do that names a cart entry by cartId together with an amount; no
 * response class is declared.
 */
package com.dalbevio.family.entity.request.userInfo;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;

@Action(action = "modifyCartAmount.do")
public class ModifyCartAmountRequest extends BaseRequestEntity {

    /**
     * Plain int with no range check, so a zero or negative amount is kept as set.
     */
    @JSONField(key = "amount")
    private int amount;
    @JSONField(key = "cartId")
    private long cartId;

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

}
