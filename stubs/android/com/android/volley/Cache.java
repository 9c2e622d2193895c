/*
 * Stand-in (stubs/android) for Volley's Cache: only its Entry type, which Response.success takes (the app passes null).
 */
package com.android.volley;

public interface Cache {

	class Entry {
	}
}
