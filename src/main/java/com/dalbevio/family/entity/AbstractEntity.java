package com.dalbevio.family.entity;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalbevio.family.entity.response.ParcelableResponseEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base entity that enables user get the bundle and set the bundle
 * @see IBaseEntity
 * @see Bundle
 */
public abstract class AbstractEntity implements IBaseEntity {
	
	/**
	 * get the getter method of the field.<br/>
	 * <b>the rule is that getter method name should be 'get'+fieldName.capitalize() and the getter takes no param.<br/> 
	 * the boolean variable is an exception. Its getter method name is 'is'+fieldName.capitalize(), with "is" removed from the field name.</b>
	 * @param field
	 * @return
	 */
	protected Method getGetterMethodForField(Field field) throws NoSuchMethodException{
		// A primitive boolean field gets an "is" getter: field "active" or "isActive" both map to
		// isActive(). A Boolean field uses the "get" rule.
		String methodPrefix="get";
		String methodSuffix=field.getName();
		if(field.getType().equals(boolean.class)){
			methodPrefix="is";
			if(field.getName().startsWith("is")){
				methodSuffix=methodSuffix.substring(2);
			}
		}
		// The name after removing "is" must not be empty. A boolean field named just "is" makes
		// charAt(0) throw.
		String firstLetter=String.valueOf(methodSuffix.charAt(0));
		// Locale.ENGLISH keeps capitalisation the same whatever the default locale is. Otherwise a
		// Turkish locale would turn "id" into "İd".
		String methodName=methodPrefix+(firstLetter.toUpperCase(Locale.ENGLISH))+methodSuffix.substring(1);
		// getMethod sees only public methods, including inherited ones. A missing getter throws
		// NoSuchMethodException.
		return getClass().getMethod(methodName);
	}
	
	/**
	 * get the setter method of the field.<br/>
	 * <b>the rule is that setter method name should be 'set'+fieldName.capitalize() and param should be with the field type.<br/> 
	 * the boolean variable is an exception. "is" is removed from the field name before building the setter method name.</b>
	 * @param field
	 * @return
	 */
	protected Method getSetterMethodForField(Field field) throws NoSuchMethodException{
		String methodPrefix="set";
		String methodSuffix=field.getName();
		// Field "isActive" maps to setActive(boolean). The parameter type must match the field
		// type exactly, so boolean and Boolean are not interchangeable.
		if(field.getType().equals(boolean.class)){
			if(field.getName().startsWith("is")){
				methodSuffix=methodSuffix.substring(2);
			}
		}
		String firstLetter=String.valueOf(methodSuffix.charAt(0));
		String methodName=methodPrefix+(firstLetter.toUpperCase(Locale.ENGLISH))+methodSuffix.substring(1);
		return getClass().getMethod(methodName, //
				new Class<?>[]{field.getType()});
	}
	
