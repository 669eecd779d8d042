/*
 * Shows the user's weekly guild bonus: current and last-week values, exchange rates, a copyable
 * code, and a paged list of entries. initData registers for EventBus, wires refresh and load-more,
 * and fires two requests: loadSalary for the summary and loadSalaryList for the list.
 * Pull-to-refresh repeats both from the start, while load-more fetches only the next list page.
 * The list is paged by a since_id cursor taken from each response, and a PointsChangeEvent updates
 * the current value while the screen is alive.
 */
package com.melrinex.phtt.frame.union;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.base.HttpCallback;

import app.adapter.WeekBonusAdapter;

import app.api.RemoteApi;

import listener.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.PointsChangeEvent;

public class UnionBonusActivity extends BaseActivity implements BaseRefreshLayout.OnRefreshListener,
		BaseRefreshLayout.OnLoadMoreListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.app_bar)
	AppBarLayout app_bar;
	@BindView(R.id.current_tv)
	TextView current_tv;
	@BindView(R.id.last_tv)
	TextView last_tv;
	@BindView(R.id.rate_star)
	TextView rate_star;
	@BindView(R.id.rate_diamond)
	TextView rate_diamond;
	@BindView(R.id.rate_php)
	TextView rate_php;
	@BindView(R.id.my_code1)
	TextView my_code1;

	@BindView(R.id.recycler)
	LuRecyclerView recyclerView;

	@BindView(R.id.refresh)
	DaisyRefreshLayout refreshLayout;

	@BindView(R.id.tv_back)
	ImageView backImg;
	@BindView(R.id.copy_img)
	ImageView copy_img;
	@BindView(R.id.btn_lay)
	LinearLayout btn_lay;
	@BindView(R.id.too_lay)
	RelativeLayout top_lay;
	@BindView(R.id.layout_root)
	RelativeLayout emptyLayout;

	@BindView(R.id.tv_profile)
	TextView tv_profile;

	private WeekBonusAdapter salaryAdapter;

	/**
	 * When page is 1, the next list response replaces the adapter's contents; any higher value
	 * appends. The request itself is keyed only by sinceId.
	 */
	private int page = 1;//开始加载的页数
	private RemoteApi unionApi;

	/**
	 * Cursor for the list request, emptied on refresh and replaced from each successful response's
	 * since_id.
	 */
	private String sinceId;
	/**
	 * Copied from the last summary and passed to UnionRedeemActivity under "current" and "last";
	 * null until loadSalary succeeds.
	 */
	private String currentValue; //当前周俸禄
	private String lastValue; //上周的俸禄

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}



	/**
	 * Runs on the main thread. It ignores the event when finishing or when current is empty, and
	 * the null check covers views already cleared by unbind.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPointsChangeEvent(PointsChangeEvent changeEvent) {
		if (changeEvent != null && !isFinishing() && !TextUtils.isEmpty(changeEvent.current)) {
			if (current_tv != null)
				current_tv.setText(changeEvent.current);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_union_salary;
	}

	@Override
	public void initData() {
		// Registered here and unregistered in onDestroy, so events arrive only between the two.
		EventBus.getDefault().register(this);
		unionApi = new RemoteApi();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		salaryAdapter = new WeekBonusAdapter(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setHasFixedSize(true);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		LuRecyclerViewAdapter mAdapter = new LuRecyclerViewAdapter(salaryAdapter);
		recyclerView.setAdapter(mAdapter);

		recyclerView.setOnLoadMoreListener(() -> loadMoreData());

		// When expanded, the header bar is transparent and tv_profile is hidden. In any other
		// state the bar takes color c_fd and tv_profile is shown. The back icon is the same in
		// both states.
		app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if (state == State.EXPANDED) {
					backImg.setImageResource(R.drawable.ic_arrow_left_white);
					tv_profile.setVisibility(View.GONE);
					top_lay.setBackgroundColor(getResources().getColor(R.color.color_transparent));
				} else {
					backImg.setImageResource(R.drawable.ic_arrow_left_white);
					if (tv_profile.getVisibility() == View.GONE)
						tv_profile.setVisibility(View.VISIBLE);
					top_lay.setBackgroundColor(getResources().getColor(R.color.c_fd));
				}
			}
		});

		// One loading indicator covers both requests, and only loadSalary's callbacks hide it.
		showLoading("");
		loadSalary();
		loadSalaryList();

	}


	@Override
	public void initStatusBar() {
		DisplayUtils.setTransparentStatusBar(this);
	}

	@OnClick({R.id.copy_img, R.id.btn_lay, R.id.enter_code,R.id.my_code1})
	public void onClickBtn(View view) {
		int id = view.getId();
		// Tapping the copy icon or the code text copies the trimmed code to the clipboard under
		// the label "code" and shows CopyToast. Nothing happens if the clipboard service is null.
		if (id == R.id.copy_img || id == R.id.my_code1) {
			if (isFinishing())
				return;
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText("code", my_code1.getText().toString().trim());
			if(cm != null) {
				cm.setPrimaryClip(mClipData);
				CopyToast toast = new CopyToast(this);
				toast.show();
			}

		} else if (id == R.id.btn_lay) {
			// Passes the last loaded values, which are null if the summary has not arrived yet.
			Bundle bundle = new Bundle();
			bundle.putString("current", currentValue);
			bundle.putString("last", lastValue);
			openActivity(UnionRedeemActivity.class, bundle);
		}

	}


	private void loadMoreData() {
		onLoadMore();
	}


	@OnClick({R.id.detail_tv})
	public void onClickDetails() {
		IntentRouter.openUrl(this, "https://help.example/Weekly-Bonus-Instruction");
	}

	@Override
	public void onRefresh() {
		// Resets paging so the next list response replaces the current entries; the summary is
		// refetched too.
		sinceId = ""; //刷新时置空
		page = 1;//刷新是设置第一页
		loadSalary();
		loadSalaryList();
	}

	@Override
	public void onLoadMore() {
		// Only advances the counter; the position sent to the server comes from sinceId.
		page = page + 1;
		loadSalaryList();

	}

	//显示
	private void showSalary(UnionSalaryEntity item) {
		// A null summary leaves the views and the stored values unchanged.
		if (item == null) {
			return;
		}

		currentValue = item.current;
		lastValue = item.last_week;

		current_tv.setText(item.current);
		last_tv.setText(item.last_week);

		// Rates appear only when exchange_rate is present. The first two use a 1P basis and the
		// third a 50P basis with a USD suffix; for example, php 2 gives "50P=2USD".
		if (item.exchange_rate != null) {
			rate_star.setText("1P=" + item.exchange_rate.coin);
			rate_diamond.setText("1P=" + item.exchange_rate.diamond);
			rate_php.setText("50P=" + item.exchange_rate.php + "USD");
		}


	}

	private void loadSalary() {
		// Both outcomes hide the indicator opened in initData, and a null response body is
		// ignored.
		request(unionApi.fetchGuildSettings(), new HttpCallback<HttpResult>() {
			@Override
			protected void onFail(String errMsg) {
				hideLoading();
				ToastUtils.showShort(errMsg);
			}

			@Override
			protected void onSuccess(HttpResult commonResultEntity) {
				hideLoading();
				if (commonResultEntity != null) {
					UnionSalaryEntity item = (UnionSalaryEntity) commonResultEntity.data;
					showSalary(item);
				}
			}
		});

	}

	private void loadSalaryList() {
		request(unionApi.fetchGuildMembersByType(sinceId, ""), new HttpCallback<HttpResult>() {
			@Override
			protected void onSuccess(HttpResult commonResultEntity) {
				// Stops both indicators and hides the empty view before the body is examined.
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoadMore(false);
				emptyLayout.setVisibility(View.GONE);

				if (commonResultEntity != null) {
					UnionSalaryEntity result = (UnionSalaryEntity) commonResultEntity.data;
					// On the first page, a missing or empty list swaps the list for the empty
					// layout; otherwise replaceAll puts in the new items.
					if (page == 1) {
						if (result == null || result.list == null || result.list.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						} else {
							emptyLayout.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							salaryAdapter.replaceAll(result.list);
						}

					} else {
						if (salaryAdapter != null && result != null && result.list != null)
							salaryAdapter.addAll(result.list);
					}
					// Later pages and the count here treat a missing list as empty, as page 1
					// does.
					recyclerView.refreshComplete(result == null || result.list == null ? 0 : result.list.size());
					// An empty or missing since_id turns on no-more. The cursor is overwritten
					// with whatever came back, including null.
					recyclerView.setNoMore(result == null || TextUtils.isEmpty(result.since_id));
					sinceId = result == null ? null : result.since_id;
				}

			}

			@Override
			protected void onFail(String errMsg) {
				// Stops both indicators and reports zero new items to the list.
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoadMore(false);
				recyclerView.refreshComplete(0);
				ToastUtils.showShort(errMsg);
			}
		});

	}

}
