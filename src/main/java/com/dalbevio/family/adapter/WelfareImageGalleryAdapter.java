/*
 * Feeds a looping image carousel of public-welfare adverts. The adapter keeps its own copy of the
 * entries and pads an empty list with one blank entry; with two or more entries it reports
 * Integer.MAX_VALUE items and maps each position back with a modulo, so the strip can scroll on
 * without end. getView reuses convertView, creates rows through createView and fills them in
 * bindView, which shows either a default banner or the entry's logo loaded by the host activity.
 * release(boolean) empties the list and drops the inflater, after which no new rows can be built.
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
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareAdv;

import java.util.ArrayList;

public class WelfareImageGalleryAdapter extends BaseAdapter{

	private final String TAG = "MainScreenImageGalleryAdapter";

	/**
	 * Gates the debug logs; finalize logs regardless of this flag.
	 */
	private final boolean LOG = true;

	private LayoutInflater	m_oInflater			= null;

	/**
	 * A copy of the caller's entries, never the caller's list itself.
	 */
	private ArrayList<PublicWelfareAdv>	mImageEntitys	= new ArrayList<PublicWelfareAdv>();

	private HasJSONRequestActivity mContext	= null;

	/**
	 * Set by the first updateData call and never cleared; it only chooses which default image a
	 * blank logo gets.
	 */
	private boolean mIsUpdate					= false;


	public class ViewHolder {
		public boolean 		isBitmap			= false;
		public ImageView 	imageView 			= null;

		public int 			advertType 			= 0;			// 广告类型
		public String 		advertParamB64 		= "";			// 广告参数
	}

	public WelfareImageGalleryAdapter(HasJSONRequestActivity context,
			ArrayList<PublicWelfareAdv> entitys) {

		if(LOG){ Log.d(TAG, "MainScreenAdvGalleryAdapter Enter|" ); }

		this.mContext	= context;

		if (entitys != null) {
			mImageEntitys.addAll(entitys);
		}

		if (1 > mImageEntitys.size()) {
			this.initEmptyImage();
		}

		this.m_oInflater = LayoutInflater.from(context);

		if(LOG){ Log.d(TAG, "MainScreenAdvGalleryAdapter Leave|"  ); }
	}

	@Override
	protected void finalize() throws Throwable{
		super.finalize();
		Log.e(TAG, "finalize|this=" + this);
	}

	/**
	 * Only logs; release(boolean) does the actual clearing.
	 */
	public void release(){
		if(LOG){ Log.d(TAG, "release Enter|" ); }

		if(LOG){ Log.d(TAG, "release Leave|" ); }
	}

	public void release(boolean bAll){
		if(LOG){ Log.d(TAG, "release Enter|bAll=" +bAll ); }

		if(bAll){
			this.release();
		}

		// Runs whether bAll is true or false; afterwards getCount is 0 and createView returns
		// null.
		mImageEntitys.clear();
		m_oInflater			= null;

		if(LOG){ Log.d(TAG, "release Leave|" ); }
	}

	/**
	 *初始化默认公益轮播页广告
	 */
	private void initEmptyImage(){
		PublicWelfareAdv entity		= new PublicWelfareAdv();
		mImageEntitys.add(entity);
	}


	/**
	* 更新数据
	* @param entitys	数据源对象
	* @param bNotifyChanged	是否刷新视图
	*/
	public void updateData(ArrayList<PublicWelfareAdv> entitys,boolean bNotifyChanged) {
		if(LOG){ Log.d(TAG, "updateData Enter|"); }

		this.mIsUpdate		= true;

		// Same padding rule as the constructor: a null or empty list ends up as one blank entry,
		// so the count stays at least 1.
		mImageEntitys.clear();
		if (entitys != null) {

			mImageEntitys.addAll(entitys);
		}

		if (1 > mImageEntitys.size()) {
			this.initEmptyImage();
		}

		if(bNotifyChanged){
			this.notifyDataSetChanged();
		}
		if(LOG){ Log.d(TAG, "updateData Leave|"); }
	}

	@Override
	public int getCount() {

		int count	= mImageEntitys.size();

		// For example, 3 entries report Integer.MAX_VALUE, while a single entry reports 1.
		if (1 < count) {
			count = Integer.MAX_VALUE;
		}

		return count;
	}

	/**
	 * The real number of entries, counting the blank padding entry when present, unlike the
	 * inflated value from getCount.
	 */
	public int getAvailCount() {
		int count	= 0;
		if (null != mImageEntitys	&& 0 < mImageEntitys.size()) {
			count = mImageEntitys.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		Object obj	= null;

		if (null != mImageEntitys) {

			if (1 < mImageEntitys.size()) {
				// For example, with 3 entries, position 7 maps to 7 % 3 = 1.
				obj = mImageEntitys.get(position % mImageEntitys.size());
			} else {
				obj = mImageEntitys.get(position);
			}
		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position < 0)
		{
			// A negative position is shifted by one list length, so -1 with 3 entries becomes 2.
			position = position + mImageEntitys.size();
		}

		View view = convertView;

		if(view == null)
		{
			view 	= this.createView(position);
		}

		if(view != null)
		{
			this.bindView(view,position);
		}

		return view;
	}

	// 初始化条目视图
	private View createView(int position) {
		View view 		= null;
		ViewHolder viewHolder = new ViewHolder();

		// m_oInflater is null after release(boolean); in that case no view is built and null is
		// returned.
		if (null != m_oInflater) {
			view 		= m_oInflater.inflate(R.layout.main_screen_gallery_item, null);
			viewHolder.imageView 		= (ImageView) view.findViewById(R.id.gallery_item_image);

			// Fixes the image to the dimen360_0dp by dimen180_0dp pixel size, whatever the layout
			// file sets.
			ViewGroup.LayoutParams imgParams	= viewHolder.imageView.getLayoutParams();
			imgParams.height	= mContext.getResources().getDimensionPixelSize(R.dimen.dimen180_0dp);
			imgParams.width		= mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
			viewHolder.imageView.setLayoutParams(imgParams);
		}
		if (view != null) {
			view.setTag(viewHolder);
		}

		return view;
	}

	// 绑定数据
	private void bindView(View v, int position) {

		if ((null != mImageEntitys) && (0 < mImageEntitys.size()))
		{
			ViewHolder viewHolder 	= (ViewHolder)v.getTag();
			PublicWelfareAdv entity = null;

			if (1 < mImageEntitys.size())
			{
				entity = mImageEntitys.get(position % mImageEntitys.size());
			}
			else
			{
				entity = mImageEntitys.get(position);
			}

			// A null or empty logo shows a bundled default: default_adv_banner before any
			// updateData call, default_public_welfare after one.
			if ((null == entity.getLogo()) || ("".equals(entity.getLogo()) == true))
			{
				if(mIsUpdate){
					viewHolder.imageView.setImageResource(R.drawable.default_public_welfare);
				}else{
					viewHolder.imageView.setImageResource(R.drawable.default_adv_banner);
				}
			}
			else
			{
				// Otherwise the host activity loads the logo into the image, with
				// default_adv_banner passed for both drawable arguments and centre cropping.
				mContext.getImage(entity.getLogo(), viewHolder.imageView,
						R.drawable.default_adv_banner,
						R.drawable.default_adv_banner,
						mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp),
						mContext.getResources().getDimensionPixelSize(R.dimen.dimen180_0dp),
						ImageView.ScaleType.CENTER_CROP);
			}
		}
	}

}
