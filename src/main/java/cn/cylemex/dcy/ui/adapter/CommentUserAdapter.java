/*
 * Lists a user's comments. Each NewsWithComment row shows a picture, the comment text and a
 * relative time, and taps on the root, the picture and go_detail come back as child clicks. The
 * divider under the last row is hidden.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.NewsWithComment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import common.utils.DateUtils;
import common.utils.PicassoLoader;

import java.util.List;

public class CommentUserAdapter extends BaseQuickAdapter<NewsWithComment, BaseViewHolder> {
    private Context mContent;

    public CommentUserAdapter(Activity context, List<NewsWithComment> commentEntityList) {
        super(R.layout.item_comment_new, commentEntityList);
        mContent = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsWithComment comment) {
        if (baseViewHolder.getView(R.id.divider) != null) {
            // Compares the adapter position with the last data index; with three items, only
            // position 2 hides its divider. INVISIBLE keeps the divider's space, so row heights
            // stay equal.
            if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
                baseViewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                baseViewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
            }
        }

        // A recycled row drops its pending load and picture first, in case this item has none.
        Picasso.get().load((String) null).placeholder(R.color.gray_divider).into((ImageView) baseViewHolder.getView(R.id.ivAvatar));
        if (comment.getHeaderImageFileList() != null && comment.getHeaderImageFileList().size() > 0) {
            PicassoLoader.displayImage(mContext, comment.getHeaderImageFileList().get(0).getUrl(), baseViewHolder.getView(R.id.ivAvatar), R.color.gray_divider);
        }

        // Both loads target ivAvatar, so when an item has both header and content images, the
        // first content image is the one that ends up shown.
        if (comment.getImageFileList() != null && comment.getImageFileList().size() > 0) {
            PicassoLoader.displayImage(mContext, comment.getImageFileList().get(0).getUrl(), baseViewHolder.getView(R.id.ivAvatar), R.color.gray_divider);
        }

        baseViewHolder.setText(R.id.content, "" + comment.getComment());
        // Times use the application's number typeface and are shown as a distance from now.
        baseViewHolder.setTypeface(R.id.coment_time, GogApplication.getInstance().getNumTypeFace());
        baseViewHolder.setText(R.id.coment_time, DateUtils.getDistanceTime(Long.valueOf(comment.getCommentTime())));


        baseViewHolder.addOnClickListener(R.id.root, R.id.ivAvatar, R.id.go_detail);
    }

}
