/*
 * Marks an entity field for BaseQueryResult.fromCursor with its cursor column name and type code,
 * defaulting to "_id" and 1 (TYPE_INTEGER).
 */
package com.dalbevio.family.db.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    
    String name() default "_id";
    
    int type() default 1;
    
}
