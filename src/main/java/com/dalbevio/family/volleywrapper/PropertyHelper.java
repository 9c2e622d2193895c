/*
 * Reads server settings from an app asset named "properties" into one static Properties object and
 * turns them into service base URLs. initialise must run first, because every getter reads the
 * static properties field and the URL builders pass the static context to DatabaseHelper. The cdn,
 * app, image, payment and push builders first ask DatabaseHelper.getServiceBaseUrl for a stored
 * entry under "cdn", "app", "file" or "push", and build the URL from the property keys below only
 * when that returns null. The H5 URL comes from properties alone.
 */
package com.dalbevio.family.volleywrapper;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.system.CdnListEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyHelper {
	
	/**
	 * Stays null until initialise loads the asset, and once non-null it is never reloaded. If
	 * opening the asset throws, it stays null and the next initialise call tries again. If load
	 * throws, the object is already assigned and may hold only part of the file.
	 */
	private static Properties properties = null;
	
	//it will be used to get cdn and app urls
	private static Context mContext = null;

	/**
	 * Each key names an entry in the "properties" asset. Plain getters return its raw string, or
	 * null when the key is absent.
	 */
	private static final String SERVER_PROTOCOL = "server.protocol";
	
	private static final String SERVER_VERSION = "server.version";
	
	private static final String SERVER_SUPPORT_GZIP = "server.supportGzip";
	
	private static final String SERVER_DEBUG_ON_DEV_PC = "server.debugOnDevPC";
	
	private static final String SERVER_INTERFACE_PATH = "server.interfacePath";
	
	// the per-service protocol options are optional and fall back to server.protocol
	private static final String SERVER_CDN_SERVICE_PROTOCOL = "server.cdnServiceProtocol";

	private static final String SERVER_CDN_SERVICE_ADDRESS = "server.cdnServiceAddress";

	private static final String SERVER_CDN_SERVICE_PORT = "server.cdnServicePort";

	private static final String SERVER_CDN_SERVICE_PATH = "server.cdnServicePath";

	private static final String SERVER_APP_SERVICE_PROTOCOL = "server.appServiceProtocol";

	private static final String SERVER_APP_SERVICE_ADDRESS = "server.appServiceAddress";

	private static final String SERVER_APP_SERVICE_PORT = "server.appServicePort";

	private static final String SERVER_APP_SERVICE_PATH = "server.appServicePath";
	
	private static final String SERVER_IMAGE_SERVICE_PROTOCOL = "server.imageServiceProtocol";

	private static final String SERVER_IMAGE_SERVICE_ADDRESS = "server.imageServiceAddress";

	private static final String SERVER_IMAGE_SERVICE_PORT = "server.imageServicePort";

	private static final String SERVER_IMAGE_SERVICE_PATH = "server.imageServicePath";

	private static final String SERVER_IMAGE_SERVICE_INTERFACE = "server.imageServiceInterface";
	
	private static final String SERVER_H5_SERVICE_PROTOCOL="server.h5ServiceProtocol";
	
	private static final String SERVER_H5_SERVICE_ADDRESS="server.h5ServiceAddress";
	
	private static final String SERVER_H5_SERVICE_PORT="server.h5ServicePort";

	private static final String SERVER_H5_SERVICE_PATH="server.h5ServicePath";
	
	private static final String SERVER_PUSH_SERVICE_ADDRESS="server.pushServerAddr";
	
	private static final String SERVER_PUSH_SERVICE_PORT="server.pushServerPort";
	
	/**
	 * Only the exact value "true" yields true; a missing key, "TRUE" or "yes" all yield false.
	 */
	public static final boolean isDebugOnDevPC(){
		
		String propertyValue = properties.getProperty(SERVER_DEBUG_ON_DEV_PC);
		
		return ("true".equals(propertyValue));
	}
	
	/**
	 * The context is replaced on every call, so later database lookups use the latest one. The
	 * properties are loaded only on the first successful open.
	 */
	public static void initialise(Context context){
		mContext = context;
		if (properties == null) {
			AssetManager assetManager = mContext.getAssets();
			
			try{
				InputStream inputStream = assetManager.open("properties");
				properties = new Properties();
				
				properties.load(inputStream);
			}catch(IOException e2){
				// The error is only printed. Callers meet it later as a NullPointerException or as
				// null values from the getters.
				e2.printStackTrace();
			}
		}
	}
	
	public static final String getServerProtocol(){
		return properties.getProperty(SERVER_PROTOCOL);
		
	}
	
	public static final String getServerVersion(){
		return properties.getProperty(SERVER_VERSION);
	}
	
	/**
	 * Same rule as isDebugOnDevPC: gzip is on only for the exact value "true".
	 * VolleyWrapper.SUPPORT_GZIP delegates here.
	 */
	public static final boolean isSupportGzip(){
		String propertyValue = properties.getProperty(SERVER_SUPPORT_GZIP);
		
		return ("true".equals(propertyValue));
	}
	
	public static final String getInterfacePath(){
		return properties.getProperty(SERVER_INTERFACE_PATH);
		
	}
	
	/**
	 * The two-argument getProperty falls back to server.protocol only when the cdn key is absent.
	 * A key present with an empty value returns the empty string, not the fallback. The app, image
	 * and H5 protocol getters follow the same rule.
	 */
	public static final String getCdnServiceProtocol(){
		return properties.getProperty(SERVER_CDN_SERVICE_PROTOCOL, getServerProtocol());
		
	}
	
	public static final String getCdnServiceBaseAddress(){
		return properties.getProperty(SERVER_CDN_SERVICE_ADDRESS);
		
	}
	
	/**
	 * The app, image and H5 ports stay strings, but the CDN port is parsed. A missing or
	 * non-numeric value therefore throws NumberFormatException, both here and in
	 * getCdnServiceBaseUrl.
	 */
	public static final int getCdnServerPort(){
		String propertyValue = properties.getProperty(SERVER_CDN_SERVICE_PORT);
		
		return Integer.parseInt(propertyValue);
		
	}
	
	public static final String getCdnServicePath(){
		return properties.getProperty(SERVER_CDN_SERVICE_PATH);
		
	}
	
	public static final String getAppServiceProtocol(){
		return properties.getProperty(SERVER_APP_SERVICE_PROTOCOL, getServerProtocol());
		
	}
	
	public static final String getAppServiceBaseAddress(){
		return properties.getProperty(SERVER_APP_SERVICE_ADDRESS);
		
	}
	
	public static final String getAppServicePort(){
		return properties.getProperty(SERVER_APP_SERVICE_PORT);
		
	}
	
	public static final String getAppServicePath(){
		return properties.getProperty(SERVER_APP_SERVICE_PATH);
		
	}
	
	public static final String getImageServiceProtocol(){
		return properties.getProperty(SERVER_IMAGE_SERVICE_PROTOCOL, getServerProtocol());
		
	}
	
	public static final String getImageServiceBaseAddress(){
		return properties.getProperty(SERVER_IMAGE_SERVICE_ADDRESS);
		
	}
	
	public static final String getImageServicePort(){
		return properties.getProperty(SERVER_IMAGE_SERVICE_PORT);
		
	}
	
	public static final String getImageServicePath(){
		return properties.getProperty(SERVER_IMAGE_SERVICE_PATH);
		
	}
	
	public static final String getImageServiceInterface(){
		return properties.getProperty(SERVER_IMAGE_SERVICE_INTERFACE);
		
	}
	
	public static final String getH5ServiceProtocol(){
		return properties.getProperty(SERVER_H5_SERVICE_PROTOCOL, getServerProtocol());
	}
	
	public static final String getH5ServiceBaseAddress(){
		return properties.getProperty(SERVER_H5_SERVICE_ADDRESS);
	}
	
	public static final String getH5ServicePort(){
		return properties.getProperty(SERVER_H5_SERVICE_PORT);
	}
	
	public static final String getH5ServicePath(){
		return properties.getProperty(SERVER_H5_SERVICE_PATH);
	}
	
	public static final String getCdnServiceBaseUrl(){
		
		StringBuilder sbCdnUrl = new StringBuilder();
		
		//check the Database to see whether CDN address is present.
		//get the database instance
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		//get the cdn object from Database
		CdnListEntity dbCdnUrlObj = helper.getServiceBaseUrl("cdn");
		if(dbCdnUrlObj != null){
			// The scheme follows the SSL port. When Utils.isNullText is true for it, http and the
			// plain port are used; otherwise https and the SSL port are used.
			if(Utils.isNullText(dbCdnUrlObj.getSslPort())){
				//the https port is not provided.
				sbCdnUrl.append("http").append("://").append(dbCdnUrlObj.getAddress())
				.append(":").append(dbCdnUrlObj.getPort()).append("/").append(dbCdnUrlObj.getName())
				.append("/").append(getInterfacePath());
			}
			else{
				//only SSL address will be used(https port)
				sbCdnUrl.append("https").append("://").append(dbCdnUrlObj.getAddress())
				.append(":").append(dbCdnUrlObj.getSslPort()).append("/").append(dbCdnUrlObj.getName())
				.append("/").append(getInterfacePath());
			}
		}else{
			//read the CDN address from properties
			sbCdnUrl.append(getCdnServiceProtocol()).append("://")
			.append(getCdnServiceBaseAddress())
			.append(":").append(getCdnServerPort()).append("/")
			.append(getCdnServicePath()).append("/").append(getInterfacePath());
		}
		
		return sbCdnUrl.toString();
	}

	/**
	 * Same rules as getCdnServiceBaseUrl, but with the "app" entry and the server.appService*
	 * keys. The app port is appended as text, so a missing key appends "null" rather than
	 * throwing.
	 */
	public static final String getAppServiceBaseUrl(){
		
		StringBuilder sbAppUrl = new StringBuilder();
		
		//check the Database to see whether APP Service address is present.
		//get the database instance
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		//get the APP Service object from Database
		CdnListEntity dbAppUrlObj = helper.getServiceBaseUrl("app");
		if(dbAppUrlObj != null){
			if(Utils.isNullText(dbAppUrlObj.getSslPort())){
				//the https port is not provided.
				sbAppUrl.append("http").append("://").append(dbAppUrlObj.getAddress())
				.append(":").append(dbAppUrlObj.getPort()).append("/").append(dbAppUrlObj.getName())
				.append("/").append(getInterfacePath());
			}
			else{
				//only SSL address will be used(https port)
				sbAppUrl.append("https").append("://").append(dbAppUrlObj.getAddress())
				.append(":").append(dbAppUrlObj.getSslPort()).append("/").append(dbAppUrlObj.getName())
				.append("/").append(getInterfacePath());
			}
		}else{
			//read the APP address from properties
			sbAppUrl.append(getAppServiceProtocol()).append("://")
			.append(getAppServiceBaseAddress())
			.append(":").append(getAppServicePort()).append("/")
			.append(getAppServicePath()).append("/").append(getInterfacePath());
		}
		
		return sbAppUrl.toString();
	}
	
	/**
	 * Uses the entry stored as "file". The URL ends with server.imageServiceInterface instead of
	 * server.interfacePath.
	 */
	public static final String getImageServiceBaseUrl(){
		
		StringBuilder sbImageUrl = new StringBuilder();
		
		//check the Database to see whether Image Service address is present
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		CdnListEntity dbImageUrlObj = helper.getServiceBaseUrl("file");
		if(dbImageUrlObj != null){
			if(Utils.isNullText(dbImageUrlObj.getSslPort())){
				//https port is not provided.
				sbImageUrl.append("http").append("://").append(dbImageUrlObj.getAddress())
				.append(":").append(dbImageUrlObj.getPort()).append("/").append(dbImageUrlObj.getName())
				.append("/").append(getImageServiceInterface());
			}else{
				// only SSL address will be used.
				sbImageUrl.append("https").append("://").append(dbImageUrlObj.getAddress())
				.append(":").append(dbImageUrlObj.getSslPort()).append("/").append(dbImageUrlObj.getName())
				.append("/").append(getImageServiceInterface());
			}
		}else{
			//read the imageservice address from properties
			sbImageUrl.append(getImageServiceProtocol()).append("://")
			.append(getImageServiceBaseAddress())
			.append(":").append(getImageServicePort())
			.append("/").append(getImageServicePath())
			.append("/").append(getImageServiceInterface());
		}
		
		return sbImageUrl.toString();
	}
	
	public static final String getPaymentWapBaseUrl(){
		
		StringBuilder returnString=new StringBuilder();
		
		//check the Database to see whether APP Service address is present.
		//get the database instance
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		//get the APP Service object from Database
		CdnListEntity dbAppUrlObj = helper.getServiceBaseUrl("app");
		if(dbAppUrlObj != null){
			if(Utils.isNullText(dbAppUrlObj.getSslPort())){
				//the https port is not provided.
				returnString.append("http").append("://").append(dbAppUrlObj.getAddress())
				.append(":").append(dbAppUrlObj.getPort()).append("/").append(dbAppUrlObj.getName());
			}else{
				//only SSL address will be used(https port)
				returnString.append("https").append("://").append(dbAppUrlObj.getAddress())
				.append(":").append(dbAppUrlObj.getSslPort()).append("/").append(dbAppUrlObj.getName());
			}
		}else{
			//read the APP address from properties
			returnString.append(getAppServiceProtocol()).append("://")
			.append(getAppServiceBaseAddress())
			.append(":").append(getAppServicePort()).append("/")
			.append(getAppServicePath());
		}
		return returnString.toString();
	}
	
	/**
	 * Returns only the host. A stored entry's address wins over server.pushServerAddr, and its
	 * ports and name are not used here.
	 */
	public static final String getPushSeverAddress() {
		//get the database instance
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		CdnListEntity dbPushUrlObj = helper.getServiceBaseUrl("push");
		if(dbPushUrlObj == null){
			return properties.getProperty(SERVER_PUSH_SERVICE_ADDRESS);
		}else {
			return dbPushUrlObj.getAddress();
		}
	}

	/**
	 * Does its own "push" lookup. Both branches parse the plain port, so a missing or non-numeric
	 * value throws NumberFormatException.
	 */
	public static final int getPushServerPort(){
		//get the database instance
		DatabaseHelper helper = DatabaseHelper.getInstance(mContext, DatabaseHelper.BUSENISS);
		CdnListEntity dbPushUrlObj = helper.getServiceBaseUrl("push");
		if(dbPushUrlObj == null){
			return Integer.parseInt(properties.getProperty(SERVER_PUSH_SERVICE_PORT));
		}else {
			return Integer.parseInt(dbPushUrlObj.getPort());
		}
	}

	public static final String getH5ServiceBaseUrl(){
		
		StringBuilder h5Url=new StringBuilder();
		
		h5Url.append(getH5ServiceProtocol()).append("://")
		.append(getH5ServiceBaseAddress())
		.append(":").append(getH5ServicePort())
		.append("/").append(getH5ServicePath());
		
		return h5Url.toString();
	}
}
