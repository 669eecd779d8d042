/*
 * Shows a paged list of friends filtered by a query token from the launching intent, and returns
 * the tapped friend to the caller. initViews reads the token, builds the adapter and wires refresh
 * and load-more to the presenter, then asks for the first page. The presenter answers through
 * showContacts, which filters the server list against the token and then appends or replaces rows.
 * The page field is shared by the refresh listener and showContacts, so it must be set before each
 * load call for the response to be placed correctly.
 */
package com.melbetra.phtt.ui.activity;

import android.content.Intent;

import butterknife.BindView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melbetra.phtt.entry.MentionFriendEntity;
import listener.RefreshListener;
import com.melrinex.phtt.frame.presenter.ChooseFriendPresenter;
import com.melrinex.phtt.frame.presenter.ChooseFriendView;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriendActivity extends BaseMvpActivity2<ChooseFriendPresenter> implements ChooseFriendView {

    @BindView(R.id.rv_choose_friend)
    BaseRecyclerView mRecyclerView;

    private BaseRecyclerAdapter<Suggestible> suggestionAdapter;
    private com.linkedin.android.spyglass.tokenization.QueryToken queryToken;
    /**
     * Starts at 1 (the server's first page) for the first load and refresh, and advances by one on
     * each load-more.
     */
    private int page = 1;

    @Override
    public void showContacts(ContactListEntity entity) {
        // Filters the received contact list against the query token read in initViews.
        MentionFriendEntity.PersonLoader personLoader =
                new MentionFriendEntity.PersonLoader(entity.list);
        List<MentionFriendEntity> results = personLoader.getSuggestions(queryToken);

        // Passing the filtered list through SuggestionsResult and back yields a raw List, which
        // the Suggestible adapter accepts without a cast.
        List dataList = new com.linkedin.android.spyglass.suggestions.SuggestionsResult(queryToken, results).getSuggestions();
        // An empty result leaves the previous rows in place rather than clearing the list. A later
        // page is appended to the rows already shown.
        if (CollectionUtils.isNotEmpty(dataList)) {
            // page is read when the response arrives, so it reflects the last request made. After
            // two load-mores page is 3, so the rows are appended.
            if (page > 1) {
                suggestionAdapter.addAll(dataList);
            } else {
                suggestionAdapter.replaceAll(dataList);
            }
        }
    }

    @Override
    protected ChooseFriendPresenter createPresenter() {
        return new ChooseFriendPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_friend;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a Serializable QueryToken under "intent_query_token". Without an
            // intent, queryToken stays null.
            queryToken = (com.linkedin.android.spyglass.tokenization.QueryToken) intent.getSerializableExtra("intent_query_token");
            intent.getStringExtra("intent_current_word");
        }

        String userId = UserPrefs.getUserId(this);
        // The adapter starts empty. Rows arrive only through showContacts.
        suggestionAdapter = new BaseRecyclerAdapter<Suggestible>(getBaseContext(),
                R.layout.recycler_item_choose_friend, new ArrayList<Suggestible>()) {
            @Override
            public void onUpdate(BaseViewHolder holder, Suggestible item, int position) {
                // The cast holds because showContacts only adds results produced by the
                // PersonLoader.
                MentionFriendEntity friendEntity = (MentionFriendEntity) item;

                holder.setText(R.id.tv_name, friendEntity.getUserName());
                holder.setText(R.id.tv_nick, friendEntity.getNickName());
                holder.setImageUri(R.id.img_avatar, friendEntity.getPictureURL());
                holder.setImageResource(R.id.iv_follow_item_sex,
                        GenderUtils.getGenderIcon(friendEntity.getGender()));

                holder.setOnClickListener(R.id.llayout_root, v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    Intent dataIntent = new Intent();
                    // The returned entity prefixes "@" to the first name and the user name, so
                    // user name "sam" becomes "@sam". The other fields are copied unchanged.
                    MentionFriendEntity friendInfo = new MentionFriendEntity(
                            friendEntity.getGuid(),
                            "@"+friendEntity.getFirstName(),
                            friendEntity.getLastName(),
                            friendEntity.getPictureURL(),
                            friendEntity.getNickName(),
                            friendEntity.getGender(),
                            "@"+friendEntity.getUserName()
                    );

                    // The caller reads the chosen friend under "intent_friend_data" when the
                    // result code is RESULT_OK.
                    dataIntent.putExtra("intent_friend_data", friendInfo);
                    ChooseFriendActivity.this.setResult(RESULT_OK, dataIntent);
                    ChooseFriendActivity.this.finish();
                });
            }
        };

        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request, so showContacts sees page > 1 and
                // appends.
                page++;
                presenter.loadFriendList(userId, page);
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes showContacts replace the list instead of appending to stale
                // rows.
                page = 1;
                presenter.loadFriendList(userId, page);
            }
        });
        mRecyclerView.setAdapter(suggestionAdapter);
        mRecyclerView.loadStart();
        // The first request uses page 1, so its rows replace the empty list.
        presenter.loadFriendList(userId, page);
    }
}
