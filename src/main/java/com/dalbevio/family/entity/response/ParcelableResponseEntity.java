/*
 * Adds Parcel support to response entities by reflection. writeToParcel visits each @JSONField
 * field of the runtime class and writes its getter's value with the Parcel call for its type, and
 * readFromParcel visits the same fields and passes the values it reads to their setters. The two
 * methods must agree on field order and type mapping, because a Parcel is read strictly in
 * sequence. getCreator fetches the subclass's static CREATOR field.
 */
package com.dalbevio.family.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.R;
import com.dalbevio.family.entity.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class ParcelableResponseEntity extends BaseResponseEntity implements Parcelable {
	
	@Override
	public int describeContents() {
		// Zero means the flattened form carries no file descriptors.
		return 0;
	}
	
	public final Parcelable.Creator<? extends ParcelableResponseEntity> getCreator(){
		try {
			Class<? extends ParcelableResponseEntity> clz = this.getClass();
			// Each concrete subclass must declare CREATOR itself, since getDeclaredField does not
			// look at superclasses; null is returned when it is missing or unreadable.
			Field creatorField = clz.getDeclaredField("CREATOR");
			creatorField.setAccessible(true);
			// CREATOR is static, so the object argument to get is ignored.
			Creator<? extends ParcelableResponseEntity> creator = (Creator<? extends ParcelableResponseEntity>)creatorField.get(clz);
			return creator;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}				
		return null;
	}
	
	protected void readFromParcel(Parcel source){
		Field[] fields = this.getClass().getDeclaredFields();
		
		for (Field field : fields) {
			Class<?> clz;
			Method method;
			try {
				if(field.isAnnotationPresent(JSONField.class) ){
					clz = field.getType();
					method = getSetterMethodForField(field);				
					// Types not matched below are neither written nor read, which keeps both sides
					// in step.
					if(clz.equals(Integer.TYPE) || clz.equals(Integer.class))
					{
						method.invoke(this, source.readInt());							
					}else if (clz.equals(Long.TYPE) || clz.equals(Long.class)){
						method.invoke(this, source.readLong());							
					}else if (clz.equals(Double.TYPE) || clz.equals(Double.class)){
						method.invoke(this, source.readDouble());							
					}else if (clz.equals(Boolean.TYPE) || clz.equals(Boolean.class)){
						// Booleans travel as an int, 1 for true and 0 otherwise, mirroring
						// writeToParcel.
						method.invoke(this, source.readInt() == 1 ? true:false);															
					}else if (clz.equals(String.class)){
						method.invoke(this, source.readString());							
					}else if (clz.equals(ArrayList.class)){
						// Lists and parcelables are rebuilt with the class loader of the app's R
						// class.
						method.invoke(this, source.readArrayList(R.class.getClassLoader()));
					}else if(Parcelable.class.isAssignableFrom(clz)){
						method.invoke(this, source.readParcelable(R.class.getClassLoader()));
					}
				}
			} catch (IllegalAccessException e) {
				// Each failure is printed and the loop moves on to the next field.
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {	

		Field[] fields = this.getClass().getDeclaredFields();
		
		for (Field field : fields) {
			Class<?> clz;
			Method method;
			try {
				if(field.isAnnotationPresent(JSONField.class)){
					clz = field.getType();
					method = getGetterMethodForField(field);
					// Boxed and primitive types share a case, so Integer and int fields produce
					// the same bytes.
					if(clz.equals(Integer.TYPE) || clz.equals(Integer.class))
					{					
						dest.writeInt((Integer)method.invoke(this));					
					}else if (clz.equals(Long.TYPE) || clz.equals(Long.class)){
						dest.writeLong((Long)method.invoke(this));					
					}else if (clz.equals(Double.TYPE) || clz.equals(Double.class)){
						dest.writeDouble((Double)method.invoke(this));											
					}else if (clz.equals(Boolean.TYPE) || clz.equals(Boolean.class)){
						dest.writeInt((Boolean)method.invoke(this) ? 1 : 0);											
					}else if (clz.equals(String.class)){
						dest.writeString((String)method.invoke(this));										
					}else if (clz.equals(ArrayList.class)){
						dest.writeList((ArrayList<?>)method.invoke(this));
					}else if(Parcelable.class.isAssignableFrom(clz)){
						dest.writeParcelable((Parcelable)method.invoke(this), flags);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
