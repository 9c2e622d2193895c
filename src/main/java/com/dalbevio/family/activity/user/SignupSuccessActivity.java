/*
 * Completes sign-up after a phone number has been verified. It reads the phone number and a
 * bundled SignupResponse from the launching intent, lets the user pick one of the similar employee
 * records that response carries, and collects a real name and a password entered twice.
 * activateUser validates these fields and sends an ActivateUserRequest. handleSuccessResponse
 * stores the returned user, login state and password in preferences and the database, then opens
 * GestureEditActivity and finishes. The popup list built by initPopwindow and CompanyListAdapter
 * exists only when there are two or more records, and the back key does nothing on this screen.
 */
package com.dalbevio.family.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.user.ActivateUserRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.user.ActivateUserResponse;
import com.dalbevio.family.entity.response.user.SignupResponse;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
* @ClassName: SignupSuccessActivity
* @Description: 申请成功
*/
public class SignupSuccessActivity extends HasJSONRequestActivity {
	
	private final String TAG = "SignupSuccessActivity";
	/**
	 * Gates the debug log in onCreate; while it is true, each creation writes an entry under TAG.
	 */
	private final boolean LOG = true;
	
	// 公司名称
	private RelativeLayout mCompanyView = null;
	// 公司名称
	private TextView mCompanyText = null;
	// 下拉按钮
	private ImageView mCompanyMoreIcon = null;
	// 真实名称
	private EditText mRealNameText = null;
	// 密码
	private EditText mPasswordText = null;
	// 重复密码
	private EditText mConfirmPasswordText;


	// 公司列表对话框
	private PopupWindow mCompanyListPopUpWindow = null;
	// 公司列表布局
	private View mCompanyListCongirmLayout = null;
	// 公司列表
	private ListView mCompanyListView = null;
	// 公司列表adapter
	private CompanyListAdapter mCompanyListAdapter = null;
	
	// 电话号码
	private String mPhoneNum = null;
	
	// 激活用户http请求回应
	private ActivateUserResponse mActivateUserResponse = null;
	
	/**
	 * Created empty so that fromBundle can fill it in place, and the checks in onCreate never meet
	 * a null response even when the intent carries no bundle.
	 */
	private SignupResponse mSignupResponse = new SignupResponse();

