/*
 * Stand-in (stubs/android) for Volley's NoConnectionError: no reply came at all (as in Volley, a NetworkError).
 */
package com.android.volley;

public class NoConnectionError extends NetworkError {

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
