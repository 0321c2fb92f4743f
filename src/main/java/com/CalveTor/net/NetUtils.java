/*
 * Connects connectivity broadcasts to the NetWork singleton and lets callers add or remove status
 * listeners on its shared list. Init registers a new receiver on each call, so calling it twice
 * doubles every notification.
 */
package com.CalveTor.net;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetUtils {

    public static void Init(Application application){
        NetChangeBroadCastReciver netChangeBroadCastReciver = new NetChangeBroadCastReciver(NetWork.getInstance());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(netChangeBroadCastReciver,intentFilter);
    }

    public static void Register(OnNetWorkChangedListener onNetWorkChangedListener){
        NetWork.Register(onNetWorkChangedListener);
    }

    public static void UnRegister(OnNetWorkChangedListener onNetWorkChangedListener){
        NetWork.UnRegister(onNetWorkChangedListener);
    }
}
