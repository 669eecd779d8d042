/*
 * Shows a user's profile page from one profile query: a couple or wedding panel, family relations,
 * the gift wall, top supporters and an entrance image. initData reads flag and guid from the
 * arguments, builds the three list adapters and calls loadProfile. The success callback of
 * loadProfile stores the couple record and drives the update methods. When flag is 1, owner-only
 * controls appear, such as the store link, family editing and the apply-count badge. EventBus
 * events delivered on the main thread show or hide the couple invite panel and reload the page;
 * initViews registers the fragment and onDestroy unregisters it.
 */
package com.melrinex.phtt.frame.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.InviteCoupleEntity;
import com.melrinex.phtt.bean.ProflieInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.frame.me.cp.CoupleRewardActivity;
import com.melrinex.phtt.frame.me.group.GiftWallActivity;
import com.melrinex.phtt.frame.me.group.TopSupportActivity;
import com.melrinex.phtt.frame.relation.MyRelationActivity;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.ScrollRecyclerView;
import com.melrinex.phtt.views.dialog.CoupleInviteDialog;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.FamilyRelationAdapter;
import app.adapter.GiftWallAdapter2;
import app.adapter.TopSupportAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CommonImEvent;
import app.model.InviteCpEvent;
import app.model.RefreshEvent;

/**
 * Fields bound with BindView are only usable after the base class binds the layout from
 * getLayoutId. That is why initData and the update methods touch them without null checks, except
 * for the few guarded ones.
 */
