/*
 * Passes each connectivity-change broadcast to one listener as a boolean from
 * NetworkUtil.isConnected.
 */
package cn.cylemex.dcy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import common.utils.NetworkUtil;

/**
 * 网络状态变化广播，把是否联网告诉监听者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only one listener is held; a later setStatusMonitor replaces it.
     */
    private NetStatusMonitor netStatusMonitor;

    public interface NetStatusMonitor {
        void onNetChange(boolean netStatus);
    }

    public void setStatusMonitor(NetStatusMonitor netStatusMonitor) {
        this.netStatusMonitor = netStatusMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and broadcasts that arrive while no listener is set are
        // dropped.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netStatusMonitor != null) {
            netStatusMonitor.onNetChange(NetworkUtil.isConnected(context));
        }
    }
}
