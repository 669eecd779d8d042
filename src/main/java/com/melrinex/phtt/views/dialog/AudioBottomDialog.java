/*
 * Bottom sheet that shows a room member's card in an audio live room: avatar, name, ID, level,
 * VIP, guild badge, role label, badges and country flag. It also offers gift, follow, message,
 * report and speaker buttons, and admin buttons for viewer roles 1 and 3. The constructor stores
 * its arguments and builds the whole view in initView. initView fills most fields at once and
 * starts an asynchronous asset read, whose result sets the flag later on the main thread. Each
 * click calls the caller's ItemListener with an integer action code, posts a LiveFollowEvent on
 * the default EventBus, starts an activity or shows a toast. A guid starting with "GT" is treated
 * as a tourist, and most actions then only show a toast.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.NationInfoEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.PinyinUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.VipImgView;
import com.ganhigh.melrinex.R;

import app.adapter.BadgeAdapter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import app.model.LiveFollowEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Action codes sent to ItemListener.click are 1 from btnIdentify (the dialog stays open), 2 from
 * btnBlackList, 3 from btnMic, 4 from btnKick, 5 for a gift while on the mic, 6 for report and 7
 * for the speaker button. What each code does is left to the listener.
 */
public class AudioBottomDialog extends Dialog {
    private ImageView imgFollow,img_speaker,muteImg;
    private TextView followTv,muteTv;
    private LinearLayout adminLayout,btnBottomLayout,giftLayout,followLayout,messageLayout;
    private ItemListener listener;
    private ContactEntity entity;
    private RecyclerView user_badge;
    private TextView userName,idUser,identifyTv,union_level;
    private ImageView btnIdentify,btnBlackList,btnMic,btnKick,imgIdentify;
    /**
     * Read by setBottomLayout: 3 shows both btn_admin_layout and adminLayout with their click
     * handlers, 1 shows only adminLayout, and any other value hides both.
     */
    private int role;
    private int live_type;
    private AvatarView avatarView;
    private ConstellView constellView;
    /**
     * Read only when it and its user are non-null; user.mute_status then picks the mute icon, the
     * mute label and the speaker icon.
     */
    private SlotEntity slotEntity;
    private PeopleLevelView level_tv;
    private VipImgView vip_img;
    private RelativeLayout union_lv;
    private UnionBadgeView union_badge;
    private BadgeAdapter adapter;
    private ImageView countryImg;
    /**
     * True selects the closed-mic icon for btnMic, shows img_speaker and sends the gift button to
     * listener action 5 instead of opening the chat screen.
     */
    private boolean isMic;
    private RelativeLayout btn_admin_layout;
    /**
     * Kept because getNations and setCountryImg need asset and resource access.
     */
    private Context context;

    /**
     * entity must be non-null with a non-null guid, because initView reads it unguarded for the ID
     * text, the badges and every click handler. The adapter is created before initView because
     * initRecycer attaches it there.
     */
    public AudioBottomDialog(Context context, int live_type, boolean isMic, int role, SlotEntity slotEntity, ContactEntity entity, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context=context;
        this.listener = listener;
        this.entity = entity;
        this.isMic = isMic;
        this.role = role;
        this.live_type = live_type;
        this.slotEntity = slotEntity;
        this.adapter = new BadgeAdapter(context);
        initView(context);
    }

