/*
 * Shows one instruction and lets the user reply to it or move on to feedback. The ids and the
 * pending/handled type come from the intent. processLogic marks the instruction read, loads its
 * detail and subscribes to RxBus Notice messages. noticeDetailOk fills the text views and the
 * attachment list, and stores the entity that the feedback button needs. A Notice of type 145
 * switches the screen to the handled state and reloads the detail. A successful reply also reloads
 * it. The subscription is kept in noticeDisposable and disposed in onDestroy.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.InstructDetailEntity;
import cn.cylemex.dcy.presenter.OrderDetailPresent;
import cn.cylemex.dcy.ui.adapter.FujianAdapter;
import cn.cylemex.dcy.ui.widgets.EditContentDialog;
import cn.cylemex.dcy.view.IOrdersDetailView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令详情：打开即标记已读；可回复；附件点开阅读；待处理(type 0)去反馈，已处理去看反馈详情
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresent> implements IOrdersDetailView {

    Toolbar mToolbar;
    TextView order_top;
    TextView order_info;
    TextView order_content;
    TextView fujian_title;
    RecyclerView fujian_list;
    TextView reply_btn;
    TextView feedback_btn;

    FujianAdapter adapter;
    /**
     * Shared by reference with the FujianAdapter, so it is refilled in place.
     */
    List<InstructDetailEntity.AttachmentsBean> attachments = new ArrayList<>();

    /**
     * Read as Serializable extras, so either one is null when its extra is missing.
     */
    Long id;
    Long instructId;
    /**
     * 列表页的 showFlag：0 待处理，1 已处理
     */
    int type;
    /**
     * Null until the first detail arrives. Until then the feedback button does nothing.
     */
    InstructDetailEntity entity;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Disposable noticeDisposable;

    @Override
    protected OrderDetailPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new OrderDetailPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void refreshData() {
        // Reloads the detail. It is called at start-up, after a reply and after a type 145 notice.
        createPresenter().getDetail(id, instructId);
    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        order_top = findViewById(R.id.order_top);
        order_info = findViewById(R.id.order_info);
        order_content = findViewById(R.id.order_content);
        fujian_title = findViewById(R.id.fujian_title);
        fujian_list = findViewById(R.id.fujian_list);
        reply_btn = findViewById(R.id.reply_btn);
        feedback_btn = findViewById(R.id.feedback_btn);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        id = (Long) getIntent().getSerializableExtra("id");
        instructId = (Long) getIntent().getSerializableExtra("instructId");
        // A missing "type" extra defaults to 0, the pending state.
        type = getIntent().getIntExtra("type", 0);
        adapter = new FujianAdapter(this, attachments);
        fujian_list.setLayoutManager(new LinearLayoutManager(this));
        fujian_list.setAdapter(adapter);
        showFeedbackBtn();
    }

    private void showFeedbackBtn() {
        feedback_btn.setText(type == 0 ? "反馈" : "查看反馈");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sends the read request first, then requests the detail.
        createPresenter().getNoticeRead(id);
        refreshData();
        // 反馈提交成功（145）后指令转为已处理，重新取详情
        RxBus.getDefault().toObservable(Notice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }

                    @Override
                    public void onNext(Notice message) {
                        // All other notice types are ignored.
                        if (message.type == 145) {
                            type = 1;
                            showFeedbackBtn();
                            refreshData();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The reader gets the attachment's own id and URL.
                InstructDetailEntity.AttachmentsBean file = attachments.get(position);
                Intent intent = new Intent(OrderDetailActivity.this, FilesRederActivity.class);
                intent.putExtra("id", file.getId());
                intent.putExtra("path", file.getUrl());
                startActivity(intent);
            }
        });
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        feedback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情未取回时不能反馈
                if (entity == null) {
                    return;
                }
                Intent intent;
                if (type == 0) {
                    intent = new Intent(OrderDetailActivity.this, OrderFeedBackActivity.class);
                    // The ids are passed as strings, and the extra "type" carries the
                    // instruction's category from the entity, not this screen's pending/handled
                    // flag.
                    intent.putExtra("id", id + "");
                    intent.putExtra("instructId", instructId + "");
                    intent.putExtra("type", entity.getType());
                } else {
                    intent = new Intent(OrderDetailActivity.this, OrderFeedBackDetailActivity.class);
                    // Handled instructions pass the whole entity as JSON.
                    intent.putExtra("entity", new Gson().toJson(entity));
                }
                startActivity(intent);
            }
        });
    }

    private void reply() {
        final EditContentDialog.Builder builder = new EditContentDialog.Builder(this);
        builder.setTitle("回复")
                .setMessage("")
                .setMessageHint("请输入回复内容")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("回复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty trimmed reply returns before dismiss, so the dialog stays open
                        // and keeps its input.
                        String content = builder.getInputContent().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort("请输入回复内容");
                            return;
                        }
                        createPresenter().repalyNoticeRead(id, content);
                        dialog.dismiss();
                    }
                });
        EditContentDialog dialog = builder.create();
        dialog.show();
        // Taps outside the dialog are ignored, so a half-written reply is not lost that way.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected String gogTitle() {
        return "指令详情";
    }

    @Override
    public void noticeDetailOk(InstructDetailEntity result) {
        if (result == null) {
            return;
        }
        entity = result;
        // A category of 0 is labelled 宣传指令 and any other value 管控指令. Null text fields are shown as
        // empty strings through show.
        order_top.setText("[" + result.getIssueCode() + "]" + result.getCreateName()
                + (result.getType() == 0 ? "宣传指令" : "管控指令"));
        order_info.setText("下发单位：" + show(result.getDeliverDepartment())
                + "\n发布时间：" + show(result.getCreateTime())
                + "\n执行时间：" + show(result.getBeginTime()) + " 至 " + show(result.getEndTime()));
        order_content.setText(show(result.getContent()));
        attachments.clear();
        if (result.getAttachments() != null) {
            attachments.addAll(result.getAttachments());
        }
        // The attachment heading is hidden when the detail has no attachments.
        fujian_title.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private String show(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void noticeReplyOk(String content) {
        ToastUtils.showShort("回复成功");
        refreshData();
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a Notice arriving after destruction would still reach onNext and call
        // refreshData on the finished activity.
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
    }
}
