/*
 * Lets the signed-in user pick another of their roles and log in again as that role. onCreate
 * fetches the role list with getUserList, and each list tap stores the chosen row in mCurIndex and
 * repaints the adapter. Confirming a role that is not current sends checkCdn; its success and its
 * failure both lead to sendLoginRequest, so a switch runs checkCdn and then signin. A signin
 * response with a usable user replaces the stored token, push credentials, user and employee data,
 * and mIsLoginRequest makes later dialog dismissals close the screen.
 */
package com.dalbevio.family.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.SwitchRoleAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.CheckCdnRequest;
import com.dalbevio.family.entity.request.user.LoginRequest;
import com.dalbevio.family.entity.request.userInfo.GetUserListRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.UserInfo;
import com.dalbevio.family.entity.response.system.CheckCdnResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;
import com.dalbevio.family.entity.response.userinfo.GetUserListResponse;
import com.dalbevio.family.push.InAppPushService;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SwitchRoleActivity extends HasJSONRequestActivity {
    private TitleView mTitle;

    private ListView mRoleListView;
    private Button mRoleSure;
    /**
     * Receives the whole role list together with the selected index, which is -1 before any tap.
     */
    private SwitchRoleAdapter mSwitchRoleAdapter = null;

    private ArrayList<UserInfo> mUserInfoList = null;
    /**
     * Position of the tapped row in mUserInfoList; -1 means nothing is picked yet, and confirm
     * then just closes the screen.
     */
    private int mCurIndex = -1;
    /**
     * Set only once a role switch has been sent; from then on onDismiss finishes the activity.
     */
    private boolean mIsLoginRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_role_layout);

        mRoleListView = (ListView) findViewById(R.id.role_listview);
        mRoleSure = (Button) findViewById(R.id.role_confirm);
        mRoleSure.setOnClickListener(this);

        mSwitchRoleAdapter = new SwitchRoleAdapter(this);
        mRoleListView.setAdapter(mSwitchRoleAdapter);
        // Each tap replaces the selection and hands the adapter the full list again with the new
        // index, so it can redraw with the new choice.
        mRoleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurIndex = position;
                mSwitchRoleAdapter.setData(mUserInfoList, mCurIndex);
            }
        });

        // The waiting dialog cannot be cancelled by the user and is dismissed in
        // handleSuccessResponse when the list arrives.
        GetUserListRequest getUserList = new GetUserListRequest();
        makeJSONRequest(getUserList);
        showNotCancelWaitingDialog(R.string.marked_words_loading);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity responseEntity) {
        // checkCdn is only sent from the confirm button, so its answer continues the switch by
        // sending signin; the waiting dialog stays open here and the signin response dismisses it.
        if ("checkCdn".equals(responseHeader.getRequestId())) {
            CheckCdnResponse response = (CheckCdnResponse) CheckCdnResponse.class.cast(responseEntity);

            // The version number is stored even when no update is flagged, so the next checkCdn
            // sends it through Utils.getCdnVerNo.
            Utils.saveCdnVerNo(this, response.getVerNo());

            // 如果返回更新标识为true，并且CDN列表不为空
            if (response.isUpdateFlag() && response.getCdnList() != null) {
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
                databaseHelper.updateServiceBaseUrlList(response.getCdnList());
            }
            sendLoginRequest();
        } else {
            dismissWaitingDialog();
            if ("getUserList".equals(responseHeader.getRequestId())) {
                GetUserListResponse response = (GetUserListResponse) GetUserListResponse.class.cast(responseEntity);
                if (response.getList() != null) {
                    // A null list leaves mUserInfoList unchanged; a new list starts with no
                    // selection, but mCurIndex itself is not reset here.
                    mUserInfoList = response.getList();
                    mSwitchRoleAdapter.setData(mUserInfoList, -1);
                }
            } else if ("signin".equals(responseHeader.getRequestId())) {
                LoginResponse response = (LoginResponse) LoginResponse.class.cast(responseEntity);

                // Failure when the user is missing, or when the user is active but no employee
                // came back; for example isActiveFlag true with getEmployee null shows the failure
                // hint and stores nothing.
                if (response.getUser() == null || (response.getUser() != null && response.getUser().isActiveFlag() && response.getEmployee() == null) ) {
                    showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
                } else {
                    // 保存登录状态，用户数据T票, openfire对象用户以及密码
                    UserUtils.saveIsLoginFlag(this, true);
                    UserUtils.saveUserToken(this, response.getToken());
                    UserUtils.saveOpenfireUser(this, response.getOpenfireUser(), response.getOpenfirePassword());
                    UserUtils.saveLoggedInUserInfo(response.getUser(), this);
                    // An intent limited to this app's package asks the push service to connect
                    // with the Openfire account returned for the switched role.
                    Intent intent1 = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
                    intent1.putExtra(PushServiceBase.OPENFIRE_USERNAME, response.getOpenfireUser());
                    intent1.putExtra(PushServiceBase.OPENFIRE_PASSWORD, response.getOpenfirePassword());
                    startService(intent1);
                    UserUtils.saveIsActiveflag(this, response.getUser().isActiveFlag());

                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
                    databaseHelper.addOrUpdateUserInfo(response.getUser());

                    // Active users get the returned employee stored in both the database and
                    // preferences; inactive users have any stored employee removed from both.
                    if (response.getUser().isActiveFlag()) {
                        // 保存用户角色信息到数据库
                        databaseHelper.addEmployeeInfo(response.getUser().getUserId(), response.getEmployee());
                        UserUtils.saveEmployeeInfo(response.getEmployee(), this);
                    } else {
                        databaseHelper.deleteEmployeeInfo(response.getUser().getUserId());
                        UserUtils.clearEmployeeInfo(this);
                    }
                    showHintDialog(R.drawable.success, R.string.popup_hint_switch_role_success);
                }
            }
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader responseHeader, JSONObject responseEntity) {
        // A failed CDN check does not stop the switch: login is still sent with the current server
        // list, while failures of other requests go to the base class handling.
        if ("checkCdn".equals(responseHeader.getRequestId())) {
            sendLoginRequest();
            return true;
        } else {
            return super.handleExceptionResponse(responseHeader, responseEntity);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_switch_role_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView) {
        this.mTitle = titleView;
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setTitleName(R.string.title_identification_exchange);
    }

    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.role_confirm:
                // With nothing chosen (mCurIndex -1), or with the row already marked current, the
                // screen closes without sending any request.
                if (mCurIndex >= 0 && !mUserInfoList.get(mCurIndex).isCurrent()) {
                    CheckCdnRequest checkCdn = new CheckCdnRequest();
                    checkCdn.setVerNo(Utils.getCdnVerNo(this));
                    makeJSONRequest(checkCdn);
                    showNotCancelWaitingDialog(R.string.marked_words_loading);
                    mIsLoginRequest = true;
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Before a switch is requested, a dismissal only runs the base handling; afterwards each
        // dismissal passed here finishes the activity, whether the switch succeeded or failed.
        if (mIsLoginRequest) {
            finish();
        }
    }

    /**
     * Builds signin from the credentials saved at the last login plus the device identifiers, and
     * adds the employee id of the selected row so the login is made as that role; mCurIndex must
     * be a valid index, which handleClicked checked before sending checkCdn.
     */
    private void sendLoginRequest() {
        LoginRequest login = new LoginRequest();
        login.setUserName(UserUtils.getSavedPhoneNo(this));
        login.setPasswordMD5(UserUtils.getSavedPasswordMD5(this));
        login.setGuestUserName(UserUtils.getGuestUserName(this));

        login.setDeviceId(Utils.getIMEICode(this));
        login.setOs(1);
        login.setOsVersion(Utils.getOsVersionString());
        login.setEmployeeId(mUserInfoList.get(mCurIndex).getEmployeeId());
        makeJSONRequest(login);
    }
}