    /**
     * Emits one list parsed from the nation.json asset; each entry takes name, dial_code and code,
     * plus a pinyin initial derived from the name. Reading runs on the io scheduler and delivery
     * on the Android main thread, so the subscriber can touch views. If opening, reading or
     * parsing throws, the stack trace is printed and nothing is emitted, so the subscriber in
     * setCountryImg is simply not called.
     */
    private Observable<List<NationInfoEntity>> getNations() {
        return Observable.create((ObservableOnSubscribe<List<NationInfoEntity>>) emitter -> {
                    List<NationInfoEntity> nations = new ArrayList<>();
                    InputStreamReader inputStreamReader = null;
                    BufferedReader reader = null;
                    try {
                        inputStreamReader = new InputStreamReader(context.getAssets().open("nation.json"), "UTF-8");
                        reader = new BufferedReader(inputStreamReader);
                        String line;
                        StringBuilder sb = new StringBuilder();
                        // Lines are joined without separators; the whole text is then parsed as
                        // one JSON array.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        JSONArray jsonRecordArray = new JSONArray(sb.toString());
                        for (int i = 0; i < jsonRecordArray.length(); i++) {
                            JSONObject object = jsonRecordArray.getJSONObject(i);
                            NationInfoEntity nation = new NationInfoEntity();
                            nation.name = object.getString("name");
                            nation.dial_code = object.getString("dial_code");
                            nation.code = object.getString("code");
                            nation.sortLetters = PinyinUtils.toPinyinInitial(nation.name);
                            nations.add(nation);
                        }

                        emitter.onNext(nations);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Closing the BufferedReader also closes the wrapped
                            // InputStreamReader, so the second close has no further effect.
                            if (reader != null) {
                                reader.close();
                            }
                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Shows badges in a horizontal row. badge_list is a comma-separated string, so "a,b,c" becomes
     * three URLs for the adapter. An empty or null string leaves the adapter as created.
     */
    private void initRecycer() {
        user_badge.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        user_badge.setAdapter(adapter);
        if (!TextUtils.isEmpty(entity.badge_list)){
            List<String> urls = Arrays.asList(entity.badge_list.split(","));
            adapter.replaceAll(urls);
        }
    }
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_audio_bottom, null);
        avatarView = view.findViewById(R.id.avatar_view);
        ImageView btn_report = view.findViewById(R.id.img_report);
        // Report dismisses first and then sends action 6.
        btn_report.setOnClickListener(v -> {
            this.dismiss();
            listener.click(6, entity);
        });
        user_badge = view.findViewById(R.id.user_badge);
        initRecycer();
        if(entity!=null&&!TextUtils.isEmpty(entity.avatar)){
            avatarView.setDataSource(entity.avatar_small, entity.avatar, entity.frame_img, 14, entity.cp_img);
        }
        // Guests are sent to login instead. Otherwise a non-tourist guid opens the profile and a
        // tourist guid gets a toast, and the dialog closes in either case.
        avatarView.setOnClickListener(v -> {
            if (UserPrefs.getUserInfo(context).is_guest == 1) {
                IntentRouter.openLogin(context);
                dismiss();
                return;
            }
            if (!entity.guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, entity.guid);
            }
            else {
                ToastUtils.showShort("Cannot view the personal information of tourists.");
            }
            dismiss();
        });
        userName = view.findViewById(R.id.user_name);
        constellView = view.findViewById(R.id.constellation_view);
        idUser = view.findViewById(R.id.id_tv);
        idUser.setText("ID:" + entity.id);
        imgIdentify = view.findViewById(R.id.img_identify);
        identifyTv = view.findViewById(R.id.identify_tv);

        btnBottomLayout = view.findViewById(R.id.btn_layout);
        giftLayout = view.findViewById(R.id.layout_send_gift);
        followLayout = view.findViewById(R.id.layout_follow);
        messageLayout = view.findViewById(R.id.layout_message);

        muteImg = view.findViewById(R.id.mute_img);
        muteTv = view.findViewById(R.id.tv_mute);

        img_speaker = view.findViewById(R.id.img_speaker);
        countryImg = view.findViewById(R.id.country_img);
        vip_img = view.findViewById(R.id.vip_img);
        union_lv = view.findViewById(R.id.union_lv);
        union_level = view.findViewById(R.id.union_level);
        union_badge = view.findViewById(R.id.union_badge);
        level_tv = view.findViewById(R.id.level_tv);
        vip_img = view.findViewById(R.id.vip_img);
        union_lv = view.findViewById(R.id.union_lv);
        union_level = view.findViewById(R.id.union_level);
        union_badge = view.findViewById(R.id.union_badge);
        level_tv = view.findViewById(R.id.level_tv);

        userName.setText(entity.username);
        constellView.setDataSource(entity.constellation, entity.gender);
        vip_img.setDataSource(entity.vip_show_level,entity.vip_show_level>0,true);
        // The guild level and badge are shown only when a guild with a non-empty guid exists;
        // otherwise both are set GONE.
        if (entity.guild != null && !TextUtils.isEmpty(entity.guild.guid)) {
            union_level.setText("LV." + entity.guild.level);
            union_badge.setDataSource(entity.guild.week_show_level, entity.guild.nickname);
            union_lv.setVisibility(View.VISIBLE);
            union_badge.setVisibility(View.VISIBLE);
        } else {
            union_lv.setVisibility(View.GONE);
            union_badge.setVisibility(View.GONE);
        }
        level_tv.setDataSource(entity.level, 10);
        btn_admin_layout = view.findViewById(R.id.btn_admin_layout);
        // Tourists get a toast. A member on the mic is handled by the listener as action 5; anyone
        // else opens ChatHomeActivity with the target's guid, name and avatar and an action extra
        // of "gift". The dialog closes either way.
        giftLayout.setOnClickListener(v -> {
            if (!entity.guid.startsWith("GT")){
                if(isMic){
                    listener.click(5, entity);
                }
                else {
                    Intent sendIntent = new Intent(context, ChatHomeActivity.class);
                    sendIntent.putExtra("targetId", entity.guid);
                    sendIntent.putExtra("username", entity.username);
                    sendIntent.putExtra("useravatar", entity.avatar);
                    sendIntent.putExtra("flag", 0);
                    sendIntent.putExtra("action", "gift");
                    context.startActivity(sendIntent);
                }
            }
            else{
                ToastUtils.showShort("Cannot send gift to tourists.");
            }
            dismiss();
        });
        followLayout.setOnClickListener(v -> {
            if (!entity.guid.startsWith("GT")) {
                // Relation status 1 or 5 counts as already followed, so the event carries 0 for it
                // and 1 for any other status. For example, status 5 gives isFollow true and a
                // second argument of 0.
                boolean isFollow = entity.relation_status == 1 || entity.relation_status == 5;
                EventBus.getDefault().post(new LiveFollowEvent(1, !isFollow?1:0, entity.guid));
            } else {
                ToastUtils.showShort("Can't follow tourists");
            }
            dismiss();
        });
        messageLayout.setOnClickListener(v -> {
            if (!entity.guid.startsWith("GT")) {
                // Posts event type 5 with the whole entity rather than just the guid.
                EventBus.getDefault().post(new LiveFollowEvent(5, entity));
            } else {
                ToastUtils.showShort("Cannot chat with tourists.");
            }
            dismiss();
        });
        img_speaker.setOnClickListener(v -> {
            // For a tourist guid this only closes the dialog, without calling the listener.
            if (!entity.guid.startsWith("GT"))
                listener.click(7, entity);
            dismiss();
        });

        if (slotEntity != null && slotEntity.user != null) {
            // A mute_status of true selects the muted icons and the "Unmute Mic" label; without a
            // slot user the layout defaults stay.
            muteImg.setBackgroundResource(slotEntity.user.mute_status ? com.ganhigh.melrinex.R.drawable.icon_mute_mic_room : com.ganhigh.melrinex.R.drawable.icon_mute_mic);
            muteTv.setText(slotEntity.user.mute_status ? "Unmute Mic" : "Mute Mic");
            img_speaker.setBackgroundResource(slotEntity.user.mute_status ? com.ganhigh.melrinex.R.drawable.icon_volume_close : com.ganhigh.melrinex.R.drawable.icon_volume_open);
        }

        // The speaker button is visible only for a member on the mic, and the own-user or guest
        // check below can hide it again.
        img_speaker.setVisibility(isMic ? View.VISIBLE : View.GONE);
        followTv = view.findViewById(R.id.follow_tv);
        imgFollow = view.findViewById(R.id.img_follow);
        //admin layout
        adminLayout = view.findViewById(R.id.admin_layout);
        btnIdentify = view.findViewById(R.id.img_member);
        btnBlackList = view.findViewById(R.id.img_kick);
        btnMic = view.findViewById(R.id.img_mute);
        btnKick = view.findViewById(R.id.img_exit);


        // Uses the same status 1 or 5 test as the follow click, so the label matches the event
        // that click will send.
        imgFollow.setBackgroundResource(entity.relation_status == 1 || entity.relation_status == 5 ? R.drawable.icon_following_audio : R.drawable.icon_message);
        followTv.setText(entity.relation_status == 1 || entity.relation_status == 5 ? "Followed" : "Follow");

        // query_role 3 maps to Owner, 1 to Admin and any other value to Visitor;
        // updateIdenfityIcon and getIDentify use the same mapping.
        if (entity.query_role == 3){
            imgIdentify.setBackgroundResource(R.drawable.ic_admin);
            btnIdentify.setBackgroundResource(R.drawable.ic_admin);
            identifyTv.setText("Owner");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.owner));
        }
        else if (entity.query_role == 1) {
            imgIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            btnIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            identifyTv.setText("Admin");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.admin));
        }
        else {
            imgIdentify.setBackgroundResource(R.drawable.ic_member);
            btnIdentify.setBackgroundResource(R.drawable.ic_member);
            identifyTv.setText("Visitor");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.visitor));
        }

        // Starts the asynchronous flag lookup; the flag appears only after the main thread
        // receives the parsed list.
        setCountryImg();
        // Must run after the admin buttons are found above and before the checks below, which can
        // override the adminLayout visibility it sets.
        setBottomLayout();
        // When the card shows the current user, or the current user is a guest, the action row,
        // admin row, report and speaker buttons are hidden. adminLayout becomes INVISIBLE rather
        // than GONE, so it keeps its space.
        if (entity.guid.equals(UserPrefs.getGuid(context)) || UserPrefs.getUserInfo(context).is_guest == 1){
            btnBottomLayout.setVisibility(View.GONE);
            adminLayout.setVisibility(View.INVISIBLE);
            btn_report.setVisibility(View.GONE);
            img_speaker.setVisibility(View.GONE);
        }
        // On an owner's card the admin controls are made invisible, whatever the viewer's role.
        if (entity.query_role == 3)
            adminLayout.setVisibility(View.INVISIBLE);
        if(live_type==17){
            view.findViewById(R.id.mic_layout).setVisibility(View.GONE);
        }
        setContentView(view);

        // Full screen width and bottom gravity, applied after the content is set, make the dialog
        // appear as a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            params.width = width;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Identify (action 1) does not dismiss the dialog, while actions 2, 3 and 4 dismiss it before
     * calling the listener.
     */
    private void setBottomLayout() {
        if (role!= 3)
            btn_admin_layout.setVisibility(View.GONE);
        else
            btn_admin_layout.setVisibility(View.VISIBLE);
        if (role== 3||role==1){
            btnMic.setBackgroundResource(getMicStatus(isMic));
            adminLayout.setVisibility(View.VISIBLE);
            btnBlackList.setOnClickListener(view -> {
                dismiss();
                listener.click(2, entity);
            });
            btnKick.setOnClickListener(view -> {
                dismiss();
                listener.click(4, entity);
            });
            btnIdentify.setOnClickListener(view -> listener.click(1, entity));
            btnMic.setOnClickListener(view -> {
                dismiss();
                listener.click(3, entity);
            });
        } else {
            adminLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the entity field; here it is the matched nation, and its code and
     * dial_code pick the flag bitmap.
     */
    private void setNationalFlag(NationInfoEntity entity) {
        //set national flag
        if (countryImg != null) {
            Bitmap imgbitmap = FlagUtils.loadAssetBitmap(context, entity.code, entity.dial_code);
            countryImg.setImageBitmap(imgbitmap);
        }
    }

    /**
     * Builds txt + "." + value with the prefix in the colour #14D0FB and the rest in white. For
     * example, txt "LV" and value "5" give "LV.5", with positions 0 to 3 coloured and position 3
     * onward white.
     */
    private void showName(TextView textView, String value, String txt) {
        txt = txt + ".";
        SpannableString spanString = new SpannableString(txt + value);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#14D0FB"));
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.WHITE);
        spanString.setSpan(span, 0, txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(span1, txt.length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    /**
     * Calls show only when the dialog is not already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Refreshes the role icon, the identify button and the label after a role change. It also
     * writes query_role back into entity, so the entity holds the new value.
     */
    public void updateIdenfityIcon(int query_role) {
        if (imgIdentify != null && identifyTv!=null) {
            imgIdentify.setBackgroundResource(getIDentify(query_role));
            btnIdentify.setBackgroundResource(getIDentify(query_role));
            entity.query_role = query_role;
            if(query_role==1){
                identifyTv.setText("Admin");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.admin));
            }
            else if(query_role==3){
                identifyTv.setText("Owner");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.owner));
            }
            else {
                identifyTv.setText("Visitor");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.visitor));
            }
        }
    }

    /**
     * Maps a role to its icon: 1 gives the admin room icon, 3 the admin icon and any other value
     * the member icon; for example 2 returns ic_member.
     */
    private int getIDentify(int role) {
        switch (role) {
            case 1:
                return R.drawable.icon_admin_room;
            case 3:
                return R.drawable.ic_admin;
            default:
                return R.drawable.ic_member;
        }
    }

    /**
     * True gives the closed-mic icon and false the open audio-mic icon; setBottomLayout passes
     * isMic.
     */
    private int getMicStatus(boolean isTop) {
        return isTop ? R.drawable.icon_mic_close : R.drawable.ic_mic_audio;
    }

    /**
     * Sets the flag from the first nation whose code equals entity.country_ll. If no code matches,
     * or country_ll is null, no flag is set and countryImg keeps its layout default.
     */
    private void setCountryImg() {
        getNations().subscribe(new Consumer<List<NationInfoEntity>>() {
            @Override
            public void accept(List<NationInfoEntity> nations) throws Exception {
                if (context != null && countryImg != null) {
                    for (NationInfoEntity nation : nations) {
                        if (nation!=null&&nation.code.equals(entity.country_ll)) {
                            setNationalFlag(nation);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Callback that receives an action code from 1 to 7 together with the entity shown in the
     * dialog.
     */
    public interface ItemListener {
        void click(int action, ContactEntity entity);
    }
}
