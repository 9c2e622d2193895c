/*
 * Backs the list inside a category popup. It holds a copy of the category names and marks one row
 * as selected. When that row is bound while the popup is hidden, it also updates a header text and
 * icon that were registered from outside. Callers create it with the names, pass the PopupWindow
 * through setPopupInstance and the header views through registerTextAndIcon, then drive selection
 * with setItemSelectedIndex or replace content with setData. Selection is kept as a list tag plus
 * an index; only tag 3 stores an index, and only rows under that tag are highlighted.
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

import java.util.ArrayList;

/**
 * 分类栏目弹出项数据适配器类 实现数据的加载和监听操作
 * 
 */
public class CategoryPopupMenuAdapter extends BaseAdapter {

	public class ViewHolder {
		public TextView name; // 名字
		public ImageView select; // 选择项目
	}

	private Activity mActivity = null; // 父界面
	private LayoutInflater mInflater = null; // 渲染器
	private PopupWindow mTitlePopUpWindow = null; // 弹出项目
	private TextView mText = null; // 文字项目
	private ImageView mIcon = null; // 图标
	/**
	 * Created on the constructing thread, so runnables posted through it run on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler();

	private ArrayList<String> mType = new ArrayList<String>(); // 显示内容
	/**
	 * Index of the highlighted row; it is updated only when the list tag is 3.
	 */
	private int mItemIndexAllCategory = 0; // 全部分类栏目
	private int mListTag = 0; // 当前列标记

	/**
	 * 分类弹出数据适配器初始化
	 * 
	 * @param parents
	 *            父Activity实例
	 * @param categorytype
	 *            分类列表
	 */
	public CategoryPopupMenuAdapter(Activity parents,
			ArrayList<String> categorytype) {
		mActivity = parents;
		mInflater = LayoutInflater.from(mActivity);
		if (categorytype != null) {
			// Names are copied into mType, so later changes to the caller's list do not affect the
			// adapter.
			mType.addAll(categorytype);
		}
	}

	/**
	 * 注册
	 * 
	 * @param text
	 *            用于变换文字的文本框
	 * @param icon
	 *            用于旋转的按钮
	 */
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
		return mType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 获取数据
	 * 
	 * @return 返回分类弹出数据
	 */
	public ArrayList<String> getData() {
		// Returns the internal list itself, not a copy; changes to it appear after the next
		// notifyDataSetChanged.
		return mType;
	}

	/**
	 * 通过传递的数据来进行适配器获取内容
	 * 
	 * @param categorytype
	 *            分类列表
	 * @param listtag
	 *            当前列标记
	 */
	public void setData(ArrayList<String> categorytype, int listtag) {
		mType.clear();
		if (categorytype != null) {
			mType.addAll(categorytype);
		}
		// The tag changes but the stored index does not, so under tag 3 the previously saved index
		// stays highlighted in the new data.
		mListTag = listtag;
		notifyDataSetChanged();
	}

	/**
	 * 设置当前选择项
	 * 
	 * @param listtag
	 *            列标签
	 * @param selectedindex
	 *            选择索引
	 */
	public void setItemSelectedIndex(int listtag, int selectedindex) {
		mListTag = listtag;
		// Any other tag leaves mItemIndexAllCategory unchanged and, since bindView tests for tag
		// 3, removes every highlight.
		if (listtag == 3) {
			mItemIndexAllCategory = selectedindex;
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置弹出信息
	 * 
	 * @param TitlePopUpWindow
	 *            弹出框的实例
	 */
	public void setPopupInstance(PopupWindow TitlePopUpWindow) {
		mTitlePopUpWindow = TitlePopUpWindow;
	}

	/**
	 * 获取视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}

	/**
	 * 创建子项目视图
	 * 
	 * @param position
	 * @return
	 */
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

	/**
	 * 通过传递的视图和数据来绑定视图项和数据
	 * 
	 * @param v
	 *            传递的视图（列表中的每一项目）
	 */
	private void bindView(View v, final int position) {
		ViewHolder viewHolder = (ViewHolder) v.getTag(); // 读取其中一项的ViewHolder
		viewHolder.name.setText(mType.get(position)); // 设置分类名字
		/**
		 * 指定当前列中的所在行
		 */
		boolean isSelect = ((mListTag == 3 && position == mItemIndexAllCategory));
		if (isSelect) { // 选择值和当前值相符
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_button_bg_normal));
			viewHolder.select.setVisibility(View.VISIBLE);
			// When the selected row is bound while the popup is not showing, the header update is
			// posted so it runs after the current getView call returns. mTitlePopUpWindow, mText
			// and mIcon must already be set, or this throws.
			if (!mTitlePopUpWindow.isShowing()) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mTitlePopUpWindow.dismiss();
						mText.setText(mType.get(position)); // 设置文字内容
						mText.setTextColor(mActivity.getResources().getColor(
								R.color.color_button_bg_normal)); // 更改选择项的文字颜色
						mIcon.setImageResource(R.drawable.ic_forward_vector_d_sy); // 选择项的图标变
					}
				});
			}
		} else {
			viewHolder.name.setTextColor(mActivity.getResources().getColor(
					R.color.color_black));
			viewHolder.select.setVisibility(View.GONE); // 不是当前选择项，恢复字体颜色，隐藏标识
		}
	}
}
