/*
 * A Volley HttpClientStack that picks its connection and socket timeouts from the device's active
 * network type, and forces gzip headers on JSON and GZipStringRequest requests when
 * VolleyWrapper.SUPPORT_GZIP() is true. The Context used to look up the network is held weakly; if
 * it is gone, the 5000 ms default applies. Both timeouts come from the same calculation, so they
 * always match.
 */
package com.dalbevio.family.volleywrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class ScaledSOTimeoutHttpClientStack extends HttpClientStack {

    /**
     * Read once when the class loads; it makes the final timeout five times the base instead of
     * two times.
     */
    private static final boolean DEBUG = PropertyHelper.isDebugOnDevPC();
	
	/**
	 * Weak, so this stack does not keep the Context alive; once it is cleared, the default timeout
	 * is used.
	 */
	private WeakReference<Context> contextRef;
	
	/**
	 * Only this constructor sets contextRef; the private one leaves it null, which means the
	 * default timeout.
	 */
	public ScaledSOTimeoutHttpClientStack(HttpClient httpClient, Context mContext) {
		this(httpClient);
		contextRef = new WeakReference<Context>(mContext);
	}
	
	/**
     * @param httpClient the HttpClient instance that will be used to send requests.
     */
    private ScaledSOTimeoutHttpClientStack(HttpClient httpClient) {
    	super(httpClient);
    }
    
    @Override
    protected int evaluateSocketTimeoutMs() {
    	// the socket timeout follows the connection timeout
    	return evaluateConnectionTimeoutMs();
    }
    
    @Override
    protected int evaluateConnectionTimeoutMs() {
    	// default connection timeout
        int connectionTimeout = 5000; 
        
        // reset the connection timeout if the context reference exists
        if(null != contextRef && null != contextRef.get()){
        	ConnectivityManager connMgr = (ConnectivityManager) 
                    contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            //set the timeout according to active network type
            if(null != activeInfo){
                switch (activeInfo.getType()){
                    case ConnectivityManager.TYPE_MOBILE :
                        // Mobile subtypes not listed here keep the 5000 ms default, and so do
                        // network types other than mobile and Wi-Fi.
                        switch(activeInfo.getSubtype()){
                            case TelephonyManager.NETWORK_TYPE_EDGE :
                                connectionTimeout = 4000;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS :
                            case TelephonyManager.NETWORK_TYPE_1xRTT :
                            case TelephonyManager.NETWORK_TYPE_HSDPA :
                            case TelephonyManager.NETWORK_TYPE_HSUPA :
                            case TelephonyManager.NETWORK_TYPE_HSPA :
                            case TelephonyManager.NETWORK_TYPE_LTE :
                            case TelephonyManager.NETWORK_TYPE_EHRPD :
                            case TelephonyManager.NETWORK_TYPE_HSPAP :
                                connectionTimeout = 3000;
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI :
                        connectionTimeout = 2000;
                        break;
                }
            }
        }///~ end if null != contextRef
    	// For example, Wi-Fi gives 2000 * 2 = 4000 ms, or 10000 ms in debug; EDGE gives 8000 ms;
    	// no network gives 10000 ms.
    	return DEBUG?connectionTimeout*5:connectionTimeout*2;
    }

	@Override
	protected void onPrepareRequest(HttpUriRequest request, Request<?> originRequest) throws IOException {

		// force gzip encoding headers on JSON requests when gzip is supported
		if((originRequest instanceof JsonObjectRequest || originRequest instanceof GZipStringRequest) && VolleyWrapper.SUPPORT_GZIP()){
		    // Removing before adding leaves exactly one "gzip" value in place of any earlier
		    // Accept-Encoding.
		    if(!request.containsHeader("Accept-Encoding")){
		        request.addHeader("Accept-Encoding", "gzip");
		    }else{
		        request.removeHeaders("Accept-Encoding");
		        request.addHeader("Accept-Encoding", "gzip");
		    }
		    
	        //add Content-Encoding if gzip is supported
		    if(!request.containsHeader("Content-Encoding")){
	            request.addHeader("Content-Encoding", "gzip");
	        }else{
	            request.removeHeaders("Content-Encoding");
	            request.addHeader("Content-Encoding", "gzip");
	        }
		    
		}
		
		return ;
	}
	
}
