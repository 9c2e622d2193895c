/*
 * Stand-in (stubs/android) for the modified Volley's HttpClientStack: hands each request to an Apache HttpClient,
 * with the fork's hooks: onPrepareRequest after the headers are set, then the connection and socket timeouts
 * from evaluateConnectionTimeoutMs and evaluateSocketTimeoutMs.
 */
package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientStack {

	protected final HttpClient mClient;

	public HttpClientStack(HttpClient client) {
		mClient = client;
	}

	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
		HttpUriRequest httpRequest = createHttpRequest(request);
		addHeaders(httpRequest, additionalHeaders);
		addHeaders(httpRequest, request.getHeaders());
		onPrepareRequest(httpRequest, request);
		HttpParams httpParams = httpRequest.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, evaluateConnectionTimeoutMs());
		HttpConnectionParams.setSoTimeout(httpParams, evaluateSocketTimeoutMs());
		return mClient.execute(httpRequest);
	}

	private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			httpRequest.setHeader(header.getKey(), header.getValue());
		}
	}

	/** GET, or POST with the request's body; the old GET-or-POST method posts when there is a body. */
	private static HttpUriRequest createHttpRequest(Request<?> request) {
		byte[] body = request.getBody();
		if (request.getMethod() == Request.Method.GET
				|| (request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST && body == null)) {
			return new HttpGet(request.getUrl());
		}
		HttpPost httpPost = new HttpPost(request.getUrl());
		httpPost.addHeader("Content-Type", request.getBodyContentType());
		if (body != null) {
			httpPost.setEntity(new ByteArrayEntity(body));
		}
		return httpPost;
	}

	protected int evaluateConnectionTimeoutMs() {
		return 5000;
	}

	protected int evaluateSocketTimeoutMs() {
		return DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
	}

	/** Called with the headers set, before the timeouts and the send. */
	protected void onPrepareRequest(HttpUriRequest request, Request<?> originRequest) throws IOException {
	}
}
