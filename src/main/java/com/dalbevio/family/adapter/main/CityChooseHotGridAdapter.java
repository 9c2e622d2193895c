/*
 * Grid adapter listing at most two cities, read once from the database when it is built: the
 * located city and the selected city.
 */
package com.dalbevio.family.adapter.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * 选择城市的热门城市: 本机记录的定位城市和已选城市
 */
public class CityChooseHotGridAdapter extends BaseAdapter {
    private LayoutInflater    mInflater = null;
    private ArrayList<String> mCityList = new ArrayList<String>();

    /**
     * The located city comes first. Blank names are skipped, and so is a selected city equal to
     * the located one, so both set to the same name gives one cell and both blank gives an empty
     * grid. The list is not read again later.
     */
    public CityChooseHotGridAdapter(Activity context){
        mInflater = LayoutInflater.from(context);
        DatabaseHelper helper = DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS);
        for (String city : new String[] { helper.getGPSCity(), helper.getSelectCity() }) {
            if (!Utils.isNullText(city) && !mCityList.contains(city)) {
                mCityList.add(city);
            }
        }
    }

    @Override
    public int getCount(){
        return mCityList.size();
    }

    @Override
    public Object getItem(int position){
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of each cell layout must be a TextView, because the view is cast to one
        // directly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_choose_hot_item, parent, false);
        }
        ((TextView) convertView).setText(mCityList.get(position));
        return convertView;
    }
}
