package com.dalbevio.family.start;

import com.dalbevio.family.activity.start.GuideActivity;
import com.dalbevio.family.activity.start.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from SplashActivity against the stand-in server, prints each screen it
 * goes through, and draws the last one to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void start() throws Exception {
		app.launch(SplashActivity.class);
		app.print();
		// The splash can lead to the guide or straight on. Only the guide needs passing, and after
		// that the next screen is followed for 5 s more.
		if (app.follow(15000) instanceof GuideActivity) {
			app.print();
			app.passGuide();
			app.follow(5000);
		}
		// Waits for the main screen to finish loading before its new-user guide is dismissed and
		// the screen is drawn.
		app.settle(3000);
		app.dismissNewUserGuide();
		app.print();
		app.drawTo("target/main-screen.png");
	}
}
