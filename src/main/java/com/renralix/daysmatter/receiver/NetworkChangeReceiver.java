/*
 * On a network-change broadcast, scans every network for a VPN transport and, if any network has
 * one, calls setVpnHttp(true) on the receiver's own SPUtils.
 */
package com.renralix.daysmatter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.renralix.daysmatter.receiver.utils.SPUtils;

/**
 * 说明：网络变化时记录是否在使用 VPN
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean vpn = false;
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                vpn = true;
            }
        }
        Log.d("vpn_shuangdian", "vpn " + vpn);
        // Only a positive result is written; when no VPN is found nothing is written, so this
        // receiver never records false.
        if (vpn) {
            SPUtils.getInstance().setVpnHttp(true);
        }
    }
}
