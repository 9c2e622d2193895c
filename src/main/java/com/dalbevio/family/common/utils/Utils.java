/*
 * Groups static helpers that share no state except the "dalbevio" preference file and one
 * in-memory timestamp. Text checks use anchored regular expressions, and each returns false or
 * "not valid" for null. Several read methods return a default when nothing is stored, for example
 * true for the first-start flags, 0 for the CDN version and -1 for the download id. The update
 * info is saved field by field and read back into a fresh CheckUpdateResponse. The image helpers
 * do size arithmetic and draw a 2D code into a bitmap.
 */
package com.dalbevio.family.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;

import com.dalbevio.family.entity.response.embedded.misc.VersionInfo;
import com.dalbevio.family.entity.response.version.CheckUpdateResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具：文本校验、md5、设备与版本信息、应用的本地设置、图片尺寸、二维码
 */
public final class Utils {

	/**
	 * 中国大陆手机号：1开头，第二位3-9，共11位
	 */
	private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Needs a dotted domain ending in at least two letters, so a name with no dot after the @ does
	 * not match.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[a-zA-Z]{2,}$");

	/**
	 * Accepts only one or more digits: signs, decimals and the empty string fail, and
	 * isNotNumber("") returns true.
	 */
	private static final Pattern NUMBER = Pattern.compile("^\\d+$");

	/**
	 * 系统缓存（商品分类等）最后一次获取的时间，只在本次运行中有效
	 */
	private static long systemCacheTimeTemp = 0;

	private Utils() {
	}

