/*
 * Shows one comment with its replies and lets the user like it or post a reply, either to the
 * comment itself or quoting one of its replies. The comment arrives as JSON in the launching
 * intent together with a document id. bindViews builds a header from the comment, processLogic
 * asks the presenter for page 1 of replies, and the presenter answers through
 * commentGetListSuccess, likeSuccess and commentSuccess. The send box's focus decides what the
 * bottom bar shows: focus swaps the like button for the send button. currentComment decides whom
 * the next send addresses: tapping a reply sets it, and a successful send clears it.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.presenter.CommentDetailPresent;
import cn.cylemex.dcy.ui.adapter.CommentAdapter;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.utils.listener.SoftKeyBoardListener;
import cn.cylemex.dcy.view.ICommentDetailView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import common.utils.DateUtils;
import common.utils.PicassoLoader;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseMvpActivity<CommentDetailPresent> implements ICommentDetailView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.like_img)
    ImageView like_img;
    @BindView(R.id.panel_root)
    KPSwitchFSPanelLinearLayout panelRoot;
    @BindView(R.id.edit_panel)
    View edit_panel;
    @BindView(R.id.likeCount_f)
    FrameLayout likeCount_f;
    @BindView(R.id.send_edt)
    EditText sendEdt;
    @BindView(R.id.btn_send)
    TextView btnSend;

    /**
     * Comment being viewed, parsed from the "entity" extra; its id keys every list, like and post
     * request, and the header reads from it.
     */
    CommentEntity mComment;

    /**
     * Document id from the "docId" extra; a missing extra reads as 0, which closes the screen in
     * bindViews.
     */
    Long docId;
    /**
     * Page of replies to load; it stays 1 in this class, and a page-1 result replaces the list
     * instead of appending to it.
     */
    private int pageIndex = 1;
    CommentAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<CommentEntity> commentList;

    /**
     * Reply being answered; null means the next send goes to mComment itself.
     */
    private CommentEntity currentComment = null;


    /**
     * Header views, found in addHead rather than bound by Butter Knife because they live in a
     * separately inflated layout.
     */
    TextView comment_tv;
    TextView fellow_tv;
    TextView name_tv;
    TextView comment_time_tv;
    RoundedImageView ivAvatar;
    TextView tvLikeCount;
    ImageView like_type;

    @Override
    protected CommentDetailPresent createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = new CommentDetailPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {

        String entityStr = getIntent().getStringExtra("entity");
        docId = getIntent().getLongExtra("docId", 0l);
        // finish plus return stops setup here, so nothing below runs without a document.
        if (docId == 0l) {
            ToastUtils.showShort("文章不存在");
            finish();
            return;
        }
        mComment = new Gson().fromJson(entityStr, CommentEntity.class);
        commentList = new ArrayList<>();
        adapter = new CommentAdapter(this, commentList);
        // addHead needs the adapter for addHeaderView and assigns tvLikeCount, which the lines
        // below read, so it must run at this point.
        addHead();
        comment_list.setLayoutManager(new LinearLayoutManager(this));
        comment_list.setAdapter(adapter);


        // The bottom-bar like icon is selected when userLikeType is 1.
        like_img.setSelected(mComment.getUserLikeType() == 1);
        tvLikeCount.setText(mComment.getCommentLikeCount() + "");

    }

    /**
     * Inflates the header with no parent, fills it from mComment and attaches it above the
     * replies; the reply count shown in the title here is replaced by the server total once the
     * first page arrives.
     */
    private void addHead() {
        View mHead = getLayoutInflater().inflate(R.layout.head_of_commeng_detail, null);

        ivAvatar = mHead.findViewById(R.id.ivAvatar);
        name_tv = mHead.findViewById(R.id.name_tv);
        fellow_tv = mHead.findViewById(R.id.fellow_tv);
        comment_tv = mHead.findViewById(R.id.comment_tv);
        like_type = mHead.findViewById(R.id.like_type);
        comment_time_tv = mHead.findViewById(R.id.comment_time_tv);
        tvLikeCount = mHead.findViewById(R.id.tvLikeCount);

        like_type.setSelected(mComment.getUserLikeType() == 1);
        // Without an avatar URL the image view keeps whatever its layout sets.
        if (!TextUtils.isEmpty(mComment.getAvatar())) {
            PicassoLoader.displayImage(mContext, mComment.getAvatar(), ivAvatar, R.mipmap.me_user_logo);
        }
        name_tv.setText(mComment.getUserName());
        tvLikeCount.setText(mComment.getCommentLikeCount() + "");
        comment_tv.setText(mComment.getComment() + "");
        comment_time_tv.setText(DateUtils.getShortTime(mComment.getCommentTime()));

        title.setText(mComment.getCount() + "条回复");
        adapter.addHeaderView(mHead);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Requests the first page of replies; the result comes back in commentGetListSuccess.
        createPresenter().commentGetList(mComment.getId(), pageIndex);
        //键盘监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus only when the box is empty triggers the focus listener's else
                // branch, bringing back the like button; a half-typed reply keeps the send button.
                if (TextUtils.isEmpty(sendEdt.getText().toString()))
                    sendEdt.clearFocus();
            }
        });

    }

    @Override
    protected void setListener() {
        sendEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // panelRoot is hidden in both branches; only the like button and the send button
                // trade places.
                if (hasFocus) {
                    panelRoot.setVisibility(View.GONE);
                    likeCount_f.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    panelRoot.setVisibility(View.GONE);
                    likeCount_f.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a reply's reply-count view targets that reply: the hint names its
                // author, focus brings up the send button, and currentComment makes the next send
                // a quoted reply.
                if (view.getId() == R.id.replay_count) {
                    sendEdt.setHint("回复" + commentList.get(position).getUserName() + ":");
                    sendEdt.requestFocus();
                    currentComment = commentList.get(position);
                }
            }
        });

        likeCount_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries no like state; likeSuccess flips the local state after the
                // server answers.
                createPresenter().like(mComment.getId());
            }
        });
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

    @Override
    public void commentGetListSuccess(Page<CommentEntity> data) {
        // A null page leaves both the list and the title untouched.
        if (data == null) {
            return;
        }
        title.setText(data.getCount() + "条回复");
        // Page 1 replaces the list, so the reload after posting does not duplicate replies.
        if (pageIndex == 1) {
            commentList.clear();
        }
        // With no data, the adapter is still notified so a list cleared above shows as empty.
        if (data.getData() == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        commentList.addAll(data.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void likeSuccess(String data) {
        // Toggles locally after the server confirms. For example, a liked comment with 5 likes
        // becomes unliked with 4, and an unliked one with 5 becomes liked with 6. Both like icons
        // and the count are then refreshed.
        if (mComment.getUserLikeType() == 1) {
            //已点赞，取消
            mComment.setUserLikeType(0);
            mComment.setCommentLikeCount(mComment.getCommentLikeCount() - 1);
        } else {
            //未赞，赞
            mComment.setUserLikeType(1);
            mComment.setCommentLikeCount(mComment.getCommentLikeCount() + 1);
        }

        like_img.setSelected(mComment.getUserLikeType() == 1);
        like_type.setSelected(mComment.getUserLikeType() == 1);
        tvLikeCount.setText(mComment.getCommentLikeCount() + "");
    }

    @Override
    public void commentSuccess() {
        // Resets the reply target and the input, then reloads page 1 so the new reply appears in a
        // freshly replaced list.
        currentComment = null;
        sendEdt.setText("");
        sendEdt.clearFocus();
        pageIndex = 1;
        createPresenter().commentGetList(mComment.getId(), pageIndex);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the panel is visible, releasing Back only hides it and the send button and
        // consumes the event instead of leaving the screen.
        if (event.getAction() == KeyEvent.ACTION_UP &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (panelRoot.getVisibility() == View.VISIBLE) {
                panelRoot.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick(R.id.btn_send)
    public void click(View view) {
        if (view.getId() == R.id.btn_send) {
            // No selected reply means a reply to the main comment; otherwise the quoted form is
            // sent.
            if (currentComment == null) {
                comment();
            } else {
                comment(currentComment);
            }
            Log.e("jin", "啦啦啦");

        }
    }

    protected void comment(CommentEntity pComment) {
        if (!isLogin(true)) return;
        String content = sendEdt.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        hideKeyboard();
        createPresenter().comment(content + "//@" + pComment.getUserName() + ":" + pComment.getComment(), mComment.getId(), docId);
    }

    /**
     * Same checks as the quoting variant, but sends the typed text unchanged as a reply to
     * mComment.
     */
    protected void comment() {
        if (!isLogin(true)) return;
        String content = sendEdt.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        hideKeyboard();
        createPresenter().comment(content, mComment.getId(), docId);
    }

    /**
     * Hides the soft keyboard and returns the bar to its idle state: no focus, send hidden, like
     * button shown.
     */
    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
        sendEdt.clearFocus();
        btnSend.setVisibility(View.GONE);
        likeCount_f.setVisibility(View.VISIBLE);
    }
}
