/*
 * Reads the area code and site id from saved preferences; an empty stored area code falls back to
 * the last saved location's code, and to the fixed "A07" when no location is saved.
 */
package cn.cylemex.dcy.utils;

import android.text.TextUtils;

import common.vo.LocationResp;

public class CodeAndSiteUtil {
    public String getAreaCode(){
       String areaCode= SharedPreferencesUtils.readAreaCode();
       if(TextUtils.isEmpty(areaCode)){
           LocationResp resp= SharedPreferencesUtils.readLastLocation();
           if(resp!=null){
               return resp.getAreaCode();
           }
           else {
               return "A07";
           }
       }
        return areaCode;
    }

    public Long getSiteID(){
      return SharedPreferencesUtils.readSiteId();
    }
}
