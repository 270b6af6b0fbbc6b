/*
 * Shows the site's description, email, website, WeChat account and ad cooperation text fetched by
 * AboutUsPresent. processLogic opens a loading dialog and requests the data, getAboutInfoOk writes
 * the five values into views found in bindViews, and onCompleted closes the dialog. The views must
 * already be bound when the result arrives, or the callback would write into null fields.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.AboutEntity;
import cn.cylemex.dcy.presenter.AboutUsPresent;
import cn.cylemex.dcy.view.IAboutUsView;

/**
 * 关于我们：站点简介、邮箱、网址、微信公众号、广告合作
 */
public class AboutUsActivity extends BaseMvpActivity<AboutUsPresent> implements IAboutUsView {

    Toolbar mToolbar;
    TextView description;
    TextView email;
    TextView webSite;
    TextView wxNumber;
    TextView cooperation;

    @Override
    protected AboutUsPresent createPresenter() {
        // Created on the first call and reused, so processLogic and any later call share one
        // presenter.
        if (mvpPresenter == null) {
            mvpPresenter = new AboutUsPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        description = findViewById(R.id.about_description);
        email = findViewById(R.id.about_email);
        webSite = findViewById(R.id.about_web_site);
        wxNumber = findViewById(R.id.about_wx_number);
        cooperation = findViewById(R.id.about_cooperation);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The dialog stays up until onCompleted runs; getAboutInfoOk does not close it.
        showLoadingDialog();
        createPresenter().getAboutInfo();
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes the screen.
                finish();
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "关于我们";
    }

    @Override
    public void getAboutInfoOk(AboutEntity data) {
        // A null result leaves every view as the layout defined it.
        if (data == null) {
            return;
        }
        description.setText(show(data.getDescription()));
        email.setText(show(data.getEmail()));
        webSite.setText(show(data.getWebSite()));
        wxNumber.setText(show(data.getWxPublishNumber()));
        cooperation.setText(show(data.getAdCooperation()));
    }

    // 服务端未填写的项显示为空
    private String show(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }
}
