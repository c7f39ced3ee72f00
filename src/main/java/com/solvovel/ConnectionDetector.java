/*
 * Reports network availability through the connectivity service reached from the Context stored at
 * construction.
 */
package com.solvovel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	/** True when the active network is connected. */
	public boolean isConnectingToInternet() {
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = connec.getActiveNetworkInfo();
		// A null active network, as with no network at all, counts as not connected.
		return active != null && active.isConnected();
	}
}
