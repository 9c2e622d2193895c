/*
 * Makes request entities Parcelable by reflection. writeToParcel and readFromParcel each walk the
 * runtime class's declared fields that carry JSONField, reach each one through its getter or
 * setter, and choose a Parcel call by field type. A Parcel holds no field names, so both walks
 * must meet the same fields in the same order and take the same type branches. getDeclaredFields
 * guarantees no order, so they line up only while it returns a consistent one. getCreator finds
 * the subclass's static CREATOR.
 */
package com.dalbevio.family.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbevio.family.entity.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ParcelableRequestEntity extends BaseRequestEntity implements Parcelable {

    @Override
    public int describeContents() {
        // Returns 0, meaning the parceled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    @SuppressWarnings("unchecked")
    public final Parcelable.Creator<? extends ParcelableRequestEntity> getCreator() {
        Class<? extends ParcelableRequestEntity> clazz = (Class<? extends ParcelableRequestEntity>) this.getClass();
        Parcelable.Creator<? extends ParcelableRequestEntity> creator = null;
        try {
            // getDeclaredField looks only at the concrete class, so CREATOR must be declared
            // there. If it is missing, the exception is printed and null is returned.
            Field creatorFiled = clazz.getDeclaredField("CREATOR");
            creatorFiled.setAccessible(true);
            // CREATOR is static, so the object passed to get is ignored.
            creator = (Parcelable.Creator<? extends ParcelableRequestEntity>) (creatorFiled.get(clazz));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return creator;
    }

    protected void readFromParcel(Parcel source) {
        Field[] fields = (this.getClass()).getDeclaredFields();
        for (Field field : fields) {
            try {
                if (field.isAnnotationPresent(JSONField.class)) {
                    Class<?> typeClass = field.getType();
                    Method setterMethod = getSetterMethodForField(field);
                    // Field types outside these branches are neither read nor written, so both
                    // directions skip them alike.
                    if ((typeClass.equals(int.class)) || typeClass.equals(Integer.class)) {
                        setterMethod.invoke(this, source.readInt());
                    } else if ((typeClass.equals(long.class)) || typeClass.equals(Long.class)) {
                        setterMethod.invoke(this, source.readLong());
                    } else if ((typeClass.equals(double.class)) || typeClass.equals(Double.class)) {
                        setterMethod.invoke(this, source.readDouble());
                    } else if ((typeClass.equals(boolean.class)) || typeClass.equals(Boolean.class)) {
                        // A boolean is read back from an int, and only 1 means true, matching the
                        // 1 or 0 that writeToParcel writes.
                        setterMethod.invoke(this, source.readInt() == 1);
                    } else if (typeClass.equals(String.class)) {
                        setterMethod.invoke(this, source.readString());
                    } else if (typeClass.equals(ArrayList.class)) {
                        // The list is read back with readArrayList, which pairs with the writeList
                        // call in writeToParcel.
                        setterMethod.invoke(this, source.readArrayList(null));
                    } else if (Parcelable.class.isAssignableFrom(typeClass)) {
                        // The field type's class loader is used so the Parcelable value can be
                        // recreated by its class.
                        Parcelable value = source.readParcelable(typeClass.getClassLoader());
                        setterMethod.invoke(this, value);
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
    
    public void writeToParcel(Parcel dest, int flags)
    {
        Field[] fields = (this.getClass()).getDeclaredFields();
        for( Field field :fields )
        {
            try
            {
                if( field.isAnnotationPresent(JSONField.class) )
                {
                    Class<?> typeClass = field.getType();
                    Method getterMethod = getGetterMethodForField(field);
                    if( (typeClass.equals(int.class)) || (typeClass.equals(Integer.class)) )
                    {
                        dest.writeInt((Integer) getterMethod.invoke(this));
                    }
                    else if( (typeClass.equals(long.class)) || (typeClass.equals(Long.class)) )
                    {
                        dest.writeLong((Long) getterMethod.invoke(this));
                    }
                    else if( (typeClass.equals(double.class)) || (typeClass.equals(Double.class)) )
                    {
                        dest.writeDouble((Double) getterMethod.invoke(this));
                    }
                    else if( (typeClass.equals(boolean.class)) || (typeClass.equals(Boolean.class)) )
                    {
                        // Parcel has no boolean call here, so true is written as 1 and false as 0.
                        dest.writeInt(((Boolean) getterMethod.invoke(this))?1:0);
                    }
                    else if( typeClass.equals(String.class))
                    {
                        dest.writeString((String) getterMethod.invoke(this));
                    }
                    else if( typeClass.equals(ArrayList.class) )
                    {
                        dest.writeList((ArrayList) getterMethod.invoke(this));
                    }
                    else if( Parcelable.class.isAssignableFrom(typeClass) )
                    {
                        // writeParcelable records the value's class before its contents, which
                        // lets readParcelable rebuild it on the other side.
                        dest.writeParcelable((Parcelable) getterMethod.invoke(this), flags);
                    }
                }
            }
            catch( IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch( NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch( IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch( InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
        
    }
}
