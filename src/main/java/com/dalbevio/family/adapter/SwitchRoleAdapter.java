/*
 * Lists the user's roles as UserInfo entries, each showing the full name, the company name and a
 * check mark on the chosen role. The chosen row is mCurrentPosition when setData passed one. While
 * that value is -1, every entry whose isCurrent() is true is checked instead. getView inflates,
 * caches and binds the row all in one method.
 */
package com.dalbevio.family.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.entity.response.embedded.user.UserInfo;

import java.util.ArrayList;

public class SwitchRoleAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	private ArrayList<UserInfo> mUserInfoList = new ArrayList<UserInfo>();
	/**
	 * -1 means no explicit choice, so the check falls back to each entry's isCurrent flag.
	 */
	private int mCurrentPosition = -1;

	public SwitchRoleAdapter(Activity activity) {
		mActivity = activity;
		this.mInflater = LayoutInflater.from(mActivity);
		mCurrentPosition = -1;
	}

	@Override
	public int getCount() {
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(ArrayList<UserInfo> data, int position) {

		// Copies the entries into the adapter's own list; null leaves it empty.
		mUserInfoList.clear();
		if (data != null) {
			mUserInfoList.addAll(data);
		}
		this.mCurrentPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.role_list_item, null);

			viewHolder.mRoleName = (TextView) convertView
					.findViewById(R.id.role_name);
			viewHolder.mRoleDesc = (TextView) convertView
					.findViewById(R.id.role_desc);
			viewHolder.mSelect = (ImageView) convertView
					.findViewById(R.id.role_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UserInfo userinfo = mUserInfoList.get(position);
		viewHolder.mRoleName.setText(userinfo.getFullName());
		viewHolder.mRoleDesc.setText(userinfo.getCompanyFullName());

		// With mCurrentPosition -1 and entry 2 current, row 2 is checked. After setData(list, 0),
		// only row 0 is checked, even though entry 2 still reports isCurrent.
		if ((userinfo.isCurrent() && mCurrentPosition == -1)
				|| mCurrentPosition == position) {
			viewHolder.mSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mSelect.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView mRoleName;
		public TextView mRoleDesc;
		public ImageView mSelect;
	}

}
