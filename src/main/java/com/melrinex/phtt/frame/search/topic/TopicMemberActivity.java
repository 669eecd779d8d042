/*
 * Lists a topic's members with cursor paging and lets the user change their relation to a member.
 * initData reads "topic_id", sets up the adapter and refresh listener, then runs the first load.
 * onRefresh resets the cursor and sets page to 1, and onLoadMore increments page. loadMembers uses
 * page only to choose between replacing and appending, while the sinceId cursor picks what the
 * server returns. onMemberAction sends the new relation and updates the matching row in place.
 */
package com.melrinex.phtt.frame.search.topic;

import android.os.Bundle;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MemberEntry;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.TopicMemberAdapter;
import app.topic.TopicRepositoryImpl;

import listener.RefreshListener;
import listener.MemberListener;

import app.ui.base.HttpCallback;

public class TopicMemberActivity extends BaseActivity implements RefreshListener, MemberListener {
    @BindView(R.id.recycler_detail)
    BaseRecyclerView recyclerView;
    private TopicMemberAdapter memberAdapter;
    private TopicRepositoryImpl memberRepository;
    /**
     * Cursor taken from the last response; null asks for the first batch.
     */
    private String sinceId;
    private String topicId;
    /**
     * A value of 1 means the next result replaces the list; any higher value means it is appended.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        sinceId = null;
        page = 1;
        loadMembers();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, for example from 1 to 2, so the response is appended
        // using the sinceId saved by the previous load.
        page++;
        loadMembers();
    }

    @Override
    public void onMemberAction(int position, String userId, int relation) {
        // The relation is converted to a status code by RelationUtils before it is sent.
        int status = RelationUtils.toRelationCode(relation);
        subscribe(memberRepository.actOnInfluencer(userId, status),new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                // Only the relation_status of the row at position is overwritten, and only that
                // row is redrawn.
                if (memberAdapter != null) {
                    ((ContactEntity) memberAdapter.getItem(position)).relation_status = result.data.relation_status;
                    memberAdapter.notifyItemChanged(position);
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_topic_member;
    }

    @Override
    public void initData() {
        memberRepository = new TopicRepositoryImpl();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            topicId = bundle.getString("topic_id");
        memberAdapter = new TopicMemberAdapter(this, this);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setRefreshListener(this);
        // The first load runs with page 1 and a null sinceId, so it replaces the empty list.
        loadMembers();
    }

    public void loadMembers() {
        subscribe(memberRepository.getTopicMember(topicId, sinceId), new HttpCallback<HttpResult<MemberEntry>>() {
            @Override
            protected void onSuccess(HttpResult<MemberEntry> result) {
                if (memberAdapter != null && result != null) {
                    if (page > 1) {
                        memberAdapter.addAll(result.data.list);
                    } else {
                        memberAdapter.replaceAll(result.data.list);
                    }
                    // The new cursor is saved for the next onLoadMore and passed to the recycler
                    // view's loadSuccessWithHeader.
                    sinceId = result.data.since_id;
                    recyclerView.loadSuccessWithHeader(result.data.since_id);
                }
            }

            @Override
            protected void onFail(String msg) {
                // On failure only a toast is shown; page and sinceId keep their current values.
                showToast(msg);
            }
        });
    }
}
