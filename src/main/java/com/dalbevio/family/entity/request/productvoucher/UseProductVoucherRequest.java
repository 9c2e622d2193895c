package com.dalbevio.family.entity.request.productvoucher;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.request.embedded.order.OrderPostReuqestEntity;
import com.dalbevio.family.entity.response.productvoucher.UseProductVoucherResponse;

/**
 * function:产品卡兑换:填写产品卡兑换相应的商品 使用方式与名址接口兼容，填写订单支付时对填写产品卡处理。
 *
 */
@Action(action = "useProductVoucher.do")
@Interface(path = "productVoucher")
@CorrespondingResponse(responseClass = UseProductVoucherResponse.class)
public class UseProductVoucherRequest extends BaseRequestEntity {

    /**
     * 产品卡ID
     */
    @JSONField(key = "productVoucherId")
    private String productVoucherId;

    /**
     * 产品卡密码
     */
    @JSONField(key = "password")
    private String password;

    /**
     * 订单留言
     */
    @JSONField(key = "message")
    private String message;

    /**
     * 【必填】post
     */
    @JSONField(key = "post")
    private OrderPostReuqestEntity post;

    /**
     * @return the productVoucherId
     */
    public String getProductVoucherId() {
        // Redeems a product card as part of placing an order. The card fields sit beside the order
        // message and the post details.
        return productVoucherId;
    }

    /**
     * @param productVoucherId
     *            the productVoucherId to set
     */
    public void setProductVoucherId(String productVoucherId) {
        // The card id is a String, so a serial with leading zeros or letters is carried as
        // entered.
        this.productVoucherId = productVoucherId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        // The order message is optional, since it is not marked required, and it stays null if
        // never set.
        this.message = message;
    }

    /**
     * @return the post
     */
    public OrderPostReuqestEntity getPost() {
        return post;
    }

    /**
     * @param post
     *            the post to set
     */
    public void setPost(OrderPostReuqestEntity post) {
        // post is required. The setter keeps the reference it is given, so later changes to that
        // object show up in this request.
        this.post = post;
    }

}
