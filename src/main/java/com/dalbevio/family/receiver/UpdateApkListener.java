/*
 * Callback contract reporting an APK download's outcome: the saved file's absolute path, or
 * failure.
 */
package com.dalbevio.family.receiver;

public interface UpdateApkListener {
	public void downloadSuccess(String absoultePath);
	public void downloadFailed();
	
}
