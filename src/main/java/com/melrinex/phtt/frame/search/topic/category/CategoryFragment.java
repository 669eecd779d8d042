/*
 * Shows a two-pane category browser: the left list holds top-level categories and the right list
 * holds the children of whichever category is selected. initData reads an optional flag from the
 * arguments, builds both adapters and asks the presenter to load topics, and the answer comes back
 * through showTopics or showError. Selection changes and follow taps arrive as EventBus events on
 * the main thread. These either swap the right list or ask the presenter to follow or unfollow a
 * category, while onTopicFollowed and onTopicUnfollowed, as view callbacks, update the row at a
 * given position. The fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package com.melrinex.phtt.frame.search.topic.category;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.frame.search.topic.SearchActivity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryRightItem;
import app.topic.TopicListPresenter;
import app.topic.TopicListView;

import app.ui.base.BaseMvpFragment;

import app.model.CategoryEvent;
import app.model.CategoryFollowEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseMvpFragment<TopicListPresenter> implements TopicListView {

    @BindView(R.id.recycler_category_left)
    BaseRecyclerView recyclerViewLeft;
    @BindView(R.id.recycler_category_right)
    BaseRecyclerView recyclerViewRight;
    private CategoryAdapter leftAdapter;
    private CategoryRightItem rightAdapter;
    private List categories;
    /**
     * This is 0 unless the arguments carry "flag". It is handed to the right adapter, and when it
     * equals 1 any follow event closes the screen instead of following.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_layout;
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter();
    }

    private void setupLeftList(){
        leftAdapter = new CategoryAdapter(getContext());
        recyclerViewLeft.setAdapter(leftAdapter);
    }

    private void setupRightList(){
        rightAdapter = new CategoryRightItem(getActivity(),false,flag);
        recyclerViewRight.setAdapter(rightAdapter);
    }

    public void loadCategories() {
        presenter.loadTopics();
    }

    @Override
    public void initData() {
        super.initData();
        // This pairs with the unregister in onDestroy; without that, the bus would keep holding
        // this fragment after it is destroyed.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if(bundle!=null){
            flag = bundle.getInt("flag", 0);
        }
        // flag must be read before setupRightList because the right adapter receives it at
        // construction. Both adapters must exist before loadCategories because showTopics writes
        // into them.
        setupLeftList();
        setupRightList();
        loadCategories();
    }

    @Override
    public void showError(String msg) {
        // Puts the right list into its error state with a retry action; the message is also shown
        // as a toast.
        recyclerViewRight.loadError(view -> retryLoad(view));
        showToast(msg);
    }

    private void retryLoad(View view) {
        // Returns the right list to its loading state before the request is sent again.
        recyclerViewRight.loadStart();
        loadCategories();
    }

    @Override
    public void onTopicFollowed(int position) {
        // position indexes the right adapter. Only the local is_follow flag changes, and
        // notifyItemChanged redraws just that one row.
        CategoryEntry topic = (CategoryEntry) rightAdapter.getItem(position);
        topic.is_follow = true;
        rightAdapter.notifyItemChanged(position);
    }

    @Override
    public void onTopicUnfollowed(int position) {
        CategoryEntry topic = (CategoryEntry) rightAdapter.getItem(position);
        topic.is_follow = false;
        rightAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryEvent(CategoryEvent event) {
        if (event != null) {
            // event.value is the index of the chosen left item, and an index outside the list
            // throws. Every item is deselected first so that exactly one ends up selected; for
            // example, value 2 leaves only item 2 with isSelect true.
            List<Object> itemEntityList = leftAdapter.getData();
            for (int i = 0; i < itemEntityList.size(); i++) {
                CategoryEntry s = (CategoryEntry) itemEntityList.get(i);
                s.isSelect = false;
            }
            CategoryEntry bean = (CategoryEntry) itemEntityList.get(event.value);
            bean.isSelect = true;
            leftAdapter.notifyDataSetChanged();
            // The right list is replaced wholesale with the selected category's children.
            rightAdapter.replaceAll((List) bean.children_data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        // With flag 1 the screen closes on any follow event, even a null or skipped one, and the
        // presenter is not called.
        if (flag == 1) {
            getActivity().finish();
        } else {
            if (event != null && !event.skip) {
                CategoryEntry bean = event.category;
                // This is a toggle: a category that is already followed gets unfollowed, and vice
                // versa. position and button go to the presenter unchanged.
                if (bean.is_follow) {
                    presenter.unfollowTopic(event.position, bean.id, event.button);
                } else {
                    presenter.followTopic(event.position, bean.id, event.button);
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
    public void onSearchClick(){
        Bundle bundle = new Bundle();
        // Search is opened with flag 3 in its bundle.
        bundle.putInt("flag",3);
        openActivityWithBundle(SearchActivity.class,bundle);
    }

    @Override
    public void showTopics(List topicEntries) {
        // The loading state ends even when the list is null or empty; in that case neither list is
        // touched.
        recyclerViewRight.loadSuccess();
        if (topicEntries != null && !topicEntries.isEmpty()) {
            categories = topicEntries;
            ((CategoryEntry) topicEntries.get(0)).isSelect = true;
            leftAdapter.replaceAll(topicEntries);
            // The right list is filled only when the first category has children; otherwise it
            // keeps whatever it showed before.
            if(((CategoryEntry) topicEntries.get(0)).children_data!=null&&!((CategoryEntry) topicEntries.get(0)).children_data.isEmpty()){
                rightAdapter.replaceAll((List) ((CategoryEntry) topicEntries.get(0)).children_data);
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        getActivity().finish();
    }
}