	/* (non-Javadoc)
	 * @see com.dalbevio.family.entity.IBaseEntity#toBundle()
	 */
	@Override
	public Bundle toBundle(){
		Bundle b=new Bundle();
		// Only fields declared on the runtime class itself are copied, not superclass fields. Each
		// is keyed by its field name, not by JSONField.key().
		Field[] fields=getClass().getDeclaredFields();
		try {
			Method serializeMethod=null;
			for(Field field:fields){
				JSONField anno=field.getAnnotation(JSONField.class);
				if(anno!=null){
					Method getter=getGetterMethodForField(field);
					Class<?> clz=field.getType();
					// Only the exact ArrayList type matches here. Its elements must be Parcelable
					// at runtime.
					if(ArrayList.class.equals(clz)){
						@SuppressWarnings("unchecked")
						final ArrayList<? extends Parcelable> list = (ArrayList<? extends Parcelable>) getter.invoke(this);
						b.putParcelableArrayList(field.getName(), list);
					}else{
						// Boxed types share the primitive put methods, and invoke unboxes them.
						if(Boolean.class.isAssignableFrom(clz) || boolean.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putBoolean", String.class,boolean.class);
						}else if(Integer.class.isAssignableFrom(clz)|| int.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putInt", String.class,int.class);
						}else if(Long.class.isAssignableFrom(clz)|| long.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putLong", String.class,long.class);
						}else if(Float.class.isAssignableFrom(clz)|| float.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putFloat", String.class,float.class);
						}else if(Double.class.isAssignableFrom(clz)|| double.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putDouble", String.class,double.class);
						}else if(String.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putString", String.class,String.class);
						}else if(Parcelable.class.isAssignableFrom(clz)){
							serializeMethod = Bundle.class.getMethod("putParcelable", String.class,Parcelable.class);
						}
						if(serializeMethod!=null){
							Object value=getter.invoke(this);
							// A null value cannot be unboxed for a primitive put method, so it is
							// skipped. For String and Parcelable the null is stored.
							if(value!=null || !serializeMethod.getParameterTypes()[1].isPrimitive()){
								serializeMethod.invoke(b, field.getName(),value);
							}
						}
						// Reset so a field of an unsupported type does not reuse the previous
						// field's method.
						serializeMethod=null;
					}
				}
			}
		} catch (NoSuchMethodException e) {
			// Any reflection failure stops the loop. The bundle is still returned, holding only
			// the fields copied before the failure.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return b;
	}

	/* (non-Javadoc)
	 * @see com.dalbevio.family.entity.IBaseEntity#fromBundle(android.os.Bundle)
	 */
	@Override
	public void fromBundle(Bundle src) {
		if(src==null){
			return;
		}
		Field[] fields=getClass().getDeclaredFields();
		try {
			Method deserializeMethod=null;
			for(Field field:fields){
				JSONField anno=field.getAnnotation(JSONField.class);
				if(anno!=null){
					Class<?> clz=field.getType();
					// The setter is looked up before the type check. An annotated field without a
					// matching public setter therefore ends the whole loop, even when its type is
					// unsupported.
					Method setter=getSetterMethodForField(field);
					if(ArrayList.class.equals(clz)){
						deserializeMethod = Bundle.class.getMethod("getParcelableArrayList", String.class);
					}else{
						if(Boolean.class.isAssignableFrom(clz) || boolean.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getBoolean", String.class);
						}else if(Integer.class.isAssignableFrom(clz)|| int.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getInt", String.class);
						}else if(Long.class.isAssignableFrom(clz)|| long.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getLong", String.class);
						}else if(Float.class.isAssignableFrom(clz)|| float.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getFloat", String.class);
						}else if(Double.class.isAssignableFrom(clz)|| double.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getDouble", String.class);
						}else if(String.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getString", String.class);
						}else if(ParcelableResponseEntity.class.isAssignableFrom(clz)){
							deserializeMethod = Bundle.class.getMethod("getParcelable", String.class);
						}
					}
					if(deserializeMethod!=null){
						// A key absent from the bundle still calls the setter, with 0, false or
						// null.
						setter.invoke(this, deserializeMethod.invoke(src, field.getName()));
					}
					deserializeMethod=null;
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
	
	/**
	 * get the corresponding method to get the value from the json object of parameter type
	 * 
	 * @param type the parameter type
	 * @return
	 * @see JSONObject
	 */
	protected Method getCorespondingGetterOfJSONObject(Class<?> type) throws NoSuchMethodException{
		String getterPrefix="opt";
		Method m;
		// Types not listed here, such as float, leave the name "opt". That resolves to the untyped
		// opt(String).
		if(type.equals(int.class)||type.equals(Integer.class)){
			getterPrefix+="Int";
		}else if(type.equals(double.class)||type.equals(Double.class)){
			getterPrefix+="Double";
		}else if(type.equals(boolean.class)||type.equals(Boolean.class)){
			getterPrefix+="Boolean";
		}else if(type.equals(String.class)){
			getterPrefix+="String";
		}else if(type.equals(long.class)||type.equals(Long.class)){
			getterPrefix+="Long";
		}
		
		// getDeclaredMethod looks only at methods declared on JSONObject itself.
		m=JSONObject.class.getDeclaredMethod(getterPrefix, String.class);
		
		return m;
	}
	
	/**
	 * get the corresponding method to get the value from the json array of parameter type
	 * 
	 * @param type the parameter type
	 * @return
	 * @see JSONArray
	 */
	protected Method getCorespondingGetterOfJSONArray(Class<?> type) throws NoSuchMethodException{
		String getterPrefix="opt";
		Method m;
		if(type.equals(int.class)||type.equals(Integer.class)){
			getterPrefix+="Int";
		}else if(type.equals(double.class)||type.equals(Double.class)){
			getterPrefix+="Double";
		}else if(type.equals(boolean.class)||type.equals(Boolean.class)){
			getterPrefix+="Boolean";
		}else if(type.equals(String.class)){
			getterPrefix+="String";
		}else if(type.equals(long.class)||type.equals(Long.class)){
			getterPrefix+="Long";
		}
		
		// Array lookups take an int index instead of a key.
		m=JSONArray.class.getDeclaredMethod(getterPrefix, int.class);
		
		return m;
	}
}
