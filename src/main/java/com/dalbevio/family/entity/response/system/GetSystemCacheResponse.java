/*
 * Holds cached system reference data: a list of product category lists and a list of merchant
 * types. Each list sits under the JSON key of the same name. The class only stores the lists given
 * to it and returns them unchanged. It adds no caching, lookup or refresh logic of its own.
 */
package com.dalbevio.family.entity.response.system;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;

import java.util.ArrayList;

public class GetSystemCacheResponse extends BaseResponseEntity
{
    @JSONField(key = "productCategoryList")
    private ArrayList<ProductCategoryList> productCategoryList;

    @JSONField(key = "merchantTypeList")
    private ArrayList<MerchantType> merchantTypeList;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this response.
     * Returns null if the list was never set.
     */
    public ArrayList<ProductCategoryList> getProductCategoryList()
    {
        return productCategoryList;
    }

    public void setProductCategoryList(ArrayList<ProductCategoryList> productCategoryList)
    {
        this.productCategoryList = productCategoryList;
    }

    public ArrayList<MerchantType> getMerchantTypeList()
    {
        return merchantTypeList;
    }

    public void setMerchantTypeList(ArrayList<MerchantType> merchantTypeList)
    {
        this.merchantTypeList = merchantTypeList;
    }
}
