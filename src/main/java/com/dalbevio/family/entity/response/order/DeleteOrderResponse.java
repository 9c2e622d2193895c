/*
 * Declares no fields, so an instance carries only what BaseResponseEntity holds.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.response.BaseResponseEntity;

public class DeleteOrderResponse extends BaseResponseEntity {
    //返回码
}
