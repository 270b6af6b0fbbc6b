/*
 * Shows two OrderListFragment pages in a ViewPager2 and styles the toolbar and system bars. The
 * first page is created with argument showFlag 0 and the second with 1. Swiping is turned off, so
 * pages change only through the orderDealing and orderDealed click handlers, which also recolor
 * the two tab labels and swap their underline views. Each page change reapplies the ImmersionBar
 * styling. The @BindView fields are filled by the binding class, and the IOrderView callbacks do
 * nothing here.
 */
package cn.cylemex.dcy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.base.fragment.BaseFragment;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.presenter.OrderPresent;
import cn.cylemex.dcy.ui.fragment.OrderListFragment;
import cn.cylemex.dcy.view.IOrderView;

import com.gyf.immersionbar.ImmersionBar;

import common.vo.Page;

import java.util.ArrayList;

public class OrderListActivity extends BaseMvpActivity<OrderPresent> implements IOrderView {

	/**
	 * The tab handlers set this to 1 for the first page and 2 for the second.
	 */
	int showFlag = 1;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.container)
	ViewPager2 mViewPager;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.order_standby)
	TextView order_standby;
	@BindView(R.id.order_dealed)
	TextView order_dealed;
	@BindView(R.id.order_standby_b)
	View order_standby_b;
	@BindView(R.id.order_dealed_b)
	View order_dealed_b;
	/**
	 * Filled in processLogic before the adapter is attached, because the adapter reads its pages
	 * from this list.
	 */
	private ArrayList<BaseFragment> fragments;
	int currentItem=0;

	@Override
	protected OrderPresent createPresenter() {

		// Reuses an existing presenter, so repeated calls return the same instance.
		if (mvpPresenter == null){
			mvpPresenter = new OrderPresent(this);
		}
		return mvpPresenter;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_order_list);
	}

	@Override
	protected void refreshData() {

	}

	@Override
	protected void bindViews() {
		// An empty toolbar title leaves the centered title TextView as the only visible heading.
		mToolbar.setTitle("");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
		title.setText("指令");

		// Posted through the title view, so the bar styling runs on the main thread about 100 ms
		// later.
		title.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImmersionBar.with(OrderListActivity.this)
						.keyboardEnable(true)
						.statusBarDarkFont(true)
						.navigationBarDarkIcon(true,0.2f)
						.navigationBarColor(R.color.navibar_bg)
						.init();
			}
		},100);

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		fragments = new ArrayList<>();
		OrderListFragment orderListFragment = new OrderListFragment();
		Bundle bundle1 = new Bundle();
		// The key is "showFlag": the first page gets 0 and the second gets 1.
		bundle1.putInt("showFlag", 0);
		orderListFragment.setArguments(bundle1);

		OrderListFragment orderListFragment2 = new OrderListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("showFlag", 1);
		orderListFragment2.setArguments(bundle2);

		fragments.add(orderListFragment);
		fragments.add(orderListFragment2);

		mViewPager.setOrientation( ViewPager2.ORIENTATION_HORIZONTAL);
		// createFragment returns the prebuilt instances by position, so positions 0 and 1 map to
		// the two fragments added above, and getItemCount is 2.
		mViewPager.setAdapter(new FragmentStateAdapter(this) {
			@Override
			public Fragment createFragment(int position) {
				return fragments.get(position);
			}

			@Override
			public int getItemCount() {
				return fragments.size() ;
			}
		});

		// With only two pages, a limit of 2 keeps both pages alive while the other one is shown.
		mViewPager.setOffscreenPageLimit(2);
		// With user input disabled, only setCurrentItem calls in the tab handlers move between
		// pages.
		mViewPager.setUserInputEnabled(false);
		mViewPager.setCurrentItem(0);
		currentItem=0;
	}

	@Override
	protected void setListener() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// The two branches differ only in the status bar call: page 1 passes a 0.2f alpha
				// to statusBarDarkFont.
				if(position==0) {
					ImmersionBar.with(OrderListActivity.this)
							.keyboardEnable(true)
							.statusBarDarkFont(true)
							.navigationBarDarkIcon(true,0.2f)
							.navigationBarColor(R.color.navibar_bg)
							.init();
				}else if(position==1){
					ImmersionBar.with(OrderListActivity.this)
							.keyboardEnable(true)
							.statusBarDarkFont(true,0.2f)
							.navigationBarDarkIcon(true,0.2f)
							.navigationBarColor(R.color.navibar_bg)
							.init();
				}
			}
		});
	}

	@Override
	public void onDataSuccess(Object data) {

	}

	@Override
	public void onCompleted() {

	}

	@Override
	protected String gogTitle() {
		return null;
	}

	@Override
	public void getOrderListOk(Page<OrderEntity> result, int status) {

	}

	@Override
	public void getOrderUnreadNum(int result) {

	}

	@Override
	public void noticeReplyOk() {

	}

	/**
	 * Selects page 0, colors the standby label blue (#0584f5) and the other label black, and shows
	 * only the standby underline.
	 */
	public void orderDealing(View view){
		showFlag=1;
		mViewPager.setCurrentItem(0);
		order_standby.setTextColor(Color.parseColor("#0584f5"));
		order_dealed.setTextColor(Color.parseColor("#000000"));
		order_standby_b.setVisibility(View.VISIBLE);
		order_dealed_b.setVisibility(View.GONE);
	}
	/**
	 * The reverse of orderDealing: selects page 1 and highlights the dealed label and underline.
	 */
	public void orderDealed(View view){
		showFlag=2;
		mViewPager.setCurrentItem(1);
		order_standby.setTextColor(Color.parseColor("#000000"));
		order_dealed.setTextColor(Color.parseColor("#0584f5"));
		order_standby_b.setVisibility(View.GONE);
		order_dealed_b.setVisibility(View.VISIBLE);

	}
}
