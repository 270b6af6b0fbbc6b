/*
 * Binds CommentEntity rows with avatar, name, like count, text, short time and reply count, and
 * toggles likes from the heart icon. A guest who taps the icon gets a toast and is sent to
 * LoginActivity. A logged-in user's tap sends the request through CommentLikePresent, and the
 * server's numeric reply decides whether the entity and the row show liked or not liked. Taps on
 * the row root come back as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.presenter.CommentLikePresent;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.view.ICommentLikeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import common.utils.DateUtils;
import common.utils.PicassoLoader;
import common.utils.ToastUtils;

import java.util.List;

/**
 * Comment rows whose like action requires login.
 */
public class CommentCaiShiAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    /**
     * The activity given to the constructor. fellow uses it to launch the login screen, while
     * images load through the inherited mContext.
     */
    private Context mContent;

    public CommentCaiShiAdapter(Activity context, List<CommentEntity> commentEntityList) {
        super(R.layout.item_comment_caishi, commentEntityList);
        mContent = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentEntity comment) {
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            PicassoLoader.displayImage(mContext, comment.getAvatar(), baseViewHolder.getView(R.id.ivAvatar));
        } else {
            Picasso.get().load((String) null).placeholder(R.mipmap.me_user_logo).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        }
        baseViewHolder.setText(R.id.ss_user, comment.getUserName());
        // Concatenating with "" keeps these ints out of the setText overload that takes a resource
        // id.
        baseViewHolder.setText(R.id.tvLikeCount, "" + comment.getCommentLikeCount());
        baseViewHolder.setText(R.id.content, "" + comment.getComment());
        baseViewHolder.setText(R.id.coment_time, DateUtils.getShortTime(comment.getCommentTime()));
        // The reply label always includes the count, so zero replies shows "0回复".
        baseViewHolder.setText(R.id.replay_count, comment.getCount() + "回复");

        final ImageView like_type = baseViewHolder.getView(R.id.like_type);

        final TextView tvLikeCount = baseViewHolder.getView(R.id.tvLikeCount);
        if (comment.getUserLikeType() == 1) {
            like_type.setSelected(true);
        } else {
            like_type.setSelected(false);
        }
        // Set again on each bind so that the click acts on the comment currently shown in this
        // row.
        like_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fellow(like_type, tvLikeCount, comment);
            }
        });
        baseViewHolder.addOnClickListener(R.id.root);
    }


    private void fellow(final ImageView like_type, final TextView tvLikeCount, final CommentEntity comment) {
        // Login is checked on every tap, before any request is sent. A guest gets a toast and the
        // login screen, started from the stored activity so no new-task flag is needed, and
        // nothing is sent.
        if (!UserManager.getInstance().userIsLogin()) {
            ToastUtils.showShort("请先登录");
            Intent mIntent = new Intent(mContent, LoginActivity.class);
            mContent.startActivity(mIntent);
            return;
        }
        // A new present is created for each tap. Only likeSuccess does any work; the other
        // callbacks are empty.
        CommentLikePresent present = new CommentLikePresent(new ICommentLikeView() {

            @Override
            public void onDataSuccess(Object data) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void likeSuccess(String data) {
                // Server reply is parsed as an integer; a positive value means liked and adds one to
                // the comment's count, e.g. 4 becomes 5, anything else takes one off. The comment
                // keeps the new state for later binds. A non-numeric reply throws.
                if (Integer.valueOf(data) > 0) {
                    comment.setUserLikeType(1);
                    comment.setCommentLikeCount(comment.getCommentLikeCount() + 1);
                    like_type.setSelected(true);
                    tvLikeCount.setText(comment.getCommentLikeCount() + "");
                } else {
                    comment.setUserLikeType(0);
                    comment.setCommentLikeCount(comment.getCommentLikeCount() - 1);
                    tvLikeCount.setText(comment.getCommentLikeCount() + "");
                    like_type.setSelected(false);
                }

            }
        });
        present.like(comment.getId());
    }
}
