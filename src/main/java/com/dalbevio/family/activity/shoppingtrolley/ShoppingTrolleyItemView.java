/*
 * Renders one merchant's group in the shopping trolley: a header with the merchant name, a
 * select-all toggle, a fixed-height list of that merchant's cart items, and footer totals for item
 * count and price. setMerchantObject must be called first, because it inflates the layout, builds
 * the inner ItemAdapter over the merchant's cart list and sizes the ListView to its full content
 * height. Selection state is kept on each Cart object and mirrored by the allSelect flag. Every
 * selection change is reported to the owning ShoppingTrolleyFragment, which also supplies the
 * static editMode switch and decides which items may be selected together. Quantity changes go to
 * the server through productNumRequest, and only a successful reply changes the stored cart amount
 * and recomputes the totals.
 */
package com.dalbevio.family.activity.shoppingtrolley;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.entity.request.CommonRequest;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.userInfo.ModifyCartAmountRequest;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.cart.Cart;
import com.dalbevio.family.entity.response.embedded.cart.MerchantCart;
import com.dalbevio.family.fragment.ShoppingTrolleyFragment;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The Context passed in is expected to be a HasJSONRequestActivity, because image loading and the
 * quantity request's waiting dialog cast it to that type.
 */
public class ShoppingTrolleyItemView extends LinearLayout {

	private Context context;
	private TextView storeNameView;
	private ListView listView;
	private TextView productNumView;
	private TextView allCountView;
	
	private ShoppingTrolleyFragment shoppingTrolleyFragment;
	/**
	 * The pattern prints at least one integer digit and exactly two decimals, so 0.5 shows as
	 * "0.50" and 1234.567 as "1234.57".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("####0.00");
	private MerchantCart merchantCart;
	private ImageView selectView;
	private ItemAdapter adapter;
	/**
	 * True when the header toggle shows every cart item of this merchant as selected; it is set by
	 * the header click, by checkAllSelect and by selectAll.
	 */
	private boolean allSelect;
	
	/**
	 * Like the other constructor, this only stores the context and fragment; no child view exists
	 * until setMerchantObject runs initView.
	 */
	public ShoppingTrolleyItemView(Context context,AttributeSet attrs,ShoppingTrolleyFragment shoppingTrolleyFragment){
		super(context,attrs);
		this.context = context;
		this.shoppingTrolleyFragment = shoppingTrolleyFragment;
	}

	public ShoppingTrolleyItemView(Context context,ShoppingTrolleyFragment shoppingTrolleyFragment) {
		super(context);
		this.context = context;
		this.shoppingTrolleyFragment = shoppingTrolleyFragment;
	}

	public boolean isAllSelect() {
		return allSelect;
	}

	public void setAllSelect(boolean allSelect) {
		this.allSelect = allSelect;
	}

	public MerchantCart getStoreObject() {
		return merchantCart;
	}

	/**
	 * Sets the merchant whose cart items this view shows, then inflates and binds the whole
	 * layout; the select icon, adapter and totals are only usable after this call.
	 */
	public void setMerchantObject(MerchantCart merchantCart) {
		this.merchantCart = merchantCart;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.shopping_trolley_item, this);
		
		storeNameView = (TextView) findViewById(R.id.store_name);
		listView = (ListView) findViewById(R.id.productlist);
		productNumView = (TextView) findViewById(R.id.num);
		allCountView = (TextView) findViewById(R.id.all_count);
		
		// The adapter and the list height are set up only for a merchant with at least one cart
		// item, so refreshItemList needs a non-empty cart list.
		if(merchantCart != null && merchantCart.getCartList() != null && !merchantCart.getCartList().isEmpty()){
			storeNameView.setText(merchantCart.getMerchantName());
			
			
			adapter = new ItemAdapter(context,listView,merchantCart.getCartList());
			listView.setAdapter(adapter);
			
			// The list gets the summed height of all its rows, so every item is laid out at once
			// and the list never scrolls inside this view.
			setListViewHeightBasedOnChildren(listView);
		}
		
