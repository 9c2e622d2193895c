/*
 * Stand-in (stubs/android) for Volley's VolleyError: the base of the errors handed to the error listeners.
 */
package com.android.volley;

public class VolleyError extends Exception {

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
