/*
 * Stand-in (stubs/android) for Volley's RetryPolicy: decides whether a timed-out request is sent again.
 */
package com.android.volley;

/**
 * Volley's interface also has getCurrentTimeout and getCurrentRetryCount; this one has neither.
 */
public interface RetryPolicy {

	/** Counts an attempt; throws the error when no retry is left. */
	void retry(VolleyError error) throws VolleyError;
}
