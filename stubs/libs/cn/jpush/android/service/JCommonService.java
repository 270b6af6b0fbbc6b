// Stand-in for the JPush Android client's cn.jpush.android.service.JCommonService, written from this
// app's callers: the service the app subclasses (MyJiGuangService) so the push SDK can bind it. No
// push SDK runs here, so it offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
