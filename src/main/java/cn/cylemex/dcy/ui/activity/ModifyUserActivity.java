/*
 * Lets the signed-in user change their avatar and nickname, and writes each confirmed change back
 * to the locally stored user. The save button and the gallery result each open the loading dialog
 * and make one presenter call: modifyNickName with the trimmed nickname, or modifyAvatar with the
 * path of the chosen image. The presenter answers through upLoadImageOk or modifyUserSuccess. Each
 * of these re-reads the current User from UserManager, sets the new value, saves it and posts a
 * UserModifyEvent on EventBus. onFailed only shows a toast, and the loading dialog is closed in
 * onCompleted.
 */
package cn.cylemex.dcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.BindEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.ModifyUserPresenter;
import cn.cylemex.dcy.utils.GlideEngine;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.view.IModifyUserView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import common.event.UserModifyEvent;
import common.utils.PicassoLoader;
import common.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料：从相册选图换头像，修改昵称；成功后更新本地用户并通知“我的”刷新
 */
public class ModifyUserActivity extends BaseMvpActivity<ModifyUserPresenter> implements IModifyUserView {

    /**
     * These view fields are null until bindViews assigns them, and every later hook dereferences
     * them.
     */
    Toolbar mToolbar;
    ImageView mAvatar;
    EditText mNickInput;
    View btnSave;

    /**
     * Builds the presenter on first use and caches it in mvpPresenter, so the save click and
     * onActivityResult share one instance instead of creating one per request.
     */
    @Override
    protected ModifyUserPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new ModifyUserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_user);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mAvatar = findViewById(R.id.user_avatar);
        mNickInput = findViewById(R.id.nick_input);
        btnSave = findViewById(R.id.btn_save);
        // The toolbar title is cleared, and getSupportActionBar is only non-null after
        // setSupportActionBar, so these three lines must stay in this order.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Needs bindViews to have run, because it writes into mNickInput and mAvatar.
        User user = UserManager.getInstance().getUser();
        // 未登录时没有可编辑的资料
        if (user == null) {
            finish();
            return;
        }
        mNickInput.setText(user.getNickName());
        PicassoLoader.displayImage(this, user.getAvatar(), mAvatar);
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.avatar_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an image-only gallery that uses Glide for thumbnails. The selection comes
                // back to onActivityResult tagged with PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(ModifyUserActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only name count as empty: "  " becomes "", shows the
                // toast and sends no request.
                String nickName = mNickInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShort("昵称不能为空");
                    return;
                }
                // The dialog opened here is closed by onCompleted, not by the success or failure
                // callbacks.
                showLoadingDialog();
                createPresenter().modifyNickName(nickName);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes and cancelled picks, such as leaving the gallery
        // with back.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        // 只取第一张作为头像
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (media == null || media.isEmpty()) {
            return;
        }
        showLoadingDialog();
        // Sends the local file path of the first picked item. Any other selected items are
        // dropped.
        createPresenter().modifyAvatar(media.get(0).getPath());
    }

    @Override
    protected String gogTitle() {
        return "编辑资料";
    }

    @Override
    public void upLoadImageOk(String url) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        user.setAvatar(url);
        UserManager.getInstance().saveOrUpdate(user);
        PicassoLoader.displayImage(this, url, mAvatar);
        // Posted after saveOrUpdate, so any subscriber that reads UserManager when handling the
        // event sees the new avatar.
        EventBus.getDefault().post(new UserModifyEvent());
        ToastUtils.showShort("头像修改成功");
    }

    @Override
    public void modifyUserSuccess(String nickName) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        user.setNickName(nickName);
        UserManager.getInstance().saveOrUpdate(user);
        EventBus.getDefault().post(new UserModifyEvent());
        KeyboardUtils.hideKeyboard(this);
        ToastUtils.showShort("昵称修改成功");
    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    /**
     * These interface callbacks are not used by this screen and are left as no-ops.
     */
    @Override
    public void onDataSuccess(User object) {

    }

    @Override
    public void onLoginOut(String msg) {

    }

    @Override
    public void wechatStatusOk(List<BindEntity> list) {

    }

    @Override
    public void wechatBindOk() {

    }
}
