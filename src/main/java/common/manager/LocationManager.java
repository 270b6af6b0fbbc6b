/*
 * Finds the device position and saves it as the last location in shared preferences, together with
 * the reverse-geocoded city, district, address and an area code. startAsyncLocation needs a
 * location permission and prefers the newest cached reading from any enabled provider. Only when
 * there is none does it register one shared listener on each enabled provider, and that listener
 * removes itself on the first update. Either way, resolve does the geocoding and the area lookup
 * on a new thread, so nothing is returned to the caller; the result arrives only through the saved
 * preference.
 */
package common.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.Distrit;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.ContextHolder;
import common.utils.LogUtil;
import common.vo.LocationResp;

import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统定位服务取位置，Geocoder 解析城市、区县，再从城市表查区域编码，结果存为最近一次位置
 */
public class LocationManager {
    /**
     * Only one pending listener is kept; stopLocation removes it from the system service before it
     * is replaced or dropped.
     */
    private static LocationListener sListener;

    private static android.location.LocationManager service(Context context) {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 有最近的已知位置就直接用，否则请求一次新位置
     */
    public static void startAsyncLocation() {
        final Context context = ContextHolder.getContext();
        // Either fine or coarse permission is enough; with neither, the call returns silently and
        // nothing is saved.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        android.location.LocationManager lm = service(context);
        List<String> providers = lm.getProviders(true);
        Location last = null;
        for (String provider : providers) {
            Location l = lm.getLastKnownLocation(provider);
            // Picks the newest reading by timestamp: given readings at 1000 and 5000 ms, the 5000
            // ms one wins whatever order the providers are listed in.
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (last != null) {
            resolve(context, last);
            return;
        }
        // Clears any earlier pending request so two listeners never race to save a result.
        stopLocation();
        sListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregistering before resolving drops later updates from the other providers, so
                // only the first one is saved.
                stopLocation();
                resolve(context, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            // Zero time and zero distance ask for updates as fast as possible, delivered on the
            // main looper; with no enabled provider, nothing is registered and nothing is saved.
            lm.requestLocationUpdates(provider, 0, 0, sListener, Looper.getMainLooper());
        }
    }

    public static void stopLocation() {
        if (sListener != null) {
            service(ContextHolder.getContext()).removeUpdates(sListener);
            sListener = null;
        }
    }

    /**
     * Geocoder 会阻塞，放到子线程
     */
    private static void resolve(final Context context, final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationResp resp = new LocationResp();
                resp.setLongitude(location.getLongitude());
                resp.setLatitude(location.getLatitude());
                // Without a geocoder only the coordinates are saved, and the area code stays null
                // because the city is null.
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> list = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address address = list.get(0);
                            resp.setCity(address.getLocality());
                            resp.setDistrict(address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea());
                            resp.setAddress(address.getAddressLine(0));
                        }
                    } catch (Exception e) {
                        // A geocoding failure is logged, and the coordinates are still saved
                        // without place names.
                        LogUtil.e("LocationManager", "geocoder: " + e.getMessage(), true);
                    }
                }
                resp.setAreaCode(findAreaCode(context, resp.getCity(), resp.getDistrict()));
                SharedPreferencesUtils.saveLastLocation(resp);
            }
        }).start();
    }

    /**
     * 城市表里按区县名查区域编码；只对上城市时用该市第一项（市辖区）的编码
     */
    private static String findAreaCode(Context context, String city, String district) {
        if (city == null) {
            return null;
        }
        // The city table is a JSON string resource, parsed again on every call into cities and
        // their child districts.
        List<Distrit> cities = new Gson().fromJson(context.getString(R.string.distrit),
                new TypeToken<List<Distrit>>() {
                }.getType());
        for (Distrit d : cities) {
            if (!city.equals(d.getName()) || d.getChild() == null || d.getChild().isEmpty()) {
                continue;
            }
            for (Distrit.ChildBean child : d.getChild()) {
                if (child.getName().equals(district)) {
                    return child.getAreaCode();
                }
            }
            // Example: the city matches but the district is null or not listed, so the first
            // child's code is returned; city entries without children are skipped.
            return d.getChild().get(0).getAreaCode();
        }
        return null;
    }
}
