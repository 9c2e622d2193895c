/*
 * Feeds a product-image gallery that appears to scroll without end. With two or more images,
 * getCount reports Integer.MAX_VALUE, and positions are mapped back to real images by taking them
 * modulo the list size; a single image is shown only once. Construction and updateData never leave
 * the list empty, because they add a blank ProductImageInfo that bindView draws as the default
 * image. Images that have a URL are loaded through the owning ProductDetailActivity's getImage,
 * using the gallery width and height it reports. release(boolean) empties the list and drops the
 * inflater, after which getCount is 0 and createView returns null.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;

import java.util.ArrayList;

public class ProductDetailImageGalleryAdapter extends BaseAdapter {
	
	private final String m_oTag              = "ProductDetailImageGalleryAdapter";
	
	/**
	 * This is a constant true, so every debug log call guarded by it runs.
	 */
	private final boolean	m_oLog              = true;
	
	private LayoutInflater		 m_oInflater             	= null;
	
	private ArrayList<ProductImageInfo>  mImageEntitys               = new ArrayList<ProductImageInfo>();

	private ProductDetailActivity            mContext                    = null;
	
	@SuppressLint("LongLogTag")
	public ProductDetailImageGalleryAdapter(ProductDetailActivity context, ArrayList<ProductImageInfo> entitys) {
		
		super();
		
		Log.e(m_oTag, "create|this="+this);

		if (m_oLog) Log.d(m_oTag, "MainScreenAdvGalleryAdapter Enter|");

		this.mContext = context;
		
		if(null != entitys) {
			
			mImageEntitys.addAll(entitys);
			
		}
		
		// For example, a null or empty list becomes one blank entry, so getCount returns 1 and a
		// single default image is shown.
		if (1 > mImageEntitys.size()) {
				
			initEmptyImage();
		}

		m_oInflater = LayoutInflater.from(context);
		
		if (m_oLog) Log.d(m_oTag, "MainScreenAdvGalleryAdapter Leave|");
	}
	
	@SuppressLint("LongLogTag")
	@Override
	protected void finalize() throws Throwable {
		
		super.finalize();
		
		Log.e(m_oTag, "finalize|this="+this);
	}
	
	public void release() {
		
		if (m_oLog) Log.d(m_oTag, "release Enter|");
		
		if (m_oLog) Log.d(m_oTag, "release Leave|");
	}
	
	/**
	 * bAll only adds the call to release(), which just logs. The list is cleared and the inflater
	 * dropped in both cases, and no placeholder is added until the next updateData.
	 */
	public void release(boolean bAll) {
		
		if (m_oLog) Log.d(m_oTag, "release Enter|"+"bAll="+bAll);
		
		if(bAll) {
			
			release();
		}
		
		mImageEntitys.clear();
		
		m_oInflater = null;
		
		if (m_oLog) Log.d(m_oTag, "release Leave|");
	}
	
	private void initEmptyImage() {
		
		mImageEntitys.add(new ProductImageInfo());
	}
	
	/**
	 * When bNotifyChanged is false, the caller must notify the adapter itself, otherwise the
	 * gallery keeps the old count.
	 */
	public void updateData(ArrayList<ProductImageInfo> data, boolean bNotifyChanged) {
		
		if (m_oLog) Log.d(m_oTag, "updateData Enter|");
		
		mImageEntitys.clear();
		
		if (null != data) {
			
			mImageEntitys.addAll(data);
		}
		
		if (1 > mImageEntitys.size()) {
			
			initEmptyImage();
		}

		if (bNotifyChanged) {
			
			notifyDataSetChanged();
		}
	
		if (m_oLog) Log.d(m_oTag, "updateData Leave|");
	}
	
	
	@Override
	public int getCount() {
		
		int nRet = 0;
		
		nRet = mImageEntitys.size();
		
		if(mImageEntitys.size()>1) {
			
			// Example: with three images the count is Integer.MAX_VALUE, and position 7 shows
			// image 7 % 3 = 1. With one image, or only the placeholder, the count is 1.
			nRet = Integer.MAX_VALUE;//使用最大值，让gallery能一直向前或向后滚动
		}
		
		return nRet;
	}
	
	/**
	 * Returns the real number of entries, which counts the blank placeholder as 1.
	 */
	public int getAvailCount() {
		
		int nRet = 0;
		
		if((null != mImageEntitys)&&(mImageEntitys.size()>0)) {
			
			nRet = mImageEntitys.size();
		}
		
		return nRet;
	}

	@Override
	public Object getItem(int position) {
		
		Object  oRet = null;
		
		if(null != mImageEntitys) {
			
			if(mImageEntitys.size()>1) {
				
				oRet = mImageEntitys.get(position%mImageEntitys.size());
			} else {
			
				oRet = mImageEntitys.get(position);
			}
			
		}
		
		return oRet;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Shifts a negative position forward by one list size; for example, -1 with three images
		// becomes 2.
		if(position<0) {
			
			position += mImageEntitys.size();
		}
		
		// createView returns null after release has dropped the inflater, so binding runs only
		// when a view exists.
		if(null == convertView) {
			
			convertView = createView(position);
		}
		
		if(null != convertView) {

			bindView(convertView, position);
		}
		
		return convertView;
	}
	
	@SuppressLint("InflateParams") 
	private View createView(int position) {
		
		ViewHolder viewHolder = new ViewHolder();
		
		View convertView = null;
		
		if(null != m_oInflater) {
		
			convertView = m_oInflater.inflate(R.layout.main_screen_gallery_item, null);
			
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.gallery_item_image);
			
			// Every inflated item is resized to the two dimension resources, whatever sizes the
			// layout declares.
			ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
			
			lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen250_0dp);
			lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
			viewHolder.imageView.setLayoutParams(lp);
		}
		
		if(null != convertView) {
			
			convertView.setTag(viewHolder);
		}
		
		return convertView;
	}
	
	private void bindView(View v, final int position) {
		
		ViewHolder viewHolder = (ViewHolder)v.getTag();
		
		ProductImageInfo entity = null;
		
		// When the list is empty nothing is set, so a recycled view keeps its previous image.
		if((null != mImageEntitys)&&(mImageEntitys.size()>0)) {
		 
			if(mImageEntitys.size()>1) {
				
				entity = mImageEntitys.get(position%mImageEntitys.size());
			} else {
			
				entity = mImageEntitys.get(position);
			}
			
			// A missing or empty URL, as in the blank placeholder, shows the default drawable
			// without making a load request.
			if((null == entity.getUrl())||("".equals(entity.getUrl()))) {
				
				viewHolder.imageView.setImageResource(R.drawable.ic_default_image);
			} else {
				
				mContext.getImage(entity.getUrl(), viewHolder.imageView, 
						          R.drawable.ic_default_image, R.drawable.ic_default_image,
						          mContext.getGalleryWidth(), mContext.getGalleryHeight());
			}
		}
	
	}
	
	
	public class ViewHolder {

		public 	boolean  	isBitmap         = false;
		
		public 	ImageView 	imageView 		 = null;
		
	}
	
}
