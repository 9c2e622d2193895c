/*
 * Abstract base for request entities. It turns annotated fields into JSON by reflection and
 * derives the interface path, action and base URL from class annotations. On construction it
 * records the action-to-response mapping in ALL_REQUEST_CLASS. Requests are one-way, so
 * fromJSONObject always throws.
 */
package com.dalbevio.family.entity.request;

import com.dalbevio.family.entity.AbstractEntity;
import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.IBaseEntity;
import com.dalbevio.family.entity.Interface;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.volleywrapper.PropertyHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Reqeust Entity, which is the abstract super class of all request entities.
 */
public abstract class BaseRequestEntity extends AbstractEntity {
	
	public final String INTERFACE_CDN = "cdn";

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// getDeclaredFields returns only fields declared on the runtime class, so annotated fields
		// inherited from a superclass are not serialized.
		Field[] fields = (this.getClass()).getDeclaredFields();
		for (Field field : fields) {
            try {
                JSONField anno = field.getAnnotation(JSONField.class);
                if (anno != null) {
                    field.setAccessible(true);
                    String key = anno.key();
                    if (ArrayList.class.equals(field.getType())) {
                        JSONArray jsonArray = new JSONArray();
                        ArrayList list = (ArrayList) (field.get(this));
                        // The element class is the text between '<' and '>' of the generic type,
                        // e.g. "java.util.ArrayList<com.x.Item>" gives "com.x.Item".
                        Class<?> objectType = Class.forName(field.getGenericType().toString()
                                .substring(field.getGenericType().toString().indexOf('<') + 1,
                                        field.getGenericType().toString().indexOf('>')));
                        // Entity elements are serialized recursively through their own
                        // toJSONObject, and other elements are put as they are.
                        if (IBaseEntity.class.isAssignableFrom(objectType)) {
                            for (int i = 0; i < list.size(); i++) {
                                IBaseEntity item = (IBaseEntity)list.get(i);
                                jsonArray.put(item.toJSONObject());
                            }
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                jsonArray.put(list.get(i));
                            }
                        }
                        json.put(key, jsonArray);
                    } else if (IBaseEntity.class.isAssignableFrom(field.getType())) {
                        IBaseEntity item = (IBaseEntity)(field.get(this));
                        json.put(key, item.toJSONObject());
                    } else if (String.class.equals(field.getType()) && (field.get(this) == null)) {
                    	json.put(key, "");
                    } else {
                        json.put(key, field.get(this));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
		return json;
	}

	public void fromJSONObject(JSONObject src) {
	    throw new RuntimeException("Request entity should NOT be generate from json object!!!");
    }
	
	/* Helper method */
	public String getInterface() {
		// An @Interface path is used when present and nonempty. Otherwise the last package segment
		// is used, e.g. package com.dalbevio.family.entity.messagecenter gives "messagecenter".
		Interface anno = this.getClass().getAnnotation(Interface.class);
		String result = "";
		if(anno != null && !"".equals(anno.path())) {
			result = anno.path();
		}
		else {
			String temp = this.getClass().getPackage().getName();
			result = temp.substring(temp.lastIndexOf(".") + 1);
		}
		
		return result;
	}
	
	public String getAction() {
		Action anno = this.getClass().getAnnotation(Action.class);
		return (anno == null ? "" : anno.action());
	}
	
	public String getBaseUrl() {
		// The interface "cdn" selects the CDN base URL, and any other interface selects the app
		// service URL.
		return (INTERFACE_CDN.equals(this.getInterface()) ? PropertyHelper.getCdnServiceBaseUrl() : PropertyHelper.getAppServiceBaseUrl());
	}
	
	/**
	 * Registration runs only when both annotations are present. The key is the action with ".do"
	 * removed, e.g. "getPushMessageList.do" becomes "getPushMessageList". ALL_REQUEST_CLASS keeps
	 * the first class for a key, so creating more instances changes nothing.
	 */
	public BaseRequestEntity() {
		CorrespondingResponse correspondingResponseClazz = this.getClass().getAnnotation(CorrespondingResponse.class);
		Action actionClazz = this.getClass().getAnnotation(Action.class);
		if(correspondingResponseClazz != null && actionClazz != null) {
			ALL_REQUEST_CLASS.putCorrespondingResonseClass(this.getAction().replace(".do", ""), correspondingResponseClazz.responseClass());
		}
	}
}