	// 当前选中的公司
	private int mSelectCompanyPosition = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Enter|");
		}
		setContentView(R.layout.activity_signup_success_layout);
		mCompanyView = (RelativeLayout)findViewById(R.id.signup_success_company_view);
		mCompanyText = (TextView)findViewById(R.id.signup_success_company_text);
		mCompanyMoreIcon = (ImageView)findViewById(R.id.signup_success_company_remark);
		mRealNameText   = (EditText)findViewById(R.id.signup_success_name_edit);
		mPasswordText     = (EditText)findViewById(R.id.signup_success_psd_edit);
		mConfirmPasswordText = (EditText)findViewById(R.id.signup_success_comfirm_psd_edit);
		// Pressing the keyboard's done action on the confirm field submits in the same way as the
		// confirm button. Returning true consumes that action, while any other action is left to
		// default handling.
		mConfirmPasswordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
				boolean ret = false;
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					activateUser();
					ret = true;
				}
				return ret;
			}
		});
		findViewById(R.id.signup_success_confirm_btn).setOnClickListener(this);
		// 电话号码
		mPhoneNum = getIntent().getStringExtra("StartSignupSuccess_PhoneNum");
		
		// employee list
		Bundle responseBundle = getIntent().getBundleExtra("StartSignupSuccess_EmployeeList");
		if(responseBundle!= null){
			mSignupResponse.fromBundle(responseBundle);
		}
		
		// The size of the similar-employee list decides the layout. None (null or empty) hides the
		// company row, leaves the name editable and stores -1. Exactly one shows the row without a
		// dropdown, and two or more make the row clickable and build the popup. With one or more
		// records, the name comes from the record and the field is locked.
		if ((mSignupResponse.getSimilarEmployees() == null) || (mSignupResponse.getSimilarEmployees().size() <= 0)) {
			mCompanyView.setVisibility(View.GONE);
			mCompanyView.setOnClickListener(null);
			mRealNameText.setEnabled(true);
			mRealNameText.requestFocus();
			mSelectCompanyPosition = -1;
		} else {
			mCompanyView.setVisibility(View.VISIBLE);
			if(mSignupResponse.getSimilarEmployees().size() == 1){
				mCompanyView.setOnClickListener(null);
				mCompanyMoreIcon.setVisibility(View.GONE);
			}else{
				mCompanyView.setOnClickListener(this);
				mCompanyMoreIcon.setVisibility(View.VISIBLE);
				initPopwindow();
			}
			// With three records, position 0 shows the first record's company and full name until
			// a popup choice replaces them.
			mSelectCompanyPosition = 0;
			mCompanyText.setText(mSignupResponse.getSimilarEmployees().get(mSelectCompanyPosition).getCompanyName());
			mRealNameText.setText(mSignupResponse.getSimilarEmployees().get(mSelectCompanyPosition).getFullName());
			mRealNameText.setEnabled(false);
			mPasswordText.requestFocus();
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		if("activateUser".equals(header.getRequestId())){
			mActivateUserResponse = ActivateUserResponse.class.cast(body);
			// Counts as success when a user is returned and either that user is not active or an
			// employee came back. For example, an active user with a null employee falls through
			// to the failure hint, while an inactive user succeeds even without an employee.
			if(mActivateUserResponse.getUser() != null && ((mActivateUserResponse.getUser() != null && mActivateUserResponse.getUser().isActiveFlag() != true) || mActivateUserResponse.getEmployee() != null)){
				//activate success
				// 保存登录标志位为已经登录
				UserUtils.saveIsLoginFlag(this, true);
				
				//save to shared preferences
				UserUtils.saveLoggedInUserInfo(mActivateUserResponse.getUser(), this);
				
				//save activeflag
				UserUtils.saveIsActiveflag(this, mActivateUserResponse.getUser().isActiveFlag());

				// 保存账号及密码信息
				UserUtils.saveRememberPasswordInfo(this, mPhoneNum, Utils.getMd5(mPasswordText.getText().toString()));
				// 保存密码
				UserUtils.savePassword(this, mPasswordText.getText().toString());
				
				//save to database
				DatabaseHelper databaseHelper =DatabaseHelper.getInstance(this,DatabaseHelper.BUSENISS);
				
				databaseHelper.addOrUpdateUserInfo(mActivateUserResponse.getUser());
				
				// Active users get the returned employee stored in both the database and
				// preferences. Inactive users have any stored employee for their user id deleted
				// and the current employee cleared, so no earlier employee stays attached.
				if (mActivateUserResponse.getUser().isActiveFlag()) {
					// employee info
					databaseHelper.addEmployeeInfo(mActivateUserResponse.getUser().getUserId(), mActivateUserResponse.getEmployee());
					
					//save to shared preferences
					UserUtils.saveEmployeeInfo(mActivateUserResponse.getEmployee(), this);
				} else {
					// 清除该用户的员工信息
					databaseHelper.deleteEmployeeInfo(mActivateUserResponse.getUser().getUserId());
					
					// 设置当前Employee为空
					UserUtils.clearEmployeeInfo(this);
				}
				
				// The extra tells GestureEditActivity that it was opened from sign-up. Finishing
				// removes this screen, so the user cannot come back to it.
				Intent intent = new Intent(this, GestureEditActivity.class);
				intent.putExtra("StartGestureEdit_FromPage", "SignupSuccess");
				startActivity(intent);
				finish();
			}else{
				showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
			}
		}

	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		return super.handleExceptionResponse(header, response);
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_signup_success_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {

	}

	/**
	 * The company row reaches this method only when it has a listener, which onCreate sets only
	 * for two or more records.
	 */
	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {
			case R.id.signup_success_company_view:
				showCompanyListPopwindow();
				break;
			case R.id.signup_success_confirm_btn:
				//激活用户
				activateUser();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Validation order is a blank trimmed name, then either password blank, then a mismatch. Only
	 * the name is trimmed, so spaces inside the passwords count when they are compared and hashed.
	 */
	private void activateUser(){
		String realName = mRealNameText.getText().toString().trim();
		String pwd = mPasswordText.getText().toString();
		String confirmPwd = mConfirmPasswordText.getText().toString();
		
		if(Utils.isNullText(realName)){
			showPopupHint(R.string.popup_hint_username_null);
		}else if(Utils.isNullText(pwd) || Utils.isNullText(confirmPwd)){
			showPopupHint(R.string.password_no_null);
		}else if(!pwd.equals(confirmPwd)){
			showPopupHint(R.string.password_inconsistent);
		}else{
			// 请求激活用户
			ActivateUserRequest body = new ActivateUserRequest();
			body.setUserFullName(realName);
			body.setPassword(Utils.getMd5(pwd));
			body.setPhoneNo(mPhoneNum);
			// A selection of -1 means no record was chosen and is sent as employee id 0. Otherwise
			// the chosen record's employee id is sent; if the list is null, no id is set.
			if (mSelectCompanyPosition == -1) {
				// 没有关联公司
				body.setEmployeeId(0L);
			} else {
				// 关联公司
				if ((mSignupResponse.getSimilarEmployees() != null) && (mSelectCompanyPosition >= 0)) {
					body.setEmployeeId(mSignupResponse.getSimilarEmployees().get(mSelectCompanyPosition).getEmployeeId());
				}
			}
			makeJSONRequest(body);
			showWaitingDialog(R.string.marked_words_activate_user);
		}
	}

	/**
	 * Leaving out the call to super is what stops the default behaviour of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		// 用户注册过程中不允许返回
	}
	
	/**
	 * Called only from onCreate when there are two or more records. In every other case
	 * mCompanyListPopUpWindow stays null, and showCompanyListPopwindow does nothing.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	private void initPopwindow() {
		
		mCompanyListCongirmLayout = getLayoutInflater().inflate(R.layout.dialog_signup_company_list_view, null);
		mCompanyListView = (ListView)mCompanyListCongirmLayout.findViewById(R.id.dialog_signup_company_list);
		mCompanyListAdapter = new CompanyListAdapter(this);
		mCompanyListView.setAdapter(mCompanyListAdapter);
		mCompanyListAdapter.updateData(mSignupResponse.getSimilarEmployees(), -1);
		
		// position indexes the same list the adapter shows, so it can be stored directly as the
		// selection that activateUser reads. The name field stays disabled while its text follows
		// the chosen record.
		mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				mCompanyListPopUpWindow.dismiss();
				mSelectCompanyPosition = position;
				
				mCompanyText.setText(mSignupResponse.getSimilarEmployees().get(position).getCompanyName());
				mRealNameText.setText(mSignupResponse.getSimilarEmployees().get(position).getFullName());
				
			}
		});
		
		// A touch handled by the popup's root layout dismisses the popup. Returning false leaves
		// the event unconsumed.
		mCompanyListCongirmLayout.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mCompanyListPopUpWindow.dismiss();
				return false;
			}
		});
		
		// The popup fills the screen. Making it focusable and outside-touchable lets it take input
		// focus and receive touches outside its content.
		mCompanyListPopUpWindow = new PopupWindow(mCompanyListCongirmLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mCompanyListPopUpWindow.setOutsideTouchable(true);
		mCompanyListPopUpWindow.setTouchable(true);
		mCompanyListPopUpWindow.setFocusable(true);
	}
	
	/**
	 * Toggles the popup. A showing popup is dismissed; otherwise it opens below the
	 * company_list_popup_base_line view with no offset.
	 */
	private void showCompanyListPopwindow() {
		if(mCompanyListPopUpWindow != null){
			if(mCompanyListPopUpWindow.isShowing()){
				mCompanyListPopUpWindow.dismiss();
				mCompanyListPopUpWindow.update();
			}else{
				mCompanyListPopUpWindow.showAsDropDown(findViewById(R.id.company_list_popup_base_line), 0, 0);
				mCompanyListPopUpWindow.update();
				
				
			}
		}
	}
	
	/**
	 * Shows one row per similar employee record: the full name, then the company full name and the
	 * position name joined by a single space.
	 */
	public class CompanyListAdapter extends BaseAdapter {
		private BaseActivity mContext = null;
		private ArrayList<Employee> mDataList = null;
		private int mCurrentPosition = -1;
		
		public CompanyListAdapter(BaseActivity context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list stays empty until updateData supplies
			// records.
			return (mDataList == null)? 0:mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; the item click handler relies on position instead.
			return 0;
		}
		
		// 更新列表数据
		public void updateData(ArrayList<Employee> list,int currentPosition) {
			mDataList = list;
			mCurrentPosition = currentPosition;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows skip inflation. The ViewHolder stored in the tag by createView saves
			// the view lookups on every bind.
			if (convertView == null) {
				convertView = createView(position);
			}
			
			bindView(convertView, position);
			return convertView;
		}
		
		@SuppressLint("InflateParams")
		private View createView(int position) {
			View convertView = LayoutInflater.from(mContext).inflate(
								R.layout.dialog_signup_company_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mUserName = (TextView)convertView.findViewById(R.id.signup_company_item_user_name);
			viewHolder.mCompanyName = (TextView)convertView.findViewById(R.id.signup_company_item_company_name);
			convertView.setTag(viewHolder);
			return convertView;
		}
		
		/**
		 * Expects a view created by createView, because it reads the ViewHolder from the view's
		 * tag.
		 */
		public void bindView(View view, int position) {
			ViewHolder viewHolder =(ViewHolder)view.getTag();
			viewHolder.mUserName.setText(mDataList.get(position).getFullName());
			viewHolder.mCompanyName.setText(mDataList.get(position).getCompanyFullName() + " " + mDataList.get(position).getPositionName());
		}
		
		private class ViewHolder {
			private TextView mUserName = null;
			private TextView mCompanyName = null;
		}
	}

}
