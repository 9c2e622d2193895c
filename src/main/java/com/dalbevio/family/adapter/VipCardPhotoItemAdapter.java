/*
 * Shows a fixed pair of photo slots for the front and back of a card, each showing a placeholder
 * until a photo thumbnail has been stored for it. Thumbnails are ImageTaken objects, built by
 * decoding an image file down to a bounded size, and are kept in a static SparseArray keyed by
 * slot position. addImageTaken stores one and redraws, and bindView reads it back and rotates the
 * view to match its EXIF orientation code.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.common.utils.Utils;

public class VipCardPhotoItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	Activity mActivity;
	/**
	 * Static, so stored thumbnails are shared by every instance of this adapter and outlive any
	 * one Activity; only keys 0 and 1 are ever displayed.
	 */
	public static SparseArray<ImageTaken> mImageTakenMap = new SparseArray<VipCardPhotoItemAdapter.ImageTaken>();

	public VipCardPhotoItemAdapter(Activity ac) {
		mActivity = ac;
		mInflater = LayoutInflater.from(ac);
	}

	@Override
	public int getCount() {
		// Always two slots: position 0 is labelled as the front and every other position as the
		// back.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = createView(position);
		bindView(view, position);
		return view;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {
		ViewHolder viewHolder = new ViewHolder();
		View convertView = mInflater.inflate(R.layout.vipcardphoto_item, null);
		viewHolder.mCardIcon = (ImageView) convertView
				.findViewById(R.id.card_icon);
		viewHolder.mTag = (TextView) convertView.findViewById(R.id.tag);
		convertView.setTag(viewHolder);
		return convertView;
	}

	@SuppressLint("NewApi")
	private void bindView(View convertView, int position) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The placeholder is set first and is replaced below if the slot has a stored thumbnail.
		viewHolder.mCardIcon.setImageResource(R.drawable.photo_card);
		if (position == 0) {
			viewHolder.mTag.setText("正面");
		} else {
			viewHolder.mTag.setText("反面");
		}

		if (mImageTakenMap.get(position) != null) {
			viewHolder.mCardIcon.setImageBitmap(mImageTakenMap.get(position)
					.getThumbnail());

			// View.setRotation exists only from API 11, so older devices show the thumbnail
			// unrotated; orientation codes other than the three handled leave the fresh view at no
			// rotation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// 旋转角度如果为正向，保持不变，否则，正向图片
				switch (mImageTakenMap.get(position).getRotation()) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					viewHolder.mCardIcon.setRotation(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					viewHolder.mCardIcon.setRotation(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					viewHolder.mCardIcon.setRotation(270);
					break;
				default:
					break;
				}
			}
		}

	}

	public void addImageTaken(int position, ImageTaken image) {
		mImageTakenMap.put(position, image);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		private ImageView mCardIcon;
		private TextView mTag;
	}

	/**
	 * Holds a downscaled RGB_565 thumbnail together with the orientation code passed in; all
	 * decoding happens in the constructor.
	 */
	public static final class ImageTaken {

		/**
		 * Indices into the array returned by Utils.getResizedDimension, not sizes.
		 */
		private int WIDTH = 0;
		private int HEIGHT = 1;
		private int orientation;
		private Bitmap thumbnail;

		public ImageTaken(String imagePath, Activity context, int maxWidth,
				int maxHeight, int orientation) {

			// 获取图片的高，宽
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image bounds without allocating pixels, so the real
			// size is known before choosing a sample factor.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			int actualWidth = options.outWidth;
			int actualHeight = options.outHeight;

			// 获取适合ImageView的图片size
			int[] dimension = Utils.getResizedDimension(maxWidth, maxHeight,
					actualWidth, actualHeight);

			// 计算合理的压缩处理比例
			int bestSample = Utils.findBestSampleSize(actualWidth, actualHeight,
					dimension[WIDTH], dimension[HEIGHT]);
			options.inJustDecodeBounds = false;
			options.inSampleSize = bestSample;
			// RGB_565 uses two bytes per pixel instead of four and keeps no alpha.
			options.inPreferredConfig =Bitmap.Config.RGB_565;

			Bitmap temp = BitmapFactory.decodeFile(imagePath, options);
			// Sampling reduces only by whole factors, so the result can still exceed the target;
			// it is then scaled to exactly the target size and the larger bitmap is recycled. A
			// failed decode leaves the thumbnail null.
			if (temp != null
					&& (temp.getWidth() > dimension[WIDTH] || temp.getHeight() > dimension[HEIGHT])) {
				Bitmap bmp = Bitmap.createScaledBitmap(temp, dimension[WIDTH],
						dimension[HEIGHT], true);
				temp.recycle();
				temp = bmp;
			}

			this.setThumbnail(temp);

			this.setOrientation(orientation);

		}

		/**
		 * Returns the stored EXIF orientation code, not degrees.
		 */
		public final int getRotation() {
			return orientation;
		}

		public final void setOrientation(int orientation) {
			this.orientation = orientation;
		}

		public final Bitmap getThumbnail() {
			return thumbnail;
		}

		public final void setThumbnail(Bitmap thumbnail) {
			this.thumbnail = thumbnail;
		}
	}
}
