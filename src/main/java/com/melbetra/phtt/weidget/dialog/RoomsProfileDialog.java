/*
 * Bottom-sheet dialog that shows a room's profile and its member list, with join, leave, member
 * removal, search and paging. The constructor fills the header from the passed entity. initView
 * then calls updateUI, which fetches the live profile and sets is_in_family and the join button
 * label. Opening the member tab starts updateMemberList. Its keyword, page and since_id fields are
 * shared with onRefresh and onLoadMore, so later pages continue the last search. Every request is
 * registered on the hosting BaseActivity, which also shows the loading overlay for joining and
 * leaving.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.MemberListAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RoomMemberEntity;
import com.melbetra.phtt.entry.RoomProfileEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.myroom.MineManageActivity;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

/**
 * Implements RefreshListener so the member recycler's pull-to-refresh and load-more call back into
 * this dialog's paging state.
 */
public class RoomsProfileDialog extends Dialog implements RefreshListener {
    TextView profile;
    TextView member;
    TextView titleTv;
    TextView nameTv;
    TextView idTv;
    TextView tagTv;
    TextView language_tv;
    TextView country_tv;
    FrescoImageView avatar;
    RelativeLayout profileLay;
    LinearLayout memberLay;
    ImageView reportImg;
    RelativeLayout joinBtn;
    TextView follow_btn;
    //成员列表
    CommRecyclerView recycler;
    EditText search_edit;
    TextView cancel_search;
    TextView settingTv;
    //房间描述
    TextView desc_tv;
    TextView currectMember;
    TextView totalMember;

    private BroadCastJoinEntity entity;
    private MemberListAdapter2 adapter;
    private boolean is_max_members = false;
    private String keyword = "";
    /**
     * Paging cursor from the last member response; empty asks for the first page. It is reset
     * together with page on refresh and on each new search.
     */
    private String since_id = "";
    /**
     * When page is 1, the next response replaces the adapter's list; higher values append. Only
     * onLoadMore increments it.
     */
    private int page = 1;
    LiveModel model = new LiveModel();
    /**
     * Membership state from the profile response: 0 not joined, 1 joined, 2 join request in
     * review. The join button acts only on 0 and 1.
     */
    private int is_in_family;
    /**
     * Hosting activity, used outside initView for the loading overlay, request subscriptions and
     * keyboard handling.
     */
    private BaseActivity content;


    public RoomsProfileDialog(BaseActivity context, BroadCastJoinEntity broadCastJoinEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.entity = broadCastJoinEntity;
        this.content = context;
        // The adapter must exist before initView, because initView attaches it to the recycler and
        // sets its click listener.
        adapter = new MemberListAdapter2(context, broadCastJoinEntity.my_role, broadCastJoinEntity.user_id);
        initView(context);
    }

