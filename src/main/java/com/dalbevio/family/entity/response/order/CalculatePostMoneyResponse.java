/*
 * Carries a single postage amount read from the "postMoney" key as a double, which starts at 0.0
 * until it is set.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class CalculatePostMoneyResponse extends BaseResponseEntity {

    @JSONField(key = "postMoney")
    private double postMoney;

    public double getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(double postMoney) {
        this.postMoney = postMoney;
    }
}
