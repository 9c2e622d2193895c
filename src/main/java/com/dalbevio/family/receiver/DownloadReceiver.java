/*
 * Handles the broadcast sent when a download finishes, acting only on the download whose id
 * matches the APK download id stored by Utils. It asks DownloadManager for that entry's status and
 * local file, then either reports failure or launches the package installer. A single static,
 * weakly held listener, set through bindListener, receives the outcome.
 */
package com.dalbevio.family.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.common.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * 新版本安装包下载完成（DownloadManager.ACTION_DOWNLOAD_COMPLETE）：
 * 成功时打开安装界面并通知UpdateApkListener.downloadSuccess，强制升级时随后退出应用；
 * 失败时通知UpdateApkListener.downloadFailed
 */
public class DownloadReceiver extends BroadcastReceiver {
	private final String TAG = "DownloadReceiver";

	/**
	 * Held weakly so a bound screen can still be garbage collected; because it is static, one
	 * binding serves every receiver instance and a later bindListener replaces the earlier one.
	 */
	private static WeakReference<UpdateApkListener> mListenerRef = null;

	public static void bindListener(UpdateApkListener listener) {
		mListenerRef = new WeakReference<UpdateApkListener>(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// A missing extra yields -1; any id other than the stored APK download id, including
		// unrelated downloads, is ignored.
		if (id != Utils.getTempDownloadApkID(context)) {
			return;
		}

		String apkPath = null;
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
		if (cursor != null) {
			// apkPath stays null when the row is missing or its status is anything but
			// STATUS_SUCCESSFUL, and the code below treats a null path as failure.
			if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
					== DownloadManager.STATUS_SUCCESSFUL) {
				apkPath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
			}
			cursor.close();
		}
		Log.d(TAG, "onReceive|id = " + id + ", apkPath = " + apkPath);

		// The listener may be unbound or already collected, so each call on it is guarded by a
		// null check.
		UpdateApkListener listener = mListenerRef != null ? mListenerRef.get() : null;
		if (apkPath == null) {
			if (listener != null) {
				listener.downloadFailed();
			}
			return;
		}

		Intent install = new Intent(Intent.ACTION_VIEW);
		// The installer gets the content URI from DownloadManager rather than the file path, and
		// the read-permission flag lets it open that URI; NEW_TASK is needed because a receiver's
		// context is not an Activity.
		install.setDataAndType(downloadManager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
		if (listener != null) {
			listener.downloadSuccess(apkPath);
		}
		// The forced-update exit runs only on success, after the installer has started and the
		// listener has been told.
		if (DalbevioFamilyApplication.instance().isUpdateForce()) {
			DalbevioFamilyApplication.instance().exit();
		}
	}
}
