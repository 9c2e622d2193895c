/*
 * Stand-in (stubs/android) for Volley's RequestQueue and BasicNetwork together: each added request is sent
 * through the HttpClientStack on a network thread, retried on timeout as its RetryPolicy allows, parsed there,
 * and delivered to its listeners on the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.HttpClientStack;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

public class RequestQueue {

	private static final int NETWORK_THREADS = 4;

	private final AtomicInteger mSequenceGenerator = new AtomicInteger();

	private final HttpClientStack mStack;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private final ThreadPoolExecutor mNetworkThreads = new ThreadPoolExecutor(NETWORK_THREADS, NETWORK_THREADS,
			30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
				Thread thread = new Thread(runnable, "Volley network");
				thread.setDaemon(true);
				return thread;
			});

	public RequestQueue(HttpClientStack stack) {
		mStack = stack;
		mNetworkThreads.allowCoreThreadTimeOut(true);
	}

	/**
	 * Unlike Volley, this stub has no cache, no start() step and no cancel check, so each added
	 * request goes straight to a network thread.
	 */
	public <T> Request<T> add(final Request<T> request) {
		request.setSequence(mSequenceGenerator.incrementAndGet());
		mNetworkThreads.execute(() -> {
			Response<T> response;
			try {
				response = request.parseNetworkResponse(performRequest(request));
			} catch (VolleyError error) {
				response = Response.error(error);
			}
			final Response<T> result = response;
			mMainHandler.post(() -> {
				if (result.isSuccess()) {
					request.deliverResponse(result.result);
				} else {
					request.deliverError(result.error);
				}
			});
		});
		return request;
	}

	private NetworkResponse performRequest(Request<?> request) throws VolleyError {
		while (true) {
			HttpResponse httpResponse = null;
			try {
				httpResponse = mStack.performRequest(request, Collections.<String, String>emptyMap());
				Map<String, String> headers = new HashMap<String, String>();
				for (Header header : httpResponse.getAllHeaders()) {
					headers.put(header.getName(), header.getValue());
				}
				byte[] data = httpResponse.getEntity() == null ? new byte[0]
						: EntityUtils.toByteArray(httpResponse.getEntity());
				NetworkResponse networkResponse = new NetworkResponse(httpResponse.getStatusLine().getStatusCode(),
						data, headers);
				// Here 401 and 403 end as a ServerError with no retry, while Volley's BasicNetwork
				// retries them as auth failures under the retry policy.
				if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
					throw new ServerError(networkResponse);
				}
				return networkResponse;
			} catch (SocketTimeoutException | ConnectTimeoutException e) {
				request.getRetryPolicy().retry(new TimeoutError(e));
			} catch (IOException e) {
				throw httpResponse == null ? new NoConnectionError(e) : new NetworkError(e);
			}
		}
	}
}
