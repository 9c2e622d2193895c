/*
 * Stand-in (stubs/android) for Volley's NetworkError: the exchange broke off.
 */
package com.android.volley;

public class NetworkError extends VolleyError {

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
