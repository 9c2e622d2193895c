/*
 * Holds one row of the region table, named by @Table. BaseQueryResult.fromCursor fills it by
 * matching each @Column field, with its cursor column and type code, to its public setter.
 */
package com.dalbevio.family.db.entity;

@Table(tableName = "region")
public class RegionInfo extends BaseQueryResult {
    
	/**
	 * No type is given, so the default 1 (TYPE_INTEGER) applies and the value is read with getInt;
	 * the same holds for parentId.
	 */
	@Column(name = "_id")
    private int ID;
    
    @Column(name="parent_id")
    private int parentId;
    
    @Column(name="region_name", type=TYPE_STRING)
    private String regionName;
    
    @Column(name="region_level", type=TYPE_INTEGER)
    private int regionLevel;
    
    @Column(name="region_code", type=TYPE_STRING)
    private String regionCode;
    
    @Column(name="region_symbol", type=TYPE_STRING)
    private String regionSymbol;
    
    @Column(name="region_shortname", type=TYPE_STRING)
    private String regionShortName;
    
    /**
     * Creation and update times are kept as text and read with getString, as is utime.
     */
    @Column(name="ctime", type=TYPE_STRING)
    private String ctime;
    
    @Column(name="utime", type=TYPE_STRING)
    private String utime;
    
    
	public final int getParentId() {
		return parentId;
	}

	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public final String getRegionName() {
		return regionName;
	}

	public final void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public final int getID() {
		return ID;
	}

	/**
	 * Field ID needs a setter named setID, because the derived setter name keeps the field's own
	 * case after the first letter.
	 */
	public final void setID(int iD) {
		ID = iD;
	}

	public final int getRegionLevel() {
		return regionLevel;
	}

	public final void setRegionLevel(int regionLevel) {
		this.regionLevel = regionLevel;
	}

	public final String getRegionCode() {
		return regionCode;
	}

	public final void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public final String getRegionSymbol() {
		return regionSymbol;
	}

	public final void setRegionSymbol(String regionSymbol) {
		this.regionSymbol = regionSymbol;
	}

	public final String getRegionShortName() {
		return regionShortName;
	}

	public final void setRegionShortName(String regionShortName) {
		this.regionShortName = regionShortName;
	}

	public final String getCtime() {
		return ctime;
	}

	public final void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public final String getUtime() {
		return utime;
	}

	public final void setUtime(String utime) {
		this.utime = utime;
	}
	
}
