package com.dalbevio.family.adapter;

/**
 * 列表数据的筛选条件 (OrderItemAdapter.setFilter的参数)
 */
public interface Filter<T> {
}
