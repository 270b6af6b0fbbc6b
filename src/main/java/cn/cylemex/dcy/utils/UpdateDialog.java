/*
 * Shows an in-app update prompt and drives the APK download from it. `show` builds the main
 * dialog, and its download button either starts the download directly on Wi‑Fi or first opens a
 * confirmation dialog (`myShowDialog`/`getDialogView`). `goToDownload` hands the URL to
 * `AppDownloadManager` and maps its byte counts onto the small progress bar, closing the main
 * dialog late in the download or on completion. On the confirmation path, `showPrcessDialog` also
 * opens a modal progress dialog that follows `ApkDownloadProcessEvent`s arriving through EventBus.
 * The fields `dialog`, `mDialog` and `appDownloadManager` hold the most recently created instances
 * and are shared between these steps.
 */
package cn.cylemex.dcy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.db.UpdateManager;
import cn.cylemex.dcy.ui.widgets.popupwindow.ScreenUtils;

import common.event.ApkDownloadProcessEvent;
import common.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialog {
    /**
     * Main update dialog; the download listener reads it later to dismiss it, so it must be
     * assigned before `goToDownload` runs.
     */
    AlertDialog dialog;
    /**
     * Network confirmation dialog; `myShowDialog` replaces it on each call, and the download
     * button's click then attaches its cancel listener.
     */
    private Dialog mDialog;
    private Button mDialogCancel;
    private Button mDialogSubmit;

    /**
     * Replaced on every `goToDownload` call, so it refers to the most recently started download
     * only.
     */
    AppDownloadManager appDownloadManager;

    /**
     * Registers a fresh handler with EventBus before showing its dialog; the handler unregisters
     * itself once a progress value of 100 or more arrives.
     */
    public void showPrcessDialog(Context context){
        UpdateDialogHandler updateDialogHandler =new UpdateDialogHandler();
        EventBus.getDefault().register(updateDialogHandler);
        updateDialogHandler.showProcessDialog(context);
    }

    /**
     * Inner class instance, so it can call outer members; each instance owns one ProgressDialog
     * for one download.
     */
    public class UpdateDialogHandler {
        private ProgressDialog mypDialog;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void finishLoadConfigData(ApkDownloadProcessEvent apkDownloadProcessEvent) {
            // Runs on the main thread per the subscription mode; the progress value is written as
            // is against a maximum of 100.
            mypDialog.setProgress(apkDownloadProcessEvent.getProcessValue());
            // Values at or above 100 end tracking, so later events for this handler are no longer
            // delivered.
            if (apkDownloadProcessEvent.getProcessValue()>=100){
                EventBus.getDefault().unregister(this);
                mypDialog.dismiss();
            }
        }
        /**
         * Non-cancelable and not dismissed by outside touches, so it normally closes only through
         * the 100% event in `finishLoadConfigData`.
         */
        public void showProcessDialog(Context context) {

            mypDialog = new ProgressDialog(context);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mypDialog.setProgress(0);
            mypDialog.setMax(100);
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.setCancelable(false);

            mypDialog.setButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                }
            });

            mypDialog.setIndeterminate(false);
            mypDialog.setCancelable(false);
            mypDialog.show();
        }



    }


    /**
     * `forcible` makes the dialog impossible to close by the close control, back key or outside
     * touch; `content` is HTML shown in the WebView.
     */
    public  void show(final Context context,final String description,final  String content, final String downloadUrl, final boolean forcible) {
        // Only a non-finishing Activity passes; this also keeps the `(Activity)` cast in
        // `goToDownload` from failing.
        if (!isContextValid(context)){
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.DialogStyle);
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        final   View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_check_version, null);
        window.setContentView(contentview);

        final  TextView img_colose= contentview.findViewById(R.id.img_colose);
        TextView version_no = contentview.findViewById(R.id.version_no);
          // Version text falls back from stored app info to `UpdateManager`'s last version, and
          // then to a label without a number.
          if (SharedPreferencesUtils.readAppInfo()!=null){
              version_no.setText("发现新版本v"+SharedPreferencesUtils.readAppInfo().getVersionNo());
          }else {
              if (UpdateManager.getInstance().getLastAppVerson()!=null){
                  version_no.setText("发现新版本v"+UpdateManager.getInstance().getLastAppVerson().getVersionNo());
              }else {
                  version_no.setText("发现新版本");
              }
          }

       final WebView web_content = contentview.findViewById(R.id.web_content);
        final ProgressBar progressBarSmall = contentview.findViewById(R.id.progressBarSmall);
        final   Button btn_down = contentview.findViewById(R.id.btn_down);
        // A null base encoding lets the MIME type's charset apply to the HTML string.
        web_content.loadData(content, "text/html; charset=UTF-8", null);
        //为取消按钮添加事件
        if (!forcible){
            img_colose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else {
            // Disabled as well as hidden so no click can close a forced update.
            img_colose.setEnabled(false);
            img_colose.setVisibility(View.INVISIBLE);
        }


       btn_down.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Log.e("jin","升级一次");
               NetworkInfo mNetworkInfo = NetworkUtil.getNetworkInfo(context);
               boolean isWifi=true;
               // Counts as Wi‑Fi only when info exists, is connected and is of Wi‑Fi type;
               // anything else, including no network, goes to the confirmation dialog.
               if (mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                   isWifi=true;
               }else {
                   isWifi=false;
               }
               if (isWifi){

                   // On Wi‑Fi no progress dialog is opened; progress appears only in
                   // `progressBarSmall`.
                   goToDownload(context,downloadUrl,progressBarSmall);
                    btn_down.setEnabled(false);
                   img_colose.setVisibility(View.INVISIBLE);
               }else {
                   // not on wifi: ask the user to confirm before downloading
                   myShowDialog(context,downloadUrl,progressBarSmall);
                 btn_down.setEnabled(false);
                   img_colose.setVisibility(View.INVISIBLE);
                   // cancelled without downloading: the dialog can be left or the download tried again
                   mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                       @Override
                       public void onCancel(DialogInterface d) {
                           btn_down.setEnabled(true);
                           img_colose.setVisibility(forcible ? View.INVISIBLE : View.VISIBLE);
                       }
                   });
               }
           }
       });

        dialog.setCanceledOnTouchOutside(false);
        // Back-key cancellation follows `forcible`; outside touches never close the dialog.
        if (forcible){
            dialog.setCancelable(false);
        }else {
            dialog.setCancelable(true);
        }

    }

    /**
     * Called from the download button's click; a cancel here fires the listener set there, which
     * restores the button.
     */
    public void myShowDialog(final Context context,final String downloadUrl,final ProgressBar progressBarSmall){
        mDialog = new Dialog(context, R.style.showDialog);
        mDialog.setContentView(getDialogView(context,downloadUrl,progressBarSmall));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 85% of screen width, multiplied before dividing to keep precision: 1080 px
        // gives 1080*85 = 91800, then /100 = 918.
        lp.width = ScreenUtils.getScreenWidth(context) * 85/100;  //宽
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高
        lp.alpha = 1.0f;
        mDialog.show();

    }

    /**
     * Inflates the confirmation layout; cancel goes through `cancel()`, so the cancel listener
     * restores the update dialog's buttons.
     */
    private View  getDialogView(final Context context,final String downloadUrl,final ProgressBar progressBarSmall) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_network_choice, null);
        mDialogSubmit = dialogView.findViewById(R.id.appoint_dialog_ok);
        mDialogCancel = dialogView.findViewById(R.id.appoint_dialog_cancel);
        mDialogSubmit.setText("确定");
        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        //为下载按钮添加事件
        mDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDownload(context,downloadUrl,progressBarSmall);
                // Opened after the download starts; its progress comes from EventBus events, not
                // from the listener below.
                showPrcessDialog(context);
                // `dismiss()` rather than `cancel()`, so the cancel listener does not re-enable
                // the download button while the download runs.
                mDialog.dismiss();
            }
        });

        return dialogView;
    }

    /**
     * Static check shared by `show`; non-Activity contexts such as an application context are
     * rejected.
     */
    private static boolean isContextValid(Context context) {
        return (context instanceof Activity) && !((Activity) context).isFinishing();
    }

    private void goToDownload(final  Context context,final String downloadUrl,final ProgressBar progressBarSmall){
        // The cast relies on `show` having checked the context.
        appDownloadManager = new AppDownloadManager((Activity) context);
        appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
            @Override
            public void update(int curByte, int totalByte) {
                if(totalByte!=  0){
                    // Uses a long product to avoid int overflow: 31,457,280 * 100 exceeds the int
                    // maximum, while 5,242,880 * 100L / 10,485,760 = 50. A zero total is skipped
                    // to avoid division by zero.
                    int progress = (int) (curByte * 100L / totalByte);
                    Log.e("jin","progress："+progress);
                    progressBarSmall.setProgress(progress);
                    // Above 80%, e.g. at 81, the main dialog is closed before completion; later
                    // updates still write to the detached progress bar.
                    if (progress>80){
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }
            }
            @Override
            public void downOk() {
                // Covers completion when progress updates never passed 80, such as a zero total.
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        // The app name from resources and a fixed label go to the manager together with the URL.
        appDownloadManager.downloadApk(downloadUrl,context.getResources().getString(R.string.app_name),"发现新版本");
    }


}
