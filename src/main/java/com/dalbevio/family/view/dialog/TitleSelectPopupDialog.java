/*
 * Shows a full-screen popup list of title entries over an activity, each row with an icon, a label
 * and an optional message-count badge. The constructor builds everything once: it inflates the
 * layout, attaches the inner adapter to the list, and wraps the layout in a focusable PopupWindow.
 * Callers then supply entries through setListData, register a row handler with
 * setOnItemClickListener, and open or close the window with the show and dismiss methods. The
 * adapter copies the entries into its own list, so later changes to the caller's list are not
 * shown until setListData is called again.
 */
package com.dalbevio.family.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;

import java.util.ArrayList;

public class TitleSelectPopupDialog {
	private String TAG = TitleSelectPopupDialog.class.getSimpleName();
	private boolean LOG = true;
	private BaseActivity mContext = null;
	
	private PopupWindow mTitlePopUpWindow = null;
	
	private View mPopupListLayout = null;
	private ListView mPopupListView   = null;
	
	private TitleSelectPopupAdapter mAdapter = null;
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "InlinedApi" }) 
	public TitleSelectPopupDialog(BaseActivity context){
		if(LOG) Log.d(TAG, "TitleSelectPopupDialog Enter|");
		
		this.mContext = context;
		
		mAdapter = new TitleSelectPopupAdapter(this.mContext);
		
		mPopupListLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_title_select_popup_layout, null);
		
		mPopupListView = (ListView) mPopupListLayout.findViewById(R.id.title_select_popup_list);
		mPopupListView.setAdapter(mAdapter);
		
		// A touch that reaches the root layout itself, rather than being taken by the list, closes
		// the popup; returning false leaves the event unconsumed.
		mPopupListLayout.setOnTouchListener(new View.OnTouchListener(){
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// mTitlePopUpWindow is assigned only after this listener is created, but the
				// listener can fire only once the window is showing, so the field is set by then.
				mTitlePopUpWindow.dismiss();
				
				return false;
			}
		});
		
		// Filling the parent in both directions makes the layout cover the window, so touches
		// outside the list land on the root layout and reach the dismiss listener above.
		mTitlePopUpWindow = new PopupWindow(mPopupListLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	   	mTitlePopUpWindow.setOutsideTouchable(true);
	   	mTitlePopUpWindow.setTouchable(true);
	   	mTitlePopUpWindow.setFocusable(true);
	}

	public void showTitlePopUpDialogAtLocation(View view){
		// Calls while the window is already visible do nothing; Gravity.CENTER with zero offsets
		// centres the popup in the window that holds the given view.
		if(!mTitlePopUpWindow.isShowing()){
			mTitlePopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			mTitlePopUpWindow.update();
		}
	}
	
	public void dismissTitlePopUpDialog(){
		if(mTitlePopUpWindow.isShowing()){
			mTitlePopUpWindow.dismiss();
			mTitlePopUpWindow.update();
		}
	}
	
	public void setListData(ArrayList<TitleSelectPopupEntity> data){
		mAdapter.setData(data);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mPopupListView.setOnItemClickListener(listener);
	}
	
	public class TitleSelectPopupAdapter extends BaseAdapter{
		private Activity mActivity = null;
		private LayoutInflater mInflater = null;
		private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
		
		public TitleSelectPopupAdapter(Activity parents){
			mActivity = parents;
			mInflater = LayoutInflater.from(parents);
		}
		
		@Override
		public int getCount(){
			return mTitleData.size();
		}
		
		@Override
		public Object getItem(int position){
			return mTitleData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Returns the adapter's own list, not a copy, so edits made through it show on screen only
		 * after notifyDataSetChanged.
		 */
		public ArrayList<TitleSelectPopupEntity> getData(){
			return mTitleData;
		}
		
		public void setData(ArrayList<TitleSelectPopupEntity> data){
			// Clearing first makes this a replace rather than an append; a null argument leaves
			// the list empty, and notifyDataSetChanged makes the ListView redraw its rows.
			mTitleData.clear();
			if(null != data) mTitleData.addAll(data);
			notifyDataSetChanged();
		}
		
		/**
		 * Holds a row's child views in the row's tag, so bindView finds them without repeated
		 * findViewById lookups on recycled rows.
		 */
		public class ViewHolder{
			public ImageView mItemImage = null;
			public TextView mItemMsgCount = null;
			public TextView mItemText = null;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// A recycled convertView already carries a ViewHolder tag from createView, so only a
			// null one needs inflating; every row is then rebound because a recycled row still
			// shows its previous entry.
			View view = convertView;
			
			if(null ==  convertView)
				view = createView(position);
			
			bindView(view, position);
			
			return view;
		}
		
		@SuppressLint("InflateParams") 
		private View  createView(int position){
			ViewHolder viewHolder = new ViewHolder();
			
			View view = mInflater.inflate(R.layout.dialog_title_select_popup_item, null);
			
			viewHolder.mItemImage    = (ImageView)view.findViewById(R.id.title_popup_item_image);
			viewHolder.mItemMsgCount = (TextView)view.findViewById(R.id.title_popup_item_msg_count);
			viewHolder.mItemText  = (TextView)view.findViewById(R.id.title_popup_item_text);
			
			view.setTag(viewHolder);
			
			return view;
		}
		
		private void bindView(View v, int position){
			ViewHolder viewHolder = (ViewHolder)v.getTag();
			viewHolder.mItemImage.setImageResource(mTitleData.get(position).getDrawableID());
			viewHolder.mItemText.setText(mTitleData.get(position).getTitle());
			// A count of zero or less hides the badge, 1 to 99 shows the number, and 100 or more
			// shows "99+", e.g. 7 shows "7" and 150 shows "99+". Visibility is set on every bind
			// because a recycled row may still have its badge shown.
			if(mTitleData.get(position).getMessageCount() > 0){
				viewHolder.mItemMsgCount.setVisibility(View.VISIBLE);
				if(mTitleData.get(position).getMessageCount() < 100)
					viewHolder.mItemMsgCount.setText(String.valueOf(mTitleData.get(position).getMessageCount()));
				else
					viewHolder.mItemMsgCount.setText("99+");
			} else {
				viewHolder.mItemMsgCount.setVisibility(View.GONE);
			}
			
		}
	}
}
