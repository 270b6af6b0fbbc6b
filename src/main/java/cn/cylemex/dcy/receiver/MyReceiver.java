/*
 * Handles JPush broadcasts, logs each one with its extras, then branches on the action string. For
 * a custom message, it reads the article JSON from the EXTRA field, maps it to News and posts an
 * UnReadMsgEvent with that item's id on the default EventBus. For an opened notification, it
 * parses the same field and starts NewsDetailActivity with the News as a serializable extra. The
 * other actions are only logged, and printBundle builds the log text, expanding EXTRA JSON one
 * field per line.
 */
package cn.cylemex.dcy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.UnReadMsgEvent;
import cn.cylemex.dcy.ui.activity.NewsDetailActivity;
import cn.cylemex.dcy.utils.Logger;

import com.google.gson.Gson;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag used for every log line this receiver writes.
     */
    private static final String TAG = "JIGUANG-livegz";
    /**
     * Routes push broadcasts by action string. A single catch takes every exception, so a
     * missing bundle, malformed EXTRA JSON or a failed activity start ends handling with only an
     * error logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      try{
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action check and reads bundle.keySet(). A broadcast with no
        // extras throws here and is dropped, with an error logged.
        Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged and is not stored anywhere in this code.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent, so a missing id logs as 0.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

            String extra = bundle.getString("cn.jpush.android.EXTRA");

            // If the EXTRA string is missing or is not JSON, parsing throws and the outer catch
            // ends handling before any activity starts.
            JSONObject json = new JSONObject(extra);

            // throws when the extra carries no notification type
            json.getInt("notificationType");
            // The article field holds a JSON string, which Gson maps onto News.
            String article=json.getString("article");
            Gson gson=new Gson();
            News data = gson.fromJson(article, News.class);
            Intent mIntent = new Intent(context, NewsDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("news", data);
            mIntent.putExtras(mBundle);
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
            // removes activities above an existing NewsDetailActivity in that task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection flag is read from the intent, with false used when it is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
      }catch (Exception e){
        Logger.e(TAG, "[MyReceiver] " + intent.getAction() + " failed: " + e);
      }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Known int and boolean keys use typed getters so their values print correctly, and every
        // other key except EXTRA goes through bundle.get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA is logged once and adds nothing to the output.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}
				
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For EXTRA {"a":1} this appends "\nkey:cn.jpush.android.EXTRA, value: [a
                        // - 1]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the loop goes on to the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

	/**
	 * A JSONException propagates to onReceive's catch, and the event carries the id as a string,
	 * so id 42 is posted as "42".
	 */
	private void processCustomMessage(Context context, Bundle bundle) throws JSONException {
		JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
		News data = new Gson().fromJson(json.getString("article"), News.class);
		EventBus.getDefault().post(new UnReadMsgEvent(String.valueOf(data.getId())));
	}

    
}
