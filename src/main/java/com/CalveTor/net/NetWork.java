/*
 * Passes one connectivity status on to every registered listener, acting as the listener the
 * broadcast receiver is built with. The listener list is static, so registrations made through
 * NetUtils reach the instance that getInstance returns.
 */
package com.CalveTor.net;

import java.util.ArrayList;
import java.util.List;

public class NetWork implements OnNetChangedListener {

    public static NetWork netWork;
    /**
     * Kept in registration order, and notifications follow that order.
     */
    static List<OnNetWorkChangedListener> onNetWorkChangedListeners = new ArrayList<>();

    public static NetWork getInstance(){
        if (netWork == null){
            netWork = new NetWork();
        }
        return netWork;
    }

    @Override
    public void onNetChanged(NetworkStatus currNetStatus) {
        for (OnNetWorkChangedListener onNetWorkChangedListener:onNetWorkChangedListeners){
            onNetWorkChangedListener.onNetWorkChanged(currNetStatus);
        }
    }

    public static void Register(OnNetWorkChangedListener onNetWorkChangedListener){
        // Null entries and listeners already present (compared with equals) are ignored, so each
        // listener hears a change once.
        if (onNetWorkChangedListener == null || onNetWorkChangedListeners.contains(onNetWorkChangedListener)){
            return;
        }
        onNetWorkChangedListeners.add(onNetWorkChangedListener);
    }

    public static void UnRegister(OnNetWorkChangedListener onNetWorkChangedListener) {
        if(onNetWorkChangedListener == null){
            return;
        }
        // Only the first equal entry is removed, and breaking right after the removal ends the
        // loop before it iterates the changed list.
        for(OnNetWorkChangedListener onNetWorkChangedListener1:onNetWorkChangedListeners){
            if(onNetWorkChangedListener1.equals(onNetWorkChangedListener)){
                onNetWorkChangedListeners.remove(onNetWorkChangedListener);
                break;
            }
        }
    }
}
