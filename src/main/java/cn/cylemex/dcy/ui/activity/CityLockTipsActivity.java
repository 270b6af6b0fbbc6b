package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseActivity;

/**
 * 锁定城市提示：选择城市时勾选了锁定，说明首页固定显示所选区县
 */
public class CityLockTipsActivity extends BaseActivity {

    Toolbar mToolbar;
    View btnKnow;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_city_lock_tips);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        btnKnow = findViewById(R.id.btn_know);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mToolbar.setNavigationOnClickListener(close);
        btnKnow.setOnClickListener(close);
    }

    @Override
    protected String gogTitle() {
        return "锁定城市";
    }
}
