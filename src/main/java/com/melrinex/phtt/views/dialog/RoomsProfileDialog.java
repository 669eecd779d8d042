/*
 * Shows a bottom sheet for a room with two tabs: a profile tab filled from the BroadCastJoinEntity
 * passed in and then refreshed from getFamilyIndex, and a member tab whose list is paged through
 * searchPassedChannels. The field is_in_family (0 Join, 1 Joined, 2 In Review, going by the button
 * labels) is set by updateUI and changed by joinFamily and exitRoom. The join button reads this
 * field to choose between sending a join request and asking the user to confirm leaving. Member
 * paging shares page and since_id between updateMemberList, onRefresh, onLoadMore and the search
 * box. Page 1 replaces the adapter's rows and later pages append to them. The room's owner gets a
 * settings link in place of the join button.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.RoomProfileEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.myroom.MineManageActivity;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;
import listener.DialogClickListener;

import app.ui.base.HttpCallback;

import app.adapter.MemberAdapter;

import app.channel.api.ChannelApi;

/**
 * Registered as the recycler's RefreshListener, so pull-to-refresh and load-more call back into
 * onRefresh and onLoadMore.
 */
public class RoomsProfileDialog extends Dialog implements RefreshListener {
    TextView profile, cancel_search, member, titleTv, nameTv, idTv, tagTv, totalMember, currectMember, settingTv, country_tv, language_tv, desc_tv
            , follow_btn;
    FrescoImageView avatar;
    RelativeLayout profileLay, joinBtn;
    LinearLayout memberLay;
    ImageView reportImg;
    BaseRecyclerView recycler;
    EditText search_edit;
    private MemberAdapter adapter;
    /**
     * Room data given by the caller; its channel_id keys every request this dialog sends.
     */
    private BroadCastJoinEntity entity;
    private BaseActivity content;
    /**
     * Stays at its default of 0 until updateUI answers, so a tap on the join button before then
     * sends a join request.
     */
    private int is_in_family;
    private boolean is_max_members = false;
    /**
     * Last keyword sent to the member search, reused by onRefresh and onLoadMore so paging stays
     * within the same search.
     */
    private String keyword = "";

    public RoomsProfileDialog(BaseActivity context, BroadCastJoinEntity entity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.content = context;
        // Built before initView runs, because initView attaches it to the recycler and sets its
        // click listener.
        adapter = new MemberAdapter(context, entity.my_role, entity.user_id);
        initView(context);
    }

    private void initTap(Context context) {
        profile.setOnClickListener(v -> {
            onTabTagsClick(1);
        });
        member.setOnClickListener(v -> {
            onTabTagsClick(2);
        });
        // The profile tab starts selected without going through onTabTagsClick, so opening the
        // dialog sends no member request.
        profile.setSelected(true);
    }

    /**
     * Field initializers run before the constructor body, so initView and updateUI can already use
     * this when the constructor calls them.
     */
    ChannelApi model = new ChannelApi();

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {

        View view = View.inflate(context, R.layout.layout_room_profile, null);

        view.findViewById(R.id.tv_back).setOnClickListener(v -> {

            dismiss();
        });

        profile = view.findViewById(R.id.profile_tv);
        member = view.findViewById(R.id.member_tv);
        titleTv = view.findViewById(R.id.title_tv);
        nameTv = view.findViewById(R.id.name_tv);
        idTv = view.findViewById(R.id.room_id);
        tagTv = view.findViewById(R.id.tag_tv);
        avatar = view.findViewById(R.id.avatar_img);
        profileLay = view.findViewById(R.id.profile_lay);
        memberLay = view.findViewById(R.id.member_lay);
        reportImg = view.findViewById(R.id.btn_report);
        settingTv = view.findViewById(R.id.setting_tv);
        joinBtn = view.findViewById(R.id.join_btn);
        follow_btn = view.findViewById(R.id.follow_btn);
        language_tv = view.findViewById(R.id.language_tv);
        country_tv = view.findViewById(R.id.country_tv);
        desc_tv = view.findViewById(R.id.desc_tv);
        currectMember = view.findViewById(R.id.current_num);
        totalMember = view.findViewById(R.id.total_num);
        recycler = view.findViewById(R.id.recycler);
        search_edit = view.findViewById(R.id.search_edit);
        cancel_search = view.findViewById(R.id.cancel_search);

        // The room owner, whose entity.user_id equals the logged-in guid, gets the settings entry
        // and no join button; everyone else gets the join button.
        if (entity.user_id.equals(UserPrefs.getGuid(context))) {
            settingTv.setVisibility(View.VISIBLE);
            reportImg.setVisibility(View.GONE);
            joinBtn.setVisibility(View.GONE);
        } else {
            settingTv.setVisibility(View.GONE);
            reportImg.setVisibility(View.GONE);
            joinBtn.setVisibility(View.VISIBLE);
        }

        initTap(context);

        nameTv.setText(entity.title);
        titleTv.setText(entity.title);
        avatar.setImageUri(entity.cover_image);
        idTv.setText("ID:" + entity.channel_id);
        tagTv.setText(entity.tags);
        // An empty or null short_desc falls back to a fixed greeting.
        desc_tv.setText(TextUtils.isEmpty(entity.short_desc) ? "Tara na let's enjoy!" : entity.short_desc);
        // Starts the async profile request; the texts set above show until it answers, and tags
        // are then overwritten with the server's value.
        updateUI(context);

        idTv.setOnClickListener(v -> {
            // Copies the bare channel_id, without the "ID:" prefix shown on screen, then shows a
            // toast; nothing happens if the clipboard service is unavailable.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData data = ClipData.newPlainText("roomId", entity.channel_id);
                cm.setPrimaryClip(data);
                new CopyToast(context).show();
            }
        });

