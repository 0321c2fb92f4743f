/*
 * Turns connectivity broadcasts into a NetworkStatus by asking the system for the active network,
 * then passes that status to the one listener given at construction. The status lives in a field
 * between broadcasts, so an active network that is neither wifi nor mobile reports whatever value
 * was stored last.
 */
package com.CalveTor.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetChangeBroadCastReciver extends BroadcastReceiver {

    /**
     * Starts as null and only changes in the none, wifi and mobile branches, so if the first
     * broadcast finds an ethernet network, the listener receives null.
     */
    private NetworkStatus networkStatus;

    private OnNetChangedListener onNetChangedListener;

    public NetChangeBroadCastReciver(OnNetChangedListener listener){
        onNetChangedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();


        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isAvailable()) {
                networkStatus = NetworkStatus.NETWORK_NONE;
            }else{
                if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                    networkStatus = NetworkStatus.NETWORK_WIFI;
                } else if (ConnectivityManager.TYPE_ETHERNET == netInfo.getType()) {
                    // ethernet keeps the previous status
                }
                else if (ConnectivityManager.TYPE_MOBILE == netInfo.getType()) {
                    networkStatus = NetworkStatus.NETWORK_MOBILE;
                }
            }
            // Runs for every connectivity broadcast, even when the status is the same as last
            // time.
            onNetChangedListener.onNetChanged(networkStatus);
        }
    }
}
