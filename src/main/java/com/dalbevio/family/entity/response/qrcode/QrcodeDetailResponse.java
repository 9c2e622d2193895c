/*
 * Holds the details returned for a scanned QR code: a type id, the code string, a landing URL, a
 * store id, and nested payloads for payment, discount, product voucher and gift card. Each field
 * has a @JSONField key identical to its name. Each field has a plain getter and setter with no
 * checks or conversion, so every value comes back exactly as it was set.
 */
package com.dalbevio.family.entity.response.qrcode;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherEntity;
import com.dalbevio.family.entity.response.embedded.qrcode.QrcodeDiscount;
import com.dalbevio.family.entity.response.embedded.qrcode.QrcodeGiftCardEntity;
import com.dalbevio.family.entity.response.embedded.qrcode.QrcodePayEntity;

public class QrcodeDetailResponse extends BaseResponseEntity
{
    /**
     * 二维码类型 1特惠 4支付
     */
    @JSONField(key = "qrcodeTypeId")
    private int qrcodeTypeId;

    /**
     * 二维码的code，生成二维码后，需要通过code去掉后12个字符得到code，用于调用支付等接口参数
     */
    @JSONField(key = "code")
    private String code;

    /**
     * 二维码特惠回来页
     */
    @JSONField(key = "url")
    private String url;

    /**
     * 当二维码为支付二维码时，返回支付信息
     */
    @JSONField(key = "pay")
    private QrcodePayEntity pay;

    /**
     * 当二维码为7x24时间段的通用特惠二维码时返回
     */
    @JSONField(key = "discount")
    private QrcodeDiscount discount;

    /**
     * 当二维码为商品特惠券是返回
     */
    @JSONField(key = "productVoucher")
    private ProductVoucherEntity productVoucher;

    /**
     * 当二维码为超市单品优惠券时返回
     */
    @JSONField(key = "giftCard")
    private QrcodeGiftCardEntity giftCard;

    /**
     * 超市二维码对应的商品所属门店id
     */
    @JSONField(key = "storeId")
    private long storeId;

    /**
     * Returns the raw type id. Because the field is a primitive int, it reads 0 when never set.
     */
    public int getQrcodeTypeId()
    {
        return qrcodeTypeId;
    }

    public void setQrcodeTypeId(int qrcodeTypeId)
    {
        this.qrcodeTypeId = qrcodeTypeId;
    }

    /**
     * Returns the code exactly as stored. Any removal of trailing characters described in the
     * field note is left to the caller, because nothing here trims it.
     */
    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Null unless a value was set. The field notes expect pay, discount, productVoucher or
     * giftCard depending on the kind of code, but this class does not enforce that only one is
     * present.
     */
    public QrcodePayEntity getPay()
    {
        return pay;
    }

    public void setPay(QrcodePayEntity pay)
    {
        this.pay = pay;
    }

    public QrcodeDiscount getDiscount()
    {
        return discount;
    }

    public void setDiscount(QrcodeDiscount discount)
    {
        this.discount = discount;
    }

    public ProductVoucherEntity getProductVoucher()
    {
        return productVoucher;
    }

    public void setProductVoucher(ProductVoucherEntity productVoucher)
    {
        this.productVoucher = productVoucher;
    }

    public QrcodeGiftCardEntity getGiftCard()
    {
        return giftCard;
    }

    public void setGiftCard(QrcodeGiftCardEntity giftCard)
    {
        this.giftCard = giftCard;
    }

	/**
	 * A primitive long, so 0 means the store id was never set.
	 */
	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}
}
