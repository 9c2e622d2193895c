/*
 * Class-level annotation, kept at runtime, naming the response class for a request. The base
 * request constructor reads it. NobodyResponse is the default.
 */
package com.dalbevio.family.entity.request;

import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.NobodyResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CorrespondingResponse {
    Class<? extends BaseResponseEntity> responseClass() default NobodyResponse.class;
}
