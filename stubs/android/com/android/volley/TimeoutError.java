/*
 * Stand-in (stubs/android) for Volley's TimeoutError: the connection or the socket timed out.
 */
package com.android.volley;

public class TimeoutError extends VolleyError {

	public TimeoutError(Throwable cause) {
		super(cause);
	}
}
