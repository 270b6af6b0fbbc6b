/*
 * Binds CommentEntity rows with avatar, user name, like count, text, short time and reply count,
 * and lets the user toggle a like from the heart icon. A tap on the icon sends the like request
 * through CommentLikePresent. On success, the entity's like state and count are flipped locally
 * and the same row views are updated. Taps on the reply count come back as child clicks.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.presenter.CommentLikePresent;
import cn.cylemex.dcy.view.ICommentLikeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import common.utils.DateUtils;
import common.utils.PicassoLoader;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    private Context mContent;

    public CommentAdapter(Activity context, List<CommentEntity> commentEntityList) {
        super(R.layout.item_comment_entity, commentEntityList);
        mContent = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentEntity comment) {
        // Avatar loads through mContext (the adapter's inherited field), not mContent; an empty URL
        // cancels the recycled view's load and shows the default avatar.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            PicassoLoader.displayImage(mContext, comment.getAvatar(), baseViewHolder.getView(R.id.ivAvatar), R.mipmap.me_user_logo);
        } else {
            Picasso.get().load((String) null).placeholder(R.mipmap.me_user_logo).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        }
        baseViewHolder.setText(R.id.ss_user, comment.getUserName());
        // Concatenating with "" turns the count into a CharSequence. Passing the int alone would
        // pick the setText overload that treats it as a string resource id.
        baseViewHolder.setText(R.id.tvLikeCount, "" + comment.getCommentLikeCount());
        baseViewHolder.setText(R.id.content, "" + comment.getComment());
        baseViewHolder.setText(R.id.coment_time, DateUtils.getShortTime(comment.getCommentTime()));

        // With replies the label reads e.g. "3 回复" and is selected. With zero or a negative count
        // it shows the bare label and is deselected, which also resets the state left from a
        // recycled row.
        if (comment.getCount() > 0) {
            baseViewHolder.setText(R.id.replay_count, comment.getCount() + " 回复");
            baseViewHolder.getView(R.id.replay_count).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.replay_count).setSelected(false);
            baseViewHolder.setText(R.id.replay_count, "回复");
        }

        final ImageView like_type = baseViewHolder.getView(R.id.like_type);
        final TextView tvLikeCount = baseViewHolder.getView(R.id.tvLikeCount);

        // Only a like type of 1 counts as liked; any other value shows the icon unselected.
        if (comment.getUserLikeType() == 1) {
            like_type.setSelected(true);
        } else {
            like_type.setSelected(false);
        }

        // The listener is replaced on each bind, so it always captures the comment and views of
        // the item now shown in this row.
        like_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fellow(like_type, tvLikeCount, comment);
            }
        });

        baseViewHolder.addOnClickListener(R.id.replay_count
        );
    }


    /**
     * Sends the like request for the comment id without checking login. The success handler
     * ignores the server's reply and flips the local state. A liked comment with 5 likes becomes
     * unliked with 4, and an unliked one with 5 becomes liked with 6. The views updated are the
     * ones captured at bind time.
     */
    private void fellow(final ImageView like_type, final TextView tvLikeCount, final CommentEntity comment) {
        CommentLikePresent present = new CommentLikePresent(new ICommentLikeView() {

            @Override
            public void onDataSuccess(Object data) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void likeSuccess(String data) {
                final String like = comment.getUserLikeType() == 1 ? "1" : "0";
                if (like.equals("1")){
                    comment.setUserLikeType(0);
                    comment.setCommentLikeCount(comment.getCommentLikeCount() - 1);
                } else {
                    comment.setUserLikeType(1);
                    comment.setCommentLikeCount(comment.getCommentLikeCount() + 1);
                }
                like_type.setSelected(comment.getUserLikeType() == 1 ? true : false);
                tvLikeCount.setText("" + comment.getCommentLikeCount());
            }
        });
        present.like( comment.getId());
    }
}
