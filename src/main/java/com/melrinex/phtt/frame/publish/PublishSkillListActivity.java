package com.melrinex.phtt.frame.publish;

import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.SkillCardAdapter;
import app.api.RemoteApi;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.model.GameFollowEvent;

/**
 * Lists products and, when one is picked, posts its id and title as a GameFollowEvent and
 * closes.
 */
public class PublishSkillListActivity extends BaseActivity implements RefreshListener {

	private RemoteApi listModel;
	/**
	 * Paging cursor sent back from each response; onRefresh resets it to empty, not to this
	 * initial "-1".
	 */
	private String sinceId = "-1";
	private SkillCardAdapter adapter;
	@BindView(R.id.recycler)
	BaseRecyclerView recyclerView;

	private void selectProduct(ProductItemEntity entity) {
		org.greenrobot.eventbus.EventBus.getDefault().post(new GameFollowEvent(entity.p_id,entity.p_title));
		finishActivity();
	}

	@Override
	public void onLoadMore() {
		// The request is unpaged, so load-more fetches the whole list again and replaces the
		// rows instead of appending them.
		loadList();
	}

	@Override
	public void onRefresh() {
		sinceId = "";
		loadList();
	}

	@Override
	public void onRetry() {
		showLoading("");
		loadList();
	}

	@Override
	public void initView() {
		listModel = new RemoteApi();
		recyclerView.setEnableRefresh(true);
		recyclerView.setRefreshListener(this);
		adapter = new SkillCardAdapter(this);
		recyclerView.setAdapter(adapter);
		// Tapping a product ends the screen, so only one selection is sent per visit.
		adapter.setListener(entity -> selectProduct(entity));
	}

	private void loadList() {
		request(
				listModel.fetchOrders(),
				new HttpCallback<HttpResult<ProductListEntity>>() {
					@Override
					protected void onFail(String message) {
						hideLoading();
						ToastUtils.showShort(message);
						// The error view's retry restarts the loading state and repeats the same
						// request.
						recyclerView.loadError(view -> {
							recyclerView.loadStart();
							loadList();
						});
					}

					@Override
					protected void onSuccess(HttpResult<ProductListEntity> data) {
						// A null result returns before hideLoading, so the loading indicator stays
						// shown.
						if (data == null)
							return;
						hideLoading();
						// Every result replaces the list, since the request is unpaged.
						adapter.replaceAll(data.data.list);
						// The old cursor is passed along with the new one before it is
						// overwritten, so the list view can compare them.
						recyclerView.loadMomentSuccess(sinceId,data.data.list,data.data.since_id);
						sinceId = data.data.since_id;
					}
				}
		);
	}



	@Override
	protected int getLayoutId() {
		return R.layout.activity_skill_list_publish;
	}

	@Override
	public void setTranslucentStatus() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

}
