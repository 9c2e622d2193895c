package com.dalbevio.family.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.start.SplashActivity;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.activity.wallet.WalletDetailActivity;
import com.dalbevio.family.common.utils.ScreenUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.location.LocationServiceRemote;
import com.dalbevio.family.server.BackendServer;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app in Robolectric as a phone would: starts each activity the app starts, and lets the main looper and
 * its clock run while the stand-in server answers. Used by the start command (AppStart) and the tests; held as a
 * test's rule, it starts the backend stand-in before the test and stops it after.
 */
public class AppDriver extends ExternalResource {

	private Activity current;
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/** The request code each screen was started with (-1: no result wanted). */
	private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	private long lastTap;
	/** The location service, held as the system holds a bound service. */
	private LocationServiceRemote locationService;
	private BackendServer server;

	public AppDriver() {
		// a phone has a device id; Utils.getIMEICode reads it for the guest account
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5d1c0a9e3f2b4c71");
	}

	@Override
	protected void before() throws IOException {
		server = BackendServer.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public BackendServer server() {
		return server;
	}

	public Activity current() {
		return current;
	}

	/** Starts the screen as the launcher would. */
	public Activity launch(Class<? extends Activity> screen) {
		return show(Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)));
	}

	/** Runs the app until it has started another screen (then shows that one) or until timeoutMs have gone. */
	public Activity follow(long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			step();
		}
		if (next != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			IntentForResult started;
			do {
				started = shadowOf(current).getNextStartedActivityForResult();
			} while (started != null && !started.intent.filterEquals(next));
			if (!bringToFront(screen, next)) {
				show(Robolectric.buildActivity(screen, next));
				requestCodes.put(current, started == null ? -1 : started.requestCode);
			}
		}
		return current;
	}

	/** A screen declared singleTask that is open already comes to the front with the intent, the ones over it closing. */
	private boolean bringToFront(Class<? extends Activity> screen, Intent intent) throws Exception {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		for (int i = screens.size() - 1; i >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
			if (screens.get(i).get().getClass() == screen) {
				while (screens.size() > i + 1) {
					screens.remove(screens.size() - 1).get().finish();
				}
				current = screens.get(i).pause().stop().restart().start().newIntent(intent).resume().get();
				return true;
			}
		}
		return false;
	}

	private Activity show(ActivityController<? extends Activity> screen) {
		screens.add(screen);
		current = screen.setup().get();
		return current;
	}

	/** Presses the back key: the current screen goes, and the one under it that is still open comes back to the front. */
	public Activity back() {
		current.onBackPressed();
		return returnBelow();
	}

	/**
	 * Runs the app until the current screen finishes by itself (or timeoutMs have gone), then brings the one under it
	 * back to the front as back() does.
	 */
	public Activity awaitReturn(long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!current.isFinishing() && System.currentTimeMillis() < end) {
			step();
		}
		return current.isFinishing() ? returnBelow() : current;
	}

	/**
	 * The current screen goes; the one under it that is still open comes back. Each screen that goes hands its result
	 * to the one under it if that one asked for it (which may finish on it, and go too).
	 */
	private Activity returnBelow() {
		Activity gone = screens.remove(screens.size() - 1).pause().stop().destroy().get();
		while (handResult(gone, screens.get(screens.size() - 1).get()).isFinishing()) {
			gone = screens.remove(screens.size() - 1).get();
		}
		current = screens.get(screens.size() - 1).pause().stop().restart().start().resume().get();
		return current;
	}

	private Activity handResult(Activity gone, Activity below) {
		Integer requestCode = requestCodes.remove(gone);
		if (requestCode != null && requestCode >= 0) {
			shadowOf(below).callOnActivityResult(requestCode, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
		}
		return below;
	}

	/** Runs the app for ms of real time, the main looper's clock moving with it. */
	public void settle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	private void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(10);
	}

	/** The page that the current screen's web view loads, as the web view gets it from its address (failing unless it answers). */
	public String webPage() throws IOException {
		String url = shadowOf((WebView) current.findViewById(R.id.webview_content)).getLastLoadedUrl();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new AssertionError(url + " answered " + connection.getResponseCode());
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Lets the screens bind the location service as on a phone (Robolectric binds no service by itself). */
	public void bindLocationService() {
		Application app = RuntimeEnvironment.getApplication();
		locationService = Robolectric.buildService(LocationServiceRemote.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationServiceRemote.class),
				locationService.onBind(null));
	}

	/** Starts the app as on a phone that has run it before; ends on the main screen's home tab. */
	public Activity startAtHome() throws Exception {
		Utils.saveFirstStartFlag(RuntimeEnvironment.getApplication(), false);
		launch(SplashActivity.class);
		follow(15000);
		settle(1000);
		dismissNewUserGuide();
		return current;
	}

	/**
	 * Signs in on the login screen as the user types it, with the stand-in's registered user; ends on the main
	 * screen's home tab.
	 */
	public Activity signIn() throws Exception {
		return signIn("13800138000", "dalbevio123");
	}

	/** Signs in as signIn() does, with another of the stand-in's users. */
	public Activity signIn(String phoneNo, String password) throws Exception {
		launch(DalbevioLoginActivity.class);
		((EditText) current.findViewById(R.id.account_edittext)).setText(phoneNo);
		((EditText) current.findViewById(R.id.password_edittext)).setText(password);
		current.findViewById(R.id.login_button).performClick();
		follow(15000);
		settle(1000);
		dismissNewUserGuide();
		return current;
	}

	/** Opens the product from its category on the category tab; ends on the screen the product's row opens. */
	public Activity openProduct(String category, String product) throws Exception {
		tap(R.id.main_second_tab_view);
		settle(1000);
		tap(category);
		follow(5000);
		settle(1000);
		tap(product);
		follow(5000);
		settle(1000);
		return current;
	}

	/** Taps the Mine tab, then the item showing this text; ends on the screen the item opens. */
	public Activity openFromMine(String item) throws Exception {
		tap("我的");
		settle(1000);
		tap(item);
		follow(5000);
		settle(1500);
		return current;
	}

	/** Opens the wallet over the current screen and closes it again: the texts it showed (its accounts' balances). */
	public List<String> wallet() throws Exception {
		launch(WalletDetailActivity.class);
		settle(1000);
		List<String> texts = texts();
		back();
		return texts;
	}

	/** Swipes to the guide's last page and taps its button, as the user does. */
	public void passGuide() {
		((ViewPager) current.findViewById(R.id.guide_viewpager)).setCurrentItem(1);
		current.findViewById(R.id.startBtn).performClick();
	}

	/** Taps away the new user's guide that the home tab lays over the screen on its first showing, if it is there. */
	public void dismissNewUserGuide() {
		ViewGroup content = (ViewGroup) current.findViewById(android.R.id.content);
		if (content.getChildCount() > 1) {
			content.getChildAt(content.getChildCount() - 1).performClick();
		}
	}

	/** Draws through the points of the gesture grid (1 to 9, row by row) on the screen's gesture container. */
	public void drawGesture(int containerId, int... points) throws InterruptedException {
		View grid = ((FrameLayout) current.findViewById(containerId)).getChildAt(0);
		float block = ScreenUtils.getWidth() / 3f;
		for (int i = 0; i < points.length; i++) {
			float x = ((points[i] - 1) % 3 + 0.5f) * block;
			float y = ((points[i] - 1) / 3 + 0.5f) * block;
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle(300);
	}

	/**
	 * On the screen that offers the camera or the album, takes a photo as the user does: taps the camera, and the
	 * camera app writes its picture into the file the screen names and hands back.
	 */
	public void takePhoto() throws Exception {
		tap(R.id.capture);
		awaitReturn(5000);
		Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(current).receiveResult(camera, Activity.RESULT_OK, null);
		settle(2000);
	}

	/**
	 * Taps the view showing this text as the user does (in the pop-up or dialog on top, else on the screen): its
	 * nearest clickable view, or the list row it is in.
	 */
	public void tap(String text) throws InterruptedException {
		// a user's taps come apart (the screens drop a second click within half a second)
		settle(lastTap + 600 - System.currentTimeMillis());
		press(text);
		lastTap = System.currentTimeMillis();
		// the screen redraws after a tap
		step();
	}

	/** Taps the current screen's view of that id, as the user does. */
	public void tap(int id) throws InterruptedException {
		settle(lastTap + 600 - System.currentTimeMillis());
		current.findViewById(id).performClick();
		lastTap = System.currentTimeMillis();
		step();
	}

	/** Types the text into the current screen's field of that id. */
	public void type(int id, String text) {
		((EditText) current.findViewById(id)).setText(text);
	}

	private void press(String text) {
		View view = null;
		for (View root : roots()) {
			view = view == null ? find(root, text) : view;
		}
		if (view == null) {
			throw new AssertionError("nothing shows " + text + " on " + current.getClass().getSimpleName() + ": " + texts());
		}
		for (; view.getParent() instanceof View; view = (View) view.getParent()) {
			if (view.isClickable()) {
				view.performClick();
				return;
			}
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts the current screen shows, with those of the pop-up or dialog over it. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View root : roots()) {
			collect(root, texts);
		}
		return texts;
	}

	/** The pop-up and the dialog that show over the screen, then the screen. */
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(current.getWindow().getDecorView());
		return roots;
	}

	/** The texts of the dialog shown last (a hint, a confirmation), also when it has gone since (a hint soon goes). */
	public List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		if (dialog != null) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Prints the current screen's activity and texts. */
	public void print() {
		System.out.println("== " + current.getClass().getSimpleName() + ": " + String.join(" | ", texts()));
	}

	/** Draws the current screen to a PNG file (needs @GraphicsMode(NATIVE)). */
	public void drawTo(String file) throws IOException {
		View root = current.getWindow().getDecorView();
		int width = 1080, height = 1920;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
