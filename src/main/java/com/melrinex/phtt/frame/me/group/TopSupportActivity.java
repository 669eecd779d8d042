/*
 * Shows a list of supporters passed in through the Intent extra "list": the first three go into a
 * header with avatar, name and a compact value, and the rest go to a SupporterAdapter below that
 * header. initView creates the adapter, inflates the header and looks up its nine views, then
 * calls populateSupporters, which splits the list and hands the top part to bindTopThree.
 * bindTopThree clears every slot before filling it, so with fewer than three supporters the
 * remaining slots stay blank. Tapping a header avatar sends that user's guid to
 * handleSupporterClick, which opens login for a guest user or that user's profile otherwise.
 */
package com.melrinex.phtt.frame.me.group;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SupporterAdapter;

import app.api.RemoteApi;

public class TopSupportActivity extends BaseActivity {
    /**
     * Set by TopSupportActivity_ViewBinding from R.id.recycler and set back to null when the
     * binding is unbound.
     */
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private SupporterAdapter adapter;
    private RemoteApi profileApi;

    private View headerView;
    private TextView firstUsernameView;
    private TextView secondUsernameView;
    private TextView thirdUsernameView;
    private TextView firstStarView;
    private TextView secondStarView;
    private TextView thirdStarView;
    private FrescoImageView firstAvatarView;
    private FrescoImageView secondAvatarView;
    private FrescoImageView thirdAvatarView;
    /**
     * Guards addHeader so the header view is attached to the recycler only once, even if
     * populateSupporters runs again.
     */
    private boolean headerAdded;

    /**
     * Raw list taken from the Intent extra "list"; populateSupporters treats its elements as
     * UserSimpleEntity, and when it is null nothing is shown at all.
     */
    private List supporters;

    private String guid = "";

    /**
     * With an empty streamUrl, a guest (is_guest == 1) always goes to login whatever the guid;
     * otherwise an empty guid or one starting with "GT" does nothing, and any other guid opens its
     * profile. A non-empty streamUrl skips the guest check and opens the live channel with
     * streamType. For example, a non-guest tapping guid "GT12" gets no action. The header handlers
     * always pass "" and 0, so they never reach the live branch.
     */
    private void handleSupporterClick(String guid, String streamUrl, int streamType) {
        if (TextUtils.isEmpty(streamUrl)) {
            if (UserPrefs.getUserInfo(this).is_guest == 1) {
                IntentRouter.openLogin(this);
            } else if (TextUtils.isEmpty(guid) || guid.startsWith("GT")) {
                return;
            } else {
                MessageUtils.jumpProfile(TopSupportActivity.this, guid);
            }
        } else {
            IntentRouter.openLiveByChannel(this, streamType, streamUrl);
        }
    }

    /**
     * Resets all three header slots to empty image URIs and empty text, and hides the star labels
     * with INVISIBLE, which keeps their layout space. bindTopThree calls this first so that data
     * from an earlier bind cannot linger in a slot the new list does not fill.
     */
    private void clearHeader() {
        firstAvatarView.setImageUriLowToHigh("", "");
        firstUsernameView.setText("");
        firstStarView.setText("");
        firstStarView.setVisibility(View.INVISIBLE);

        secondAvatarView.setImageUriLowToHigh("", "");
        secondUsernameView.setText("");
        secondStarView.setText("");
        secondStarView.setVisibility(View.INVISIBLE);

        thirdAvatarView.setImageUriLowToHigh("", "");
        thirdUsernameView.setText("");
        thirdStarView.setText("");
        thirdStarView.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: 5 supporters put entries 0–2 into the header and 3–4 into the adapter; 2 supporters
     * fill the first two slots, leave the third blank and give the adapter an empty list. A null
     * list skips everything, including loadSuccessWithHeader.
     */
    private void populateSupporters() {
        if (supporters != null) {
            List<UserSimpleEntity> userList = new ArrayList<>();

            // The first three supporters go into the header, the rest into the list.
            List<UserSimpleEntity> top3 = null;
            if (supporters.size() > 3) {
                // subList returns a view backed by supporters rather than a copy.
                top3 = supporters.subList(0, 3);
            } else {
                top3 = supporters;
            }

            bindTopThree(top3);

            if (!headerAdded) {
                recyclerView.addHeader(headerView);
                headerAdded = true;
            }

            if (supporters.size() > 3) {
                adapter.replaceAll(supporters.subList(3, supporters.size()));
            } else {
                // An empty list is passed rather than skipping the call, so rows from an earlier
                // population are removed.
                adapter.replaceAll(new ArrayList<>());
            }
            recyclerView.loadSuccessWithHeader("");
        }
    }

    /**
     * The loop index picks the slot, and the caller never passes more than three items. The value
     * string is parsed as a double, truncated to int and passed to formatCompactInt; for example,
     * "1234.9" becomes 1234 before formatting.
     */
    private void bindTopThree(List<UserSimpleEntity> top3) {
        clearHeader();
        if (top3 != null && top3.size() > 0) {
            for (int i = 0; i < top3.size(); i++) {
                if (i == 0) {
                    UserSimpleEntity user = top3.get(i);
                    firstAvatarView.setImageUriLowToHigh(user.avatar_small, user.avatar);
                    firstUsernameView.setText(user.username);
                    if (!TextUtils.isEmpty(user.value)) {
                        firstStarView.setText(DisplayUtils.formatCompactInt((int) Double.parseDouble(user.value)));
                        firstStarView.setVisibility(View.VISIBLE);
                    } else {
                        firstStarView.setVisibility(View.INVISIBLE);
                    }

                    // The lambda captures this slot's user, so the tap routes that user's guid.
                    firstAvatarView.setOnClickListener((v) -> onFirstSupporterClick(user, v));
                }

                if (i == 1) {
                    UserSimpleEntity user = top3.get(i);
                    secondAvatarView.setImageUriLowToHigh(user.avatar_small, user.avatar);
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
                    thirdAvatarView.setImageUriLowToHigh(user.avatar_small, user.avatar);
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
     * Order matters: the header views must be looked up before populateSupporters, because
     * clearHeader and bindTopThree dereference all nine of them.
     */
    @Override
    public void initView() {
        profileApi = new RemoteApi();
        supporters = (List) getIntent().getSerializableExtra("list");

        adapter = new SupporterAdapter(this);
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(this, R.layout.layout_top_supporters, null);
        firstUsernameView = headerView.findViewById(R.id.username_first_tv);
        secondUsernameView = headerView.findViewById(R.id.username_second_tv);
        thirdUsernameView = headerView.findViewById(R.id.username_third_tv);
        firstStarView = headerView.findViewById(R.id.tv_first_star);
        secondStarView = headerView.findViewById(R.id.tv_second_star);
        thirdStarView = headerView.findViewById(R.id.tv_third_star);
        firstAvatarView = headerView.findViewById(R.id.avatar_img_first);
        secondAvatarView = headerView.findViewById(R.id.avatar_img_second);
        thirdAvatarView = headerView.findViewById(R.id.avatar_img_third);
        populateSupporters();
    }


    /**
     * The view argument is ignored; the empty URL and stream type 0 send handleSupporterClick down
     * the login/profile branch.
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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_support;
    }

    /**
     * FLAG_TRANSLUCENT_STATUS lets the activity's content draw behind the status bar.
     */
    @Override
    public void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