    /**
     * Calls quitRoom for uid in this room. On success, the visible tab decides the result, not
     * uid. With the member tab shown, userEntity is removed from the list, and a null userEntity
     * skips the removal. Otherwise the viewer has left from the profile tab, so the join state
     * falls back to 0 and the label to Join.
     */
    final void exitRoom(String uid, final UserSimpleEntity userEntity) {
        content.showBaseLoading("");
        content.addSubscriber(this.model.quitRoom(uid, this.entity.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                content.hideBaseLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult o) {
                content.hideBaseLoading();
                if (memberLay.isShown()) {
                    if (adapter != null && userEntity != null) {
                        adapter.removeOnly(userEntity);
                    }
                } else {
                    is_in_family = 0;
                    follow_btn.setText("Join");
                }


            }
        });

    }


    private void initTap(Context context) {
        //tab菜单
        profile.setOnClickListener(v -> {
            Tracker.onClick(v);
            onTabTagsClick(1);
        });
        member.setOnClickListener(v -> {
            Tracker.onClick(v);
            onTabTagsClick(2);
        });
        profile.setSelected(true);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.layout_room_profile, null);
        view.findViewById(R.id.tv_back).setOnClickListener(v -> {
            Tracker.onClick(v);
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
        //成员列表
        recycler = view.findViewById(R.id.recycler);
        search_edit = view.findViewById(R.id.search_edit);
        cancel_search = view.findViewById(R.id.cancel_search);

        // The room owner (entity.user_id equals the logged-in id) gets the settings entry and no
        // join button; everyone else gets the join button. The report icon is hidden in both
        // cases.
        if (entity.user_id.equals(UserUtils.getUserId(context))) {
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
        // TextUtils.isEmpty covers both null and "", so either falls back to the fixed greeting.
        desc_tv.setText(TextUtils.isEmpty(entity.short_desc) ? "Tara na let's enjoy!" : entity.short_desc);

        // The header fields above come from the passed entity. updateUI then overwrites tags from
        // the server and fills in language, country and join state.
        updateUI(context);

        idTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != cm) {
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("roomId", entity.channel_id));
                new CopyToast(context).show();
            }
        });
        reportImg.setOnClickListener(v -> {
            Tracker.onClick(v);
            new ReportDialog(context, entity.channel_id, 5).showDialog();
        });
        settingTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            Intent it = new Intent(context, MineManageActivity.class);
            // The whole entity is passed as an extra, so BroadCastJoinEntity has to be
            // Serializable or Parcelable for this putExtra call to compile.
            it.putExtra("LIVE_INFO", entity);
            context.startActivity(it);
            dismiss();
        });
        joinBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Joined (1) asks for confirmation and then leaves using the viewer's own id. Not
            // joined (0) sends a join request. In review (2) does nothing.
            if (is_in_family == 1) {
                new SelectDialog(context)
                        .setContentTitle("Sure to unjoin this room? Room members have more privileges!")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                // A null entity means exitRoom removes no list row. Since this
                                // runs from the profile tab, success resets the state to not
                                // joined.
                                exitRoom(UserUtils.getUserId(context), null);
                            }
                        })
                        .showDialog();
            } else if (is_in_family == 0) {
                joinFamily(context);
            }
        });
        //下面部分
        recycler.setRefreshListener(this);
        recycler.setAdapter(adapter);

        // Clicking a member row removes that member from the room. The row entity is passed along
        // so it can be dropped from the list once the call succeeds.
        adapter.setMemberClickListener(new MemberListAdapter2.MemberClickListener() {
            @Override
            public void click(UserSimpleEntity entity) {
                exitRoom(entity.guid, entity);
            }
        });

        //添加文字改变事件
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit shows the cancel button, including setText("") from cancel or a tab
                // switch; both of those hide it again right after.
                cancel_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only at 10 or more characters or when the box is emptied. Typing "abc"
                // sends nothing, the tenth character and each one after it sends a search, and
                // clearing the box reloads the full list. Each search restarts paging and passes
                // clear=true, so the member counts are left as they were.
                if (s.length() >= 10 || s.length() == 0) {
                    page = 1;
                    since_id = "";
                    updateMemberList(context,s.toString(), true);
                }
            }
        });
        cancel_search.setOnClickListener(v -> {
            Tracker.onClick(v);
            search_edit.clearFocus();
            // setText("") re-enters the watcher with empty text, which resets paging and sends a
            // clear=true request. The call below then sends a clear=false request so the member
            // counts are refreshed too.
            search_edit.setText("");
            cancel_search.setVisibility(View.GONE);
            KeyboardUtils2.hideKeyboard(context, search_edit);
            updateMemberList(context,"", false);
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Full width and seven eighths of the screen height, anchored to the bottom; for
            // example, a 2400 px tall screen gives a 2100 px sheet.
            lp.height = ScreenUtils.getScreenHeight(context) * 7 / 8;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Sends a join request. Success sets the state to in review (2), so further taps on the join
     * button do nothing until is_in_family changes again.
     */
    private void joinFamily(BaseActivity context) {
        context.showBaseLoading("");
        context.addSubscriber(this.model.applyJoinFamily(this.entity.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String message) {
                context.hideBaseLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult o) {
                context.hideBaseLoading();
                follow_btn.setText("In Review");
                is_in_family = 2;
                ToastUtils.showShort("success");
            }
        });
    }

    /**
     * The keyword is sent to the server and kept in the keyword field, so paging from
     * onLoadMore and onRefresh uses the same keyword. When clear is true, focus and keyboard are
     * dropped and the member counts are left unchanged.
     */
    private void updateMemberList(BaseActivity activity,String keyword, boolean clear) {
        this.keyword = keyword;
        // Only the search watcher passes clear=true.
        if (clear) {
            search_edit.clearFocus();
            KeyboardUtils2.hideKeyboard(activity, search_edit);
        }
        // since_id is read here, before the response overwrites it, so this request continues from
        // the previous response's cursor.
        activity.addSubscriber(model.getRoomMembers(entity.channel_id, since_id, keyword), new HttpSubscriber<HttpResult<RoomMemberEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RoomMemberEntity> httpResult) {
                // A null result leaves the list, the counts and the recycler's loading state
                // untouched.
                if (httpResult == null)
                    return;
                RoomMemberEntity memberEntity = httpResult.data;
                if (!clear) {
                    totalMember.setText("/" + memberEntity.max_number);
                    currectMember.setText(memberEntity.number);
                }
                // page, not since_id, decides between replacing and appending. An empty first page
                // hands "-1" as the cursor argument instead of the current since_id.
                if (page == 1) {
                    adapter.replaceAll(memberEntity.list);
                    if (memberEntity.list.isEmpty()) {
                        recycler.loadMomentSuccess("-1", memberEntity.list, memberEntity.since_id);
                    } else {
                        recycler.loadMomentSuccess(since_id, memberEntity.list, memberEntity.since_id);
                    }
                } else {
                    adapter.addAll(memberEntity.list);
                    recycler.loadMomentSuccess(since_id, memberEntity.list, memberEntity.since_id);
                }
                // Stored only after loadMomentSuccess has been given the old cursor, so the next
                // onLoadMore sends this response's cursor.
                since_id = httpResult.data.since_id;
            }

            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
                // Retry restarts loading with an empty keyword and clear=false, keeping the
                // current page and since_id.
                recycler.loadError(v -> {
                    Tracker.onClick(v);
                    recycler.loadStart();
                    updateMemberList(activity,"",false);
                });
            }
        });
    }

    private void updateUI(BaseActivity activity) {
        activity.addSubscriber(model.getRoomProfile(entity.channel_id), new HttpSubscriber<HttpResult<RoomProfileEntity>>() {
            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<RoomProfileEntity> o) {
                // A null result leaves the header and join button as they were set from the
                // entity.
                if (o != null) {
                    language_tv.setText(o.data.language);
                    country_tv.setText(o.data.country);
                    tagTv.setText(o.data.tags);
                    is_max_members = o.data.is_max_members;
                    is_in_family = o.data.is_in_family;
                    // Any is_in_family value other than 0, 1 or 2 keeps the previous button label.
                    if (is_in_family == 1) {//已经加入
                        follow_btn.setText("Joined");
                    } else if (is_in_family == 2) {//审核中
                        follow_btn.setText("In Review");
                    } else if (is_in_family == 0) {//未加入
                        follow_btn.setText("Join");
                    }
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advancing page makes the response append to the list; the since_id cursor and the last
        // keyword are reused.
        page++;
        updateMemberList(content,keyword, false);
    }

    @Override
    public void onRefresh() {
        // Resetting both makes the next response replace the list, starting from the first page.
        since_id = "";
        page = 1;
        updateMemberList(content,keyword, false);
    }

    /**
     * Type 1 shows the profile and type 2 the members; any other value leaves both tabs
     * unselected. Clearing a non-empty search box re-enters the watcher, which fires a clear=true
     * member request.
     */
    public void onTabTagsClick(int type) {
        profile.setSelected(false);
        member.setSelected(false);
        if (search_edit.getText().length() > 0) {
            search_edit.setText("");
        }
        search_edit.clearFocus();
        cancel_search.setVisibility(View.GONE);
        KeyboardUtils2.hideKeyboard(content, search_edit);
        switch (type) {
            case 1:
                profile.setSelected(true);
                if (!profileLay.isShown()) {
                    profileLay.setVisibility(View.VISIBLE);
                    memberLay.setVisibility(View.GONE);
                }
                break;
            case 2:
                member.setSelected(true);
                // The isShown guard stops a tap on the already visible member tab from reloading.
                // On a real switch, the list shows loading and reloads with no keyword and
                // clear=false, which also updates the counts.
                if (!memberLay.isShown()) {
                    profileLay.setVisibility(View.GONE);
                    memberLay.setVisibility(View.VISIBLE);
                    recycler.loadStart();
                    updateMemberList(content,"", false);
                }
                break;

        }
    }

    /**
     * Skips show() while the dialog is already visible, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
