/*
 * Backs one popup list that is reused for three filter lists; mListTag picks which list is shown
 * and which of the three stored selected indices applies. The selected row gets the highlight
 * colour and a visible check icon, and all other rows are reset to black with no icon. While
 * StoreListActivity.isOpenPopupWindow is false, binding the selected row posts a task. That task
 * dismisses the popup and copies the chosen title into the TextView and icon from
 * registerTextAndIcon. setPopupInstance and registerTextAndIcon must therefore be called before
 * such a bind, because the task uses their fields.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.StoreListActivity;

import java.util.ArrayList;

public class StoreListPopupMenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private TextView mText;
	private ImageView mIcon;

	/**
	 * Created on the constructing thread; posting to it runs the dismiss and the title update
	 * after the current layout pass, not during it.
	 */
	private Handler mHandler = new Handler();

	private Activity mActivity;
	private PopupWindow mTitlePopUpWindow;
	private ArrayList<String> mType;

	/**
	 * Any tag other than 0, 1 or 2 highlights no row in bindView.
	 */
	private int mListTag; // 0-业务, 1-种类组成, 2-点击排序 标示
	/**
	 * All three indices start at 0, so the first entry of each list begins as selected.
	 */
	private int mItemIndex_allbussiness; // 对话框业务项初始选中的值
	private int mItemIndex_allvariety; // 对话框种类项初始选中的值
	private int mItemIndex_clicksort; // 对话框点击排序项初始选中的值
	
	// 构造方法，用于初始化类中的一些参数
	public StoreListPopupMenuAdapter(Activity parents,
			ArrayList<String> type) {
		mActivity = parents;
		mInflater = LayoutInflater.from(parents);
		mType = type;
	}

	public void registerTextAndIcon(TextView text, ImageView icon) {
		mText = text;
		mIcon = icon;
	}

	@Override
	public int getCount() {
		return mType.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<String> getData() {
		return mType;
	}

	/**
	 * Swaps the list and the tag but keeps all three stored indices, so the chosen row of the new
	 * list stays as it was.
	 */
	public void setData(ArrayList<String> titleNames, int listTag) {
		mListTag = listTag;
		mType = titleNames;
		notifyDataSetChanged();
	}

	public void setPopupInstance(PopupWindow TitlePopUpWindow) {
		mTitlePopUpWindow = TitlePopUpWindow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("InflateParams")
	private View createView(int position) {

		ViewHolder viewHolder = new ViewHolder();

		View convertView = mInflater.inflate(R.layout.popup_list_item, null);
		viewHolder.select = (ImageView) convertView
				.findViewById(R.id.popup_item_select_icon);
		viewHolder.name = (TextView) convertView
				.findViewById(R.id.popup_item_title);

		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View v, final int position) {
		// 获取每个条目中的控件ID
		ViewHolder viewHolder = (ViewHolder) v.getTag();

		viewHolder.name.setText(mType.get(position));
		
		// Only the index matching the current tag counts. For example, with mListTag 1 and
		// mItemIndex_allvariety 3, only row 3 is highlighted, even if another stored index is also
		// 3.
		if ((mListTag == 0 && position == mItemIndex_allbussiness)
				|| (mListTag == 1 && position == mItemIndex_allvariety)
				|| (mListTag == 2 && position == mItemIndex_clicksort)) {
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_button_bg_normal));
			viewHolder.select.setVisibility(View.VISIBLE);
			// Each time the selected row is bound while the flag is false, another
			// dismiss-and-update task is posted.
			if (!StoreListActivity.isOpenPopupWindow) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mTitlePopUpWindow.dismiss();
						mText.setText(mType.get(position));
						mText.setTextColor(mActivity.getResources().getColor(
								R.color.color_button_bg_normal));
						mIcon.setImageResource(R.drawable.ic_forward_vector_d_sy);

					}

				});
			}

		} else {
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_black));
			viewHolder.select.setVisibility(View.GONE);
		}

	}

	public class ViewHolder {

		public ImageView select;// item被选中icon

		public TextView name;

	}

	/**
	 * Sets the tag in every case, but a tag outside 0–2 stores no index.
	 */
	public void setItemSelectedIndex(int listTag, int selectedindex) {

		mListTag = listTag;
		if (listTag == 0) {
			mItemIndex_allbussiness = selectedindex;
		} else if (listTag == 1) {
			mItemIndex_allvariety = selectedindex;
		} else if(listTag == 2 ){
			mItemIndex_clicksort = selectedindex;
		}

		notifyDataSetChanged(); // 重新定义ListView item

	}

}
