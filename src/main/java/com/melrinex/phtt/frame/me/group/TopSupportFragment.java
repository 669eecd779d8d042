/*
 * Shows a user's top supporters, fetched from the server, as a header of three plus a list for the
 * rest. initViews reads "guid" from the arguments, builds the adapter and header, then calls
 * loadData, which sends profileApi.fetchQuery(guid). A non-empty top_supporters list shows the
 * recycler and hides emptyRoot, then is split the same way as in TopSupportActivity; an empty or
 * null list shows emptyRoot instead. A failure only toasts the message, and a null result or null
 * data changes no views. Avatars load through ImageLoader from the full avatar URL only.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProflieInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.SupporterAdapter;

import app.api.RemoteApi;

public class TopSupportFragment extends BaseFragment {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    /**
     * Layout shown in place of the recycler when the response has no supporters.
     */
    @BindView(R.id.layout_root)
    RelativeLayout emptyRoot;


    private SupporterAdapter adapter;
    private RemoteApi profileApi;

    private View headerView;
    private TextView firstUsernameView;
    private TextView secondUsernameView;
    private TextView thirdUsernameView;
    private TextView firstStarView;
    private TextView secondStarView;
    private TextView thirdStarView;
    private ImageView firstAvatarView;
    private ImageView secondAvatarView;
    private ImageView thirdAvatarView;
    /**
     * Ensures the header is attached once, even if the success callback runs more than once.
     */
    private boolean headerAdded;

    /**
     * Stays "" when there are no arguments or no "guid" key, and is passed as-is to fetchQuery.
     */
    private String guid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_support;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this fragment calls RemoteApi directly in loadData.
        return null;
    }

    /**
     * Clears all three slots and hides the star labels with INVISIBLE, so a response with one
     * supporter leaves the second and third slots blank instead of showing stale data.
     */
    private void clearHeader() {
        ImageLoader.loadImage(firstAvatarView, "");
        firstUsernameView.setText("");
        firstStarView.setText("");
        firstStarView.setVisibility(View.INVISIBLE);

        ImageLoader.loadImage(secondAvatarView, "");
        secondUsernameView.setText("");
        secondStarView.setText("");
        secondStarView.setVisibility(View.INVISIBLE);


        ImageLoader.loadImage(thirdAvatarView, "");
        thirdUsernameView.setText("");
        thirdStarView.setText("");
        thirdStarView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same routing as in TopSupportActivity, using the fragment's context: guests go to login, an
     * empty or "GT"-prefixed guid does nothing, and other guids open the profile.
     */
    private void handleSupporterClick(String guid, String streamUrl, int streamType) {
        if (TextUtils.isEmpty(streamUrl)) {
            if (UserPrefs.getUserInfo(getContext()).is_guest == 1) {
                IntentRouter.openLogin(getContext());
            } else if (TextUtils.isEmpty(guid) || guid.startsWith("GT")) {
                return;
            } else {
                MessageUtils.jumpProfile(getContext(), guid);
            }
        } else {
            IntentRouter.openLiveByChannel(getContext(), streamType, streamUrl);
        }
    }

    /**
     * Unlike the activity version, only user.avatar is loaded, with no small preview. The value is
     * parsed as a double and truncated; for example, "88.6" is shown via formatCompactInt(88).
     */
    private void bindTopThree(List<UserSimpleEntity> top3) {
        clearHeader();
        if (top3 != null && top3.size() > 0) {
            for (int i = 0; i < top3.size(); i++) {
                if (i == 0) {
                    UserSimpleEntity user = top3.get(i);
                    ImageLoader.loadImage(firstAvatarView, user.avatar);
                    firstUsernameView.setText(user.username);
                    if (!TextUtils.isEmpty(user.value)) {
                        firstStarView.setText(DisplayUtils.formatCompactInt((int) Double.parseDouble(user.value)));
                        firstStarView.setVisibility(View.VISIBLE);
                    } else {
                        firstStarView.setVisibility(View.INVISIBLE);
                    }

                    firstAvatarView.setOnClickListener((v) -> onFirstSupporterClick(user, v));
                }

                if (i == 1) {
                    UserSimpleEntity user = top3.get(i);
                    ImageLoader.loadImage(secondAvatarView, user.avatar);
                    secondUsernameView.setText(user.username);

                    if (!TextUtils.isEmpty(user.value)) {
                        secondStarView.setText(DisplayUtils.formatCompactInt((int) Double.parseDouble(user.value)));
                        secondStarView.setVisibility(View.VISIBLE);
                    } else {
                        secondStarView.setVisibility(View.INVISIBLE);
                    }
                    secondAvatarView.setOnClickListener((v) -> onSecondSupporterClick(user, v));
                }

                if (i == 2) {
                    UserSimpleEntity user = top3.get(i);
                    ImageLoader.loadImage(thirdAvatarView, user.avatar);
                    thirdUsernameView.setText(user.username);
                    if (!TextUtils.isEmpty(user.value)) {
                        thirdStarView.setText(DisplayUtils.formatCompactInt((int) Double.parseDouble(user.value)));
                        thirdStarView.setVisibility(View.VISIBLE);
                    } else {
                        thirdStarView.setVisibility(View.INVISIBLE);
                    }
                    thirdAvatarView.setOnClickListener((v) -> onThirdSupporterClick(user, v));
                }
            }
        }
    }

    /**
     * The header views are looked up before loadData so they exist when the success callback binds
     * them.
     */
    @Override
    protected void initViews() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            guid = bundle.getString("guid", "");
        }


        profileApi = new RemoteApi();
        adapter = new SupporterAdapter(getContext());
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(getContext(), R.layout.layout_top_supporters, null);
        firstUsernameView = headerView.findViewById(R.id.username_first_tv);
        secondUsernameView = headerView.findViewById(R.id.username_second_tv);
        thirdUsernameView = headerView.findViewById(R.id.username_third_tv);
        firstStarView = headerView.findViewById(R.id.tv_first_star);
        secondStarView = headerView.findViewById(R.id.tv_second_star);
        thirdStarView = headerView.findViewById(R.id.tv_third_star);
        firstAvatarView = headerView.findViewById(R.id.avatar_img_first);
        secondAvatarView = headerView.findViewById(R.id.avatar_img_second);
        thirdAvatarView = headerView.findViewById(R.id.avatar_img_third);
        loadData();
    }

    private void loadData() {
        // The callback switches between the recycler and emptyRoot, so the visible state depends
        // on which branch the response takes.
        addSubscriber(profileApi.fetchQuery(guid), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
            }


            @Override
            protected void onSuccess(HttpResult data) {
                if (data != null && data.data != null) {
                    // data.data is cast to ProflieInfoEntity; both the null check and the size
                    // check must pass before any view is changed.
                    if (((ProflieInfoEntity) data.data).top_supporters != null && ((ProflieInfoEntity) data.data).top_supporters.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyRoot.setVisibility(View.GONE);
                        List<UserSimpleEntity> users = ((ProflieInfoEntity) data.data).top_supporters;
                        List<UserSimpleEntity> userList = new ArrayList<>();

                        // The first three supporters go into the header, the rest into the list.
                        List<UserSimpleEntity> top3 = null;
                        // Example: 4 users put entries 0–2 into the header and one row into the
                        // adapter; 3 or fewer users all go to the header.
                        if (users.size() > 3) {
                            top3 = users.subList(0, 3);
                        } else {
                            top3 = users;
                        }

                        bindTopThree(top3);

                        if (!headerAdded) {
                            recyclerView.addHeader(headerView);
                            headerAdded = true;
                        }

                        if (users.size() > 3) {
                            // The cast through raw List turns List<UserSimpleEntity> into
                            // List<Object>, which Java generics do not allow as a direct cast.
                            adapter.replaceAll((List<Object>) (List) users.subList(3, users.size()));
                        } else {
                            adapter.replaceAll(new ArrayList<>());
                        }
                        recyclerView.loadSuccessWithHeader("");
                    } else {
                        // An empty or null supporter list hides the recycler and shows emptyRoot.
                        recyclerView.setVisibility(View.GONE);
                        emptyRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Each avatar handler ignores the view and passes "" and 0, so only the login/profile branch
     * of handleSupporterClick is used.
     */
    private void onFirstSupporterClick(UserSimpleEntity userSimpleEntity, View view){
        handleSupporterClick(userSimpleEntity.guid, "", 0);
    }

    private void onSecondSupporterClick(UserSimpleEntity userSimpleEntity, View view){
        handleSupporterClick(userSimpleEntity.guid, "", 0);
    }

    private void onThirdSupporterClick(UserSimpleEntity userSimpleEntity, View view){
        handleSupporterClick(userSimpleEntity.guid, "", 0);
    }

}
