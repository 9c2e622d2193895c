/*
 * Groups four summaries into one response: favorites, shopping cart, messages and orders. Each is
 * a nested object under the JSON key of the same name. The class only stores and returns these
 * references and does no counting or merging of its own. A summary that was never set stays null.
 */
package com.dalbevio.family.entity.response.report;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.report.FavoriteSummary;
import com.dalbevio.family.entity.response.embedded.report.MessageSummary;
import com.dalbevio.family.entity.response.embedded.report.OrderSummary;
import com.dalbevio.family.entity.response.embedded.report.ShoppingCartSummary;

public class GetSummaryReportResponse extends BaseResponseEntity
{
    /**
     * Each summary is a separate nested object, so a missing key leaves only that one field null
     * and does not affect the other three.
     */
    @JSONField(key = "favoriteSummary")
    private FavoriteSummary favoriteSummary;

    @JSONField(key = "shoppingCartSummary")
    private ShoppingCartSummary shoppingCartSummary;

    @JSONField(key = "messageSummary")
    private MessageSummary messageSummary;

    /**
     * The order summary under the orderSummary key follows the same rules as the other three.
     */
    @JSONField(key = "orderSummary")
    private OrderSummary orderSummary;

    /**
     * Returns the nested summary as held. Callers should allow for null, because nothing here
     * fills in a default.
     */
    public FavoriteSummary getFavoriteSummary()
    {
        return favoriteSummary;
    }

    public void setFavoriteSummary(FavoriteSummary favoriteSummary)
    {
        this.favoriteSummary = favoriteSummary;
    }

    public ShoppingCartSummary getShoppingCartSummary()
    {
        return shoppingCartSummary;
    }

    public void setShoppingCartSummary(ShoppingCartSummary shoppingCartSummary)
    {
        this.shoppingCartSummary = shoppingCartSummary;
    }

    public MessageSummary getMessageSummary()
    {
        return messageSummary;
    }

    public void setMessageSummary(MessageSummary messageSummary)
    {
        this.messageSummary = messageSummary;
    }

    public OrderSummary getOrderSummary()
    {
        return orderSummary;
    }

    public void setOrderSummary(OrderSummary orderSummary)
    {
        this.orderSummary = orderSummary;
    }
}
