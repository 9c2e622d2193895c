/*
 * Feeds top-of-page advert banners to a gallery view and loops them when there is more than one.
 * Entries are copied into the adapter's own list, which is never left empty after construction or
 * updateData, because a blank MainPageTopAdvItem is added as a placeholder. getCount reports
 * Integer.MAX_VALUE for two or more entries, getItem and bindView wrap the position by the entry
 * count, and getAvailCount gives the real number. Each banner image is loaded through the host
 * activity's getImage with the default banner as a fallback, and release(boolean) empties the list
 * and drops the inflater.
 */
package com.dalbevio.family.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.response.embedded.adv.MainPageTopAdvItem;

import java.util.ArrayList;

public class MainScreenImageGalleryAdapter extends BaseAdapter
{
	private final String TAG = "MainScreenImageGalleryAdapter";
	/**
	 * Switches the Enter and Leave debug logs on or off.
	 */
	private final boolean LOG = true;
	
	private LayoutInflater		m_oInflater = null;
	
	private ArrayList<MainPageTopAdvItem> mImageEntitys = new ArrayList<MainPageTopAdvItem>();
	
	private HasJSONRequestActivity mContext = null;
	
	public MainScreenImageGalleryAdapter(HasJSONRequestActivity activity, ArrayList<MainPageTopAdvItem> imageEntitys)
	{
		if(LOG) Log.d(TAG, "MainScreenAdvGalleryAdapter Enter|");
		
		mContext = activity;
		if (imageEntitys != null)
		{
			mImageEntitys.addAll(imageEntitys);
		}
		
		// Keeps at least one entry so the gallery always has a banner to show.
		if (1 > mImageEntitys.size())
			initEmptyImage();
		
		m_oInflater = LayoutInflater.from(activity);
		
		if(LOG) Log.d(TAG, "MainScreenAdvGalleryAdapter Leave|");
	}
	
	protected void finalize()
		throws Throwable
	{
		super.finalize();
		Log.e(TAG, "finalize|this=" + this);
	}
	
	public void release()
	{
	    if(LOG) Log.d(TAG, "release Enter|");
	    
	    if(LOG) Log.d(TAG, "release Leave|");
	}
	
	/**
	 * After this call the inflater is null, so createView returns null and getView returns null
	 * for any row not already created.
	 */
	public void release(boolean bAll)
	{
		if(LOG) Log.d(TAG, "release Enter|bAll=" + bAll);
		
		if (bAll)
			release();
		
		// The list is emptied without adding a placeholder, so getCount drops to 0 until
		// updateData runs.
		mImageEntitys.clear();
		
		m_oInflater = null;
		
		if(LOG) Log.d(TAG, "release Leave|");
	}
	
	private void initEmptyImage()
	{
		MainPageTopAdvItem entity = new MainPageTopAdvItem();
		mImageEntitys.add(entity);
	}
	
	public void updateData(ArrayList<MainPageTopAdvItem> data, boolean bNotifyChanged)
	{
		if(LOG) Log.d(TAG, "updateData Enter|");
		
		mImageEntitys.clear();
		if (data != null)
		{
			mImageEntitys.addAll(data);
		}
		
		if (1 > mImageEntitys.size())
			initEmptyImage();
		
		// Passing false refills the list without a redraw; the gallery sees the new entries only
		// after a later notifyDataSetChanged.
		if (bNotifyChanged)
			notifyDataSetChanged();
		
		if(LOG) Log.d(TAG, "updateData Leave|");
	}
	
	public int getCount()
	{
		int nRet = mImageEntitys.size();
		// With two or more entries the count is effectively endless so the gallery can keep
		// scrolling; with a single entry the count stays 1 and nothing loops.
		if (mImageEntitys.size() > 1)
			nRet = Integer.MAX_VALUE;
	    return nRet;
	}
	
	public int getAvailCount()
	{
		int nRet = 0;
		if (mImageEntitys != null && mImageEntitys.size() > 0)
			nRet = mImageEntitys.size();
	    return nRet;
	}
	
	public Object getItem(int position)
	{
		Object obj = null;
		if (null != mImageEntitys)
		{
			// The position wraps by modulo; for example, position 7 with 3 entries returns entry
			// 1.
			if (mImageEntitys.size() > 1)
				obj = mImageEntitys.get(position % mImageEntitys.size());
			else
				obj = mImageEntitys.get(position);
		}
		return obj;
	}
	
	public long getItemId(int position)
	{
	    return position;
	}
		
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A negative position is shifted up by the entry count once, so -1 with 3 entries binds
		// entry 2.
		if(0 > position)
		{
			position += mImageEntitys.size();
		}

	    if(null == convertView)
	    {
	        convertView = createView(position);
	    }
	    if(null != convertView)
	    {
	        bindView(convertView, position);
	    }
	    return convertView;
	}
	
	private View createView(final int position)
	{
	    View oRetView = null;
	    
	    ViewHolder oViewHolder = new ViewHolder();

	    if (null != m_oInflater)
	    {
	    	oRetView = m_oInflater.inflate(R.layout.main_screen_gallery_item, null);
	    	{
	    		oViewHolder.imageView = (ImageView)oRetView.findViewById(R.id.gallery_item_image);
	    		// Each banner image is forced to the dimen360_0dp width and dimen120_0dp height,
	    		// the same sizes that bindView requests from getImage.
	    		ViewGroup.LayoutParams item_param = oViewHolder.imageView.getLayoutParams();
    			item_param.height  = mContext.getResources().getDimensionPixelSize(R.dimen.dimen120_0dp);
    			item_param.width   = mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
    			oViewHolder.imageView.setLayoutParams(item_param);
	    	}
	    }
	    if(null != oRetView)
	    {
	        oRetView.setTag(oViewHolder);
	    }
	    
	    return oRetView;
	}
	
	private void bindView(View v, final int position )
	{
		if (mImageEntitys != null && mImageEntitys.size() > 0)
		{
			 ViewHolder oViewHolder = (ViewHolder)v.getTag();
			 
			 MainPageTopAdvItem entity;
			 if (mImageEntitys.size() > 1)
				 entity = mImageEntitys.get(position % mImageEntitys.size());
			 else
				 entity = mImageEntitys.get(position);
			 
			 // The advert type and parameter are copied onto the holder so they can be read back
			 // later from the row's tag.
			 oViewHolder.advertType = entity.getAdvertType();
			 oViewHolder.advertParamB64 = entity.getAdvertParamB64();
			 
			 // A null or empty image address shows the default banner directly instead of starting
			 // a load.
			 if (entity.getImage() != null && (!"".equals(entity.getImage())))
			 {
				mContext.getImage(entity.getImage(), oViewHolder.imageView, R.drawable.default_adv_banner, R.drawable.default_adv_banner, mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen120_0dp));
			 }
			 else
			 {
				 oViewHolder.imageView.setImageResource(R.drawable.default_adv_banner);
			 }
		}
	}
	
	public class ViewHolder
	{
	    public boolean isBitmap = false;
	    public ImageView imageView = null;
	    
	    public int advertType = 0;
	    public String advertParamB64 = "";
	}
}
