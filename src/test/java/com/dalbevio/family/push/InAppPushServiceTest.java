package com.dalbevio.family.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalbevio.family.activity.main.MessageListActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.server.BackendServer;
import com.dalbevio.family.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Push: the signed-in app's push service logs in to the XMPP server with the account the backend gave it, and a message
 * the backend sends reaches it: a notification that opens the message centre. The XMPP server is Debian's prosody
 * (.ci/run installs it), which the test starts on 127.0.0.1:5222 (where src/main/assets/properties points the app) of
 * the test's own network, with the push accounts registered by prosodyctl.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPushServiceTest {

	private Process prosody;
	private File prosodyLog;
	private BackendServer server;
	private AppDriver app;

	@Before
	public void signIn() throws Exception {
		// Prosody must be listening with both accounts registered before the app signs in. The
		// push sender is one account; the other is the phone number the app signs in with.
		startProsody(BackendServer.PUSH_SENDER, "13800138000");
		// Smack writes the XMPP traffic to the console (this host has no window for its debugger)
		System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
		server = BackendServer.start();
		app = new AppDriver();
		// As on a phone that has run the app before.
		Utils.saveFirstStartFlag(RuntimeEnvironment.getApplication(), false);
		app.signIn();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		prosody.destroy();
		// Waiting for the process to end frees port 5222 before the next test's prosody binds it.
		prosody.waitFor();
	}

	/** Starts prosody with plain connections and the non-SASL (jabber:iq:auth) login of the app's Smack 3.2.1. */
	private void startProsody(String... accounts) throws Exception {
		File home = Files.createTempDirectory("prosody").toFile();
		File config = new File(home, "prosody.cfg.lua");
		prosodyLog = new File(home, "prosody.log");
		Files.write(config.toPath(), String.join("\n", "run_as_root = true", "data_path = \"" + home + "\"",
				"pidfile = \"" + home + "/prosody.pid\"", "log = { info = \"" + home + "/prosody.log\" }",
				"certificates = \"/etc/prosody/certs\"", "modules_enabled = { \"roster\"; \"legacyauth\"; \"offline\" }",
				"modules_disabled = { \"s2s\" }", "c2s_interfaces = { \"127.0.0.1\" }", "c2s_ports = { 5222 }",
				"c2s_require_encryption = false", "allow_unencrypted_plain_auth = true", "authentication = \"internal_plain\"",
				"VirtualHost \"127.0.0.1\"").getBytes(StandardCharsets.UTF_8));
		// a caller's push account: its name, and md5 of the name for password
		for (String account : accounts) {
			// A non-zero exit means the account was not registered, and the app's login would fail
			// only later.
			assertEquals(0, new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", account, "127.0.0.1",
					Utils.getMd5(account)).inheritIO().start().waitFor());
		}
		prosody = new ProcessBuilder("prosody", "--config", config.getPath(), "-F").inheritIO().start();
		// Polls the port for up to 10 s. If prosody never listens, this returns anyway and the
		// test fails at the login wait.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			try (Socket listening = new Socket("127.0.0.1", 5222)) {
				return;
			} catch (IOException notYet) {
				// prosody is still starting
			}
		}
	}

	/** Waits until prosody has logged the user in that many times: the backend pushes to a user who is online. */
	private void awaitLogins(int logins) throws Exception {
		// The split with limit -1 keeps the trailing piece, so the piece count is the number of
		// logins plus one. For example, with logins = 2, a log with two "Authenticated as" lines
		// splits into 3 pieces, and 3 > 2 ends the wait.
		for (long end = System.currentTimeMillis() + 10000; new String(Files.readAllBytes(prosodyLog.toPath()),
				StandardCharsets.UTF_8).split("Authenticated as 13800138000@", -1).length <= logins
				&& System.currentTimeMillis() < end;) {
			app.settle(100);
		}
		// A little more time, so the login is complete before the backend pushes.
		app.settle(500);
	}

	@Test
	public void aMessageTheBackendSendsIsNotifiedAndOpensTheMessageCentre() throws Exception {
		// the sign-in started the push service with the user's push account: the system runs it
		Intent connect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushServiceBase.ACTION_CONNECT, connect.getAction());
		// Robolectric runs no started service by itself, so the test builds it with the captured
		// intent (flags 0, start id 1).
		Robolectric.buildService(InAppPushService.class, connect).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// the service drops its connection after each message and logs in again: a second message arrives too
		for (int logins = 1; logins <= 2; logins++) {
			awaitLogins(logins);
			// Clears the previous message's notification, so the wait below sees only the new one.
			notifications.cancel(InAppPushService.NOTIFY_MESSAGES);
			server.sendMessage("13800138000", "新品上架" + logins, "坚果礼盒限时九折");
			// Waits up to 20 s for the notification.
			for (long end = System.currentTimeMillis() + 20000; shadowOf(notifications).getNotification(
					InAppPushService.NOTIFY_MESSAGES) == null && System.currentTimeMillis() < end;) {
				app.settle(100);
			}
			assertEquals("新品上架" + logins,
					shadowOf(notifications).getNotification(InAppPushService.NOTIFY_MESSAGES).tickerText.toString());
		}
		Notification notification = shadowOf(notifications).getNotification(InAppPushService.NOTIFY_MESSAGES);

		// the user taps it: the app starts again and opens the message centre, which fetches the message
		notification.contentIntent.send();
		// The tap starts the app again. It goes through three screens in turn, and the middle one
		// is given the most time.
		app.follow(5000);
		app.follow(15000);
		app.follow(5000);
		app.settle(1000);
		assertEquals(MessageListActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("新品上架1"));
		assertTrue(app.texts().toString(), app.texts().contains("坚果礼盒限时九折"));
		// the pushed message is in the list now: its notification goes
		assertNull(shadowOf(notifications).getNotification(InAppPushService.NOTIFY_MESSAGES));
	}
}
