/*
 * What application code registers to hear each connectivity status change.
 */
package com.CalveTor.net;

public interface OnNetWorkChangedListener {

    void onNetWorkChanged(NetworkStatus currNetStatus);
}
