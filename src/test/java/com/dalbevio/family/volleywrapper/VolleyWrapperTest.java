/*
 * Sends request entities through VolleyWrapper.getJson to a BackendServer that is started before
 * each test and stopped after it, and checks what reaches the listeners. Callbacks both listens
 * and sends: send queues the request, then polls until either two-argument callback has stored it.
 * The tests cover a parsed success, a ServerError for an action the backend lacks, and a
 * NoConnectionError once the server is down.
 */
package com.dalbevio.family.volleywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.ALL_REQUEST_CLASS;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CommonRequest;
import com.dalbevio.family.entity.request.CommonRequestHeader;
import com.dalbevio.family.entity.request.NobodyRequest;
import com.dalbevio.family.entity.request.user.GuestSigninRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.user.LoginResponse;
import com.dalbevio.family.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests as the screens send them (HasJSONRequestActivity.makeJSONRequest), through the Application's queue. */
@RunWith(RobolectricTestRunner.class)
public class VolleyWrapperTest {

	/** An action the backend does not have. */
	@Action(action = "noSuchAction.do")
	public static class UnknownActionRequest extends NobodyRequest {
	}

	/** Records what reaches the two-argument callbacks; the one-argument ones must not be used. */
	static class Callbacks implements Response.Listener<JSONObject>, Response.ErrorListener {
		/**
		 * Both two-argument callbacks set this, so send treats a non-null value as a delivery of
		 * either kind.
		 */
		Request<?> request;
		/**
		 * Stays null when the error callback is the one reached.
		 */
		JSONObject response;
		VolleyError error;

		@Override
		public void onResponse(JSONObject response) {
			throw new AssertionError("one-argument onResponse called");
		}

		@Override
		public void onResponse(Request<JSONObject> request, JSONObject response) {
			this.request = request;
			this.response = response;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			throw new AssertionError("one-argument onErrorResponse called");
		}

		@Override
		public void onErrorResponse(Request<?> request, VolleyError error) {
			this.request = request;
			this.error = error;
		}

		/** Sends body as makeJSONRequest does and waits for its delivery on the main looper. */
		Callbacks send(Context context, BaseRequestEntity body, boolean noRetry) throws InterruptedException {
			VolleyWrapper.getJson(new CommonRequest(CommonRequestHeader.create(context, body), body), this, this, noRetry);
			long deadline = System.currentTimeMillis() + 15000;
			// The sleep gives the request time to go out and come back. idle then runs whatever
			// delivery was posted to the main looper in the meantime.
			while (request == null && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// If neither callback has come after 15000 ms, the test fails here instead of reading
			// null fields.
			assertNotNull("no callback", request);
			return this;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		// a phone has one; Robolectric's device none
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void requestReachesServerGzippedAndComesBackParsedToTheTwoArgumentCallback() throws Exception {
		GuestSigninRequest body = new GuestSigninRequest();
		body.setUserName(UserUtils.getGuestUserName(context));
		body.setPassword(UserUtils.getGuestUserPsd(context));
		body.setOs(1);

		Callbacks callbacks = new Callbacks().send(context, body, false);

		// The URL ends with the backend path for guestSignin.do. The stub's getSequence throws
		// until RequestQueue.add has set the sequence, so reading it proves the request went
		// through a queue.
		assertTrue(callbacks.request.getUrl().endsWith("/app/api/user/guestSignin.do"));
		assertTrue(callbacks.request.getSequence() > 0);
		// The server's flags show that both the request and its reply were gzipped.
		assertTrue(server.lastRequestGzipped);
		assertTrue(server.lastReplyGzipped);
		CommonResponseHeader header = new CommonResponseHeader();
		// The reply JSON has a head and a body. The head's status must be 200, and its requestId
		// picks the response class for the body, which must be a LoginResponse with a token.
		header.fromJSONObject(callbacks.response.getJSONObject("head"));
		assertEquals(200, header.getStatus());
		BaseResponseEntity parsed = ALL_REQUEST_CLASS.getCorrespondingResponseClass(header.getRequestId()).newInstance();
		parsed.fromJSONObject(callbacks.response.getJSONObject("body"));
		assertFalse(Utils.isNullText(((LoginResponse) parsed).getToken()));
	}

	@Test
	public void replyTheServerCannotGiveReachesTheErrorCallbackAsServerError() throws Exception {
		// noRetry sets its policy before the request is queued, as for orders
		Callbacks callbacks = new Callbacks().send(context, new UnknownActionRequest(), true);

		// ServerError marks an answer with a status outside 2xx. The URL ends with the action from
		// the @Action annotation on UnknownActionRequest.
		assertTrue(callbacks.error instanceof ServerError);
		assertTrue(callbacks.request.getUrl().endsWith("/noSuchAction.do"));
		// getElapsedTime counts milliseconds from the request's creation, so a delivered request
		// gives a non-negative value.
		assertTrue(callbacks.request.getElapsedTime() >= 0);
		// The success callback was never reached.
		assertNull(callbacks.response);
	}

	@Test
	public void noServerReachesTheErrorCallbackAsNoConnectionError() throws Exception {
		// With the server stopped before sending, nothing answers, so the error is a
		// NoConnectionError rather than a ServerError.
		server.stop();

		Callbacks callbacks = new Callbacks().send(context, new GuestSigninRequest(), false);

		assertTrue(callbacks.error instanceof NoConnectionError);
	}
}
