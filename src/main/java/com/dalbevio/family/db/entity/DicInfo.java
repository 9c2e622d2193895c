/*
 * Maps one row of the local dictionary table through @Column annotations whose names and types
 * match the columns that DictionaryTableImpl creates; rows are filled through fromCursor.
 */
package com.dalbevio.family.db.entity;

/**
 * 数据字典的一项（类型、编码、名称）
 */
@Table(tableName = "dictionary")
public class DicInfo extends BaseQueryResult {

	@Column(name = "type", type = TYPE_STRING)
	private String type;

	/**
	 * Together with type, this code identifies an entry when server data replaces local rows.
	 */
	@Column(name = "code", type = TYPE_INTEGER)
	private int code;

	@Column(name = "name", type = TYPE_STRING)
	private String name;

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
