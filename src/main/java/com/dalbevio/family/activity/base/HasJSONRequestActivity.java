/*
 * Provides a base activity that sends JSON requests through a Volley wrapper and routes every
 * reply. makeJSONRequest wraps a request body with a newly built header and hands it to the
 * wrapper with this activity as both success and error listener. Replies arrive at onResponse,
 * which reads the "head" object and logs timing to the network-log database. A status of 200 has
 * its "body" parsed into the response class mapped to the request id; any other status goes to
 * handleExceptionResponse. The checkUpdate and guestSignin replies are consumed here before
 * subclasses see anything, and the update path shares state with the dialog and APK download
 * methods further down.
 */
package com.dalbevio.family.activity.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.webview.DalbevioUpdateAppTipActivity;
import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.entity.request.ALL_REQUEST_CLASS;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CommonRequest;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.order.CreateOrderFromOnlineRequest;
import com.dalbevio.family.entity.request.order.CreateOrderOfflineRequest;
import com.dalbevio.family.entity.request.user.GuestSigninRequest;
import com.dalbevio.family.entity.request.version.CheckUpdateRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.NobodyResponse;
import com.dalbevio.family.entity.response.user.LoginResponse;
import com.dalbevio.family.entity.response.version.CheckUpdateResponse;
import com.dalbevio.family.push.InAppPushService;
import com.dalbevio.family.push.PushServiceBase;
import com.dalbevio.family.receiver.DownloadReceiver;
import com.dalbevio.family.receiver.UpdateApkListener;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import org.json.JSONObject;

/**
 * Subclasses implement handleSuccessResponse for every request id except checkUpdate and
 * guestSignin, and may override the empty hooks handleGuestSignin, appUpdateLatestVersion,
 * appUpdateNonForceVersion and downloadSuccess.
 */
