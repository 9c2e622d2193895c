/*
 * Stand-in (stubs/android) for the modified Volley's Response: a parsed result or an error, and the listeners,
 * each with a one-argument and a two-argument (given the request) callback.
 */
package com.android.volley;

public class Response<T> {

	public interface Listener<T> {
		void onResponse(T response);

		void onResponse(Request<T> request, T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);

		void onErrorResponse(Request<?> request, VolleyError error);
	}

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, null);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(null, error);
	}

	public final T result;

	public final VolleyError error;

	private Response(T result, VolleyError error) {
		this.result = result;
		this.error = error;
	}

	public boolean isSuccess() {
		return error == null;
	}
}
