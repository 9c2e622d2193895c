/*
 * Feeds the order list screen of OrderListActivity, where each row shows an order's title, type
 * badge, status label and badge, merchant, extra status, amount and time. A row is inflated once
 * in createView with its child views cached in a ViewHolder tag, and bindView refills it on every
 * getView because ListView recycles rows. The adapter and the activity share a delete mode:
 * setData and a qualifying long-press switch it and report it through setDeleteStatus. In that
 * mode, taps flip each order's deleted flag and call checkDeleteStatus instead of opening details.
 * Outside delete mode, a tap opens a detail activity chosen by order type and started for a result
 * with request code 0.
 */
package com.dalbevio.family.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.NonStandardOrderDetailActivity;
import com.dalbevio.family.activity.order.OfflineOrderDetailActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.order.RechargeOrderDetailActivity;
import com.dalbevio.family.activity.order.StandardOrderDetailActivity;
import com.dalbevio.family.activity.order.ThirdpartyOrderDetailActivity;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;

import java.util.ArrayList;

public class OrderItemAdapter extends BaseAdapter {

	/**
	 * Owning screen, used to inflate rows, to start detail activities and to keep its delete mode
	 * and mark count in step with this adapter.
	 */
	private OrderListActivity mActivity = null;
	private LayoutInflater mInflater = null;
	/**
	 * Rows shown; null until the first setData, and later calls refill this same list instead of
	 * replacing it.
	 */
	private ArrayList<OrderListItem> order = null;
	/**
	 * When true, rows show a check box and taps toggle deletion marks instead of opening details.
	 */
	private boolean mIsDeleteStatus = false;

	public OrderItemAdapter(OrderListActivity ac) {
		mActivity = ac;
		mInflater =LayoutInflater.from(ac);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		int ordersize = 0;
		if(order != null){
			ordersize = order.size();
		}
		if(ordersize == 0){
			ordersize = 0;
		}
		return ordersize;
	}

	@Override
	public Object getItem(int position) {
		// The list must have been set by setData before any row is requested.
		return order.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id belongs to a position, not to an order, and
		// can change after setData.
		return position;
	}
	
	/**
	 * Copies data's contents into the adapter's own list, so data must be non-null. It then stores
	 * the delete mode, reports it to the activity and redraws all rows.
	 */
	public void setData(ArrayList<OrderListItem> data,boolean isDeleteStatus) {
		if (order == null) {
			order = new ArrayList<OrderListItem>(data);
		} else {
			order.clear();
			order.addAll(data);
		}
		mIsDeleteStatus = isDeleteStatus;
		mActivity.setDeleteStatus(mIsDeleteStatus);
		notifyDataSetChanged();
	}

	public void setFilter(Filter<OrderListItem> filter) {
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled convertView already carries its ViewHolder
		// tag, and bindView refills it either way.
		if (convertView == null) {
			convertView = createView(position);
		}
		bindView(convertView, position);
		return convertView;
	}


	/**
	 * Caches a row's child views so bindView avoids repeated findViewById lookups; one instance is
	 * attached as each row's tag.
	 */
	public class ViewHolder{

		public LinearLayout orderDeleteView;
		public ImageView orderDeleteImg;
		public LinearLayout orderNewView;

		public TextView orderTitle;   	//标题
		public ImageView orderStatusBg;
		public ImageView orderTypeBg;

		public TextView orderStatus;  	//订单状态
		public TextView orderMerchantName;  //商户名称
		public TextView orderOtherStatus;	//其他状态：1、积分是否已发送2、是否付过定金

		public TextView orderAmount;	//金额
		public TextView orderTime;		//时间
		public ViewHolder() {
			super();
		}  
	}

