/*
 * Dialog showing a list of strings in which a tap on a row reports the chosen index back to the
 * owning activity through setListChoosePosition. onCreate inflates the layout, binds the title and
 * list views and attaches a single adapter. setListData and the title setters dereference those
 * views and the adapter, so they only work after the dialog has been created. The adapter holds
 * the data and rebinds each row with a click listener for that row's current position.
 */
package com.dalbevio.family.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 *  列表选择对话框
 */
public class ListChooseDialog extends Dialog{
    
    private String TAG = "ListChooseDialog";
    
    /**
     * A debug flag that gates the lifecycle log line in onCreate.
     */
    private boolean LOG = true;
    
    /** 上下文 */
    private BaseActivity mContext = null;
    
    /** 标题区 */
    private LinearLayout mTitleView = null;
    
    /** 标题文本 */
    private TextView mTitleText = null;
    
    /** 列表 */
    private ListView mDialogList = null;
    
    /** 列表适配器 */
    private ListChooseAdapter mAdapter = null;

    public ListChooseDialog(BaseActivity context) {
        // The default constructor applies the Choose_dialog style; use the second constructor to
        // supply another theme.
        super(context, R.style.Choose_dialog);
        mContext = context;
    }

    public ListChooseDialog(BaseActivity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(LOG) Log.d(TAG, "onCreate Enter|");
        setContentView(R.layout.dialog_list_choose_view);
        
        //获取标题区等对象
        mTitleView = (LinearLayout) findViewById(R.id.choose_dialog_title);
        mTitleText = (TextView) findViewById(R.id.choose_dialog_title_text);
        mDialogList = (ListView) findViewById(R.id.choose_content_list);
        
        //创建列表数据显示适配器
        mAdapter = new ListChooseAdapter(mContext);
        
        //设置列表适配器
        mDialogList.setAdapter(mAdapter);
    }
    
    /**
     * 设置列表数据
     * @param list 数据列表
     * @param position 默认选择项
     */
    public void setListData(ArrayList<String> list,int position) {
        
        // The list is kept by reference, so later changes to it appear only after another
        // updateData call or a data-set notification.
        mAdapter.updateData(list,position);
    }
    
    /**
     * 设置标题是否为可视
     * @param visibility 是否可见  View.VISIBLE  View.GONE
     */
    public void setTitleVisibility(int visibility){
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE; GONE also removes the title's space
        // from the layout.
        mTitleView.setVisibility(visibility);
    }
    
    /** 
     * 设置对话框标题内容
     * @param name 标题内容
     */
    public void setTitleName(String name) {
        
        mTitleText.setText(name);
    }

    /** 
     * 设置对话框标题内容
     * @param name 标题内容
     */
    public void setTitleName(int name) {

        // The int is passed to TextView.setText as a string resource id, not shown as a number.
        mTitleText.setText(name);
    }
    
    /**
     * 列表显示数据适配器
     *  - 可根据具体情况进行修改
     */
    public class ListChooseAdapter extends BaseAdapter {
        
        private BaseActivity mContext = null;
        
        /** 列表数据 */
        private ArrayList<String> mDataList = null;
        
        /** 当前位置 */
        private int mCurrentPosition = -1;
        
        //////////////////////////////////////////////////////////////
        // 构造函数
        //////////////////////////////////////////////////////////////
        public ListChooseAdapter(BaseActivity context){
            
            mContext = context;
        }

        //////////////////////////////////////////////////////////////
        // 接口
        //////////////////////////////////////////////////////////////
        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            
            // A null list means zero rows, so the ListView shows nothing before setListData is
            // first called.
            return (mDataList == null ? 0 : mDataList.size());
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            
            return mDataList.get(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on positions rather than item ids.
            return 0;
        }
        
        /******************************************************************************
         * 逻辑
         ******************************************************************************/
        /**
         * 更新数据
         * @param list 更新的列表
         * @param position 默认选择项
         */
        public void updateData(ArrayList<String> list,int position){
            
            mDataList = list;
            // The selected position is stored and then overwritten by row clicks.
            mCurrentPosition = position;
            notifyDataSetChanged();
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            // Recycled rows skip inflation and keep the ViewHolder in their tag, so only bindView
            // runs for them.
            View view = convertView;
            
            if(view == null){

                view = createView(position);
            }
            
            final View item = view;
            
            bindView(item, position);
            
            return view;
        }
        
        
        /******************************************************************************
         * 逻辑
         ******************************************************************************/
        @SuppressLint("InflateParams")
        private View createView(final int position){
            
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            View convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.dialog_list_choose_item, null);
            
            ViewHolder viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.choose_item_name);
            
            return convertView;
        }
        
        public void bindView(final View view,final int position){
            
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            viewHolder.mTextView.setText(String.valueOf(mDataList.get(position)));
            // A new listener is set on every bind because recycled rows move between positions and
            // must report the position they show now.
            viewHolder.mTextView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    // The click handler only records the choice and tells the activity; it does
                    // not dismiss the dialog.
                    mCurrentPosition = position;
                    mContext.setListChoosePosition(mCurrentPosition);
                    notifyDataSetChanged();
                }
            });
        }
        
        /*
         * 对象保持器
         *  – 持有每个项目需要的对象（这里是文本） 
         */
        private class ViewHolder {

            /** 文本 */
            private TextView mTextView = null;
        }
    }

}
