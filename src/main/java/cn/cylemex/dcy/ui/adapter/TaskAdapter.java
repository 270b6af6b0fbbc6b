/*
 * Binds approval tasks into rows showing avatar, title, creation time, initiator and a coloured
 * status. The status text comes from ComingDealActivity's name lookup, and its colour is picked
 * from the task status, then overridden by the operation status. Taps on each row's root are
 * reported through the child-click listener.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.ui.activity.ComingDealActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.utils.PicassoLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends BaseQuickAdapter<ApprovalTask, BaseViewHolder> {

    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public TaskAdapter(Activity mContent, List<ApprovalTask> data) {
        super(R.layout.item_task, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalTask detail) {
        CircleImageView mAvatar = helper.getView(R.id.avatar);
        TextView mTitle = helper.getView(R.id.title);
        TextView mCreateTime = helper.getView(R.id.create_time);
        TextView mStatus = helper.getView(R.id.status);
        TextView mUser = helper.getView(R.id.time_long);
        helper.addOnClickListener(R.id.view_root);
        mTitle.setText(detail.getTitle());
        long createTime = detail.getGmtCreate();
        // A creation time of 1 or less counts as unset, so the submit time is shown instead.
        mCreateTime.setText(simpleDateFormat.format(createTime > 1 ? detail.getGmtCreate() : detail.getSubmitTime()));
        mUser.setText("发起人：" + detail.getName());
        // A positive operation status is shifted up by one, so operation status 1 looks up status
        // name 2; otherwise the task's own status is used.
        int status = detail.getOpStatus() > 0 ? detail.getOpStatus() + 1 : detail.getStatus();
        mStatus.setText(ComingDealActivity.getApprovalStatusName(status));
        if (detail.getStatus() == 1) {
            // 待处理
            mStatus.setTextColor(Color.parseColor("#f15643"));
        } else if (detail.getStatus() == 2) {
            // 已处理
            mStatus.setTextColor(Color.parseColor("#18c194"));
        } else if (detail.getStatus() == 3) {
            mStatus.setTextColor(Color.parseColor("#ffa607"));
            // 抄送
        }

        // Applied after the status colours, so an operation status of 1 or 2 overrides them.
        if (detail.getOpStatus() == 1) {
            // 同意
            mStatus.setTextColor(Color.parseColor("#18c194"));
        } else if (detail.getOpStatus() == 2) {
            // 拒绝
            mStatus.setTextColor(Color.parseColor("#ffa607"));
        }
        // The avatar uses the base adapter's context and falls back to the default user logo.
        PicassoLoader.displayImage(mContext, detail.getAvatar(), mAvatar, R.mipmap.me_user_logo);
    }
}
