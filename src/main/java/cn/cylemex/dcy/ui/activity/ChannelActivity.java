/*
 * Lets the user manage subscribed categories in two three-column grids: subscribed ones can be
 * dragged to reorder and deleted in edit mode, and unsubscribed ones are added with a tap.
 * processLogic asks the ChannelPresenter for both lists, and getCategoryListOk fills them. Add and
 * delete requests show a loading dialog, and the lists change only when addChannelOk or
 * deleteChannelOk calls back. Each drag step sends the whole new id order to the presenter.
 * Leaving the screen posts RxBus notices that carry the type extra or the tapped position.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.listener.ItemDragHelperCallBack;
import cn.cylemex.dcy.listener.OnChannelDragListener;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.presenter.ChannelPresenter;
import cn.cylemex.dcy.ui.adapter.ChannelAdapter;
import cn.cylemex.dcy.ui.adapter.ChannelUnAdapter;
import cn.cylemex.dcy.utils.recyckeviewwrap.WrapGridLayoutManager;
import cn.cylemex.dcy.view.IChannelView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import common.event.ChannelEditEvent;
import common.model.Notice;
import common.utils.LogUtil;
import common.utils.RxBus;
import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelActivity extends BaseMvpActivity<ChannelPresenter> implements OnChannelDragListener, IChannelView {

    public final static int REQUEST_CHANNEL = 111;
    public final static int RESULT_CODE = 112;
    /**
     * Intent extra key read in processLogic with a default of 1; the value it carries picks the id
     * field, the sort call and the notice content.
     */
    public final static String TYPE = "CHANNEL_TYPE";

    @BindView(R.id.channel_title)
    TextView channel_title;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.un_sub_list)
    RecyclerView un_sub_list;

    @BindView(R.id.edit_btn)
    TextView edit_btn;

    /**
     * Number of fixed categories in the subscribed list, recounted on each successful load; being
     * static, one count is shared by every instance.
     */
    public static int sFixCount = 0;

    //频道编辑状态，默认不可编辑
    public static boolean isEdit = false;

    /**
     * Drives drag gestures on the subscribed grid; it is built on an ItemDragHelperCallBack that
     * is given this activity as its listener.
     */
    private ItemTouchHelper mHelper;
    private ChannelAdapter mAdapter;
    private ChannelUnAdapter mUnAdapter;

    @BindView(R.id.back_btn)
    ImageView back_btn;

    /**
     * Both lists are handed to the adapters in processLogic and are only mutated in place, each
     * change followed by a notify call, never replaced.
     */
    private List<Category> unCategoryList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();

    /**
     * Set from the TYPE extra: 2 selects getId and notice content 2, any other value selects
     * getChannelId and content 1, and only exactly 1 uses updateGuiZhouSort.
     */
    int type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_channel);
        ButterKnife.bind(this);
        // Registration lets RefreshLoginInfo receive ChannelEditEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        type = getIntent().getIntExtra(TYPE, 1);
        mAdapter = new ChannelAdapter(categoryList);
        mUnAdapter = new ChannelUnAdapter(unCategoryList);
        // Both grids lay out three items per row.
        mRecyclerView.setLayoutManager(new WrapGridLayoutManager(ChannelActivity.this, 3));
        mRecyclerView.setAdapter(mAdapter);
        un_sub_list.setLayoutManager(new WrapGridLayoutManager(ChannelActivity.this, 3));
        un_sub_list.setAdapter(mUnAdapter);
        // The drag helper is attached only to the subscribed grid, so the unsubscribed grid cannot
        // be reordered; the adapter gets this activity so it can call onStarDrag.
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);

        //初始化数据
        createPresenter().v2getCategoryList();
    }


    @Override
    public void onBackPressed() {
        // In edit mode the first back press only leaves edit mode and keeps the screen open; a
        // second press finishes.
        if (mAdapter.ismIsEdit()) {
            mAdapter.setmIsEdit(false);
            mAdapter.notifyDataSetChanged();
            refreshEditStatus();
            return;
        }
        // The notice is posted before finishing, on both the back key and the back button.
        sendFinishEvent();
        super.onBackPressed();
    }

    private void sendFinishEvent() {
        // Posts notice type 136 whose content is 2 when type is 2, and 1 for every other value
        // such as the default 1.
        if (type == 2) {
            Notice notice = new Notice();
            notice.type = 136;
            notice.content = 2;
            RxBus.getDefault().post(notice);
        } else {
            Notice notice = new Notice();
            notice.type = 136;
            notice.content = 1;
            RxBus.getDefault().post(notice);
        }
    }

    /**
     * Uses mAdapter and mUnAdapter, which are created in processLogic, so it needs that method to
     * have run first.
     */
    @Override
    protected void setListener() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFinishEvent();
                finish();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // ivDelete goes through the presenter; a tap on the row instead posts notice 138
                // with the item position and closes without the 136 notice.
                if (view.getId() == R.id.ivDelete) {
                    deleteOrder(position);
                } else if (view.getId() == R.id.root) {
                    Notice notice = new Notice();
                    notice.type = 138;
                    notice.content = position;
                    RxBus.getDefault().post(notice);
                    finish();
                }
            }
        });

        mUnAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.root) {
                    addOrder(position);
                }
            }
        });

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter's edit flag and rebinds every item so delete icons appear or
                // vanish, then updates the button text.
                mAdapter.setmIsEdit(!mAdapter.ismIsEdit());
                mAdapter.notifyDataSetChanged();
                refreshEditStatus();
            }
        });

    }

    /**
     * Button reads Done while editing and Edit otherwise; it is called after each change to the
     * adapter's flag.
     */
    private void refreshEditStatus() {
        if (mAdapter.ismIsEdit()) {
            edit_btn.setText("完成");
        } else {
            edit_btn.setText("编辑");
        }
    }

    /**
     * Leaves categoryList untouched; the item moves only in deleteChannelOk, and onCompleted hides
     * the dialog.
     */
    private void deleteOrder(int i) {
        showLoadingDialog();
        Category category = categoryList.get(i);
        createPresenter().deleteOrder(i, type, category);
    }

    /**
     * Same flow as deleteOrder, reading from the unsubscribed list; addChannelOk applies the
     * change.
     */
    private void addOrder(int i) {
        showLoadingDialog();
        Category category = unCategoryList.get(i);
        createPresenter().addOrder(i, type, category);
    }

    @Override
    protected String gogTitle() {
        return "订阅频道";
    }



    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        Logger.i("开始拖动");
        LogUtil.e("DLY", "onStarDrag ", true);
        mHelper.startDrag(baseViewHolder);
    }

    private boolean moved = false; //是否发生了移动

    @Override
    public void onItemMove(int starPos, int endPos) {
        LogUtil.e("DLY", "onItemMove " + starPos + " -> " + endPos, true);
        Category startChannel = categoryList.get(starPos);
        categoryList.remove(starPos);
        categoryList.add(endPos, startChannel);
        moved = true;
        mAdapter.notifyItemMoved(starPos, endPos);
        // The full id list goes to the presenter on every move step, not once when the drag ends.
        if (type == 1) {
            createPresenter().updateGuiZhouSort("", getIds(categoryList));
        } else {
            createPresenter().updateYunShangSort("", getIds(categoryList));
        }
    }

    /**
     * Collects ids in the list's current order, so after the move above they follow B, C, A, D.
     */
    private List<String> getIds(List<Category> categoryList) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); ++i) {
            if (type == 2) {
                ids.add(categoryList.get(i).getId());
            } else {
                ids.add(categoryList.get(i).getChannelId());
            }
        }

        return ids;
    }

    @Override
    protected ChannelPresenter createPresenter() {
        // Creates the presenter on the first call and returns that same instance afterwards, so
        // repeated calls share one presenter.
        if (mvpPresenter == null) {
            mvpPresenter = new ChannelPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    /**
     * Moves the item at position from the unsubscribed list to the end of the subscribed one;
     * position 1 of X, Y, Z appends Y.
     */
    @Override
    public void addChannelOk(int position) {
        hideLoadingDialog();
        Category category = unCategoryList.remove(position);
        mUnAdapter.notifyDataSetChanged();
        categoryList.add(category);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Reverse of addChannelOk: the deleted item is appended to the end of the unsubscribed list.
     */
    @Override
    public void deleteChannelOk(int position) {
        hideLoadingDialog();
        Category category = categoryList.remove(position);
        mAdapter.notifyDataSetChanged();
        unCategoryList.add(category);
        mUnAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateGuiZhouSortOk() {

    }

    @Override
    public void getCategoryListOk(List<Category> cl, List<Category> un) {
        // Reset before counting so a reload starts from zero; three loaded categories of which two
        // are fixed give 2. The lists are appended to, not cleared.
        sFixCount = 0;
        categoryList.addAll(cl);
        unCategoryList.addAll(un);
        for (Category c : cl) {
            if (c.isFix()) {
                ++sFixCount;
            }
        }
        mAdapter.notifyDataSetChanged();
        mUnAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCategoryListFailed() {
        ToastUtils.showShort("很抱歉，数据异常,稍后再试");
        // Posting through a view runs finish on the UI thread 200 ms after the toast is shown.
        channel_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * On each ChannelEditEvent, delivered on the main thread, the button text is refreshed from
     * the adapter's edit flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(ChannelEditEvent event) {
        refreshEditStatus();
    }


}
