/*
 * Stand-in (stubs/android) for Volley's DefaultRetryPolicy. As in the fork, the stack sets the timeouts
 * (HttpClientStack.evaluate...TimeoutMs), so the policy only counts retries.
 */
package com.android.volley;

public class DefaultRetryPolicy implements RetryPolicy {

	public static final int DEFAULT_TIMEOUT_MS = 2500;

	private final int mMaxNumRetries;

	private int mCurrentRetryCount;

	public DefaultRetryPolicy() {
		this(DEFAULT_TIMEOUT_MS, 1, 1f);
	}

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		mMaxNumRetries = maxNumRetries;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		mCurrentRetryCount++;
		if (mCurrentRetryCount > mMaxNumRetries) {
			throw error;
		}
	}
}