	/**
	 * Goes through the application context so the file is opened the same way from any Context;
	 * mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("dalbevio", 0);
	}

	public static boolean isNullText(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE_NUMBER.matcher(text).matches();
	}

	public static boolean isNotEmail(String text) {
		return text == null || !EMAIL.matcher(text).matches();
	}

	public static boolean isNotNumber(String text) {
		return text == null || !NUMBER.matcher(text).matches();
	}

	/**
	 * 32位小写十六进制的md5
	 */
	public static String getMd5(String text) {
		try {
			// Throws NullPointerException for null text; the 16 digest bytes become 32 hex
			// characters because each is masked to 0..255 and padded to two digits.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 设备标识。Android 10起应用不能读取IMEI，用系统给本应用的ANDROID_ID
	 */
	public static String getIMEICode(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getOsVersionString() {
		return Build.VERSION.RELEASE;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Falls back to 0 when the package lookup fails.
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前界面最上层的是否为这个Activity
	 */
	public static boolean isTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is asked for, and the answer compares its top activity's class name
		// with the class of the passed context.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return context.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
	}

	public static boolean getFirstStartFlag(Context context) {
		// Defaults to true, so a fresh install counts as a first start until saveFirstStartFlag
		// stores false.
		return getPreferences(context).getBoolean("app.first_start", true);
	}

	public static void saveFirstStartFlag(Context context, boolean firstStart) {
		getPreferences(context).edit().putBoolean("app.first_start", firstStart).apply();
	}

	/**
	 * 新手广告只在第一次进入首页时显示：第一次返回true，之后返回false
	 */
	public static boolean getAdvFirstStartFlag(Context context) {
		// Reading the flag also clears it: the first call returns true and stores false, and every
		// later call returns false.
		SharedPreferences sp = getPreferences(context);
		boolean first = sp.getBoolean("app.adv_first_start", true);
		if (first) {
			// apply writes in the background, but the in-memory preferences already return false
			// to the next call.
			sp.edit().putBoolean("app.adv_first_start", false).apply();
		}
		return first;
	}

	public static int getCdnVerNo(Context context) {
		// Returns 0 when no CDN version has been saved yet.
		return getPreferences(context).getInt("cdn.ver_no", 0);
	}

	public static void saveCdnVerNo(Context context, int verNo) {
		getPreferences(context).edit().putInt("cdn.ver_no", verNo).apply();
	}

	/**
	 * A static field, not a preference, so it is 0 again after each process start.
	 */
	public static long getSystemCacheTimeTemp() {
		return systemCacheTimeTemp;
	}

	public static void setSystemCacheTimeTemp(long time) {
		systemCacheTimeTemp = time;
	}

	public static void saveTempDownloadApkID(Context context, long id) {
		getPreferences(context).edit().putLong("update.download_apk_id", id).apply();
	}

	public static long getTempDownloadApkID(Context context) {
		// Returns -1 when no download id has been saved.
		return getPreferences(context).getLong("update.download_apk_id", -1);
	}

	public static void saveUpdateInfo(Context context, CheckUpdateResponse response) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean("update.has_new_version", response.isHasNewVersion());
		editor.putBoolean("update.is_force", response.isForce());
		VersionInfo info = response.getVersionInfo();
		// With no VersionInfo, only the two flags are written and the previous version fields stay
		// in the file.
		if (info != null) {
			editor.putString("update.version_no", info.getVersionNo());
			editor.putString("update.download_url", info.getDownloadUrl());
			editor.putString("update.description", info.getAppVersionDescription());
			editor.putString("update.size", info.getSize());
		}
		editor.apply();
	}

	public static CheckUpdateResponse getUpdateInfo(Context context) {
		SharedPreferences sp = getPreferences(context);
		// Always returns a non-null response with a non-null VersionInfo; fields never saved come
		// back as false or "".
		CheckUpdateResponse response = new CheckUpdateResponse();
		response.setHasNewVersion(sp.getBoolean("update.has_new_version", false));
		response.setForce(sp.getBoolean("update.is_force", false));
		VersionInfo info = new VersionInfo();
		info.setVersionNo(sp.getString("update.version_no", ""));
		info.setDownloadUrl(sp.getString("update.download_url", ""));
		info.setAppVersionDescription(sp.getString("update.description", ""));
		info.setSize(sp.getString("update.size", ""));
		response.setVersionInfo(info);
		return response;
	}

	/**
	 * 保持宽高比缩放到不超过maxWidth x maxHeight，返回{宽, 高}
	 */
	public static int[] getResizedDimension(int maxWidth, int maxHeight, int actualWidth, int actualHeight) {
		// Scales up as well as down: max 100x100 with actual 400x200 gives ratio 0.5, and
		// 100*0.5=50 is not above 100, so the result is {100, 50}; actual 20x10 gives the same
		// {100, 50}.
		double ratio = (double) actualHeight / actualWidth;
		int width = maxWidth;
		int height = maxHeight;
		// Fitting to maxWidth would exceed maxHeight, so the height limit decides and the width is
		// derived from it.
		if (maxWidth * ratio > maxHeight) {
			width = (int) (maxHeight / ratio);
		} else {
			height = (int) (maxWidth * ratio);
		}
		return new int[] { width, height };
	}

	/**
	 * 解码图片时的采样率：不使图片小于期望尺寸的最大的2的幂
	 */
	public static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		// The smaller ratio keeps both sides at least as large as desired; actual 1000x800 with
		// desired 200x200 gives min(5, 4) = 4.
		double ratio = Math.min((double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight);
		int n = 1;
		// Doubles while the next power still fits: for ratio 4, n goes 1, 2, 4 and stops because 8
		// > 4; any ratio below 2 returns 1.
		while (n * 2 <= ratio) {
			n *= 2;
		}
		return n;
	}

	/**
	 * 生成二维码图片
	 */
	public static Bitmap Create2DCode(String text) throws WriterException {
		// The hint makes the encoder read the text as UTF-8, so non-ASCII text is encoded as its
		// UTF-8 bytes.
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Requests a 300x300 matrix; the width and height are then read back from the matrix
		// rather than assumed.
		BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: a set module becomes opaque black and every other cell opaque
				// white.
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
