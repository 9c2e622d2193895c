/*
 * Full-screen share sheet showing two share targets in a grid, plus a cancel button, over a
 * translucent black backdrop. The constructor builds the share helper and inflates the content.
 * The grid's item positions map to the SHARE_MODE constants, which decide what flag sendReq
 * receives. Title, description and URL come from setShareMessage and are read only when an item is
 * tapped, so they must be set before the user picks a target. A release above the share panel, the
 * cancel button or any item tap dismisses the popup.
 */
package com.dalbevio.family.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.common.utils.WeChartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  分享Popup 对话框
 */
public class SharePopupDialog extends PopupWindow{
    
    /** 分享类型 好友 */
    private final int SHARE_MODE_FRIEND = 0;
    
    /** 分享类型 朋友圈 */
    private final int SHARE_MODE_FRIEND_CIRCLE = 1;
    
    /** 当前上下文 */
    private Context mContext = null;

    /** Popup 显示视图 */
    private View mContentView = null;
    
    /** 分享对话框 */
    private GridView mGridView = null;
    
    /** 取消按钮  */
    private Button mCancelBtn = null;
    
    /** 分享标题 */
    private String mShareTitle = null;

    /** 分享详细 */
    private String mShareDescription = null;
    
    /** 分享url */
    private String mShareUrl = null;
    
    /** 微信API 接续类 */
    private WeChartUtil mWeChartUtil = null;
    
    /**
     * The helper is created before initContentView because the grid's click listener uses it.
     */
    public SharePopupDialog(Activity context) {
        super(context);
        
        mContext = context;
        
        //获取微信API接口
        mWeChartUtil = new WeChartUtil(mContext);
        
        //初始化View
        initContentView();

        setContentView(mContentView);
        
        // 设置引入布局的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置可获得焦点
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x88000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        // This consumes every touch on the backdrop except an up event above the share panel's top
        // edge, which closes the popup.
        mContentView.setOnTouchListener(new View.OnTouchListener(){
            
            @SuppressLint("ClickableViewAccessibility") @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                boolean isTouch = true;
                
                int height = mContentView.findViewById(R.id.dialog_share_content_view).getTop();
                
                int y = (int) event.getY();
                
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    
                    if (y < height) {
                        
                        dismiss();
                        isTouch = false;
                    }
                }
                
                return isTouch;
            }
        });
    }
    
    /**
     * 弹出视图
     */
    @SuppressLint("InflateParams")
    private void initContentView(){
        
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.dialog_share_view, null);
        
        mGridView = (GridView) mContentView.findViewById(R.id.dialog_share_grid_view);
        // Adapter position 0 is the friend entry and position 1 is the circle entry; this order
        // must stay in step with the SHARE_MODE constants used in the click switch.
        mGridView.setAdapter(new ShareAdapter(mContext,getInitData()));
        // A fully transparent selector removes the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long id) {
                
                // The popup is dismissed before the share request is sent, so it is already gone
                // when the share screen opens.
                dismiss();
                
                switch (position) {
                case SHARE_MODE_FRIEND:
                    
                    // The final flag is false for position 0 and true for position 1; any other
                    // position only dismisses. If setShareMessage was never called, null title,
                    // description and URL are passed on.
                    mWeChartUtil.sendReq(mContext, mShareTitle, mShareDescription, mShareUrl, false);
                    break;
                case SHARE_MODE_FRIEND_CIRCLE:
                    
                    mWeChartUtil.sendReq(mContext, mShareTitle, mShareDescription, mShareUrl, true);
                    break;

                default:
                    break;
                }
            }
        });
        
        mCancelBtn = (Button) mContentView.findViewById(R.id.dialog_share_button_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /** 
     * 获取初始化数据
     * @return 数据
     */
    private ArrayList<SharePopupEntity> getInitData(){
        
        // This always returns two entries whose names come from string resources, so the grid
        // always has two cells.
        ArrayList<SharePopupEntity> iconList = new ArrayList<SharePopupEntity>();
        
        SharePopupEntity friendEntity = new SharePopupEntity();
        friendEntity.setImage(R.drawable.weixin_share_icon_1);
        friendEntity.setName(mContext.getResources().getString(R.string.share_mode_weixin_friend));
        iconList.add(friendEntity);
        
        SharePopupEntity circleEntity = new SharePopupEntity();
        circleEntity.setImage(R.drawable.weixin_share_icon_2);
        circleEntity.setName(mContext.getResources().getString(R.string.share_mode_weixin_circle));
        iconList.add(circleEntity);
        
        return iconList;
    }

    /** 关闭PopupWindow */ 
    public void dismissPopupWindow(){
        
        if(this.isShowing()){
            
            this.dismiss();
        }
    }
    
    /**
     * 在指定的View控件中显示PopupWindow
     * @param parent View控件
     */
    public void showPopupWindow(View parent){
        
        // The popup is centered on the parent's window and is full screen; update() then applies
        // the size and focus settings to the shown window.
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }
    
    @Override
    public void setOutsideTouchable(boolean touchable){

        super.setOutsideTouchable(touchable);
        // The call to update() applies the change to a popup that is already visible.
        update();
    }
    
    public void setShareMessage(String title, String description, String url) {
        
        // These values are only stored here; they are read when a grid item is tapped.
        mShareTitle = title;
        mShareDescription = description;
        mShareUrl = url;
    }
    
    public class ShareAdapter extends BaseAdapter {

        /** 上下文 */
        private Context mContext;

        /** 列表数据 */
        private List<SharePopupEntity> mIconList;

        private LayoutInflater inflater;

        /**
         * share_icon and share_name hold only the views of the most recent getView call; they are
         * overwritten for each cell.
         */
        private ImageView share_icon;

        private TextView share_name;

        public ShareAdapter(Context context, List<SharePopupEntity> iconList) {
            mContext = context;
            mIconList = iconList;

            this.inflater = LayoutInflater.from(context);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = convertView;

            // Recycled cells skip inflation, but their child views are still looked up by id on
            // every call.
            if (convertView == null) {
                layout = inflater.inflate(R.layout.dialog_share_item, null);
            }

            // When the list is empty, a cell is returned without its icon or name being set.
            if (mIconList != null && mIconList.size() > 0) {

                share_icon = (ImageView) layout.findViewById(R.id.share_icon);
                share_icon.setImageResource(mIconList.get(position).getImage());
                share_name = (TextView) layout.findViewById(R.id.share_name);
                share_name.setText(mIconList.get(position).getName());
            }

            return layout;
        }

        @Override
        public final int getCount() {
            return mIconList.size();
        }

        @Override
        public final Object getItem(int position) {
            return mIconList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The item id is the position itself, so it can be used in place of the position in
            // item-click callbacks.
            return position;
        }
    }
}
