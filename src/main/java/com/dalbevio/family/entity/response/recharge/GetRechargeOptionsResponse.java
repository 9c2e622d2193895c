/*
 * Holds recharge choices: a prompt text, the recharge options under the JSON key list, an upper
 * limit on the recharge amount, and a list of merchant cards. Each field uses its own name as its
 * JSON key, except the options list, and passes through plain getters and setters.
 */
package com.dalbevio.family.entity.response.recharge;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeMerchantCards;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeOptions;

import java.util.ArrayList;

public class GetRechargeOptionsResponse extends BaseResponseEntity
{
    @JSONField(key = "prompt")
    private String prompt;

    @JSONField(key = "list")
    private ArrayList<RechargeOptions> list;

    @JSONField(key = "maxRechargeMoney")
    private double maxRechargeMoney;

    @JSONField(key = "cards")
    private ArrayList<RechargeMerchantCards> cards;

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show in this
     * response. Returns null if the list was never set.
     */
    public ArrayList<RechargeOptions> getList()
    {
        return list;
    }

    public void setList(ArrayList<RechargeOptions> list)
    {
        this.list = list;
    }

    /**
     * A double that is 0 when never set. No rounding or range check is applied here.
     */
    public double getMaxRechargeMoney()
    {
        return maxRechargeMoney;
    }

    public void setMaxRechargeMoney(double maxRechargeMoney)
    {
        this.maxRechargeMoney = maxRechargeMoney;
    }

    public ArrayList<RechargeMerchantCards> getCards()
    {
        return cards;
    }

    public void setCards(ArrayList<RechargeMerchantCards> cards)
    {
        this.cards = cards;
    }
}