	/**
	 * Inflated with no parent, hence the suppressed lint warning; position is unused because every
	 * row shares one layout.
	 */
	@SuppressLint("InflateParams")
	private View createView(int position) {
		final ViewHolder viewHolder = new ViewHolder();
		View convertView = mInflater.inflate(R.layout.order_list_item_view,null);

		viewHolder.orderDeleteView = (LinearLayout) convertView.findViewById(R.id.order_item_delete_view);
		viewHolder.orderDeleteImg = (ImageView) convertView.findViewById(R.id.order_item_delete_img);
		viewHolder.orderNewView = (LinearLayout) convertView.findViewById(R.id.order_item_new_view);

		viewHolder.orderTitle = (TextView) convertView.findViewById(R.id.order_item_title);
		viewHolder.orderStatusBg = (ImageView) convertView.findViewById(R.id.order_item_order_status_bg);
		viewHolder.orderTypeBg = (ImageView) convertView.findViewById(R.id.order_item_order_type_icon);

		viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.order_item_order_status);
		viewHolder.orderMerchantName = (TextView)convertView.findViewById(R.id.order_item_merchant_name);
		viewHolder.orderOtherStatus = (TextView)convertView.findViewById(R.id.order_item_other_status);

		viewHolder.orderAmount = (TextView)convertView.findViewById(R.id.order_item_amount);
		viewHolder.orderTime = (TextView)convertView.findViewById(R.id.order_item_time);

