/*
 * Parses a JSONObject into the response object by reflection, reading each @JSONField field of the
 * runtime class under the annotation's key. ArrayList fields are filled from a JSON array, nested
 * response entities are parsed recursively, and other fields are read with a getter chosen by the
 * field's type. Conversion back to JSON is refused.
 */
package com.dalbevio.family.entity.response;

import com.dalbevio.family.entity.AbstractEntity;
import com.dalbevio.family.entity.IBaseEntity;
import com.dalbevio.family.entity.JSONField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponseEntity extends AbstractEntity {
	
	@Override
	public JSONObject toJSONObject() {
		throw new RuntimeException("Response entity should NOT be convert to json object!!!");
	}

	@Override
	public void fromJSONObject(JSONObject src) {
		if(null != src){
			// Only fields declared by the runtime class itself are visited, so inherited annotated
			// fields are not filled by this call.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				try {
					JSONField anno = field.getAnnotation(JSONField.class);
					if(null != anno){
						field.setAccessible(true);
						String key = anno.key();
						Class<?> listClass = ArrayList.class;
						Class<?> fieldClass = field.getType();
						if(listClass.equals(fieldClass)){
							JSONArray array = src.optJSONArray(key);
							if(null != array){
								// The list is built with capacity array.length() through its int
								// constructor and stored in the field first, then read back below
								// to be filled.
								Constructor<?> constructor = fieldClass.getConstructor(Integer.TYPE);				
								field.set(this, constructor.newInstance(array.length()));
								Class<?> baseEntityClass = BaseResponseEntity.class;
								Type type =  field.getGenericType();
								String typeFullName = type.toString();
								// element class name taken from the generic type, e.g. java.util.ArrayList<x.y.Item>
								String genericName = typeFullName.substring(typeFullName.indexOf('<') + 1, typeFullName.indexOf('>'));
								Class<?> itemClass = Class.forName(genericName);
								// Element classes that are response entities need a no-argument
								// constructor, and each JSON element object is parsed into a new
								// instance.
								if(baseEntityClass.isAssignableFrom(itemClass)){
									ArrayList<IBaseEntity> list = (ArrayList<IBaseEntity>)field.get(this);
									for(int i = 0; i < array.length(); i++){
										BaseResponseEntity o = (BaseResponseEntity)itemClass.newInstance();			
										o.fromJSONObject(array.optJSONObject(i));
										list.add(o);
									}
								}else{
									ArrayList<Object> list = (ArrayList<Object>)field.get(this);
									// Other element types are read by invoking the chosen
									// JSONArray getter with each index.
									Method method = getCorespondingGetterOfJSONArray(itemClass);
									for(int i = 0; i < array.length(); i++){						
										list.add(method.invoke(array, i));
									}
								}
							}
						}else{
							// A missing or non-object key leaves the nested field as it was.
							if(BaseResponseEntity.class.isAssignableFrom(fieldClass)){
								JSONObject json = src.optJSONObject(key);
								if(null != json){
									BaseResponseEntity o = (BaseResponseEntity)fieldClass.newInstance();
									o.fromJSONObject(json);
									field.set(this, o);
								}				
							}else{					
								Method method = getCorespondingGetterOfJSONObject(field.getType());
								field.set(this, method.invoke(src, key));
							}
						}
						
					}
				} catch (NoSuchMethodException e) {
					// A failure on one field is printed and the loop goes on with the next, so the
					// object may end up partly filled.
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
			}				
		}

	}

}
