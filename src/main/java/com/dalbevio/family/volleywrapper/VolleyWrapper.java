/*
 * Static entry point for sending requests through one shared Volley RequestQueue, which initQueue
 * must set before any request method runs. JSON and string calls build the target URL from a
 * BaseRequestEntity's base URL plus its interface and action segments. Image calls go through a
 * PostJsonGetImageLoader that sends a JSON body with the request.
 */
package com.dalbevio.family.volleywrapper;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.dalbevio.family.entity.request.BaseRequestEntity;

import org.json.JSONObject;

public class VolleyWrapper {
	
    /**
     * Null until initQueue. getJson and getString throw a RuntimeException on null, while
     * postImage and getImage use it unchecked.
     */
    private static RequestQueue httpQueue = null;

    public static final boolean SUPPORT_GZIP(){
    	return	PropertyHelper.isSupportGzip();
    }
    
    public static final void initQueue(RequestQueue queue){
    	httpQueue = queue;
    }
    
    public static final RequestQueue getRequestQueue(){		
		return httpQueue;
	}   
    
    public static void postImage(PostImageRequest request){
    	httpQueue.add(request);
    }
    
    /**
     * A new loader and a new L2ImageCache.createDefaultInstance result are made on every call,
     * from the view's context. The listener draws into the view using the default and error
     * resource ids.
     */
    public static ImageLoader.ImageContainer getImage(String requestUrl, 
    		JSONObject jsonObject,
			ImageView view,
			int defaultImageResId, 
			int errorImageResId, 
			int maxWidth,
			int maxHeight) {
		
    	PostJsonGetImageLoader imageLoader =
    		new PostJsonGetImageLoader(VolleyWrapper.getRequestQueue(),L2ImageCache.createDefaultInstance(view.getContext()));
		
		return imageLoader.getImage(requestUrl,
									jsonObject,
									PostJsonGetImageLoader.getImageListener(view,
																	 requestUrl,
																	 defaultImageResId,
																	 errorImageResId),					
									maxWidth,
									maxHeight);
	}	
    
    /**
     * Same as the overload above, but also hands the scale type to the image listener.
     */
    public static ImageLoader.ImageContainer getImage(String requestUrl, 
			JSONObject jsonObject,
			ImageView view,
			int defaultImageResId, 
			int errorImageResId, 
			int maxWidth,
			int maxHeight,
			ImageView.ScaleType scaleType) {
		
    	PostJsonGetImageLoader imageLoader =
    		new PostJsonGetImageLoader(VolleyWrapper.getRequestQueue(),L2ImageCache.createDefaultInstance(view.getContext()));
		
		return imageLoader.getImage(requestUrl,
									jsonObject,
									PostJsonGetImageLoader.getImageListener(view,
																	 requestUrl,
																	 defaultImageResId,
																	 errorImageResId,
																	 scaleType),					
									maxWidth,
									maxHeight);
	}
    
    /**
     * Sends a POST to the entity's own base URL with noRetry false, so timeout retries keep the
     * request's default policy.
     */
    public static Request<?> getJson(BaseRequestEntity entity, 
    		Response.Listener<JSONObject> listener, 
    		Response.ErrorListener errorListener){
    	
    	return getJson(VolleyWrapper.getRequestQueue(),
		   		   		Request.Method.POST,
		   		   		entity.getBaseUrl(),
		   		   		entity,
		   		   		listener,
		   		   		errorListener, false);
    }
    
    public static Request<?> getJson(BaseRequestEntity entity, 
    		Response.Listener<JSONObject> listener, 
    		Response.ErrorListener errorListener, 
    		boolean noRetry){
    	
    	return getJson(VolleyWrapper.getRequestQueue(),
		   		   		Request.Method.POST,
		   		   		entity.getBaseUrl(),
		   		   		entity,
		   		   		listener,
		   		   		errorListener, noRetry);
    }
    
    private static Request<?> getJson(RequestQueue queue, int method, String baseUrl, BaseRequestEntity entity, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean noRetry) {
		
    	if (queue == null) {
			throw new RuntimeException("Request httpQueue NOT initialized!");
		}		
		
		Uri uri = Uri.parse(baseUrl);
		Uri.Builder builder = uri.buildUpon();
		builder.appendPath(entity.getInterface());
		builder.appendPath(entity.getAction());

		GzipJSONRequest request = new GzipJSONRequest(method, builder.build().toString(), entity.toJSONObject(), listener, errorListener);
		
		// Only true turns timeout retries off; false leaves the request's own retry policy.
		if(noRetry){
			request.setNoRetryOnTimeout();
		}

		// Logging runs only when the "HTTP" tag is loggable at DEBUG. It rebuilds the URL and
		// reserialises the entity just for the messages.
		if (Log.isLoggable("HTTP", Log.DEBUG)) {
			Log.e("HTTP","getJson method = "+method);
			Log.e("HTTP","getJson builder = "+builder.build().toString());
			Log.e("HTTP","getJson entity = "+entity.toJSONObject().toString());
		}
		return queue.add(request);
	}

    
	/**
	 * Builds the URL the same way as getJson, but passes the whole entity to GZipStringRequest
	 * instead of a method and a JSON body. There is no noRetry variant.
	 */
	public static Request<?> getString(BaseRequestEntity entity,
    		Response.Listener<String> listener, 
    		Response.ErrorListener errorListener){
		
		RequestQueue queue = getRequestQueue();
		
		if (queue == null) {
			throw new RuntimeException("Request httpQueue NOT initialized!");
		}
		
		Uri uri = Uri.parse(entity.getBaseUrl());
		Uri.Builder builder = uri.buildUpon();
		builder.appendPath(entity.getInterface());
		builder.appendPath(entity.getAction());

		GZipStringRequest request = new GZipStringRequest(entity, builder.build().toString(), listener, errorListener);
		return queue.add(request);
	}

}
