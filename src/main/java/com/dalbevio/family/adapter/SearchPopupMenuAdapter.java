/*
 * Supplies the rows of a popup list of titles, where each row shows a logo, a name and a check
 * icon. The three lists given to the constructor are parallel by index, so each logo list must
 * have at least as many entries as there are titles. getView inflates a row and tags it with a
 * ViewHolder only when no recycled view is given, then always calls bindView. bindView restyles
 * every widget on each call. Exactly one row, the one at mSelectPosition, gets the selected logo,
 * the highlight colour and a visible check icon; setItemSelectedIndex moves it and redraws the
 * list.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;

import java.util.ArrayList;

public class SearchPopupMenuAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private ArrayList<Integer> mNormalLogo = new ArrayList<Integer>();
	private ArrayList<Integer> mSelectedLogo = new ArrayList<Integer>();
	private ArrayList<String> mTitleNames = new ArrayList<String>();
	/**
	 * Starts at 0, so the first title is highlighted until setItemSelectedIndex is called; an
	 * index outside the list highlights no row.
	 */
	private int mSelectPosition = 0;

	// 构造方法，用于初始化类中的一些参数
	public SearchPopupMenuAdapter(Activity parents,
			ArrayList<String> titleNames, ArrayList<Integer> titleLogo,
			ArrayList<Integer> selectedLogo) {
		mActivity = parents;
		mInflater = LayoutInflater.from(parents);
		// The caller's lists are stored as given, not copied, so later changes to them show up on
		// the next redraw.
		mNormalLogo = titleLogo;
		mSelectedLogo = selectedLogo;
		mTitleNames = titleNames;
	}

	@Override
	public int getCount() {
		return mTitleNames.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the title at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ArrayList<String> getData() {
		return mTitleNames;
	}

	/**
	 * Only the titles are replaced, while both logo lists stay as they were. bindView reads the
	 * logos by the same position, so the new list must not be longer than either logo list.
	 */
	public void setData(ArrayList<String> titleNames) {
		mTitleNames = titleNames;
		notifyDataSetChanged();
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
		// 根据自定义的Item布局加载布局
		View convertView = mInflater.inflate(
				R.layout.search_title_popupmenu_item, null);
		// 返回一个定制的每个条目的相对布局 对象
		viewHolder.menuItem = (LinearLayout) convertView
				.findViewById(R.id.title_popupmenu_layout);
		// 返回一个定制的每个条目的ImageView对象
		viewHolder.itemLogo = (ImageView) convertView
				.findViewById(R.id.title_popup_menu_logo);
		// 返回一个定制的每个条目的TextView对象
		viewHolder.name = (TextView) convertView
				.findViewById(R.id.title_popup_menu_name);
		// 返回一个定制的每个条目的选中勾选ImageView对象
		viewHolder.selectIcon = (ImageView) convertView
				.findViewById(R.id.title_popup_menu_icon);
		// 设置控件集到convertView
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View v, int position) {
		// 获取每个条目中的控件ID
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		viewHolder.name.setText(mTitleNames.get(position));// 为TextView赋值
		// Both branches set the logo, the colour and the icon visibility, because a recycled view
		// may still carry the look of the previously selected row.
		if (position == mSelectPosition) { // 为每一项标题赋值
			viewHolder.itemLogo.setImageResource(mSelectedLogo.get(position));
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_button_bg_normal));
			;// 为TextView赋值,设置颜色
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemLogo.setImageResource(mNormalLogo.get(position));
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_black));
			;// 为TextView赋值,设置颜色
			viewHolder.selectIcon.setVisibility(View.GONE);
		}
	}

	public void setItemSelectedIndex(int selectedindex) {
		mSelectPosition = selectedindex;
		notifyDataSetChanged(); // 重新定义ListView item
	}

	public class ViewHolder {
		public LinearLayout menuItem; // menu界面布局
		public ImageView itemLogo; // 每个item图片
		public TextView name;
		public ImageView selectIcon; // item被选中icon
	}

}