		findViewById(R.id.store_name_layout).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// In edit mode a tap on the header does nothing, so the merchant page opens only
				// in normal mode.
				if(!ShoppingTrolleyFragment.editMode){
					Intent intent = new Intent(shoppingTrolleyFragment.getActivity(),MerchantDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("MERCHANTID",Long.valueOf(merchantCart.getMerchantId()));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.select_layout).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// In normal mode both this merchant's own delivery and payment check and the
				// fragment's cross-merchant check must pass; in edit mode the checks are ignored.
				boolean aCanAllSelect = canAllSelect() && shoppingTrolleyFragment.canSelect(merchantCart);
				
				// canAllSelect returns true at once when allSelect is already set, so un-selecting
				// everything is always allowed in normal mode.
				if(aCanAllSelect || ShoppingTrolleyFragment.editMode){
					if(!allSelect){
						for(int i=0; i<merchantCart.getCartList().size(); i++){
							Cart cart = merchantCart.getCartList().get(i);
							cart.setSelect(true);
						}
						selectView.setBackgroundResource(R.drawable.ic_selected_cy);
					}else{
						for(int i=0; i<merchantCart.getCartList().size(); i++){
							Cart cart = merchantCart.getCartList().get(i);
							cart.setSelect(false);
						}
						selectView.setBackgroundResource(R.drawable.ic_selected_cg);
					}
					
					// The flag flips only after every Cart has been updated, so the earlier branch
					// used the old value to decide between select and deselect.
					allSelect = !allSelect;
					refreshItemList();
					
					// Normal mode refreshes the fragment's selected-price total, while edit mode
					// refreshes its count of selected items.
					if(!ShoppingTrolleyFragment.editMode){
						refreshSelectAllCount();
					}else{
						refreshEidtModeSelect();
					}
				}
			}
		});
		
		// Click listeners above use selectView only when clicked, which happens after this
		// assignment.
		selectView = (ImageView) findViewById(R.id.select);
		
		// Fills the footer totals once the views are found; this also pushes the fragment's total
		// refresh.
		refreshNumAndCountView();
	}
	
	/**
	 * Measures every adapter row and sets the ListView's height to the sum of the rows plus the
	 * dividers between them.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter 
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        if(listAdapter.getCount() > 0){
        	for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目  
                View listItem = listAdapter.getView(i, null, listView);  
                // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
                // natural height.
                listItem.measure(0, 0);  //计算子项View 的宽高  
                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度  
            }  
        }
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Dividers sit only between rows, hence count minus one; for example, 3 rows of 120px with
        // a 2px divider give 360 + 2 * 2 = 364px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        listView.setLayoutParams(params);  
	}
	
	/**
	 * Rebinds the visible rows from the shared Cart objects, for example after the select-all
	 * toggle changed each item's selected flag.
	 */
	public void refreshItemList(){
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sums quantities and line prices over every cart item, whether selected or not, for the
	 * footer, then asks the fragment to refresh its selected total.
	 */
	private void refreshNumAndCountView(){
		int allProduct = 0;
		double allCount = 0;
		double salePrice = 0;
		
		for(int i=0; i<merchantCart.getCartList().size(); i++){
			
			allProduct += merchantCart.getCartList().get(i).getCart().getAmount();
			
			salePrice = merchantCart.getCartList().get(i).getProduct().getSalePrice();
	
			// A discount object replaces the product's sale price with the member price; bindView
			// and the quantity reply use the same rule.
			if(merchantCart.getCartList().get(i).getDiscount() != null){
				salePrice = merchantCart.getCartList().get(i).getDiscount().getMemberPrice();
			}
			
			// For example, 3 units at 10.00 plus 1 unit at a member price of 5.50 give an item
			// count of 4 and a total of 35.50.
			allCount += merchantCart.getCartList().get(i).getCart().getAmount() * salePrice;
		}
		
		productNumView.setText(String.format(getResources().getString(R.string.trolley_total_product), allProduct));
		allCountView.setText(mDecimalFormat.format(allCount));
		
		//刷新全选框的总金额内容
		refreshSelectAllCount();
	}
	
	/**
	 * 
	 * @Description：刷新全选框的总金额
	 * @return void
	 */
	private void refreshSelectAllCount(){
		shoppingTrolleyFragment.refreshSelectAllCountView();
	}
	
	/**
	 * 
	 * @Description：刷新编辑模式下的已选择件数
	 * @return void
	 */
	private void refreshEidtModeSelect(){
		shoppingTrolleyFragment.refreshEidtModeSelectView();
	}
	
	/**
	 * Decides whether every item of this merchant can be selected together; when it can't, it
	 * shows the fragment's matching tip and returns false.
	 */
	private boolean canAllSelect(){
		boolean ret = true;
		
		boolean allPost = false ;
		boolean allPickup = false;
		boolean allBalancePayment = false;
		boolean allThirdPayment = false;
		boolean allCashOnDelivery = false;
		
		// Deselecting (allSelect already true) and edit mode skip all checks and return true.
		if(!allSelect && !ShoppingTrolleyFragment.editMode){
			if(merchantCart.getCartList() != null && !merchantCart.getCartList().isEmpty()){
				for(int i=0; i<merchantCart.getCartList().size(); i++){
					// The first item seeds each flag, and every later item can only clear it, so a
					// flag stays true only if all items share that capability.
					if(i == 0){
						allPost = merchantCart.getCartList().get(i).getProductDetail().getCanPost() == 1;
						allPickup = merchantCart.getCartList().get(i).getProductDetail().getCanPickUp() == 1;
						
						allBalancePayment = merchantCart.getCartList().get(i).getProduct().isBalancePayment();
						allThirdPayment = merchantCart.getCartList().get(i).getProduct().isThirdPayment();
						allCashOnDelivery = merchantCart.getCartList().get(i).getProduct().isCashOnDelivery();
					}else{
						allPost = allPost && merchantCart.getCartList().get(i).getProductDetail().getCanPost() == 1;
						allPickup = allPickup && merchantCart.getCartList().get(i).getProductDetail().getCanPickUp() == 1;
						
						allBalancePayment = allBalancePayment && merchantCart.getCartList().get(i).getProduct().isBalancePayment();
						allThirdPayment = allThirdPayment && merchantCart.getCartList().get(i).getProduct().isThirdPayment();
						allCashOnDelivery = allCashOnDelivery && merchantCart.getCartList().get(i).getProduct().isCashOnDelivery();
					}
				}
			}
			
			// All items must share at least one delivery method; for example, one item that only
			// posts and one that only allows pickup leave both flags false.
			ret = allPost || allPickup;
			
			if(!ret){
				shoppingTrolleyFragment.tipCanUnSameSettle();
			}else{
				// With a shared delivery method, cash on delivery shared by all items is enough;
				// otherwise all items must share balance or third-party payment.
				ret = allCashOnDelivery;
				
				if(!ret){
					ret = allBalancePayment || allThirdPayment;
					
					if(!ret){
						shoppingTrolleyFragment.tipCanUnSamePayment();
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Keeps the header toggle in step after one item changed: selecting checks whether every item
	 * is now selected, and deselecting clears allSelect.
	 */
	private void checkAllSelect(boolean isSeleted){
		if(isSeleted){
			boolean tempSelect = false;
			if(merchantCart.getCartList() != null && !merchantCart.getCartList().isEmpty()){
				for(int i=0; i<merchantCart.getCartList().size(); i++){
					Cart cart = merchantCart.getCartList().get(i);
					
					if(i == 0){
						tempSelect = cart.isSelect();
					}else{
						tempSelect = tempSelect && cart.isSelect();
					}
					
					// The scan stops at the first unselected item; an empty list also leaves
					// tempSelect false, so the toggle is not turned on.
					if(!tempSelect){
						break;
					}
				}
			}
			
			if(tempSelect){
				allSelect = true;
				selectView.setBackgroundResource(R.drawable.ic_selected_cy);
			}
		}else{
			// Deselecting an item while all were selected turns the header toggle off without
			// touching the other items.
			if(allSelect){
				allSelect = false;
				selectView.setBackgroundResource(R.drawable.ic_selected_cg);
			}
		}
	}
	
	/**
	 * Sets only the header flag and its icon; the selected flags on the Cart objects are left
	 * unchanged.
	 */
	public void selectAll(boolean isAllSelect){
		allSelect = isAllSelect;
		
		if(allSelect){
			selectView.setBackgroundResource(R.drawable.ic_selected_cy);
		}else{
			
			selectView.setBackgroundResource(R.drawable.ic_selected_cg);
		}
	}
	
	/**
	 * Adapter over this merchant's Cart list; rows are created once and then rebound with the
	 * ViewHolder stored in each row's tag.
	 */
	private class ItemAdapter extends BaseAdapter {
	    
	    private ListView mParent = null;
	    private ArrayList<Cart> mData = null;
	    private Context mContext = null;
	    private LayoutInflater mInflater;
	    
	    public ItemAdapter(Context context, ListView listview)
	    {
	        super();
	        
	        mInflater = LayoutInflater.from(context);
	        mParent = listview;
	        mContext = context;
	        
	    }
	    
	    public ItemAdapter(Context context, ListView listview, ArrayList<Cart> data)
	    {
	        this(context, listview);
	        
	        mData = data;
	        mContext = context;
	    }
	    
	    public void setData(ArrayList<Cart> data)
	    {
	        mData = data;
	    }

	    @Override
	    public int getCount()
	    {
	        // A null list counts as empty, so the list shows no rows instead of reading mData.
	        return mData != null ? mData.size() : 0;
	    }

	    @Override
	    public Object getItem(int position)
	    {
	        // Rows read their Cart straight from mData in bindView, so no item object is returned
	        // here.
	        return null;
	    }

	    @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }
	    
	    /**
	     * A recycled convertView already carries its ViewHolder as a tag, so only new rows are
	     * inflated and every row is rebound.
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	        ViewHolder vh ;
	        if (convertView == null)
	        {
	            vh = new ViewHolder();
	            convertView = createView(position, vh);
	        }
	        else
	        {
	            vh = (ViewHolder) convertView.getTag();
	        }
	        
	        bindView(convertView, position, vh);
	        
	        return convertView;
	    }
	    
	    /**
	     * Inflates one row with the ListView as parent but without attaching it, so the row gets
	     * the parent's layout params, and stores the found child views in the holder.
	     */
	    public View createView(int position, ViewHolder vh)
	    {
	        View ret = mInflater.inflate(R.layout.shopping_trolley_product_item, mParent, false);
	        
	        vh.productLayout = (LinearLayout) ret.findViewById(R.id.product_layout);
	        vh.editLayout = (LinearLayout) ret.findViewById(R.id.edit_num_layout);
	        vh.selectImage = (ImageView) ret.findViewById(R.id.select);
	        vh.productImage = (ImageView) ret.findViewById(R.id.product_image);
	        vh.productPayment = (TextView) ret.findViewById(R.id.product_payment_text);
	        vh.num = (TextView) ret.findViewById(R.id.edit_num);
	        vh.addImage = (ImageView) ret.findViewById(R.id.edit_addImage);
	        vh.mulImage = (ImageView) ret.findViewById(R.id.edit_mulImage);
	        vh.productName = (TextView) ret.findViewById(R.id.product_name);
	        vh.productDesc = (TextView) ret.findViewById(R.id.product_desc);
	        vh.productPrice = (TextView) ret.findViewById(R.id.product_price);
	        vh.selectLayout = (LinearLayout) ret.findViewById(R.id.select_layout);
	        vh.postImage = (TextView) ret.findViewById(R.id.post);
	        vh.pickupImage = (TextView) ret.findViewById(R.id.pickup);
	        
	        vh.editMulLayout = (LinearLayout) ret.findViewById(R.id.edit_mulImage_layout);
	        vh.editAddLayout = (LinearLayout) ret.findViewById(R.id.edit_addImage_layout);
	        vh.enterProductDetailLayout = (RelativeLayout)ret.findViewById(R.id.enter_product_layout);
	        
	        vh.SpecialDescView =  (TextView) ret.findViewById(R.id.product_desc_special);
	        ret.setTag(vh);
	        return ret;
	        
	    }
	    
	    /**
	     * Fills one row from the Cart at this position and installs all its listeners; the
	     * listeners capture this cart and holder as finals.
	     */
	    public void bindView(View view, int position, ViewHolder vh)
	    {
	    	final Cart cart = mData.get(position);
	    	final ViewHolder holder = vh;
	    	
	    	double salePrice = cart.getProduct().getSalePrice();
	    	if(cart.getDiscount() != null){
	    		salePrice = cart.getDiscount().getMemberPrice();
	    	}
	    	
	    	vh.productName.setText(cart.getProduct().getProductName());
	    	vh.productDesc.setText(cart.getProduct().getIntroduction());
	    	vh.productPrice.setText(mDecimalFormat.format(salePrice));
	    	
	    	vh.num.setText(String.valueOf(cart.getCart().getAmount()));
	    	
	    	// Only the row's selection flag changes here; nothing is sent to the server.
	    	vh.selectLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					if(!ShoppingTrolleyFragment.editMode){
						boolean aCanSelect = shoppingTrolleyFragment.canSelect(merchantCart,cart);
						boolean tempIsSelect = cart.isSelect();
						
						// In normal mode an item can always be deselected, but it can only be
						// selected when the fragment allows it next to the items already chosen.
						if(aCanSelect || tempIsSelect){
							if(tempIsSelect){
								holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cg);
							}else{
								holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
							}
							
							cart.setSelect(!tempIsSelect);
							checkAllSelect(!tempIsSelect);
							
							//刷新全选框的总金额内容
							refreshSelectAllCount();
						}
					}else{
						//编辑模式
						boolean tempIsSelect = cart.isSelect();
						if(tempIsSelect){
							holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cg);
						}else{
							holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
						}
						
						cart.setSelect(!tempIsSelect);
						checkAllSelect(!tempIsSelect);
						
						//刷新编辑模式下的已选择产品件数
						refreshEidtModeSelect();
					}
				}
			});
	    	//商品详情页面
	    	holder.enterProductDetailLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the product detail page with the product id and product type as
					// extras.
					Intent intent = new Intent(shoppingTrolleyFragment.getActivity(), ProductDetailActivity.class);
					intent.putExtra("startProductDetailId",cart.getProduct().getProductId());
					intent.putExtra("startProductDetailType",cart.getProduct().getProductType());
					context.startActivity(intent);
				}
			});
	    	//商品详情页面
	    	holder.enterProductDetailLayout.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					//进入编辑模式
					shoppingTrolleyFragment.longPressEnterEditMode();
					//刷新选中的显示
					holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
					//设置选中单品
					cart.setSelect(true);
					//全选联动
					checkAllSelect(true);
					//刷新编辑模式下的已选择件数
					refreshEidtModeSelect();
					// Returning true consumes the long press, so the plain click listener on the
					// same layout does not also fire.
					return true;
				}
			});
	    	// Both quantity buttons carry the bound Cart as a tag, and their listeners read it
	    	// back, so a recycled row always acts on the cart it currently shows.
	    	holder.editMulLayout.setTag(cart);
	    	holder.editAddLayout.setTag(cart);
	    	int maxValue = cart.getProductDetail().getMaxCount();
	    	// A max count of 0 means no limit; otherwise the plus button is disabled once the
	    	// amount reaches the max, for example amount 5 with max 5.
	    	if(cart.getCart().getAmount() > maxValue - 1&& maxValue!=0){
	    		
	    		holder.addImage.setImageResource(R.drawable.ic_plus_grayw);
	    		holder.editAddLayout.setOnClickListener(null);
	    		
	    	}else{
	    		holder.addImage.setImageResource(R.drawable.ic_plus_grayh);
	    		holder.editAddLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Cart cart = (Cart)v.getTag();
						productNumRequest(cart, holder, cart.getCart().getAmount() +1);
					}
				});
	    	}
	    	
	    	int minValue = cart.getProductDetail().getMinCount();
	    	int amountValue = cart.getCart().getAmount();
	    	
	    	// A min count of 0 or less is treated as 1, so the minus button is disabled at amount
	    	// 1 for such products.
	    	if(minValue <= 0) {
	    		minValue = 1;
	    	}
	    	if(amountValue==minValue) {
	    		holder.mulImage.setImageResource(R.drawable.ic_minus_grayw);
	    		holder.editMulLayout.setOnClickListener(null);
	    		
	    	}else{
	    		holder.mulImage.setImageResource(R.drawable.ic_minus_grayh);
	    		holder.editMulLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Cart cart = (Cart)v.getTag();
						
						productNumRequest(cart, holder,cart.getCart().getAmount() -1);
					}
				});
	    	}
	    	
	    	holder.num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the IME Done action sends the typed quantity; returning true consumes
					// every editor action.
					if(actionId==EditorInfo.IME_ACTION_DONE) {
						
						try {
							productNumRequest(cart, holder,Integer.valueOf(holder.num.getText().toString()));
						} catch (NumberFormatException e) {
							// Text that isn't a number, including an empty field, is reset to the
							// stored amount without any request.
							holder.num.setText(String.valueOf(cart.getCart().getAmount()));
						}
					}
					return true;
				}
			});
	    	
	    	// 限购个数
			int mMinQuantity = cart.getProductDetail().getMinCount();
			final int mMaxQuantity = cart.getProductDetail().getMaxCount();
			// 输入框为空时首位不能输入0
			InputFilter[] filters = new InputFilter[] { new InputFilter() {
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					String dtext = holder.num.getText().toString();
					// When the field is empty, a "0" is dropped so the quantity can't start with
					// zero; any other input passes unchanged.
					if("".equals(dtext) && source.equals("0")){
						return "";
					}
					return source;
				}
			} };
			holder.num.setFilters(filters);

			// 实时输入
			holder.num.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();
					if(content == null) {
						content = "";
					} else {
						content = content.trim();
					}
					if("".equals(content)) {
						return;
					}
					// More than 10 characters could overflow an int, so the last character is
					// removed.
					if (content.length() > 10) {
						s.delete(content.length() - 1, content.length());
					} else {
						try {
							int count = Integer.valueOf(content);
							// For example, with a max of 20, typing "25" parses to 25, which
							// exceeds 20, so the trailing "5" is deleted and "2" remains.
							if(mMaxQuantity > 0 && count > mMaxQuantity) {
								s.delete(content.length() - 1, content.length());
							}
						} catch (Exception e) {	e.printStackTrace(); }
					}
				}
			});
	    	
	    	// In edit mode the detail listeners installed above are removed again, so tapping or
	    	// long-pressing the product does nothing.
	    	if(ShoppingTrolleyFragment.editMode) {
	    		holder.enterProductDetailLayout.setOnClickListener(null);
	    		holder.enterProductDetailLayout.setOnLongClickListener(null);
	    	}
	    	
	    	boolean aIsSelect = cart.isSelect();
	    	if(aIsSelect){
	    		holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cy);
	    	}else{
	    		holder.selectImage.setBackgroundResource(R.drawable.ic_selected_cg);
	    	}
	    	
	    	if(cart.getProductDetail().getCanPickUp() == 1){
	    		holder.pickupImage.setVisibility(View.VISIBLE);
	    	}else{
	    		holder.pickupImage.setVisibility(View.GONE);
	    	}
	    	
	    	if(cart.getProductDetail().getCanPost() == 1){
	    		holder.postImage.setVisibility(View.VISIBLE);
	    		// A post-only item (no pickup badge) gets the right margin from dimen0_0dp on its
	    		// post badge.
	    		if(cart.getProductDetail().getCanPickUp() == 0){
	    			RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) holder.postImage.getLayoutParams();
	    			int aLastMarginlen = (int)context.getResources().getDimension(R.dimen.dimen0_0dp);
		    		aParams.rightMargin = aLastMarginlen;
	    		}
	    	}else{
	    		holder.postImage.setVisibility(View.GONE);
	    	}
	    	
	    	//显示备注信息
	    	if(cart.getDescription() == null || cart.getDescription().trim().equals("")) {
	    		holder.SpecialDescView.setVisibility(View.GONE);
	    	} else {
	    		holder.SpecialDescView.setVisibility(View.VISIBLE);
	    		holder.SpecialDescView.setText(cart.getDescription());
	    	}
	    	
	    	// The product image is requested only for a non-blank URL; the default drawable is
	    	// used while loading and on failure.
	    	if(cart != null && cart.getProductDetail() != null && cart.getProductDetail().getImageUrl() != null
	    			&& !"".equals(cart.getProductDetail().getImageUrl().trim())){
	    		((HasJSONRequestActivity)context).getImage(cart.getProductDetail().getImageUrl(),holder.productImage,R.drawable.default_,R.drawable.default_,ImageView.ScaleType.CENTER_CROP);
	    	}
	    	
	    	// The label reflects the two payment flags: none shown, balance only, third-party
	    	// only, or both.
	    	if(cart.getProduct().isBalancePayment() == false && cart.getProduct().isThirdPayment()== false){
	    		//余额支付与第三方支付都不显示
	    		holder.productPayment.setVisibility(View.GONE);
	    	}else if(cart.getProduct().isBalancePayment() == true && cart.getProduct().isThirdPayment() == false){
	    		//只支持余额支付
	    		holder.productPayment.setVisibility(View.VISIBLE);
	    		holder.productPayment.setText(R.string.trolley_balance_payment_label);
	    	}else if(cart.getProduct().isBalancePayment() == false && cart.getProduct().isThirdPayment() == true){
	    		//只支持第三方
	    		holder.productPayment.setVisibility(View.VISIBLE);
	    		holder.productPayment.setText(R.string.trolley_third_payment_label);
	    	}else{
	    		//同时支持
	    		holder.productPayment.setVisibility(View.VISIBLE);
	    		holder.productPayment.setText(R.string.trolley_both_payment_label);
	    	}
	    }
	    
	    /**
	     * Sends the new quantity for one cart line to the server behind a waiting dialog; the
	     * local amount changes only on a status-200 reply.
	     */
	    private void productNumRequest(final Cart cart,
				final ViewHolder holder, final int num) {
			ModifyCartAmountRequest reqBody = new ModifyCartAmountRequest();
			reqBody.setAmount(num);
			reqBody.setCartId(cart.getCart().getCartId());
			CommonRequestHeader reqHeader = CommonRequestHeader.create(mContext, reqBody);
			((HasJSONRequestActivity)ShoppingTrolleyItemView.this.context).showWaitingDialog(R.string.marked_words_loading_wait);
			CommonRequest request = new CommonRequest(reqHeader, reqBody);
			// Both listener interfaces have two overloads, and each pair funnels into one body, so
			// a reply is handled the same way whichever overload is called.
			VolleyWrapper.getJson(request, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					onResponse(null,response);
				}

				@Override
				public void onResponse(Request<JSONObject> request, JSONObject response) {
					JSONObject headerJson = response.optJSONObject("head");
					CommonResponseHeader responseHeader = new CommonResponseHeader();
					responseHeader.fromJSONObject(headerJson);
					((HasJSONRequestActivity)ShoppingTrolleyItemView.this.context).dismissWaitingDialog();
					// With a non-200 status the dialog is closed, but the amount, buttons and
					// totals are left as they were.
					if(responseHeader.getStatus() == 200){
						cart.getCart().setAmount(num);
						holder.num.setText(String.valueOf(cart.getCart().getAmount()));
						double salePrice = cart.getProduct().getSalePrice();
						if(cart.getDiscount() != null){
							salePrice = cart.getDiscount().getMemberPrice();
						}
						// Re-applies the plus/minus enable rules from bindView to the new amount,
						// for example disabling minus when a decrement reaches the min count.
						int maxValue = cart.getProductDetail().getMaxCount();
						if(cart.getCart().getAmount() > maxValue - 1&& maxValue!=0){
							holder.addImage.setImageResource(R.drawable.ic_plus_grayw);
							holder.editAddLayout.setOnClickListener(null);
						}else{
							holder.addImage.setImageResource(R.drawable.ic_plus_grayh);
							holder.editAddLayout.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Cart cart = (Cart)v.getTag();
									productNumRequest(cart, holder, cart.getCart().getAmount() +1);
								}
							});
						}
						int minValue = cart.getProductDetail().getMinCount();
						int amountValue = cart.getCart().getAmount();
						if(minValue <= 0) {
							minValue = 1;
						}
						if(amountValue==minValue) {
							holder.mulImage.setImageResource(R.drawable.ic_minus_grayw);
							holder.editMulLayout.setOnClickListener(null);
						}else{
							holder.mulImage.setImageResource(R.drawable.ic_minus_grayh);
							holder.editMulLayout.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Cart cart = (Cart)v.getTag();
									productNumRequest(cart, holder,cart.getCart().getAmount() -1);
								}
							});
						}
						// Recomputes the footer totals from the updated amount and refreshes the
						// fragment's selected total.
						refreshNumAndCountView();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					((HasJSONRequestActivity)ShoppingTrolleyItemView.this.context).dismissWaitingDialog();
					// 请求失败时恢复原数量
					holder.num.setText(String.valueOf(cart.getCart().getAmount()));
					// On failure the field shows the stored amount again, which undoes any typed
					// value, and the totals are recomputed.
					refreshNumAndCountView();
				}

				@Override
				public void onErrorResponse(Request<?> request, VolleyError error) {
					onErrorResponse(error);
				}
			});
	}

	/**
	 * Child views of one product row, found once in createView and reused whenever the row is
	 * rebound.
	 */
	private class ViewHolder {
            public LinearLayout productLayout;
            public LinearLayout editLayout;//展开编辑商品的布局
            public RelativeLayout enterProductDetailLayout;
            public ImageView selectImage;//是否选中按钮
            public ImageView productImage;//商品图片
            public TextView productPayment;//商品支持的支付类型
            public TextView num;//编辑商品数量
            public ImageView addImage;//增加数量的按钮
            public ImageView mulImage;//减少数量的按钮
            public TextView productName;//商品名称
            public TextView productDesc;//商品简介
            public TextView productPrice;//商品单价
            public TextView productNum;//商品数量
            
            public LinearLayout selectLayout;
            public TextView postImage;//是否支持物流
            public TextView pickupImage;//是否支持自提
            public LinearLayout editMulLayout;
            public LinearLayout editAddLayout;
            public TextView SpecialDescView;
        }

    }
	}
