/*
 * Device id and version lookups backed by Android system services.
 */
package common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtils {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 设备唯一标识：首次取 ANDROID_ID（取不到时随机生成），保存后一直沿用
     */
    public static String getDeviceId(Context context) {
        // The id is kept in a private preferences file named device, so clearing app data yields a
        // new id on the next call.
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static int getVersionCode(Context context) {
        try {
            // A NameNotFoundException yields 0, which callers cannot tell apart from a real
            // version code of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
