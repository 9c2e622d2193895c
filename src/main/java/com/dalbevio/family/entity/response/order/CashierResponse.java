/*
 * Declares no fields, so an instance carries only what BaseResponseEntity holds.
 */
package com.dalbevio.family.entity.response.order;

import com.dalbevio.family.entity.response.BaseResponseEntity;

public class CashierResponse extends BaseResponseEntity {

    //这个响应只有返回码
}
