/*
 * Shows one submitted feedback. The instruction arrives as a JSON extra named entity, is parsed
 * with Gson into InstructDetailEntity and fills the header line. processLogic asks the presenter
 * for the details by the entity's id and instructId. feedBackDetailOk then writes the answer into
 * six labelled lines and hands the picture urls to OrderFeedBackImgAdapter through the shared imgs
 * list. processLogic reads entity, so it relies on bindViews having parsed it first.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.InstructDetailEntity;
import cn.cylemex.dcy.model.InstructFeedbackDetailEntity;
import cn.cylemex.dcy.presenter.OrderFeedBackDetailPresent;
import cn.cylemex.dcy.ui.adapter.OrderFeedBackImgAdapter;
import cn.cylemex.dcy.view.IOrderFeedBackDetailView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderFeedBackDetailActivity extends BaseMvpActivity<OrderFeedBackDetailPresent> implements IOrderFeedBackDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.order_top)
    TextView order_top;

    InstructDetailEntity entity;
    @BindView(R.id.qudao)
    TextView qudao;
    @BindView(R.id.uri_tv)
    TextView uri_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;

    OrderFeedBackImgAdapter adapter;
    /**
     * Shared by reference with the adapter; filled only in feedBackDetailOk, which then calls
     * notifyDataSetChanged.
     */
    private List<String> imgs;
    @BindView(R.id.fujian_list)
    RecyclerView fujian_list;
    @BindView(R.id.submit_org)
    TextView submit_org;
    @BindView(R.id.submit_time)
    TextView submit_time;
    @BindView(R.id.feedback_content_tv)
    TextView feedback_content_tv;

    @Override
    protected OrderFeedBackDetailPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new OrderFeedBackDetailPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_feed_back_detail);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // The caller must pass the instruction as a JSON string under entity, since processLogic
        // reads fields of the parsed object.
        String gsongString = getIntent().getStringExtra("entity");
        Gson gson = new Gson();
        entity = gson.fromJson(gsongString, InstructDetailEntity.class);

        mToolbar.setTitle("");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgs = new ArrayList<>();
        adapter = new OrderFeedBackImgAdapter(OrderFeedBackDetailActivity.this, imgs);
        fujian_list.setLayoutManager(new LinearLayoutManager(this));
        fujian_list.setAdapter(adapter);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The header is the issue code in brackets, then the creator name, then the type label:
        // code A1 by creator X shows [A1]X followed by the label.
        order_top.setText("[" + entity.getIssueCode() + "]" + entity.getCreateName()
                + getOrderType(entity.getType()));
        createPresenter().OrderFeedBackDetail(entity.getId(), entity.getInstructId());
    }

    private String getOrderType(int type) {
        // Type 0 maps to the first label; every other value, negative ones included, maps to the
        // second.
        if (type == 0) {
            return "宣传指令";
        } else {
            return "管控指令";
        }
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void feedBackDetailOk(InstructFeedbackDetailEntity response) {

        // Each line pairs a grey label with a black value, the address in blue; channel and column
        // are joined by a dash, so channel C and column K show C-K.
        qudao.setText(Html.fromHtml("<font color='#666666'>发布渠道：</font><font color='#000000'>" + response.getPushChannel() + "-" + response.getToColumnName() + "</font>"));
        uri_tv.setText(Html.fromHtml("<font color='#666666'>发布地址：</font><font color='#0584f5'>" + response.getUrl() + "</font>"));
        time_tv.setText(Html.fromHtml("<font color='#666666'>发布时间：</font><font color='#000000'>" + response.getPublishTime() + "</font>"));
        feedback_content_tv.setText(Html.fromHtml("<font color='#666666'>反馈内容：</font><font color='#000000'>" + response.getImplementExplain() + "</font>"));
        submit_org.setText(Html.fromHtml("<font color='#666666'>提单位：</font><font color='#000000'>" + response.getFeedBackDeptment() + "</font>"));
        submit_time.setText(Html.fromHtml("<font color='#666666'>提交时间：</font><font color='#000000'>" + response.getSubmitTime() + "</font>"));
        // The pictures come as one comma-separated list; a feedback without pictures has none.
        if (!TextUtils.isEmpty(response.getPicUrl())) {
            // a.png,b.png adds two urls in that order; a trailing comma adds nothing, since split
            // drops trailing empty strings.
            String[] imgString = response.getPicUrl().split(",");
            for (String url : imgString) {
                imgs.add(url);
            }
        }
        adapter.notifyDataSetChanged();


    }
}