public class UserProfileFragment extends BaseFragment {
    private RemoteApi repository;
    @BindView(R.id.top_support_rv)
    RecyclerView topSupportRv;
    @BindView(R.id.gift_wall_rv)
    RecyclerView gift_wall_rv;
    @BindView(R.id.family_relation_rv)
    RecyclerView relationRv;
    @BindView(R.id.no_couple)
    RelativeLayout noCouple;
    @BindView(R.id.bg_img)
    ImageView coupleBg;
    @BindView(R.id.couple_lay)
    ConstraintLayout coupleLay;
    @BindView(R.id.right_avatar_img)
    AvatarView right_avatar;
    @BindView(R.id.left_avatar_img)
    AvatarView left_avatar;
    @BindView(R.id.left_user_name)
    TextView leftName;
    @BindView(R.id.right_user_name)
    TextView rightName;
    @BindView(R.id.tip_bg)
    ImageView tipBg;
    @BindView(R.id.pre_tv)
    TextView daysTv;
    @BindView(R.id.tip_exp)
    TextView tipExp;
    @BindView(R.id.current_level)
    TextView currentLv;
    @BindView(R.id.next_level)
    TextView nextLv;
    @BindView(R.id.invite_cp)
    ConstraintLayout inviteCp;
    @BindView(R.id.badge_rv)
    ScrollRecyclerView recyclerView;
    @BindView(R.id.marriage_tv)
    TextView marriageTv;
    @BindView(R.id.wedding_tv)
    TextView weddingTv;
    @BindView(R.id.entrance_store)
    TextView enStore;
    @BindView(R.id.add_badge)
    ImageView addBadge;
    @BindView(R.id.entrance_img)
    ImageView entranceImg;
    @BindView(R.id.family_member_img)
    ImageView family_member_img;
    @BindView(R.id.coupe_progress)
    ProgressBar progressBar;
    @BindView(R.id.msg_tv)
    TextView inviteMsg;
    @BindView(R.id.no_support)
    TextView noSupports;
    @BindView(R.id.change_lay)
    LinearLayout change_lay;
    @BindView(R.id.edit_family)
    TextView edit_family;
    @BindView(R.id.cp_lottie_marriage)
    MelrinexLottieView cp_lottie_marriage;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_status_change)
    TextView tv_status;
    /**
     * Set by onInviteCpEvent for op 521 and read when the invite panel is clicked. It stays null
     * until such an event arrives, so clicking the panel before then does nothing.
     */
    private UserSimpleEntity inviteUser;
    private TopSupportAdapter topSupportAdapter;
    private FamilyRelationAdapter relationAdapter;
    private GiftWallAdapter2 giftWallAdapter;
    /**
     * Stays 0 when the fragment has no arguments. With arguments and no "flag" key it becomes 1.
     * Many visibility choices compare it with 1.
     */
    private int flag = 0;
    /**
     * The couple record from the last successful query, or null. The click handlers for
     * certificate, wedding and mode switching read it rather than the views.
     */
    private ProflieInfoEntity couple;
    /**
     * Holds the full supporter list from the query, not the three-item view shown on the page.
     * TopSupportActivity receives this list.
     */
    private List topSupporters = new ArrayList();
    /**
     * The profile owner's id passed to fetchQuery and GiftWallActivity. The empty default is sent
     * as-is to the query.
     */
    private String guid = "";
    /**
     * Filled only when flag is 1, otherwise it stays 0. It is passed to MyRelationActivity as
     * "count".
     */
    private int applyCount = 0;
    /**
     * Identifies the latest wedding animation request. Only a composition whose task still matches
     * this field is played. Clearing it therefore cancels playback of any earlier request that is
     * still loading.
     */
    LottieTask<LottieComposition> lottieTask = null;

    private void playMarriageAnimation(LottieComposition composition) {
        cp_lottie_marriage.setVisibility(View.VISIBLE);
        cp_lottie_marriage.setComposition(composition);
        cp_lottie_marriage.playAnimation();
    }

    /**
     * The two dialog buttons map to invite types: the left button sends type 2 and the right
     * button sends type 1. The check on getContext guards against the fragment already being
     * detached.
     */
    private void showInviteDialog(UserSimpleEntity user) {
        if (getContext() == null || user == null) {
            return;
        }
        new CoupleInviteDialog(getContext(), user).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                sendCoupleInvite(user, 2);
            }

            @Override
            public void rightClick() {
                sendCoupleInvite(user, 1);
            }
        }).showDialog();
    }

    private void onRightAvatarClickCouple(ProflieInfoEntity info, View v) {
        IntentRouter.openOtherProfile(getContext(), info.right_user.guid);
    }

    private void onEntranceClick(View v) {
        onClickEntrance(entranceImg);
    }

    private void onRightAvatarClickWedding(ProflieInfoEntity info, View v) {
        IntentRouter.openOtherProfile(getContext(), info.right_user.guid);
    }

    /**
     * On success it posts RefreshEvent and also hides the invite panel directly. onTaskChangeEvent
     * in this fragment receives the same event and hides the panel again, which has no further
     * effect. On failure it only shows the server message.
     */
    private void sendCoupleInvite(UserSimpleEntity user, int type) {
        showLoading("");
        addSubscriber(repository.fetchApplyType(user.guid, type), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult t) {
                hideLoading();
                if (getContext() == null) {
                    return;
                }
                EventBus.getDefault().post(new RefreshEvent());
                if (inviteCp != null)
                    inviteCp.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Renders the plain couple state. It clears lottieTask and hides the animation view first, so
     * a wedding animation still loading from an earlier showWeddingMode call will not start over
     * this view. The marriage and wedding buttons are always hidden in this mode.
     */
    private void showCoupleMode(ProflieInfoEntity proflieInfoEntity) {
        if (proflieInfoEntity == null) {
            noCouple.setVisibility(View.VISIBLE);
            coupleLay.setVisibility(View.GONE);
            marriageTv.setVisibility(View.GONE);
            weddingTv.setVisibility(View.GONE);
            change_lay.setVisibility(View.GONE);

            return;
        }
        daysTv.setText(proflieInfoEntity.day);
        if (left_avatar != null && proflieInfoEntity.left_user != null) {
            UserSimpleEntity user = proflieInfoEntity.left_user;
            left_avatar.setDataSource(user.avatar_small, user.avatar, proflieInfoEntity.frame, 8, "");
            leftName.setText(proflieInfoEntity.left_user.username);
        }
        if (right_avatar != null && proflieInfoEntity.right_user != null) {
            UserSimpleEntity user = proflieInfoEntity.right_user;
            right_avatar.setDataSource(user.avatar_small, user.avatar, proflieInfoEntity.frame, 8, "");
            rightName.setText(proflieInfoEntity.right_user.username);
            right_avatar.setOnClickListener(view -> {
                onRightAvatarClickCouple(proflieInfoEntity, view);
            });
        }
        weddingTv.setVisibility(View.GONE);
        marriageTv.setVisibility(View.GONE);
        currentLv.setText(proflieInfoEntity.level);
        nextLv.setText(proflieInfoEntity.nextLevel);
        tipExp.setText(proflieInfoEntity.exp + "/" + proflieInfoEntity.nextExp);
        lottieTask = null;
        cp_lottie_marriage.setVisibility(View.GONE);
        coupleBg.setBackgroundResource(R.drawable.bg_couple_avatar);
        tipBg.setVisibility(View.VISIBLE);
        daysTv.setBackgroundResource(R.drawable.cp_db);
        // exp and nextExp go through Double.valueOf and are truncated by intValue. For example,
        // 120.7 becomes 120 and 300.0 becomes 300.
        progressBar.setMax(Double.valueOf(proflieInfoEntity.nextExp).intValue());
        progressBar.setProgress(Double.valueOf(proflieInfoEntity.exp).intValue());
        noCouple.setVisibility(View.GONE);
        coupleLay.setVisibility(View.VISIBLE);
    }

    /**
     * Wedding mode is chosen only when is_wedding is 1. Only that branch shows the mode switch;
     * for other values, change_lay keeps whatever visibility it had before.
     */
    private void updateCoupleView(ProflieInfoEntity proflieInfoEntity) {
        if (proflieInfoEntity == null) {
            noCouple.setVisibility(View.VISIBLE);
            change_lay.setVisibility(View.GONE);
            coupleLay.setVisibility(View.GONE);
            marriageTv.setVisibility(View.GONE);
            weddingTv.setVisibility(View.GONE);

            return;
        }
        if (proflieInfoEntity.is_wedding == 1) {
            showWeddingMode(proflieInfoEntity);
            change_lay.setVisibility(View.VISIBLE);
        } else {
            showCoupleMode(proflieInfoEntity);
        }

    }

    /**
     * The image is visible when flag is 1 or when the url is non-empty. For example, with flag 0
     * and an empty url it stays INVISIBLE, which keeps its layout space. With flag 0 and a url,
     * Glide loads it and it becomes VISIBLE.
     */
    private void updateEntrance(String url) {
        entranceImg.setOnClickListener(v -> {
            onEntranceClick(v);
        });
        entranceImg.setVisibility(flag == 1 ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .into(entranceImg);
            entranceImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null list hides the grid and shows family_member_img instead. Clicking that
     * image opens MyRelationActivity when flag is 1.
     */
    private void updateFamilyRelations(List list) {
        if (list != null && list.size() > 0) {
            relationRv.setVisibility(View.VISIBLE);
            family_member_img.setVisibility(View.GONE);
            relationAdapter.replaceAll(list);
        } else {
            relationRv.setVisibility(View.GONE);
            family_member_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most three supporters. A list of 5 is cut to its first 3 with subList, which is a
     * view of the caller's list rather than a new list. Null or empty lists show the noSupports
     * text instead.
     */
    private void updateTopSupports(List list) {
        if (list != null && list.size() != 0) {
            if (list.size() > 3) {
                list = list.subList(0, 3);
            }
            if (topSupportAdapter != null) {
                topSupportAdapter.replaceAll(list);
            }
            topSupportRv.setVisibility(View.VISIBLE);
            noSupports.setVisibility(View.GONE);
        } else {
            topSupportRv.setVisibility(View.GONE);
            noSupports.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the wedding state with the wedding frames, level and exp. When is_wedding is 1,
     * is_certificate picks the button. 0 shows the wedding button, and only if flag is 1. 1 shows
     * the marriage button. Any other value leaves both buttons unchanged.
     */
    private void showWeddingMode(ProflieInfoEntity proflieInfoEntity) {
        if (proflieInfoEntity == null) {
            noCouple.setVisibility(View.VISIBLE);
            change_lay.setVisibility(View.GONE);
            coupleLay.setVisibility(View.GONE);
            marriageTv.setVisibility(View.GONE);
            weddingTv.setVisibility(View.GONE);

            return;
        }
        daysTv.setText(proflieInfoEntity.wedding_day + " days");
        if (left_avatar != null && proflieInfoEntity.left_user != null) {
            UserSimpleEntity user = proflieInfoEntity.left_user;
            left_avatar.setDataSource(user.avatar_small, user.avatar, proflieInfoEntity.wedding_frame_left, 8, "");
            leftName.setText(proflieInfoEntity.left_user.username);
        }
        if (right_avatar != null && proflieInfoEntity.right_user != null) {
            UserSimpleEntity user = proflieInfoEntity.right_user;
            right_avatar.setDataSource(user.avatar_small, user.avatar, proflieInfoEntity.wedding_frame_right, 8, "");
            rightName.setText(proflieInfoEntity.right_user.username);
            right_avatar.setOnClickListener(view -> {
                onRightAvatarClickWedding(proflieInfoEntity, view);
            });
        }
        if (proflieInfoEntity.is_certificate == 0 && proflieInfoEntity.is_wedding == 1) {
            marriageTv.setVisibility(View.GONE);
            weddingTv.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        } else if (proflieInfoEntity.is_certificate == 1 && proflieInfoEntity.is_wedding == 1) {

            marriageTv.setVisibility(View.VISIBLE);
            weddingTv.setVisibility(View.GONE);
        }

        currentLv.setText("Lv" + proflieInfoEntity.wedding_level);
        nextLv.setText("Lv" + proflieInfoEntity.nextWeddingLevel);
        tipExp.setText(proflieInfoEntity.wedding_exp + "/" + proflieInfoEntity.nextWeddingExp);
        daysTv.setBackgroundResource(R.drawable.cp_db_marriage);
        // the animation is cached under the stored couple's wedding level
        LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(getContext(), DrawableMapper.getKingAnimationFile(proflieInfoEntity.wedding_level), String.valueOf(couple.wedding_level));
        // Stores the task before adding the listener, so the identity check inside the listener
        // compares against this request.
        lottieTask = task;
        task.addListener(composition -> {
            if (lottieTask == task) {
                playMarriageAnimation(composition);
            }
        });
        coupleBg.setBackgroundResource(R.drawable.bg_marriage_avatar);
        tipBg.setVisibility(View.INVISIBLE);
        // Unlike couple mode, the wedding exp values are passed straight to the progress bar
        // without parsing.
        progressBar.setMax(proflieInfoEntity.nextWeddingExp);
        progressBar.setProgress(proflieInfoEntity.wedding_exp);
        noCouple.setVisibility(View.GONE);
        coupleLay.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the request through the repository's fetchPromotions call and reports the result with
     * a toast. No view or state is changed on either outcome.
     */
    private void requestMarriageCertificate() {
        showLoading2("");
        addSubscriber(repository.fetchPromotions(), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult t) {
                dismissLoading();
                ToastUtils.showLong("Marriage Certificate request successful. We'll reach out to you soon.");
            }
        });
    }


    @Override
    protected void initData() {
        repository = new RemoteApi();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reading the flag with a default of 1 means arguments without "flag" still enable the
            // owner controls. A missing bundle leaves the field default of 0.
            flag = bundle.getInt("flag", 1);
            guid = bundle.getString("guid", "");
        }
        enStore.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        edit_family.setVisibility(flag == 1 ? View.VISIBLE : View.INVISIBLE);
        topSupportAdapter = new TopSupportAdapter(getContext());
        topSupportRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topSupportRv.setHasFixedSize(true);
        topSupportRv.setAdapter(topSupportAdapter);
        // The relations grid has three columns.
        relationRv.setLayoutManager(new GridLayoutManager(getContext(),3));
        relationRv.setHasFixedSize(true);
        relationAdapter = new FamilyRelationAdapter(getContext());
        relationRv.setAdapter(relationAdapter);
        giftWallAdapter = new GiftWallAdapter2(getContext());
        gift_wall_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gift_wall_rv.setHasFixedSize(true);
        gift_wall_rv.setAdapter(giftWallAdapter);

        loadProfile();
    }

    /**
     * Routes each click by view id. The entrance_img and entrance_gift ids fall through to a case
     * that does nothing. onEntranceClick calls this method with entranceImg, so it reaches that
     * same case.
     */
    @OnClick({R.id.top_store, R.id.gift_wall_lay, R.id.couple_tv, R.id.entrance_store, R.id.gift_wall_rv, R.id.entrance_img, R.id.entrance_gift})
    public void onClickEntrance(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.couple_tv:
                openActivity(CoupleRewardActivity.class);
                break;
            case R.id.entrance_img:
            case R.id.entrance_gift:
                break;
            case R.id.top_store:
                Intent it = new Intent(getContext(), TopSupportActivity.class);
                // The cast to Serializable succeeds at runtime only if the stored list class
                // implements it. The list is sent whole, even though only three items are shown on
                // the page.
                it.putExtra("list", (Serializable) topSupporters);
                startActivity(it);

                break;
            case R.id.gift_wall_lay:
            case R.id.gift_wall_rv:
                bundle.putString("guid", guid);
                openActivityWithBundle(GiftWallActivity.class, bundle);

                break;
            case R.id.entrance_store:
                bundle.putString("source", "entrance");
                openActivityWithBundle(MallMainActivity.class, bundle);

                break;
        }
    }

    /**
     * Reacts only to events whose msgType and content are both non-empty, and only when msgType is
     * "FamilyMsg". Such an event triggers a full reload through initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommondIMEvent(CommonImEvent commonImEvent) {
        if (commonImEvent == null || TextUtils.isEmpty(commonImEvent.msgType) || TextUtils.isEmpty(commonImEvent.content)) {
            return;
        }
        if (commonImEvent.msgType.equals("FamilyMsg")) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.invite_cp, R.id.member_tv, R.id.edit_family, R.id.family_member_img, R.id.wedding_tv, R.id.marriage_tv, R.id.change_lay})
    public void onInviteClick(View view) {
        if (view.getId() == R.id.invite_cp) {
            if (inviteUser != null) {
                showInviteDialog(inviteUser);
            }
        } else if (view.getId() == R.id.member_tv || view.getId() == R.id.edit_family || view.getId() == R.id.family_member_img) {
            // The family-editing entries open nothing unless flag is 1, even though edit_family is
            // only hidden in that case.
            if (flag != 1) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("count", applyCount);
            openActivityWithBundle(MyRelationActivity.class, bundle);

        } else if (view.getId() == R.id.wedding_tv) {
            // The certificate request is sent only for a wedded couple that has no certificate
            // yet. This mirrors the case in which showWeddingMode shows wedding_tv.
            if (couple != null && couple.is_wedding == 1) {
                if (couple.is_certificate == 0) {
                    requestMarriageCertificate();

                }
            }

        } else if (view.getId() == R.id.marriage_tv) {
            if (couple != null && couple.is_wedding == 1) {
                if (couple.is_certificate == 1) {
                    Bundle bundle = new Bundle();
                    // Uses the fragment's guid, or falls back to the id stored in UserPrefs when
                    // guid is empty.
                    bundle.putString("url", "https://m.sample-host.example/site/marriage-certificate?user_id=" + (TextUtils.isEmpty(guid) ? UserPrefs.getGuid(getContext()) : guid));
                    bundle.putString("title", "Wedding");
                    bundle.putString("source_type", "wedding");
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
            }
        } else if (view.getId() == R.id.change_lay) {
            if (couple != null && couple.is_wedding == 1) {
                // The label names the mode the next click switches to, not the current one. While
                // it reads "Couple Mode", a click shows couple mode and relabels it "Wedding
                // Mode", and the reverse. Any other text makes the click do nothing.
                if (tv_status.getText().toString().equals("Couple Mode")) {
                    showCoupleMode(couple);
                    tv_status.setText("Wedding Mode");

                } else if (tv_status.getText().toString().equals("Wedding Mode")) {
                    showWeddingMode(couple);
                    tv_status.setText("Couple Mode");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteCpEvent(InviteCpEvent cpEvent) {
        if (cpEvent == null || getContext() == null || TextUtils.isEmpty(cpEvent.json)) {
            return;
        }
        // The event carries JSON that Gson parses into InviteCoupleEntity. A parse that yields
        // null ends the handler.
        InviteCoupleEntity mInviteCoupleEntity = new Gson().fromJson(cpEvent.json, InviteCoupleEntity.class);
        if (mInviteCoupleEntity == null) {
            return;
        }
        if (mInviteCoupleEntity.op == 521) {
            inviteUser = mInviteCoupleEntity.body;
            // inviteUser is replaced on every op 521 event. The message is written only when the
            // panel is hidden, so a second invite arriving while the panel is visible keeps the
            // first user's text. The click then opens the dialog for the newer user.
            if (inviteCp.getVisibility() == View.GONE) {
                inviteCp.setVisibility(View.VISIBLE);
                inviteMsg.setText(String.format("%s wants to be in a relationship with you", mInviteCoupleEntity.body.username));

            }
        } else if (mInviteCoupleEntity.op == 522) {
            // Op 522 only posts RefreshEvent. In this fragment, that event just hides the invite
            // panel.
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(RefreshEvent event) {
        if (event == null) {
            return;
        }
        if (inviteCp != null) {
            if (inviteCp.getVisibility() == View.VISIBLE) {
                inviteCp.setVisibility(View.GONE);

            }
        }
    }

    private void loadProfile() {

        // The callback casts t.data to ProflieInfoEntity each time. If t or its data is null,
        // nothing is updated and no message is shown.
        addSubscriber(repository.fetchQuery(guid), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult t) {
                if (t != null && t.data != null) {
                    couple = ((ProflieInfoEntity) t.data).couple;
                    updateCoupleView(couple);
                    updateFamilyRelations(((ProflieInfoEntity) t.data).family_card);
                    if (flag == 1) {
                        applyCount = ((ProflieInfoEntity) t.data).apply_count;
                        // The badge shows the apply count only when it is above zero. For example,
                        // 3 shows "3" and 0 hides the badge. For other users' profiles (flag not
                        // 1) the badge is left as the layout defines it.
                        if (((ProflieInfoEntity) t.data).apply_count > 0) {
                            tv_point.setText(String.valueOf(((ProflieInfoEntity) t.data).apply_count));
                            tv_point.setVisibility(View.VISIBLE);
                        } else {
                            tv_point.setVisibility(View.GONE);

                        }
                    }
                    giftWallAdapter.replaceAll(((ProflieInfoEntity) t.data).gift_wall);
                    updateEntrance(((ProflieInfoEntity) t.data).entrance);
                    // A null supporter list leaves both topSupporters and the supporter views as
                    // they were from any earlier load.
                    if (((ProflieInfoEntity) t.data).top_supporters != null) {
                        topSupporters = ((ProflieInfoEntity) t.data).top_supporters;
                        updateTopSupports(((ProflieInfoEntity) t.data).top_supporters);
                    }
                }

            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; requests go directly through RemoteApi and addSubscriber.
        return null;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
    }
    /**
     * Reloads the profile without rebuilding the adapters, unlike the FamilyMsg path through
     * initData.
     */
    public void updateUI(){
        loadProfile();
    }
}
