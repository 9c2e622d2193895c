/*
 * Response type that adds no fields beyond those BaseResponseEntity carries.
 */
package com.dalbevio.family.entity.response.dic;

import com.dalbevio.family.entity.response.BaseResponseEntity;

public class GetDBDictionaryResponse extends BaseResponseEntity {
}
