package com.dalbevio.family.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.volleywrapper.ScaledSOTimeoutHttpClientStack;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The application: one instance per process, reached through instance().
 */
public class DalbevioFamilyApplication extends Application {

	private static DalbevioFamilyApplication mInstance = null;

	public static DalbevioFamilyApplication instance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		PropertyHelper.initialise(this);
		// plain http only: the default https factory fails against the older org.apache.http.conn.ssl classes that
		// Android (and Robolectric's android-all) carry
		PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		VolleyWrapper.initQueue(new RequestQueue(new ScaledSOTimeoutHttpClientStack(
				HttpClients.custom().setConnectionManager(connectionManager).build(), this)));
	}
}
