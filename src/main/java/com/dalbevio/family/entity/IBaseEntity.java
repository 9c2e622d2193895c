package com.dalbevio.family.entity;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * The base interface that enables user get the bundle and set the bundle
 * @see Bundle
 */
public interface IBaseEntity {

	/**
	 * get the bundle of this class
	 * @return the bundle
	 * @see AbstractEntity
	 */
	public Bundle toBundle();
	
	/**
	 * set the bundle to this class<br>
	 * if this bundle is NULL, the variables will remain UNCHANGED
	 * @param src
	 * @see AbstractEntity
	 */
	public void fromBundle(Bundle src);
	
	/**
	 * AbstractEntity does not implement the JSON methods, so each concrete entity must supply
	 * them.
	 */
	public void fromJSONObject(JSONObject src);
	
	public JSONObject toJSONObject();

}