        reportImg.setOnClickListener(v -> {
            new ReportDialog(context, entity.channel_id, 5).showDialog();
        });

        settingTv.setOnClickListener(v -> {
            Intent manage_intent = new Intent(context, MineManageActivity.class);
            // Hands the whole room entity to the manage screen, then closes this sheet.
            manage_intent.putExtra("LIVE_INFO", entity);
            context.startActivity(manage_intent);
            dismiss();
        });

        joinBtn.setOnClickListener(v -> {
            // State 1 asks for confirmation, then leaves with the user's own guid and no member
            // row; state 0 sends a join request; state 2 matches neither branch, so the tap does
            // nothing.
            if (is_in_family == 1) {
                new SelectDialog(context).setContentTitle("Sure to unjoin this room? Room members have more privileges!").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        exitRoom(UserPrefs.getGuid(context), null);
                    }
                }).showDialog();
            } else if (is_in_family == 0) {
                joinFamily(context);
            }

        });

        recycler.setRefreshListener(this);
        recycler.setAdapter(adapter);

        // Here entity is the tapped member, not the room; it is passed as removedMember so its row
        // can be dropped once the server confirms.
        adapter.setClickListener(entity -> exitRoom(entity.guid, entity));

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires on programmatic changes too, so clearing the box also makes the cancel
                // button visible.
                cancel_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // search once the keyword reaches ten characters or the field is cleared
                if (s.length() >= 10 || s.length() == 0) {
                    // Resets the cursor so the search result arrives as a first page that replaces
                    // the list.
                    page = 1;
                    since_id = "";
                    updateMemberList(context, s.toString(), true);
                }
            }
        });

        cancel_search.setOnClickListener(v -> {
            search_edit.clearFocus();
            // setText also runs the watcher above, so clearing the box starts its own
            // empty-keyword reload on top of the one below.
            search_edit.setText("");
            cancel_search.setVisibility(View.GONE);
            KeyboardUtils2.hideKeyboard(context, search_edit);
            // isKeyword is false here, so this reload also refreshes the member count labels.
            updateMemberList(context, "", false);
        });

        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            // Full screen width and seven eighths of the height, anchored to the bottom; for
            // example, a 1920 px screen gives 1680 px.
            lp.height = DisplayUtils.getScreenHeight(context) * 7 / 8;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * On success the label becomes In Review and the state becomes 2, so later taps on the join
     * button do nothing.
     */
    private void joinFamily(BaseActivity context) {

        context.showLoading("");

        context.subscribe(model.fetchChannelLogs(entity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                context.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.hideLoading();
                follow_btn.setText("In Review");
                is_in_family = 2;
                ToastUtils.showShort("success");
            }
        });
    }

    /**
     * Removes guid from the room's members; used both when the user leaves (removedMember null)
     * and when a tapped member is removed.
     */
    private void exitRoom(String guid, UserSimpleEntity removedMember) {

        // The loading indicator is hidden again in both the success and the failure callback.
        content.showLoading("");

        content.subscribe(model.removeFamilyMember(guid, entity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                content.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                content.hideLoading();

                // The visible pane decides the outcome: on the member tab the removed row is
                // dropped from the adapter, otherwise the call was the user's own leave and the
                // state goes back to 0 with the Join label.
                if (memberLay.isShown()) {
                    if (adapter != null && removedMember != null) {
                        adapter.removeOnly(removedMember);
                    }
                } else {
                    is_in_family = 0;
                    follow_btn.setText("Join");
                }


            }
        });
    }

    /**
     * Loads one page of members matching keyWord, starting at since_id; page decides whether the
     * result replaces the list or is appended to it.
     */
    private void updateMemberList(BaseActivity context, String keyWord, boolean isKeyword) {
        keyword = keyWord;

        // A keyword search hides the keyboard and, below, leaves the member count labels
        // untouched.
        if (isKeyword) {
            search_edit.clearFocus();
            KeyboardUtils2.hideKeyboard(context, search_edit);
        }

        context.subscribe(model.searchPassedChannels(entity.channel_id, since_id, keyWord), new HttpCallback<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> result) {

                if (result != null) {
                    // This local shadows the room field; it holds the member page.
                    RoomMemberEntity entity = result.data;

                    if (!isKeyword) {
                        totalMember.setText("/" + entity.max_number);
                        currectMember.setText(entity.number);
                    }

                    // An empty first page is passed to the recycler with "-1" as its cursor; a
                    // non-empty page passes the cursor it was requested with.
                    if (page == 1) {

                        adapter.replaceAll(entity.list);

                        if (entity.list.isEmpty()) {
                            recycler.loadMomentSuccess("-1", entity.list, entity.since_id);
                        } else {
                            recycler.loadMomentSuccess(since_id, entity.list, entity.since_id);
                        }
                    } else {
                        adapter.addAll(entity.list);
                        recycler.loadMomentSuccess(since_id, entity.list, entity.since_id);
                    }
                    // The returned since_id becomes the cursor for the next onLoadMore.
                    since_id = result.data.since_id;
                }

            }


            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
                // The retry view restarts the loading state and asks again with no keyword,
                // keeping page and since_id as they were.
                recycler.loadError(v -> {
                    recycler.loadStart();
                    updateMemberList(context, "", false);
                });
            }
        });
    }

    /**
     * Paging cursor, empty for the first page, shared by search, refresh, load-more and tab
     * switching.
     */
    private String since_id = "";

    /**
     * Only 1 replaces the list; every higher value appends.
     */
    private int page = 1;

    @Override
    public void onLoadMore() {
        // Advances the page so the result is appended, reusing the current keyword and since_id.
        page++;
        updateMemberList(content, keyword, false);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and page makes the reload replace the list.
        since_id = "";
        page = 1;
        updateMemberList(content, keyword, false);
    }


    /**
     * 1 selects the profile pane and 2 the member pane; any other value leaves both tabs
     * unselected and the panes as they were.
     */
    public void onTabTagsClick(int position) {
        profile.setSelected(false);
        member.setSelected(false);

        // Clearing a non-empty search runs the text watcher, which reloads members with no
        // keyword; cancel_search is hidden after this because the watcher's beforeTextChanged
        // shows it.
        if (search_edit.getText().length() > 0) {
            search_edit.setText("");
        }
        search_edit.clearFocus();
        cancel_search.setVisibility(View.GONE);
        KeyboardUtils2.hideKeyboard(content, search_edit);

        switch (position) {
            case 1:
                profile.setSelected(true);
                // The isShown checks keep a tap on the tab already open from doing anything; only
                // switching to members sends a list request.
                if (!profileLay.isShown()) {
                    profileLay.setVisibility(View.VISIBLE);
                    memberLay.setVisibility(View.GONE);
                }
                break;
            case 2:
                member.setSelected(true);
                if (!memberLay.isShown()) {
                    profileLay.setVisibility(View.GONE);
                    memberLay.setVisibility(View.VISIBLE);
                    recycler.loadStart();
                    updateMemberList(content, "", false);
                }
                break;
        }

    }

    public void showDialog() {
        // Calls show() only when the sheet is not already showing.
        if (!this.isShowing())
            show();
    }

    private void updateUI(BaseActivity activity) {

        // Fills language, country and tags and stores is_in_family and is_max_members from the
        // server; a state other than 0, 1 or 2 leaves the button label unchanged.
        activity.subscribe(model.getFamilyIndex(entity.channel_id), new HttpCallback<HttpResult<RoomProfileEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RoomProfileEntity> result) {

                if (result != null) {
                    language_tv.setText(result.data.language);
                    country_tv.setText(result.data.country);
                    tagTv.setText(result.data.tags);
                    is_max_members = result.data.is_max_members;
                    is_in_family = result.data.is_in_family;
                    if (is_in_family == 1) {
                        follow_btn.setText("Joined");
                    } else if (is_in_family == 2) {
                        follow_btn.setText("In Review");
                    } else if (is_in_family == 0) {
                        follow_btn.setText("Join");
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);

            }
        });

    }
}
