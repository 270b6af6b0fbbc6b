/*
 * Shows one approval task passed in under the "entity" intent extra: its web page loads in the
 * WebView, and an approve/reject bar appears only for a task whose status is 1. Each button opens
 * an EditContentDialog that collects an opinion. Its positive button sends that text, with the
 * task's id, workflow id, node id and op reason, to the presenter's auditSuccessDoc or
 * auditFailDoc. The presenter answers through auditSuccessDocOk or auditFailDocOk, and both post a
 * TaskApprovalEvent on EventBus and close the screen. processLogic reads the task that bindViews
 * stores, so bindViews has to run first.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.presenter.TaskDetailPresent;
import cn.cylemex.dcy.ui.widgets.EditContentDialog;
import cn.cylemex.dcy.view.ITaskDetailView;

import common.event.TaskApprovalEvent;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends BaseMvpActivity<TaskDetailPresent> implements ITaskDetailView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.adopt_btn)
    TextView adopt_btn;
    @BindView(R.id.reject_btn)
    TextView reject_btn;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Builds the presenter only when none exists and otherwise returns the same instance; the
     * dialog callbacks reach the presenter through this method, not through the field.
     */
    @Override
    protected TaskDetailPresent createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new TaskDetailPresent(TaskDetailActivity.this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_task_detail);
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Set in bindViews from the intent extra; the toolbar bar, the page load and both audit calls
     * all read from it.
     */
    ApprovalTask entity;

    /**
     * Stays -1 until bindViews copies the task's status into it.
     */
    int mStatus = -1;

    @Override
    protected void bindViews() {
        entity = (ApprovalTask) getIntent().getSerializableExtra("entity");
        mStatus = entity.getStatus();
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Only status 1 gets the action bar; any other value, such as 2, hides it with GONE so it
        // takes no layout space.
        if (mStatus == 1)
            mBottomLayout.setVisibility(View.VISIBLE);
        else
            mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Depends on entity having been set in bindViews.
        webview.loadUrl(entity.getWebUrl());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String gogTitle() {
        return null;
    }


    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {

    }

    @OnClick({R.id.reject_btn, R.id.adopt_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.adopt_btn://通过
                EditContentDialog.Builder builder2 = new EditContentDialog.Builder(this);
                builder2.setTitle("审批")
                        .setMessage("")
                        .setMessageHint("请输入审批意见")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("审批", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The opinion is read from the builder when the button is pressed,
                                // so it holds whatever was typed at that moment, which may be
                                // empty.
                                createPresenter().auditSuccessDoc(builder2.getInputContent(),entity.getId(),entity.getWorkflowId(),entity.getNodeId(),entity.getOpReason());
                            }
                        });
                EditContentDialog mDialog2 = builder2.create();
                mDialog2.show();
                // After this, taps outside the dialog leave it open; the cancel button dismisses
                // it explicitly.
                mDialog2.setCanceledOnTouchOutside(false);
                break;
            case R.id.reject_btn://驳回
                EditContentDialog.Builder builder = new EditContentDialog.Builder(this);
                builder.setTitle("驳回")
                        .setMessage("")
                        .setMessageHint("请输入驳回意见")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("驳回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same shape as the approve path, but the text goes to
                                // auditFailDoc with the same four task fields.
                                createPresenter().auditFailDoc(builder.getInputContent(),entity.getId(),entity.getWorkflowId(),entity.getNodeId(),entity.getOpReason());
                            }
                        });
                EditContentDialog mDialog = builder.create();
                mDialog.show();
                mDialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void auditSuccessDocOk(String data) {
        // The event carries no data and the returned string is not read; subscribers only learn
        // that an approval finished before this screen closes.
        EventBus.getDefault().post(new TaskApprovalEvent());

        finish();
    }

    @Override
    public void auditFailDocOk(String data) {
        // Reject success ends the same way as approve success.
        EventBus.getDefault().post(new TaskApprovalEvent());

        finish();
    }
}
