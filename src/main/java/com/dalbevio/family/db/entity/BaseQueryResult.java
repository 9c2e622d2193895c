/*
 * Fills query-result objects from the current row of an Android Cursor by reflection. fromCursor
 * walks the fields declared on the concrete subclass and reads each @Column-annotated one with the
 * cursor getter chosen by its type code. It then passes the value to the public setter that
 * getSetterMethodForField derives from the field name. getGetterMethodForField builds the matching
 * getter name the same way.
 */
package com.dalbevio.family.db.entity;

import android.database.Cursor;

import com.dalbevio.family.db.table.BaseColumn;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class BaseQueryResult {
	
	protected static final int TYPE_NULL = 0;
	protected static final int TYPE_INTEGER = 1;
	protected static final int TYPE_FLOAT = 2;	
	protected static final int TYPE_STRING = 3;	
	protected static final int TYPE_BLOB = 4;	
	protected static final int TYPE_LONG = 5;	
	protected static final int TYPE_SHORT = 6;	
	protected static final int TYPE_DOUBLE = 7;
	
	/**
	 * Reads from the cursor's current row, so the caller must move the cursor onto a row first;
	 * getDeclaredFields sees only fields declared on the subclass itself, not inherited ones.
	 */
	public void fromCursor(Cursor c,BaseColumn table){
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			Column col = field.getAnnotation(Column.class);
			try {
				// Looked up for every field, annotated or not; a field without a public setter
				// throws NoSuchMethodException, which is printed and the field skipped.
				Method setter = getSetterMethodForField(field);
				
				if( col != null){
					// Only INTEGER, FLOAT, STRING, LONG and DOUBLE have cases, so other codes set
					// nothing; exceptions other than the four caught below propagate to the
					// caller.
					switch (col.type()) {
						case TYPE_INTEGER: {
							int val = c.getInt(c.getColumnIndex(col.name()));
							setter.invoke(this, val);
							break;
						}
						case TYPE_FLOAT:{
							float val = c.getFloat(c.getColumnIndex(col.name()));
							setter.invoke(this, val);
							break;
						}
						case TYPE_STRING:{
							String val = c.getString(c.getColumnIndex(col.name()));
							setter.invoke(this, val);
							break;
						}
						case TYPE_LONG:{
							long val = c.getLong(c.getColumnIndex(col.name()));
							setter.invoke(this, val);
							break;
						}	
						case TYPE_DOUBLE:{
							double val = c.getDouble(c.getColumnIndex(col.name()));
							setter.invoke(this, val);
							break;
						}
					}						
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据Field取得对应的get方法。<br>
	 * <br>
	 * 保留了field名称原有的大小写.<br>
	 * <br>
	 * 支持布尔类型字段的is方法。<br>
	 * 
	 * @param f
	 * @return
	 * @throws NoSuchMethodException
	 */
	protected Method getGetterMethodForField(final Field f)
			throws NoSuchMethodException {
		String name = f.getName();

		String getter = "get";

		if (f.getType().equals(boolean.class)) {
			getter = "is";
			if (f.getName().startsWith("is")) {
				name = name.substring(2);
			}
		}

		String firstChar = String.valueOf(name.charAt(0));
		
		// Locale.ENGLISH keeps the upper-casing independent of device locale; e.g. field
		// regionName gives getRegionName, and boolean isOpen gives isOpen.
		String methodName = getter + firstChar.toUpperCase(Locale.ENGLISH)
				+ name.substring(1);

		return getClass().getMethod(methodName);
	}

	/**
	 * 根据Field取得对应的Setter方法<br>
	 * 保持与Field中的名称一致，包括大小写。<br>
	 * 支持布尔类型字段的is方法。<br>
	 * 
	 * @param field
	 * @return
	 * @throws NoSuchMethodException
	 */
	@SuppressWarnings("rawtypes")
	protected Method getSetterMethodForField(final Field field)
			throws NoSuchMethodException {
		String name = field.getName();

		if (field.getType().equals(boolean.class)) {
			if (field.getName().startsWith("is")) {
				name = name.substring(2);
			}
		}

		String firstChar = String.valueOf(name.charAt(0));

		// e.g. regionName becomes setRegionName(String) and ID becomes setID(int); getMethod finds
		// public methods only, including inherited ones.
		String methodName = "set" + firstChar.toUpperCase(Locale.ENGLISH)
				+ name.substring(1);

		return getClass().getMethod(methodName, (Class) field.getType());
	}

}
