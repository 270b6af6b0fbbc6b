/*
 * Shows a document to the user with the Tencent TBS reader (QbSdk). It reuses a copy already saved
 * under the "yulan" folder of external storage, and downloads the file there first when no copy
 * exists. bindViews reads the "id" and "path" extras. processLogic then builds the local path and
 * either opens that file, downloads it at once (below Android 6.0), or asks for storage
 * permissions and downloads once they are granted. A successful download and the open button both
 * end in displayFile.
 */
package cn.cylemex.dcy.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import common.utils.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FilesRederActivity extends BaseActivity implements TbsReaderView.ReaderCallback{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Read from the "id" extra, and -1 when the extra is absent. It is put in front of the file
     * name, so two records with the same remote file name are stored as different local files.
     */
    Long fileId;
    String filePath;
    @BindView(R.id.open_file)
    Button open_file;
    private final int SDK_PERMISSION_REQUEST = 127;
    @BindView(R.id.progressBarSmall)
    ProgressBar progressBarSmall;
    /**
     * Local copy of the file, set in processLogic. The open button reads it, so it stays null
     * until processLogic has run.
     */
    File specItemDir ;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_files_reder);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fileId = getIntent().getLongExtra("id",-1);
        filePath = getIntent().getStringExtra("path");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String PATH = Environment.getExternalStorageDirectory() +"/" ;
        // For example, id 42 and a path ending in /docs/report.pdf give a file named
        // "42report.pdf" inside the yulan folder. download writes to this same name.
        specItemDir = new File(PATH + File.separator + "/yulan"+ File.separator + fileId+parseName(filePath));
        Log.e("jin",specItemDir.toString());
        // When a saved copy exists, the permission request and the download are both skipped.
        if (specItemDir.exists()){
            displayFile(specItemDir.toString());
        }else {
            // Before Android 6.0, storage permissions are granted at install time, so the download
            // can start directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                download(filePath);
            } else {
                getPersimmions();  /**获取权限*/
            }
        }

    }

    @Override
    protected void setListener() {
        open_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFile(specItemDir.toString());
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saves the file under the yulan folder as fileId plus parseName(filePath), the name
     * processLogic looks for, so a later visit opens the saved copy. The failure callback is
     * empty, so a failed download changes nothing on screen.
     */
    private void download(String url){
        String PATH = Environment.getExternalStorageDirectory() +"/" ;
        // 下载目录
        File specItemDir = new File(PATH + File.separator + "yulan");
        DownloadUtil.getInstance().download(url, specItemDir.getPath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                // The view changes in displayFile are made on the UI thread, whatever thread
                // DownloadUtil reports success on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        displayFile(path);
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {
                progressBarSmall.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {

            }
        },fileId+parseName(filePath));
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    /**
     * Shows the open button so the user can open the file again, makes sure the reader's
     * TbsReaderTemp folder exists, then hands the file path to QbSdk.
     */
    private void displayFile(String mFileName) {
        open_file.setVisibility(View.VISIBLE);
           Log.e("jin",mFileName);
        Bundle bundle = new Bundle();
        // 设置文件路径
        bundle.putString("filePath", mFileName);
        // 设置检索到第三服务临时文件存放的地方
        bundle.putString("tempPath",Environment.getExternalStorageDirectory().getPath() + File.separator + "yulan"+File.separator+"TbsReaderTemp");
        File tempFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "yulan"+File.separator+"TbsReaderTemp");
        if(!tempFile.exists()){
            // mkdir creates only the last folder level, so this works only when the yulan folder
            // already exists.
            tempFile.mkdir();
        }

        HashMap map = new HashMap();
        map.put("local","true");
        map.put("style:","1");
        // The reader is opened with the options in map. The String it returns through the callback
        // is only logged.
        QbSdk.openFileReader(FilesRederActivity.this,mFileName,map, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.e("jin",s);
            }
        });
    }

    @Override
    public void onCallBackAction(Integer type, Object data, Object extra) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the list of storage permissions that are not yet granted and asks for them with code
     * SDK_PERMISSION_REQUEST. The answer arrives in onRequestPermissionsResult.
     */
    private void getPersimmions() {
            /**
             * 安卓6.0 运行时权限申请
             */
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // 写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读权限
            if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
            }

            // With nothing left to ask for, the download starts at once.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }else {
                download(filePath);
            }
    }


    private String permissionInfo;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                // Every requested entry must be granted; a dismissed dialog gives no results.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    download(filePath);
                } else {
                    // One denied permission is enough to show this toast, and then nothing is
                    // downloaded.
                    Toast.makeText(this,"获得权限失败,您可以设置中打开",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Returns true when the permission is already granted, or when the platform says a rationale
     * should be shown. Otherwise it adds the permission to the list and returns false.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Takes the part of the URL after the last "/", for example "report.pdf" from a URL ending in
     * /docs/report.pdf. A URL with no "/" is used whole.
     */
    private String parseName(String url){
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                String filename = String.valueOf(System.currentTimeMillis());
            }
        }
        // A URL that ends in "/" gives an empty name, so the current time in milliseconds is used
        // instead, e.g. "1700000000000".
        if (TextUtils.isEmpty(fileName)) {
            fileName  = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }

}
