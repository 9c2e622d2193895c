/*
 * Extends Volley's ImageLoader with getImage overloads that take a JSON request body, a factory
 * that builds a PostJsonGetImageRequest for each load, and a listener that puts loaded bitmaps
 * into an ImageView. getImage passes only the URL and size bounds on to the inherited get.
 * createImageRequest builds each request with the loader's default success and error listeners for
 * that URL and size. FadeinImageListener writes to the view only while it is visible and, when the
 * view has a tag, only if that tag matches its own, so a reused view does not show an image
 * requested for an earlier entry.
 */
package com.dalbevio.family.volleywrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

import org.json.JSONObject;

public class PostJsonGetImageLoader extends ImageLoader{


    public static PostJsonGetImageLoader createInstance(RequestQueue queue,ImageCache imageCache)
    {
        return new PostJsonGetImageLoader(queue, imageCache);
    }

	public PostJsonGetImageLoader(RequestQueue queue, ImageCache imageCache) {  
        super(queue,imageCache);
    }
	
	public ImageContainer getImage(String requestUrl, JSONObject requestBody,
            ImageListener imageListener) {
		// Zero bounds ask for the image at its full decoded size.
		return getImage(requestUrl,requestBody, imageListener, 0, 0);
	}
	
	  public ImageContainer getImage(String requestUrl, JSONObject requestBody,
	            ImageListener imageListener, int maxWidth, int maxHeight) {
		  return get(requestUrl, imageListener, maxWidth, maxHeight);	
	  }
	  
	  public int getMethod(){
		  return Request.Method.GET;
	  }
	  
	  @Override
	    protected ImageRequest createImageRequest(String requestUrl, JSONObject requestBody, int maxWidth, int maxHeight, Bitmap.Config decodeConfig){
		  return new PostJsonGetImageRequest(requestUrl,requestBody,createDefaultSuccessListener(requestUrl,maxWidth,maxHeight),maxWidth,maxHeight,
	                decodeConfig, createDefaultErrorListener(requestUrl,maxWidth,maxHeight));  
	  }
	  
	  public static ImageListener getImageListener(final ImageView view,
	            final String requestTag, final int defaultImageResId,final int errorImageResId){
		  // requestTag must equal the tag set on the view for the bitmap to be applied, unless the
		  // view has no tag.
		  return new FadeinImageListener(view,requestTag,defaultImageResId,errorImageResId);
	  }
	  
	  public static ImageListener getImageListener(final ImageView view,
	            final String requestTag, final int defaultImageResId,final int errorImageResId, final ImageView.ScaleType scaleType){
		  return new FadeinImageListener(view,requestTag,defaultImageResId,errorImageResId,scaleType);
	  }
	  
	    static final class FadeinImageListener implements ImageListener {
		
		private ImageView imageView;
	    private String imageTag;
	    private ImageView.ScaleType scaleType;
	    private int defaultImageResId;
	    private int errorImageResId;
	    /**
	     * Records whether a scale type was given, so the four-argument constructor leaves the
	     * view's scale type unchanged.
	     */
	    private boolean setScaleType = false;
	    public FadeinImageListener(ImageView view, String tag,
				int defaultImageResId,int errorImageResId) {
			super();
			this.imageView = view;
			this.imageTag = tag;
			this.defaultImageResId = defaultImageResId;
			this.errorImageResId   = errorImageResId;
		}
	    
	    public FadeinImageListener(ImageView view, String tag,
				int defaultImageResId,int errorImageResId, ImageView.ScaleType scaleType) {
	    	this(view, tag,defaultImageResId,errorImageResId);
	    	this.scaleType=scaleType;
	    	this.setScaleType = true;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Delegates with a null request, which the two-argument handler does not use.
			onErrorResponse(null,error);
			
		}

		@Override
		public void onResponse(ImageContainer response, boolean isImmediate) {
			if(imageView == null) return;
			if(imageView.getVisibility() != View.VISIBLE) return; // judge the view's visibility, if disappeared, deny to show the image  
			// an immediate response without a bitmap leaves the view unchanged
			if(isImmediate && response.getBitmap() == null) return;
			// A bitmap is applied after the optional scale type; e.g. a view tagged "a" with a
			// listener tagged "b" keeps its current image, while an untagged view always takes the
			// bitmap. A later response with no bitmap shows the default image if one is set.
			if (response.getBitmap() != null) {  
                if(setScaleType){
                	imageView.setScaleType(scaleType);
                }
                if(imageView.getTag() != null){
                	if(imageView.getTag().equals(this.imageTag)){
						imageView.setImageBitmap(response.getBitmap());
                	}
				} else { // set normally when the imageView is not tagged
					imageView.setImageBitmap(response.getBitmap());
				}
            } else if (defaultImageResId != 0) {
            	imageView.setImageResource(defaultImageResId);
            }
			
		}

		@Override
		public void onErrorResponse(Request<?> request, VolleyError error) {
			// Zero means no error image; the view must also be non-null and visible, the same
			// checks onResponse makes.
			if (errorImageResId != 0) {
				if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
					imageView.setImageResource(errorImageResId);
				}
				
			}
			
		}
	    }
}