		// bindView reads this tag back, so every row view it receives must have come from here.
		convertView.setTag(viewHolder);
		return convertView;
	}

	private void bindView(View v, final int position) {
		final ViewHolder viewHolder = (ViewHolder) v.getTag();
		//删除状态
		if(mIsDeleteStatus){
			viewHolder.orderDeleteView.setVisibility(View.VISIBLE);
			if(order.get(position).isDeleted()){
				viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cy);
			}else{
				viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cg);
			}
			// Icon and flag are flipped together, then the activity recounts the marks.
			viewHolder.orderDeleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(order.get(position).isDeleted()){
						viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cg);
						order.get(position).setDeleted(false);
					}else{
						viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cy);
						order.get(position).setDeleted(true);
					}
					mActivity.checkDeleteStatus();
				}
			});
		}else{
			viewHolder.orderDeleteView.setVisibility(View.GONE);
		}
		//标题
		viewHolder.orderTitle.setText(order.get(position).getOrderTitle());
		//tag 类型
		switch (order.get(position).getOrderType()) {
			case 6://话费
				viewHolder.orderTypeBg.setImageResource(R.drawable.ic_orderzt_zchf);
				break;
			case 7:
				viewHolder.orderTypeBg.setImageResource(R.drawable.ic_order_shq);
				break;
            case 5://VIP
                viewHolder.orderTypeBg.setImageResource(R.drawable.ic_orderzt_zcvip);
                break;
			case 2:
                viewHolder.orderTypeBg.setImageResource(R.drawable.ic_orderzt_sf);
                break;
            default:
                viewHolder.orderTypeBg.setImageResource(R.drawable.ic_orderzt_zxsp);
                break;
		}
		//订单状态
		String tempstr="";
		// The status code sets both the label and the badge colour: blue for 1, 4, 5, 6 and 7,
		// yellow for 2, green for 8, and grey for 100, 101 and 102. An unknown code leaves the
		// label empty.
		switch (order.get(position).getOrderStatus()) {
		case 1:
			tempstr = "待确认";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_blue);
			break;
		case 2:
			tempstr = "待付款";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_yellow);
			break;
		case 4:
			tempstr = "已付款";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_blue);
			break;
		case 5:
			tempstr = "待发货 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_blue);
			break;
		case 6:
			tempstr = "待收货 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_blue);
			break;
        case 7:
            tempstr = "充值中 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_blue);
            break;
		case 8:
			tempstr = "已完成 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_green);
			break;
		case 100:
			tempstr = "已取消 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_gray);
			break;
		case 101:
			tempstr = "已退款 ";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_gray);
			break;
        case 102:
            tempstr = "待退款";
            viewHolder.orderStatusBg.setImageResource(R.drawable.ic_zchf_gray);
            break;
		default:
			break;
		}
		viewHolder.orderStatus.setText(tempstr);
		//商户名称
		viewHolder.orderMerchantName.setText(order.get(position).getMerchantName());
		// Only one extra status is shown. A points-giving status of 3 takes precedence; otherwise
		// bargain statuses 2 to 5 each get their own text, and any other combination hides the
		// field and clears its text.
		if(order.get(position).getIntergralGivingStatus()==3){
			viewHolder.orderOtherStatus.setVisibility(View.VISIBLE);
			viewHolder.orderOtherStatus.setText("积分已送");
		}else if(order.get(position).getBargainStatus() == 2){
			viewHolder.orderOtherStatus.setVisibility(View.VISIBLE);
			viewHolder.orderOtherStatus.setText("未付定金");
		}else if(order.get(position).getBargainStatus() == 3){
			viewHolder.orderOtherStatus.setVisibility(View.VISIBLE);
			viewHolder.orderOtherStatus.setText("已付定金");
		}else if(order.get(position).getBargainStatus() == 4){
			viewHolder.orderOtherStatus.setVisibility(View.VISIBLE);
			viewHolder.orderOtherStatus.setText("退还定金");
		}else if(order.get(position).getBargainStatus() == 5){
			viewHolder.orderOtherStatus.setVisibility(View.VISIBLE);
			viewHolder.orderOtherStatus.setText("回收定金");
		}else{
			viewHolder.orderOtherStatus.setVisibility(View.GONE);
			viewHolder.orderOtherStatus.setText("");
		}
		//金额
		if(order.get(position).getDiscountAmount() > 0 || order.get(position).getPostMoney() > 0){
			viewHolder.orderAmount.setText(String.format("%.2f",(order.get(position).getDiscountAmount()+order.get(position).getPostMoney())));
		}else{
			viewHolder.orderAmount.setText("");
		}
		//下单时间
		viewHolder.orderTime.setText(order.get(position).getOrderTime());

		// A row tap in delete mode toggles the mark exactly like the check box and returns early;
		// otherwise it opens the detail screen for the order's type.
		viewHolder.orderNewView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mIsDeleteStatus){
					if(order.get(position).isDeleted()){
						viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cg);
						order.get(position).setDeleted(false);
					}else{
						viewHolder.orderDeleteImg.setBackgroundResource(R.drawable.ic_selected_cy);
						order.get(position).setDeleted(true);
					}
					mActivity.checkDeleteStatus();
					return;
				}
				// Types 1 to 4 pass the order as a bundle under "ORDER", and type 2 also passes
				// ORDER_ID. Types 5 to 7 share the recharge screen, which gets only the type and
				// ORDER_ID. Any other type does nothing.
				switch (order.get(position).getOrderType()) {
					case 1:
					{
						Intent intent = new Intent(mActivity, StandardOrderDetailActivity.class);
						intent.putExtra("ORDER", order.get(position).toBundle());
						mActivity.startActivityForResult(intent,0);
						break;
					}
					case 2:
					{
						Intent intent = new Intent(mActivity, OfflineOrderDetailActivity.class);  //线下实体店
						intent.putExtra("ORDER", order.get(position).toBundle());
						intent.putExtra("ORDER_ID",order.get(position).getOrderId());
						mActivity.startActivityForResult(intent,0);
						break;
					}
					case 3:
					{
						Intent intent = new Intent(mActivity, ThirdpartyOrderDetailActivity.class);
						intent.putExtra("ORDER", order.get(position).toBundle());
						mActivity.startActivityForResult(intent,0);
						break;
					}
					case 4:
					{
						    Intent intent = new Intent(mActivity, NonStandardOrderDetailActivity.class);
						    intent.putExtra("ORDER", order.get(position).toBundle());
						    mActivity.startActivityForResult(intent,0);
						    break;
					}
					case 5:
					case 6:
					case 7:
					{
						Intent intent = new Intent(mActivity, RechargeOrderDetailActivity.class);
						intent.putExtra("RechargeOrder_OrderType",order.get(position).getOrderType());
						intent.putExtra("ORDER_ID",order.get(position).getOrderId());
						mActivity.startActivityForResult(intent,0);
						break;
					}
					default:
						break;
				}
			}
		});

		// Long-press enters delete mode only while the activity's current status index equals the
		// last index of order_status_enum. Returning true consumes the press so no tap follows;
		// returning false lets the normal click happen.
		viewHolder.orderNewView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if(mActivity.getCurrentOrderStatus()==mActivity.getResources().getStringArray(R.array.order_status_enum).length-1){

					// The mode is set here, reported to the activity and applied to every row by
					// the redraw.
					mIsDeleteStatus = true;
					mActivity.setDeleteStatus(mIsDeleteStatus);
					notifyDataSetChanged();
					return true;
				}
				return false;
			}
		});
	}
}