public abstract class HasJSONRequestActivity extends BaseActivity implements Response.Listener<JSONObject>,
        Response.ErrorListener, UpdateApkListener {

    private final String TAG = "HTTP";
    /**
     * Constant true, so every `if (LOG)` block below runs; request-level logging still needs a
     * non-null request.
     */
    private final boolean LOG = true;
    /**
     * Built on the first 302 reply that finds a user token, then reused, so repeated session
     * expiries show the same dialog instance.
     */
    private Dialog mExitDialog = null;

    /**
     * Receives a parsed 200 reply; body may be null when no response class is mapped to the
     * request id or reflection fails in parseSuccessResponse.
     */
    protected abstract void handleSuccessResponse(final CommonResponseHeader header,
                                                  final BaseResponseEntity body);


    /**
     * Empty hook, run after a guest sign-in reply has been stored and the push service has been
     * started.
     */
    public void handleGuestSignin(){

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley's single-argument error callback carries no request, so database logging is
        // skipped and only the user-facing error dialog is shown.
        onErrorResponse(null, error);
    }

    /**
     * 发送请求时失败回调
     */
    @Override
    public void onErrorResponse(Request<?> request, VolleyError error) {
        // ==== log
        if (LOG) {
            if (request != null) {
                // The request's sequence number is the log key here, whereas success and
                // server-error logs use the header's request id.
                DatabaseHelper.getInstance(this.getApplicationContext(), DatabaseHelper.NETWORK_LOG)
                        .logError("" + request.getSequence(),
                                  request.getUrl(),
                                  System.currentTimeMillis(),
                                  request.getElapsedTime(),
                                  -1,
                                  -1,
                                  error.getLocalizedMessage());
            }
        }
        handleVolleyError(error);
    }

    /**
     * 发送请求成功回调
     */
    @Override
    public void onResponse(Request<JSONObject> request, JSONObject response) {
        Log.d(TAG, "json head = " + response.optJSONObject("head"));
        // ==== log
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this.getApplicationContext(), DatabaseHelper.NETWORK_LOG);

        // ==== parse common http response header
        JSONObject headJson = response.optJSONObject("head");
        CommonResponseHeader header = new CommonResponseHeader();
        header.fromJSONObject(headJson);

        // ==== handle 200 or others
        switch (header.getStatus()) {
        case 200:

            // log
            if (LOG) {
                if (request != null) {
                    dbHelper.logSuccessRequest(header.getRequestId(), request.getUrl(),
                            System.currentTimeMillis(), request.getElapsedTime(),
                            header.getBeginTime(), header.getEndTime());

                }
            }
            // parse body
            JSONObject bodyJson = response.optJSONObject("body");
            // Parsed before branching so the checkUpdate and guestSignin branches get their typed
            // entities; body is null when no class is mapped.
            BaseResponseEntity body = parseSuccessResponse(header.getRequestId(), bodyJson);
            // The update check is consumed here: the waiting dialog is closed, the response is
            // persisted through Utils so downloadFailed can read it back, and it is kept in
            // mCheckUpdateResponse for the dialog buttons.
            if ("checkUpdate".equals(header.getRequestId())) {
                dismissWaitingDialog();
                CheckUpdateResponse checkUpdateResponse = CheckUpdateResponse.class.cast(body);
                Utils.saveUpdateInfo(DalbevioFamilyApplication.instance().getApplicationContext(), checkUpdateResponse);
                mCheckUpdateResponse = checkUpdateResponse;
                showUpdateInfo();
            } else if ("guestSignin".equals(header.getRequestId())) {
                // Guest sign-in replaces any logged-in session: the login flag, guest token and
                // push credentials are stored, then logged-in user info, the active flag and
                // employee info are cleared, before the push service is told to connect.
                LoginResponse loginResponse = LoginResponse.class.cast(body);
                UserUtils.saveIsLoginFlag(
                        HasJSONRequestActivity.this,
                        false);
                UserUtils.saveGuestToken(
                        HasJSONRequestActivity.this,
                        loginResponse.getToken());
                UserUtils.saveOpenfireUser(HasJSONRequestActivity.this,
                        loginResponse.getOpenfireUser(),
                        loginResponse.getOpenfirePassword());
                UserUtils.clearLoggedInUserInfo(HasJSONRequestActivity.this);
                UserUtils.saveIsActiveflag(
                        HasJSONRequestActivity.this,
                        false);
                UserUtils.clearEmployeeInfo(HasJSONRequestActivity.this);

                // The package is set so only this app's push service receives the intent; it
                // carries the new push username and password.
                Intent intent = new Intent(InAppPushService.ACTION_CONNECT).setPackage(getPackageName());
                intent.putExtra(PushServiceBase.OPENFIRE_USERNAME,
                        loginResponse.getOpenfireUser());
                intent.putExtra(PushServiceBase.OPENFIRE_PASSWORD,
                        loginResponse.getOpenfirePassword());
                startService(intent);
                handleGuestSignin();
            } else {
                handleSuccessResponse(header, body);
            }
            break;

        default:
            // log
            if (LOG) {
                if (request != null) {
                    dbHelper.logServerException(header.getRequestId(), request.getUrl(),
                            System.currentTimeMillis(), request.getElapsedTime(),
                            header.getBeginTime(), header.getEndTime(), header.getExeption());
                }
            }

            // The boolean result is ignored here; a subclass overriding handleExceptionResponse
            // can call super and use it to learn whether a status was already handled.
            handleExceptionResponse(header, response);
            break;
        }
    }

    /**
     * 发送请求成功回调
     */
    @Override
    public void onResponse(JSONObject response) {
        onResponse(null, response);
    }

    /**
     * <pre>
     * 解析错误码，从exception中：如“206:CITY_CODE_NOT_EXIST”
     * @param exception
     * @return
     */
    protected ErrorCode parseErrorCodeFromException(String exception) {
        // END is the fallback when the text is null, has no ':' or its prefix is not an integer.
        ErrorCode code = ErrorCode.END;

        try {
            // For "206:CITY_CODE_NOT_EXIST", indexOf gives 3, substring gives "206" and 206 is
            // looked up; with no ':' indexOf returns -1, substring throws, and the empty catch
            // leaves END.
            String codeString = exception.substring(0,
                    exception.indexOf(':'));
            int codeInt = Integer.parseInt(codeString);

            code = ErrorCode.findByCode(codeInt);
        } catch (Exception e) {}

        return code;
    }

    /**
     * <pre>
     * 根据requestId和body中的数据解析出响应实体
     * @param requestId
     * @param jsonObject
     * @return
     */
    private BaseResponseEntity parseSuccessResponse(String requestId, JSONObject jsonObject) {
        // The request id selects the response class from ALL_REQUEST_CLASS; an unmapped id falls
        // through to return null.
        Class<? extends BaseResponseEntity> className = ALL_REQUEST_CLASS
                .getCorrespondingResponseClass(requestId);

        if (className != null) {
            // Any NobodyResponse subtype yields a plain NobodyResponse without reading the body
            // JSON.
            if (NobodyResponse.class.isAssignableFrom(className)) {
                return new NobodyResponse();
            } else {
                BaseResponseEntity entity;
                try {
                    // newInstance needs an accessible no-argument constructor; if it fails, the
                    // stack trace is printed and the method returns null.
                    entity = className.newInstance();
                    entity.fromJSONObject(jsonObject);
                    return entity;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * <pre>
     * 1. if handle the exception, return true
     * 2. otherwise, return false 
     * @param header
     * @param response
     * @return
     */
    @SuppressLint("InflateParams")
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
        // The waiting dialog is closed for every non-200 status, whether or not a branch below
        // handles it.
        dismissWaitingDialog();
        // Statuses 301 and 304 show the server's exception text in a failure dialog.
        if (header.getStatus() == 301 || header.getStatus() == 304) {
            showHintDialog(R.drawable.failure, header.getExeption());
            return true;
        } else if (header.getStatus() == 306) {
            // 306 rebuilds and shows the login prompt dialog.
            initHintLoginDialog();
            showHintLoginDialog();
            return true;
        } else if (header.getStatus() == 307) {
            // 307 starts an update check whose reply comes back through the checkUpdate branch of
            // onResponse; this branch and the 305 one below end at return false.
            CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
            checkUpdateRequest.setOs(1);
            makeJSONRequest(checkUpdateRequest);
        } else if ("checkUpdate".equals(header.getRequestId())
                && header.getStatus() == 305) {
            // For a checkUpdate reply with status 305, the exception field is passed as the page
            // URL to the update tip web view.
            Intent intent = new Intent(HasJSONRequestActivity.this,
                    DalbevioUpdateAppTipActivity.class);
            intent.putExtra(
                    "WebViewTitle",
                    getResources().getString(
                            R.string.title_app_update));
            intent.putExtra("loadUrl", header.getExeption());
            startActivity(intent);
        } else if (header.getStatus() == 302 && !"signout".equals(header.getRequestId())) {

            // Any request except signout that gets 302: with a stored user token the
            // session-timeout dialog is shown, otherwise a guest sign-in is sent with the stored
            // guest credentials.
            if (!Utils.isNullText(UserUtils.getUserToken(this))) {
                if (mExitDialog == null) {
                    mExitDialog = new Dialog(this, R.style.Confirm_Dialog);
                    mExitDialog.setContentView(getLayoutInflater().inflate(
                            R.layout.dialog_confirm_single_btn, null));
                    ((TextView) mExitDialog.findViewById(R.id.confirm_content))
                            .setText(R.string.login_time_out);
                    ((TextView) mExitDialog.findViewById(R.id.confirm_btn))
                            .setText(R.string.string_ok);

                    ((TextView) mExitDialog.findViewById(R.id.confirm_btn))
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    mExitDialog.dismiss();
                                    DalbevioFamilyApplication.instance()
                                            .logout();
                                }
                            });
                }

                // The cancel flags are reapplied on each show, so only the OK button can close the
                // dialog, and that button also logs out.
                mExitDialog.show();
                mExitDialog.setCancelable(false);
                mExitDialog.setCanceledOnTouchOutside(false);
            } else {

                // The reply to this request is handled by the guestSignin branch of onResponse,
                // which stores the new token and then calls handleGuestSignin.
                GuestSigninRequest mGuestSigninRequest = new GuestSigninRequest();
                mGuestSigninRequest.setUserName(
                        UserUtils.getGuestUserName(HasJSONRequestActivity.this));
                mGuestSigninRequest.setPassword(
                        UserUtils.getGuestUserPsd(HasJSONRequestActivity.this));
                mGuestSigninRequest.setDeviceId(Utils.getIMEICode(this));
                mGuestSigninRequest.setOs(1);
                mGuestSigninRequest.setOsVersion(Utils.getOsVersionString());
                makeJSONRequest(mGuestSigninRequest);
            }
            return true;
        }

        return false;
    }

    /**
     * <pre>
     *http请求异常时，显示错误信息
     * @param error
     */
    protected void handleVolleyError(VolleyError error) {
        dismissWaitingDialog();
        // Generic network message is the fallback when the error matches none of the types; the
        // checks run in order and the first match picks the message.
        int msg = R.string.hint_dialog_network_error;
        if (error instanceof TimeoutError) {
            msg = R.string.hint_dialog_network_time_out;
        } else if (error instanceof ServerError) {
            msg = R.string.hint_dialog_server_error;
        } else if (error instanceof ParseError) {
            msg = R.string.hint_dialog_parse_error;
        } else if (error instanceof NetworkError) {
            msg = R.string.hint_dialog_response_error;
        } else if (error instanceof NoConnectionError) {
            msg = R.string.hint_dialog_connection_error;
        }

        showHintDialog(R.drawable.failure, msg);
    }

    /**
     * <pre>
     * 发送请求
     * @param body
     */
    public void makeJSONRequest(BaseRequestEntity body) {
        // Only the two order-creation request types are sent with noRetry set; every other request
        // passes false.
        boolean noRetry = (
                body instanceof CreateOrderFromOnlineRequest
                || body instanceof CreateOrderOfflineRequest);

        makeJSONRequest(body, noRetry);
    }

    /**
     * <pre>
     * 发送请求
     * @param body
     */
    public void makeJSONRequest(BaseRequestEntity body, boolean noRetry) {
        // A new header is built on each send; makeJSONHeader together with
        // makeJSONRequestWithHeader lets a caller build a header once and reuse it.
        CommonRequestHeader header = CommonRequestHeader.create(this, body);
        CommonRequest request = new CommonRequest(header, body);
        // This activity is passed as both listener and error listener, so results return to
        // onResponse and onErrorResponse.
        VolleyWrapper.getJson(request, this, this, noRetry);
    }

    /**
     * <pre>
     * 生成请求头
     * @param body
     */
    public CommonRequestHeader makeJSONHeader(BaseRequestEntity body) {
        return CommonRequestHeader.create(this, body);
    }


    /**
     * <pre>
     * 使用指定的请求头发送请求
     * @param body
     */
    public void makeJSONRequestWithHeader(CommonRequestHeader header,BaseRequestEntity body) {
        CommonRequest request = new CommonRequest(header, body);
        // Same noRetry rule as makeJSONRequest(body).
        boolean noRetry = (
                body instanceof CreateOrderFromOnlineRequest
                        || body instanceof CreateOrderOfflineRequest);
        VolleyWrapper.getJson(request, this, this,noRetry);
    }

    /**
     * <pre>
     * 使用指定的请求头发送请求
     * @param body
     */
    public void makeJSONRequestWithHeader(CommonRequestHeader header,BaseRequestEntity body,boolean noRetry) {
        CommonRequest request = new CommonRequest(header, body);
        VolleyWrapper.getJson(request, this, this,noRetry);
    }


    /**
     * 得到小图片
     *
     * @param url
     * @param imageView
     */
    public void getSmallImage(String url, ImageView imageView) {

            // Size bounds come from two dimension resources converted to pixels, so the result
            // does not depend on whether the view has been laid out yet.
            getImage(url, imageView,
                    R.drawable.default_, R.drawable.default_,
                    this.getResources().getDimensionPixelSize(R.dimen.dimen100_0dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen80_0dp));

    }

    /**
     * 根据imageview的宽、高，得到合适大小的图片
     *
     * @param url
     * @param imageView
     * @param defaultResId
     * @param errorResId
     */
    public void getImage(String url, ImageView imageView, int defaultResId, int errorResId) {
        // Uses the view's current size, which is 0 by 0 before the view has been laid out.
        getImage(url, imageView, defaultResId, errorResId, imageView.getWidth(),
                imageView.getHeight());
    }

    /**
     * 根据imageview的宽、高，得到合适大小的图片
     *
     * @param url
     * @param imageView
     * @param defaultResId
     * @param errorResId
     */
    public void getImage(String url, ImageView imageView, int defaultResId, int errorResId,
            ImageView.ScaleType scaletype) {
        getImage(url, imageView, defaultResId, errorResId, imageView.getWidth(),
                imageView.getHeight(), scaletype);
    }

    /**
     * 得到合适大小的图片
     *
     * @param url
     * @param imageView
     * @param defaultResId
     * @param errorResId
     * @param maxWidth
     * @param maxHeight
     */
    public void getImage(String url, ImageView imageView, int defaultResId, int errorResId,
            int maxWidth, int maxHeight) {
        if (imageView != null) {
            // The tag is set even for unusable URLs and the placeholder is shown at once; a URL
            // that is null or not http/https starts no load and leaves only the placeholder.
            imageView.setTag(url);
            if (defaultResId != 0) {
                imageView.setImageResource(defaultResId);
            }

            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                VolleyWrapper.getImage(url, null, imageView,
                        defaultResId,
                        errorResId, maxWidth, maxHeight);
            }
        }
    }

    /**
     * 得到合适大小的图片
     *
     * @param url
     * @param imageView
     * @param defaultResId
     * @param errorResId
     * @param maxWidth
     * @param maxHeight
     */
    public void getImage(String url, ImageView imageView, int defaultResId, int errorResId,
            int maxWidth, int maxHeight, ImageView.ScaleType scaletype) {
        // Same flow as the overload above, with scaletype passed on to the image loader.
        if (imageView != null) {
            imageView.setTag(url);
            if (defaultResId != 0) {
                imageView.setImageResource(defaultResId);
            }

            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                VolleyWrapper.getImage(url, null, imageView, defaultResId, errorResId, maxWidth,
                        maxHeight, scaletype);
            }
        }
    }

    /**
     * Set only by the checkUpdate branch of onResponse and read by showUpdateInfo and its button
     * listeners.
     */
    private CheckUpdateResponse mCheckUpdateResponse = null;

    /**
     * Kept in a field because the dialog click listeners run later and must see the flag of the
     * response that was shown.
     */
    private boolean mIsForceUpdate = false;

    private void showUpdateInfo() {
        // A null response or one without a new version skips the dialog and calls
        // appUpdateLatestVersion instead.
        if (mCheckUpdateResponse != null && mCheckUpdateResponse.isHasNewVersion()) {
            // The dialog text is the template formatted with the version number, then the
            // description when present, then the forced-update notice when isForce is true.
            String updateDes = String
                    .format(getResources()
                                    .getString(R.string.app_update_dialog_content),
                            mCheckUpdateResponse.getVersionInfo().getVersionNo());
            if (mCheckUpdateResponse.getVersionInfo().getAppVersionDescription() != null) {
                updateDes += mCheckUpdateResponse.getVersionInfo().getAppVersionDescription();
            }
            mIsForceUpdate = mCheckUpdateResponse.isForce();
            if (mIsForceUpdate) {
                updateDes += getResources().getString(R.string.app_update_dialog_force_content);
            }

            initAppUpdateDialog();
            setAppUpdateDialogLeftBtnOnClick(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismissAppUpdateDialog();
                    // Registers this activity with DownloadReceiver so downloadSuccess or
                    // downloadFailed is called when the download ends.
                    DownloadReceiver.bindListener(HasJSONRequestActivity.this);
                    // A forced update blocks the screen with a non-cancelable waiting dialog and
                    // flags the application as force-updating; otherwise the non-force hook runs
                    // and the download proceeds in the background.
                    if (mIsForceUpdate) {
                        showNotCancelWaitingDialog(getResources().getString(
                                R.string.marded_words_updating_app));
                        DalbevioFamilyApplication.instance().setUpdateForce(true);
                    } else {
                        appUpdateNonForceVersion();
                    }
                    requestDownloadApk(false, mCheckUpdateResponse.getVersionInfo().getDownloadUrl());
                }
            });

            setAppUpdateDialogRightBtnOnClick(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismissAppUpdateDialog();
                    if (mIsForceUpdate) {
                        // Declining a forced update exits the application.
                        DalbevioFamilyApplication.instance().exit();
                    } else {
                        appUpdateNonForceVersion();
                    }
                }
            });
            showAppUpdateDialog(updateDes);
        } else {
            appUpdateLatestVersion();
        }
    }

    /**
     * Empty hook, run when the update check finds no new version.
     */
    public void appUpdateLatestVersion() {

    }

    /**
     * Empty hook, run when a non-forced update is either accepted or declined.
     */
    public void appUpdateNonForceVersion(){

    }

    private DownloadManager downloadManager = null;

    /**
     * againDownload only changes the download title; the shown caller passes false.
     */
    private void requestDownloadApk(boolean againDownload, String downloadUrl) {
        String sdState = Environment.getExternalStorageState();
        // Each failed precondition (no mounted external storage, an empty URL, no downloads
        // provider) shows a hint and returns without enqueuing anything.
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            showPopupHint(R.string.app_update_download_failed_no_sdcard);
            return;
        }

        if (downloadUrl.isEmpty()) {
            showPopupHint(R.string.app_update_download_failed_url);
            return;
        }

        ContentProviderClient contentProvider = getContentResolver().acquireContentProviderClient(
                "downloads");
        if (contentProvider == null) {
            showPopupHint(R.string.app_update_download_failed_content_provider);
            return;
        }

        Uri resource = Uri.parse(downloadUrl);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        // 设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension: a URL ending in ".apk" maps to the Android
        // package-archive type, and an unknown extension gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                .getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        // 设置是否在下载管理界面显示
        request.setVisibleInDownloadsUi(true);
        // 设置下载文件
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fosunfamily.apk");
        if (againDownload) {
            request.setTitle(getResources().getString(R.string.app_update_download_again_title));
        } else {
            request.setTitle(getResources().getString(R.string.app_update_download_title));
        }
        try {
            // The enqueue id is persisted through Utils; an IllegalArgumentException from enqueue
            // reuses the content-provider failure hint and stops before the success hint.
            long id=downloadManager.enqueue(request);
            Utils.saveTempDownloadApkID(this,id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showPopupHint(R.string.app_update_download_failed_content_provider);
            return;
        }

        showPopupHint(R.string.marked_words_download_apk);
    }

    /**
     * Left empty here; a subclass may override it to act on the downloaded APK path.
     */
    @Override
    public void downloadSuccess(String apkPath) {
    }

    @Override
    public void downloadFailed() {
        showPopupHint(R.string.app_update_download_apk_failed);
        // Reads the update info saved when the checkUpdate reply arrived; if that update was
        // forced, a failed download exits the application.
        CheckUpdateResponse checkUpdateResponse =
                Utils.getUpdateInfo(HasJSONRequestActivity.this);
        if (checkUpdateResponse.isForce()) {
            DalbevioFamilyApplication.instance().exit();
        }

    }
}
