/*
 * Pairs one cart line (CartDetail) with the product's detail, item info and discount, plus a
 * description and a validity flag, all bound to JSON keys. A selection flag has no key and changes
 * only through setSelect. Unlike the advertising entities, this class extends BaseResponseEntity
 * directly and has no Parcelable CREATOR.
 */
package com.dalbevio.family.entity.response.embedded.cart;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.product.ProductDetailInfo;
import com.dalbevio.family.entity.response.embedded.product.ProductDiscount;
import com.dalbevio.family.entity.response.embedded.product.ProductItemInfo;

public class Cart extends BaseResponseEntity {

    /**
     * cart, productDetail, product and discount are separate references, and nothing here checks
     * that they describe the same product.
     */
    @JSONField(key = "cart")
    private CartDetail cart;

    @JSONField(key = "productDetail")
    private ProductDetailInfo productDetail;

    @JSONField(key = "product")
    private ProductItemInfo product;

    @JSONField(key = "discount")
    private ProductDiscount discount;

	@JSONField(key = "description")
	private String description;

    /**
     * Read through isIsvalid and written through setIsvalid; the bound key stays "isvalid"
     * whatever the accessors are named.
     */
    @JSONField(key = "isvalid")
    private boolean isvalid;


    private boolean isSelect;

    public CartDetail getCart() {
        return cart;
    }

    public void setCart(CartDetail cart) {
        this.cart = cart;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIsvalid() {
        return isvalid;
    }

    public void setIsvalid(boolean isvalid) {
        this.isvalid = isvalid;
    }

    public ProductDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(ProductDiscount discount) {
        this.discount = discount;
    }

    public ProductItemInfo getProduct() {
        return product;
    }

    public void setProduct(ProductItemInfo product) {
        this.product = product;
    }

    public ProductDetailInfo getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetailInfo productDetail) {
        this.productDetail = productDetail;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
