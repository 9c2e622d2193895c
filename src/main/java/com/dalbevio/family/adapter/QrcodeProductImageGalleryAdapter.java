/*
 * Backs an image gallery for QrcodeProductDetailActivity, which supplies the resources for sizing
 * and loads each image. After construction or updateData the list holds at least one entry, a
 * placeholder when no images are given. With more than one image, getCount reports
 * Integer.MAX_VALUE and positions map back by modulo, so the gallery can scroll without end. Rows
 * are inflated once with a fixed image size and rebound on every getView call. release(boolean)
 * empties the list and drops the inflater.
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
import com.dalbevio.family.activity.productvoucher.QrcodeProductDetailActivity;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;

import java.util.ArrayList;

public class QrcodeProductImageGalleryAdapter extends BaseAdapter {

	private final String TAG = "QrcodeProductImageGalleryAdapter";
	private final boolean LOG = true;

	private LayoutInflater m_oInflater = null;
	private ArrayList<ProductImageInfo> mImageEntitys = new ArrayList<ProductImageInfo>();
	private QrcodeProductDetailActivity mContext = null;

	public QrcodeProductImageGalleryAdapter(QrcodeProductDetailActivity context, ArrayList<ProductImageInfo> entitys) {
		if (LOG) Log.e(TAG, "create|this=" + this);
		if (LOG) Log.d(TAG, "MainScreenAdvGalleryAdapter Enter|");

		mContext = context;

		if (entitys != null) {
			mImageEntitys.addAll(entitys);
		}

		// A null or empty list still yields one default ProductImageInfo, so the gallery never has
		// zero items, and bindView renders that entry like any other.
		if (1 > mImageEntitys.size()) {
			this.initEmptyImage();
		}

		m_oInflater = LayoutInflater.from(context);
		if (LOG) Log.d(TAG, "MainScreenAdvGalleryAdapter Leave|");
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		if (LOG) Log.e(TAG, "finalize|this=" + this);
	}

	public void release() {
		if (LOG) Log.d(TAG, "release Enter|");

		if (LOG) Log.d(TAG, "release Leave|");
	}

	/**
	 * Empties the images and drops the inflater, after which createView returns null for new rows.
	 * bAll only adds the call to release(), which just logs.
	 */
	public void release(boolean bAll) {
		if (LOG) Log.d(TAG, "release Enter|bAll=" + bAll);

		if (bAll) {
			this.release();
		}

		mImageEntitys.clear();
		m_oInflater = null;

		if (LOG) Log.d(TAG, "release Leave|");
	}

	private void initEmptyImage() {
		ProductImageInfo temp = new ProductImageInfo();
		mImageEntitys.add(temp);
	}

	/**
	 * Falls back to one placeholder on null or empty data, like the constructor. Passing false for
	 * bNotifyChanged leaves the refresh to the caller.
	 */
	public void updateData(ArrayList<ProductImageInfo> data, boolean bNotifyChanged) {
		if (LOG) Log.d(TAG, "updateData Enter|");

		mImageEntitys.clear();

		if (data != null) {
			mImageEntitys.addAll(data);
		}

		if (1 > mImageEntitys.size()) {
			this.initEmptyImage();
		}

		if (bNotifyChanged) {
			this.notifyDataSetChanged();
		}

		if (LOG) Log.d(TAG, "updateData Leave|");
	}

	/**
	 * With two or more images the count is Integer.MAX_VALUE and getItem and bindView wrap
	 * positions by modulo. With exactly one entry it stays 1, so the gallery does not scroll.
	 */
	public int getCount() {
		int size = mImageEntitys.size();
		if (mImageEntitys.size() > 1) {
			size = Integer.MAX_VALUE;
		}

		return size;
	}

	/**
	 * Reports the real number of entries, unlike getCount. The placeholder counts too, so it
	 * reports 1 when no images were given.
	 */
	public int getAvailCount() {
		int size = 0;
		if (mImageEntitys != null && mImageEntitys.size() > 0) {
			size = mImageEntitys.size();
		}

		return size;
	}

	public Object getItem(int position) {
		Object obj = null;

		if (mImageEntitys != null) {
			if (mImageEntitys.size() > 1) {
				obj = mImageEntitys.get(position % mImageEntitys.size());
			} else {
				obj = mImageEntitys.get(position);
			}
		}

		return obj;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A negative position is moved into range by adding the list size, so -1 with 3 images
		// becomes 2.
		if (position < 0) {
			position += mImageEntitys.size();
		}

		if (convertView == null) {
			convertView = this.createView(position);
		}

		if (convertView != null) {
			this.bindView(convertView, position);
		}

		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		View convertView = null;
		ViewHolder viewHolder = new ViewHolder();

		if (m_oInflater != null) {
			convertView = m_oInflater.inflate(R.layout.main_screen_gallery_item, null);

			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gallery_item_image);
			ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();

			// Height and width come from two dimension resources converted to pixels for this
			// device.
			params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen250_0dp);
			params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);

			viewHolder.imageView.setLayoutParams(params);
		}

		if (convertView != null) {
			convertView.setTag(viewHolder);
		}

		return convertView;
	}

	private void bindView(View v, int position) {
		if (mImageEntitys == null || mImageEntitys.size() <= 0) {
			//Do Nothing
		} else {
			ViewHolder viewHolder = (ViewHolder) v.getTag();
			ProductImageInfo entity = null;

			// For example, position 7 with 3 images binds index 7 % 3 = 1.
			if (mImageEntitys.size() > 1) {
				entity = mImageEntitys.get(position % mImageEntitys.size());
			} else {
				entity = mImageEntitys.get(position);
			}

			if (entity.getUrl() == null || "".equals(entity.getUrl())) {
				viewHolder.imageView.setImageResource(R.drawable.ic_default_image);
			} else {
				// Loading is handed to the activity, with the default drawable passed for both
				// drawable parameters along with the activity's gallery width and height.
				mContext.getImage(entity.getUrl(), viewHolder.imageView, 
						R.drawable.ic_default_image, R.drawable.ic_default_image,
						mContext.getGalleryWidth(), mContext.getGalleryHeight());
			}
		}
	}

	public class ViewHolder {

		public boolean isBitmap = false;
		public ImageView imageView = null;
	}
}
