/*
 * Names the "getProductCategoryList.do" action on a NobodyRequest and adds no fields and no
 * response annotation of its own.
 */
package com.dalbevio.family.entity.request.product;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.NobodyRequest;

@Action(action = "getProductCategoryList.do")
public class GetProductCategoryListRequest extends NobodyRequest {

}
