/*
 * Receives the status computed by the connectivity broadcast receiver.
 */
package com.CalveTor.net;

public interface OnNetChangedListener {

    void onNetChanged(NetworkStatus currNetStatus);
}
