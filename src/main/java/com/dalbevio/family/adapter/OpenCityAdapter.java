/*
 * Lists open cities grouped under their first letter and marks the city whose region id matches
 * the city stored as selected. The constructor reads the selected city name through one database
 * helper and turns it into a region id through another, only once, so a later change of selection
 * is not seen by this adapter. bindView shows a letter header only on the first row of each
 * letter, found by pairing getSectionForPosition with getPositionForSection, which scans from the
 * top. Rows sharing a letter appear under a single header only when they sit next to each other.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.embedded.region.OpenCity;

import java.util.ArrayList;

public class OpenCityAdapter extends BaseAdapter implements SectionIndexer {
    private Activity                  mContext  = null;
    private ArrayList<OpenCity>       mDataList = new ArrayList<OpenCity>();
    /**
     * Region id of the stored selected city; bindView compares it with each row's region id.
     */
    private int             mSelectCityId = 0;

    public OpenCityAdapter(Activity context){
        mContext = context;
        String selectCity = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS).getSelectCity();
        mSelectCityId = DatabaseHelper.getInstance(mContext, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
    }

    /**
     * Copies the elements of the given list into the adapter's own list; null is treated as empty
     * and clears the rows.
     */
    public void updateListView(ArrayList<OpenCity> list){
        if (list == null)
            list = new ArrayList<OpenCity>();
        mDataList.clear();
        mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position){
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = createView(position);
        }

        bindView(convertView, position);

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout     mLetterView     = null;
        public TextView         mLetter         = null;
        public TextView         mMerchantName   = null;
        public ImageView        mSelectIcon     = null;
    }

    @SuppressLint("InflateParams")
    private View createView(int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.recharge_merchant_item, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mLetterView   = (LinearLayout) convertView.findViewById(R.id.recharge_merchant_item_letter_view);
        viewHolder.mLetter       = (TextView) convertView.findViewById(R.id.recharge_merchant_item_letter);
        viewHolder.mMerchantName = (TextView) convertView.findViewById(R.id.recharge_merchant_item_name);
        viewHolder.mSelectIcon   = (ImageView) convertView.findViewById(R.id.recharge_merchant_item_select);

        convertView.setTag(viewHolder);

        return convertView;
    }

    private void bindView(View view, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        int section = getSectionForPosition(position);

        // Example: for rows with letters A, A, B, rows 0 and 2 are the first with their letter and
        // show a header, while row 1 hides it.
        if (position == getPositionForSection(section)) {
            viewHolder.mLetterView.setVisibility(View.VISIBLE);
            viewHolder.mLetter.setText(mDataList.get(position).getFirstLetter());
        } else {
            viewHolder.mLetterView.setVisibility(View.GONE);
        }

        viewHolder.mMerchantName.setText(mDataList.get(position).getRegionName());
        if (mSelectCityId == mDataList.get(position).getRegionId()) {
            viewHolder.mMerchantName.setTextColor(mContext.getResources().getColor(R.color.color_button_bg_normal));
            viewHolder.mSelectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMerchantName.setTextColor(mContext.getResources().getColor(R.color.color_black));
            viewHolder.mSelectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSectionForPosition(int position){
        // The section is the char code of the stored first letter, e.g. 'B' gives 66; an empty
        // letter gives section 0.
        return Utils.isNullText(mDataList.get(position).getFirstLetter()) ? 0 : mDataList.get(position).getFirstLetter().charAt(0);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section){
        // Linear scan that returns the first index whose upper-cased first letter equals the
        // section, or -1 when none matches, so the cost grows with list size on every bind.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDataList.get(i).getFirstLetter();
            if (!Utils.isNullText(sortStr)) {
                char firstChar  = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressLint("DefaultLocale")
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
