/*
 * Persists app settings and cached values in the default shared preferences, one key per value, by
 * Java-serializing each value and storing the result as Base64 text. Every public save method goes
 * through setObjectToShare and every read through getObjectFromShare. A value must therefore be
 * read back with a cast to the type it was saved as: an int comes back as Integer and a long as
 * Long. Reads swallow failures and return a per-method default, so callers cannot tell a missing
 * key from an unreadable entry. Saving null removes the key instead of storing anything.
 */
package cn.cylemex.dcy.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import cn.cylemex.dcy.model.AppVersion;

import common.ContextHolder;
import common.utils.LogUtil;
import common.vo.LocationResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPreferencesUtils {

	// 定位
	final static String share_key_address = "address";
	/**
	 * Each constant names one preferences entry; changing a value leaves data saved under the old
	 * name unreachable.
	 */
	final static String share_key_adinfolast = "adinfolast";
	final static String share_key_secondlast = "adinfosecondlast";
	final static String share_key_v_files = "sharekeyvfiles";
	final static String  share_key_red = "red";
	final static String  share_guide_red = "guide";
	final static String  share_site_id = "site_id";
	final static String share_key_user_change = "user_change";
	// 获取位置信息
	static LocationResp locationResp = null;
	/**
	 * Reads from preferences rather than from the static locationResp field, and returns null when
	 * nothing is stored or the stored bytes fail to deserialize.
	 */
	public static LocationResp readLastLocation() {
		LocationResp resp = null;
		try {
			resp = (LocationResp)getObjectFromShare(share_key_address);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return resp;
	}

	public static void saveLastLocation(LocationResp resp) {
		// The value is held in the static field before it is persisted; a null resp clears both
		// the field and the stored entry.
		locationResp = resp;
		setObjectToShare(resp,share_key_address);
	}

	// 获取区域编码
	final static String area_code = "areaCode";

	public static void saveAreaCode(String address) {
		setObjectToShare(address,area_code);
	}

	/**
	 * A missing key yields null, because casting a null result succeeds; the empty string is
	 * returned only when the cast throws, for example when a non-String was stored under this key.
	 */
	public static String readAreaCode() {
		try {
			return (String)getObjectFromShare(area_code);

		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return "";
	}

	final static String app_top_bg = "app_top_bg";

	// 读取ad 数据
	public static String readAdInfo() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(share_key_adinfolast);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	// 保存ad 数据
	public static boolean saveAdInfo(String adInfo) {
		// setObjectToShare already handles its own serialization errors, so this catch turns any
		// other exception from it into false after logging.
		try {
			return setObjectToShare(adInfo, share_key_adinfolast);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取第二份ad 数据
	public static String readSecAdInfo() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(share_key_secondlast);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	// 保存第二份ad 数据
	public static boolean saveSecAdInfo(String adInfo) {
		try {
			return setObjectToShare(adInfo, share_key_secondlast);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取文件缓存
	public static String readFileCaches() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(share_key_v_files);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	// 保存文件缓存
	public static boolean saveFileCaches(String adInfo) {
		try {
			return setObjectToShare(adInfo, share_key_v_files);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}


	// 保存red 数据
	public static boolean saveRedInfo(int redAdInfo) {
		// The int is autoboxed to Integer, which is Serializable, so readRedAdInfo must cast back
		// to Integer.
		try {
			return setObjectToShare(redAdInfo, share_key_red);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取red 数据
	public static int readRedAdInfo() {
		int adInfo = 0;
		try {
			// When the key is absent, the null result is unboxed to int, which throws
			// NullPointerException; the catch logs it and 0 is returned, so an unset value and a
			// stored 0 look the same.
			adInfo = (Integer)getObjectFromShare(share_key_red);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	// 将对象序列化为Base64后保存
	private static boolean setObjectToShare(Serializable object, String key){
		// Every key in this class lives in the default preferences file of the context held by
		// ContextHolder.
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());

		// Null is treated as delete, so the next read of this key returns null rather than a
		// serialized null.
		if(object == null) {
			SharedPreferences.Editor editor = share.edit().remove(key);
			// commit writes synchronously and returns whether the write succeeded; the public save
			// methods pass this result on.
			return editor.commit();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		// If a field of the object is not serializable, writeObject throws an IOException
		// subclass; false is returned and nothing is written.
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}


		// Base64 lets the binary stream be stored as a string; every 3 bytes become 4 characters,
		// so a 300-byte stream is stored as 400 characters plus the line breaks that DEFAULT
		// inserts, which decoding with the same flag accepts.
		String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		try {
			baos.close();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = share.edit();
		editor.putString(key, objectStr);
		return editor.commit();
	}
	// 读取Base64并反序列化为对象
	private static Object getObjectFromShare(String key) {
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
		try{
			// A missing key and a key stored as the empty string both end here with null.
			String wordBase64 = share.getString(key, "");
			if (wordBase64==null || wordBase64.equals("")) return null;

			// 读取字节
			byte[] base64 = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);

			// 封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			// 读取对象
			ObjectInputStream ois ;
			ois = new ObjectInputStream(bais);
			// readObject rebuilds whatever type was written; callers cast the result, so a type
			// mismatch surfaces there as ClassCastException, not here.
			Object obj = ois.readObject();

			bais.close();
			ois.close();
			return obj;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	static final String share_rongMedia = "rongMedia";
	// 保存rongMedia
	public static boolean saveRongMedia(String jst) {
		try {
			return setObjectToShare(jst, share_rongMedia);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取rongMedia
	public static String readRongMedia() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(share_rongMedia);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	public static Boolean readIsChangeUser() {
		// The false default is overwritten by the cast, so an unset key returns null, not false; a
		// caller that unboxes the result must allow for that.
		Boolean adInfo = false;
		try {
			adInfo = (Boolean)getObjectFromShare(share_key_user_change);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	public static boolean saveChangeUser(Boolean mChange) {
		try {
			return setObjectToShare(mChange,share_key_user_change);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	static final String share_login_token = "token";
	// 保存登录token
	public static boolean saveLoginToken(String jst) {
		try {
			return setObjectToShare(jst, share_login_token);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取登录token
	public static String readLoginToken() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(share_login_token);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	// 保存站点id
	public static boolean saveSiteId(long jst) {
		try {
			// The long is autoboxed to Long, and readSiteId depends on that exact type.
			return setObjectToShare(jst, share_site_id);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取站点id，失败时返回-1
	public static long readSiteId() {
		long adInfo = -1;
		try {
			// If the key is unset, unboxing the null result throws; the exception is dropped
			// without logging and -1 is returned, just as for a stored value of another type.
			adInfo = (Long)getObjectFromShare(share_site_id);
		}catch(Exception ex) {
		}
		return adInfo;
	}

	static final String wx_user_info = "wx_user_info";

	public static boolean saveWXUserInfo(String jst) {
		try {
			return setObjectToShare(jst, wx_user_info);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取微信用户信息
	public static String readWXUserInfo() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(wx_user_info);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	static final String wx_openid = "wx_openid";

	public static boolean saveWXOpenid(String jst) {
		try {
			return setObjectToShare(jst, wx_openid);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取微信openid
	public static String readWXOpenid() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(wx_openid);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	static final String wx_unionid = "wx_unionid";

	public static boolean saveWXUnionid(String jst) {
		try {
			return setObjectToShare(jst, wx_unionid);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取微信unionid
	public static String readWXUnionid() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(wx_unionid);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	final static String update_info = "update_info";

	public static boolean saveAppInfo(AppVersion appVersion) {
		try {
			// The parameter type of setObjectToShare requires AppVersion to be Serializable; its
			// whole field graph is stored, so changing the class can make older entries
			// unreadable.
			return setObjectToShare(appVersion,update_info);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	public static AppVersion readAppInfo() {
		AppVersion appVersion = null;
		try {
			appVersion = (AppVersion)getObjectFromShare(update_info);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return appVersion;
	}

	public static boolean savaTopBg(String ext) {
		try {
			return setObjectToShare(ext, app_top_bg);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取顶部背景
	public static String readTopBg() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(app_top_bg);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	final static String wx_nick = "wx_nick";

	public static boolean saveWXNick(String ext) {
		try {
			return setObjectToShare(ext, wx_nick);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取微信昵称
	public static String readWXNick() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(wx_nick);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	final static String isShowPrivacy = "isShowPrivacy";
	public static int readIsShowPrivacy() {
		// -1 marks a flag that was never saved or cannot be read, so callers can tell it apart
		// from any other stored value.
		int adInfo = -1;
		try {
			adInfo = (Integer)getObjectFromShare(isShowPrivacy);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	public static boolean saveIsShowPrivacy(int mChange) {
		try {
			return setObjectToShare(mChange,isShowPrivacy);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}


	final static String isShowPrivacy_login = "isShowPrivacy_login";
	public static int readIsShowPrivacyLogin() {
		int adInfo = -1;
		try {
			adInfo = (Integer)getObjectFromShare(isShowPrivacy_login);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	public static boolean saveIsShowPrivacyLogin(int mChange) {
		try {
			return setObjectToShare(mChange,isShowPrivacy_login);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	final static String start_bean = "start_bean";

	static final String privacy_content = "privacy_content";
	// 保存隐私内容
	public static boolean savePrivacy(String jst) {
		try {
			return setObjectToShare(jst, privacy_content);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取隐私内容
	public static String readPrivacy() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(privacy_content);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}



	static final String privacy_user_content = "privacy_user_content";
	// 保存隐私内容
	public static boolean savePrivacyUser(String jst) {
		try {
			return setObjectToShare(jst, privacy_user_content);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}

	// 读取隐私内容
	public static String readPrivacyUser() {
		String adInfo = null;
		try {
			adInfo = (String)getObjectFromShare(privacy_user_content);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return adInfo;
	}

	static final String wx_login_info = "wx_login_info";
	public static boolean saveWXLoginInfo(String wxLoginInfo) {
		try {
			return setObjectToShare(wxLoginInfo, wx_login_info);
		}catch(Exception ex) {
			LogUtil.e(ex.getMessage(),true);
		}
		return false;
	}
}
