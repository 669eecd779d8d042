/*
 * Shows a two-pane category browser, with top-level categories on the left and the selected
 * entry's children on the right, loaded through CategoryPresenter and filled in through the
 * CategoryView callbacks. initData reads the "flag" argument, builds both adapters and requests
 * the list, and showCategories then selects the first entry. Selection and follow taps arrive as
 * EventBus events, so the fragment registers in initData and unregisters in onDestroy. A follow
 * event either closes the activity when flag is 1 or asks the presenter to follow or unfollow, and
 * the success callbacks set that row's is_follow and redraw it.
 */
package com.melbetra.phtt.ui.search.topic.category;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.CategoryAdapter;
import com.melbetra.phtt.adapter.CategoryLeftAdapter;
import com.melbetra.phtt.base.BaseMvpFragment;
import com.melbetra.phtt.entry.CategoryEntry;
import com.melbetra.phtt.event.CategoryFollowEvent;
import com.melbetra.phtt.event.CategorySelectEvent;
import com.melbetra.phtt.ui.search.topic.SearchActivity;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseMvpFragment<CategoryPresenter> implements CategoryView {
    @BindView(R.id.recycler_category_left)
    CommRecyclerView recyclerViewLeft;
    @BindView(R.id.recycler_category_right)
    CommRecyclerView recyclerViewRight;

    private CategoryLeftAdapter leftAdapter;
    private CategoryAdapter rightAdapter;

    /**
     * Read from the "flag" argument, 0 when absent; it is passed to the right adapter and, when 1,
     * turns a follow event into closing the activity.
     */
    private int flag;

    private void setupLeftAdapter() {
        leftAdapter = new CategoryLeftAdapter(getContext());
        recyclerViewLeft.setAdapter(leftAdapter);
    }

    private void setupRightAdapter() {
        // flag must already be read from the arguments here, which is why initData reads it before
        // building the adapters.
        rightAdapter = new CategoryAdapter(getActivity(), false, flag);
        recyclerViewRight.setAdapter(rightAdapter);
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_category_layout;
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    public void loadCategories() {
        presenter.getCategoryList();
    }

    @Override
    public void showError(String str) {
        // Turns the right list into its error state with a retry that shows loading again and
        // repeats the whole list request.
        recyclerViewRight.loadError(v -> {
            Tracker.onClick(v);
            recyclerViewRight.loadStart();
            loadCategories();
        });
        showToast(str);
    }

    @Override
    public void onFollowSuccess(int position) {
        ((CategoryEntry) rightAdapter.getItem(position)).is_follow = true;
        rightAdapter.notifyItemChanged(position);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before any request so the selection and follow events posted by the adapters
        // are not missed.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag", 0);
        }
        // Both adapters must exist before loadCategories, because showCategories writes into both.
        this.setupLeftAdapter();
        this.setupRightAdapter();
        this.loadCategories();
    }

    @Override
    public void onUnfollowSuccess(int position) {
        ((CategoryEntry) rightAdapter.getItem(position)).is_follow = false;
        rightAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCategories(List<CategoryEntry> list) {
        // Loading state is cleared even for a null or empty list, which leaves both adapters
        // unchanged.
        recyclerViewRight.loadSuccess();
        if (list != null && !list.isEmpty()) {
            // The first category starts selected; if it has no children, the right adapter keeps
            // whatever it showed before.
            list.get(0).isSelect = true;
            leftAdapter.replaceAll(list);
            if (list.get(0).children_data != null && !list.get(0).children_data.isEmpty()) {
                rightAdapter.replaceAll(list.get(0).children_data);
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryEvent(CategorySelectEvent event) {
        if (event != null) {
            List<CategoryEntry> list = leftAdapter.getData();
            // Only one entry stays selected: all flags are cleared, then event.position, which
            // must index the left data, is set.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelect = false;
            }
            list.get(event.position).isSelect = true;
            leftAdapter.notifyDataSetChanged();
            // Replaces the right list with the chosen entry's children as they are, even if that
            // list is null or empty.
            rightAdapter.replaceAll(list.get(event.position).children_data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        // With flag 1 the screen only picks a category, so a follow tap closes the activity
        // without any request.
        if (flag == 1) {
            getActivity().finish();
        } else if (event != null) {
            if (!event.skipRequest) {
                CategoryEntry data = event.entry;
                // Toggles on the current state, so a followed entry is unfollowed; the position
                // goes along so the success callback can update that right-list row.
                if (data.is_follow) {
                    presenter.unfollowCategory(event.position, data.id, event.extra);
                } else {
                    presenter.followCategory(event.position, data.id, event.extra);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_search)
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        // Opens SearchActivity with flag 3 through the base class's startActivity helper.
        bundle.putInt("flag", 3);
        startActivity(SearchActivity.class, bundle);
    }
}
