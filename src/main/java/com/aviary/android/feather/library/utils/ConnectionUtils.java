package com.aviary.android.feather.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aviary.android.feather.library.log.LoggerFactory;

public class ConnectionUtils {

	/**
	 * Get the network connectivity state
	 * 
	 * @param mContext
	 * @return the state of the network
	 */
	public static boolean getNetworkAvailable( Context mContext ) {
		try {
			// A missing ACCESS_NETWORK_STATE permission surfaces as SecurityException. It is
			// logged and reported as offline rather than thrown.
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
			// A null result means no active network, which leads to false.
			NetworkInfo info = cm.getActiveNetworkInfo();

			// test for connection
			if ( info != null && info.isAvailable() && info.isConnectedOrConnecting() ) {
				return true;
			}
		} catch ( SecurityException e ) {
			LoggerFactory.getLogger( "ConnectionUtils", LoggerFactory.LoggerType.ConsoleLoggerType ).error( "Missing android.permission.ACCESS_NETWORK_STATE"
					+ " in the manifest!" );
		}
		return false;
	}

	/**
	 * Get background data active state
	 * 
	 * @param mContext
	 * @return a boolean representing if the background data is active or not
	 */
	public static boolean backgroundDataEnabled( Context mContext ) {
		// Starts false, so a SecurityException reports background data as disabled.
		boolean enabled = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
			enabled = cm.getBackgroundDataSetting();
		} catch ( SecurityException e ) {
			LoggerFactory.getLogger( "ConnectionUtils", LoggerFactory.LoggerType.ConsoleLoggerType ).error( "Missing android.permission.ACCESS_NETWORK_STATE"
					+ " in the manifest!" );
		}

		return enabled;
	}
}
