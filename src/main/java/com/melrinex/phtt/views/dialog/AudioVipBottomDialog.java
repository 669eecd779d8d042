/*
 * Builds a full-width, bottom-anchored sheet showing one room participant's profile and action
 * buttons: avatar, gradient-coloured name, id, VIP, level, guild badge, badge list, role tag and
 * country flag. The constructor stores its inputs and calls initView once, which inflates the
 * layout, fills every view from the ContactEntity and wires the click handlers. Actions leave in
 * three ways: numbered codes through ItemListener.click, LiveFollowEvent posts on the EventBus
 * default bus, or a started ChatHomeActivity. The flag loads asynchronously, with setCountryImg
 * subscribing to getNations and matching the entity's country_ll against each nation code. The
 * role passed in decides which admin controls appear, the shown user's query_role decides the role
 * tag, and updateIdenfityIcon can change that tag while the dialog is open.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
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
import com.melrinex.phtt.views.MelrinexIdView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.VipImgView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.adapter.BadgeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.LiveFollowEvent;

import io.reactivex.functions.Consumer;

public class AudioVipBottomDialog extends Dialog {

    /**
     * Codes sent from this class: 1 role button (the dialog stays open), 2 blacklist, 3 mic, 4
     * kick, 5 gift while on mic, 6 report, 7 speaker; what each does is up to the implementer.
     */
    public interface ItemListener {
        void click(int type, ContactEntity entity);
    }

    private ContactEntity entity;
    /**
     * Value 3 shows both btn_admin_layout and adminLayout, 1 shows only adminLayout, and any other
     * value hides both (see setBottomLayout).
     */
    private int role;
    private Context context;
    /**
     * Chooses the gift route, whether the speaker button shows and which icon the mic button gets.
     */
    private boolean isMic;
    /**
     * Only compared against 17, which hides the mic_layout view.
     */
    private int live_type;

    private ItemListener listener;

    private ImageView btnMic, btnBlackList, btnKick, btnIdentify, img_speaker;

    private TextView followTv, muteTv, levelTv;
    private LinearLayout adminLayout, followLayout, giftLayout, messageLayout, muteLayout, btnBottomLayout;
    private ImageView imgFollow, countryImg, imgIdentify, muteImg;
    private TextView userName, identifyTv, union_level;
    private AvatarView avatarView;
    private VipImgView vip_img;
    private MelrinexIdView idUser;
    private ConstellView constellView;
    private RecyclerView user_badge;
    private RelativeLayout root_layout, btn_admin_layout, union_lv;
    /**
     * Used for any username_color other than "0" or "1"; each colour pairs with the stop at the
     * same index in positionArray, and past 0.75 the last colour fills the rest.
     */
    int[] colorsArray = {Color.parseColor("#FF2A2A"), Color.parseColor("#FF2A2A"), Color.parseColor("#F611E2"), Color.parseColor("#F611E2")};//渐变颜色
    float[] positionArray = {0f, 0.35f, 0.55f, 0.75f};//渐变色位置
    /**
     * Gradient used when username_color is "1", drawn with CLAMP so the bottom colour extends past
     * the line height.
     */
    int[] colorsArray1 = {Color.parseColor("#02FFCE"), Color.parseColor("#04FECD"), Color.parseColor("#FBFE4D"), Color.parseColor("#FDFE4B")};//渐变颜色
    float[] positionArray1 = {0f, 0.35f, 0.55f, 0.75f};//渐变色位置
    /**
     * Rebuilt on each showUsernameTv call and installed on the name TextView's paint, so it tints
     * only that view.
     */
    Shader shader = null;
    private PeopleLevelView level_tv;
    private UnionBadgeView union_badge;
    private SlotEntity slotEntity;
    private BadgeAdapter adapter;

    public AudioVipBottomDialog(Context context, int live_type, boolean isMic, int role, SlotEntity slotEntity, ContactEntity entity, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.listener = listener;
        this.entity = entity;
        this.isMic = isMic;
        this.role = role;
        this.live_type = live_type;
        this.slotEntity = slotEntity;
        // The adapter must exist before initView, because initRecycer attaches it to the
        // RecyclerView.
        adapter = new BadgeAdapter(context);
        // All views and listeners are set up here once; later changes to the fields show on screen
        // only through updateIdenfityIcon.
        initView(context);
    }

    /**
     * This reads and parses the nation.json asset off the caller's thread and delivers the list on
     * the scheduler from AndroidSchedulers.mainThread(). Any read or parse error is only printed: no item is emitted, so
     * no flag is set.
     */
    private Observable<List<NationInfoEntity>> getNations() {
        return Observable.create(new ObservableOnSubscribe<List<NationInfoEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NationInfoEntity>> emitter) {
                List<NationInfoEntity> nations = new ArrayList<>();
                BufferedReader bufferedReader = null;
                InputStreamReader inputStreamReader = null;
                try {

                    // The asset is decoded as UTF-8 so non-ASCII nation names survive.
                    inputStreamReader = new InputStreamReader(context.getAssets()
                            .open("nation.json"), "UTF-8");
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String line = "";
                    StringBuilder json = new StringBuilder();
                    // Lines are joined without their breaks, which JSON parsing tolerates because
                    // raw line breaks can only sit between tokens.
                    while ((line = bufferedReader.readLine()) != null) {
                        json.append(line);
                    }
                    JSONArray array = new JSONArray(json.toString());

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        NationInfoEntity infoEntity = new NationInfoEntity();
                        // getString throws if any key is missing, and the catch then drops the
                        // whole list, not just that entry.
                        infoEntity.name = object.getString("name");
                        infoEntity.dial_code = object.getString("dial_code");
                        infoEntity.code = object.getString("code");
                        infoEntity.sortLetters = PinyinUtils.toPinyinInitial(infoEntity.name);
                        nations.add(infoEntity);
                    }

                    // A single list is emitted, and only once every entry has parsed.
                    emitter.onNext(nations);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both readers are closed in finally so the asset stream is released whether
                    // parsing succeeds or fails.
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void initRecycer() {
        user_badge.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        user_badge.setAdapter(adapter);
        // badge_list is comma-separated: "a,b" gives two items, and split drops trailing empties
        // so "a,b," also gives two. A null or empty value leaves the adapter unchanged.
        if (!TextUtils.isEmpty(entity.badge_list)){
            List<String> badges = Arrays.asList(entity.badge_list.split(","));
            adapter.replaceAll(badges);
        }
    }


    private void initView(Context context) {
        // Inflated with no parent; the dialog width is set later through the window attributes.
        View v = View.inflate(context, R.layout.dialog_audio_bottom_vip, null);
        avatarView = (AvatarView) v.findViewById(R.id.avatar_view);
        root_layout = v.findViewById(R.id.root_layout);
        // The background is picked from the VIP level; see getBgLay for the ranges.
        root_layout.setBackgroundResource(getBgLay(entity));
        ImageView img_report = v.findViewById(R.id.img_report);

        // Dismisses first, then hands code 6 to the listener.
        img_report.setOnClickListener(view -> {
            dismiss();
            listener.click(6,entity);
        });
        user_badge = v.findViewById(R.id.user_badge);
        initRecycer();
        // The avatar is only set when a full avatar URL exists; otherwise the view keeps its
        // layout default.
        if (entity != null && !TextUtils.isEmpty(entity.avatar)) {
            avatarView.setDataSource(entity.avatar_small, entity.avatar, entity.frame_img, 14,entity.cp_img);
        }
        avatarView.setOnClickListener(view -> {

            // Guest status is read from the stored user info at click time, not at construction;
            // guests are sent to login instead.
            if (UserPrefs.getUserInfo(context).is_guest == 1) {
                IntentRouter.openLogin(context);
                dismiss();
            } else {
                // A guid starting with "GT" blocks the profile here and likewise blocks gift,
                // follow, chat and speaker below, each with its own toast except speaker.
                if (!entity.guid.startsWith("GT")){
                    MessageUtils.jumpProfile(context, entity.guid);
                }else {
                    ToastUtils.showShort("Cannot view the personal information of tourists.");
                }
                dismiss();
            }
        });
        userName = v.findViewById(R.id.user_name);
        constellView = (ConstellView) v.findViewById(R.id.constellation_view);
        idUser = (MelrinexIdView) v.findViewById(R.id.id_view);
        // The id is shown as a decimal string; the flag is true when vip_show_level is positive or
        // exactly -1, the same test used for vip_img below.
        idUser.setDataSource(entity.id + "", entity.vip_show_level > 0 || entity.vip_show_level == -1, entity.id_bg, true);


        imgIdentify = (ImageView) v.findViewById(R.id.img_identify);
        identifyTv = (TextView) v.findViewById(R.id.identify_tv);

        btnBottomLayout = (LinearLayout) v.findViewById(R.id.btn_layout);
        giftLayout = (LinearLayout) v.findViewById(R.id.layout_send_gift);
        followLayout = (LinearLayout) v.findViewById(R.id.layout_follow);
        messageLayout = (LinearLayout) v.findViewById(R.id.layout_message);

        muteLayout = (LinearLayout) v.findViewById(R.id.layout_mute);
        muteImg = v.findViewById(R.id.mute_img);
        muteTv = v.findViewById(R.id.tv_mute);
        img_speaker = v.findViewById(R.id.img_speaker);

        countryImg = (ImageView) v.findViewById(R.id.country_img);
        vip_img = v.findViewById(R.id.vip_img);
        union_lv = v.findViewById(R.id.union_lv);
        union_level = v.findViewById(R.id.union_level);
        union_badge = v.findViewById(R.id.union_badge);
        level_tv = v.findViewById(R.id.level_tv);
        showUsernameTv(entity);
        constellView.setDataSource(entity.constellation, entity.gender);
        vip_img.setDataSource(entity.vip_show_level, entity.vip_show_level > 0 || entity.vip_show_level == -1, true);
        // The guild row appears only when guild exists and its guid is non-empty; otherwise the
        // level and badge views are GONE.
        if (entity.guild != null && !TextUtils.isEmpty(entity.guild.guid)){
            union_level.setText("LV." + entity.guild.level);
            union_badge.setDataSource(entity.guild.week_show_level,entity.guild.nickname);
            union_lv.setVisibility(View.VISIBLE);
            union_badge.setVisibility(View.VISIBLE);
        }else {
            union_lv.setVisibility(View.GONE);
            union_badge.setVisibility(View.GONE);
        }
        level_tv.setDataSource(entity.level,10);
        btn_admin_layout = v.findViewById(R.id.btn_admin_layout);


        // While on mic the gift goes through listener code 5; otherwise ChatHomeActivity opens
        // with action "gift" for this user. Both paths dismiss.
        giftLayout.setOnClickListener(view -> {
            if (!entity.guid.startsWith("GT")){
                if (isMic) {
                    listener.click(5, entity);
                } else {
                    Intent intent = new Intent(context, ChatHomeActivity.class);
                    intent.putExtra("targetId", entity.guid);
                    intent.putExtra("username", entity.username);
                    intent.putExtra("useravatar", entity.avatar);
                    intent.putExtra("flag", 0);
                    intent.putExtra("action", "gift");
                    context.startActivity(intent);
                }
            }else {
                ToastUtils.showShort("Cannot send gift to tourists.");
            }

            dismiss();
        });
        followLayout.setOnClickListener(view -> {
            if (!entity.guid.startsWith("GT")){
                // relation_status 1 or 5 counts as already followed, so the event carries 0; for
                // example status 2 carries 1. The same test drives the follow icon and text
                // further down.
                boolean isNeedFollow = entity.relation_status == 1 || entity.relation_status == 5?false:true;
                EventBus.getDefault().post(new LiveFollowEvent(1, isNeedFollow ? 1 : 0, entity.guid));
            }else {
                ToastUtils.showShort("Can't follow tourists");
            }

            dismiss();
        });
        messageLayout.setOnClickListener(view -> {
            if (!entity.guid.startsWith("GT")){
                EventBus.getDefault().post(new LiveFollowEvent(5, entity));
            }else {
                ToastUtils.showShort("Cannot chat with tourists.");
            }
            dismiss();
        });
        // Code 7 is sent only for non-"GT" users, but the dialog dismisses either way.
        img_speaker.setOnClickListener(view -> {
            if (!entity.guid.startsWith("GT")){
                listener.click(7, entity);
            }
            dismiss();
        });
        // Mute icon, label and speaker icon follow slotEntity.user.mute_status; without a slot
        // user they keep their layout defaults.
        if (slotEntity != null) {
            if (slotEntity.user != null) {
                muteImg.setBackgroundResource(slotEntity.user.mute_status ? R.drawable.icon_mute_mic_room : R.drawable.icon_mute_mic);
                muteTv.setText(slotEntity.user.mute_status ? "Unmute Mic" : "Mute Mic");
                img_speaker.setBackgroundResource(slotEntity.user.mute_status ? R.drawable.icon_volume_close_white : R.drawable.icon_volume_open_white);
            }
        }
        // Set here but may be hidden again by the self/guest check below.
        img_speaker.setVisibility(isMic ? View.VISIBLE : View.GONE);
        followTv = (TextView) v.findViewById(R.id.follow_tv);
        imgFollow = (ImageView) v.findViewById(R.id.img_follow);

        adminLayout = (LinearLayout) v.findViewById(R.id.admin_layout);

        btnIdentify = (ImageView) v.findViewById(R.id.img_member);
        btnBlackList = (ImageView) v.findViewById(R.id.img_kick);
        btnMic = (ImageView) v.findViewById(R.id.img_mute);
        btnKick = (ImageView) v.findViewById(R.id.img_exit);

        imgFollow.setBackgroundResource(entity.relation_status == 1 || entity.relation_status == 5 ? R.drawable.icon_following_audio : R.drawable.icon_message);
        followTv.setText(entity.relation_status == 1 || entity.relation_status == 5 ? "Followed" : "Follow");

        // query_role 3 maps to Owner, 1 to Admin and anything else to Visitor, the same mapping
        // that updateIdenfityIcon and getIDentify use.
        int identify = entity.query_role;
        if (identify == 3) {
            imgIdentify.setBackgroundResource(R.drawable.ic_admin);
            btnIdentify.setBackgroundResource(R.drawable.ic_admin);
            identifyTv.setText("Owner");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.owner));
        } else if (identify == 1) {
            imgIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            btnIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            identifyTv.setText("Admin");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.admin));
        } else {
            imgIdentify.setBackgroundResource(R.drawable.ic_member);
            btnIdentify.setBackgroundResource(R.drawable.ic_member);
            identifyTv.setText("Visitor");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.visitor));
        }
        // Only starts the asynchronous flag load; the image is set later on the main thread.
        setCountryImg();

        // Must run after the admin buttons and layouts are found, since it sets their visibility
        // and listeners.
        setBottomLayout();

        // Comes after setBottomLayout so it overrides it: viewing yourself, or viewing as a guest,
        // hides the bottom buttons, report and speaker, and makes the admin row INVISIBLE so it
        // still takes up space.
        if (entity.guid.equals(UserPrefs.getGuid(context)) || UserPrefs.getUserInfo(context).is_guest == 1) {
            btnBottomLayout.setVisibility(View.GONE);
            adminLayout.setVisibility(View.INVISIBLE);
            img_report.setVisibility(View.GONE);
            img_speaker.setVisibility(View.GONE);
        }

        // A shown user with query_role 3 never gets the admin row, whatever role the viewer has.
        if (entity.query_role == 3) {
            adminLayout.setVisibility(View.INVISIBLE);
        }
        if (live_type == 17){
            v.findViewById(R.id.mic_layout).setVisibility(View.GONE);
        }

        // The window is sized after setContentView: full screen width, anchored to the bottom.
        setContentView(v);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Example: role 1 shows the admin row with its listeners but leaves btn_admin_layout GONE;
     * role 3 shows both; other roles get neither, and no listeners are attached.
     */
    private void setBottomLayout() {
        if (role != 3) {
            btn_admin_layout.setVisibility(View.GONE);
        } else {
            btn_admin_layout.setVisibility(View.VISIBLE);
        }
        if (role != 3 && role != 1) {
            adminLayout.setVisibility(View.GONE);
        } else {
            // The mic button shows the close icon while isMic is true.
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
            // Unlike the other admin buttons this one does not dismiss, so updateIdenfityIcon can
            // refresh the open dialog.
            btnIdentify.setOnClickListener(view -> listener.click(1, entity));
            btnMic.setOnClickListener(view -> {
                dismiss();
                listener.click(3, entity);
            });

        }

    }

    private void setNationalFlag(NationInfoEntity entity) {
        if (countryImg != null) {
            // The flag bitmap is loaded from assets by FlagUtils, using the nation code and dial
            // code.
            Bitmap bmp = FlagUtils.loadAssetBitmap(context, entity.code, entity.dial_code);
            countryImg.setImageBitmap(bmp);
        }
    }

    private void showName(TextView textView, String prefix, String name) {
        // Builds "name.prefix" with the name and dot in one colour and the prefix in white; for
        // name "Ann" and prefix "VIP", _pos is 4, so characters 0–3 are blue and 4–6 are white.
        SpannableString elderSpannable = new SpannableString(name + "." + prefix);
        int _pos = (name + ".").length();
        elderSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#14D0FB")), 0, _pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//名字
        elderSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), _pos, elderSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(elderSpannable);
    }

    private void showUsernameTv(ContactEntity item) {
        // An empty username leaves both the text and the shader untouched; a non-empty one needs a
        // non-null username_color, because equals is called on it.
        if (userName != null && !TextUtils.isEmpty(item.username)) {
            /**
             * 用户名颜色   0：白色  1：彩色
             */
            if (item.username_color.equals("0")) {
                // The gradient runs vertically from 0 to one line height, so colours change from
                // the top to the bottom of each line.
                shader = new LinearGradient(0, 0, 0, userName.getLineHeight(), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Shader.TileMode.CLAMP);
            } else if (item.username_color.equals("1")) {
                shader = new LinearGradient(0, 0, 0, userName.getLineHeight(), colorsArray1, positionArray1, Shader.TileMode.CLAMP);//创建Shader

            } else {
                // REPEAT tiles this gradient again below the first line height, unlike the CLAMP
                // cases above.
                shader = new LinearGradient(0, 0, 0, userName.getLineHeight(), colorsArray, positionArray, Shader.TileMode.REPEAT);
            }
            userName.getPaint().setShader(shader);
            userName.setText(item.username);
        }
    }

    public void showDialog() {
        // Guards against calling show on a dialog that is already visible.
        if (!(this.isShowing())) {
            show();
        }
    }

    public void updateIdenfityIcon(int mRole) {
        if (imgIdentify != null && identifyTv != null) {
            imgIdentify.setBackgroundResource(getIDentify(mRole));
            btnIdentify.setBackgroundResource(getIDentify(mRole));
            // The new role is written back into the entity so the value stays in step with the
            // icons.
            entity.query_role = mRole;
            if (mRole == 1) {
                identifyTv.setText("Admin");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.admin));
            } else if (mRole == 3) {
                identifyTv.setText("Owner");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.owner));
            } else {
                identifyTv.setText("Visitor");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.visitor));
            }
        }
    }


    /**
     * 3 gives ic_admin, 1 gives icon_admin_room and any other value gives ic_member.
     */
    private int getIDentify(int mRole) {
        int resId;
        switch (mRole) {
            case 3:
                resId = R.drawable.ic_admin;
                break;
            case 1:
                resId = R.drawable.icon_admin_room;
                break;
            default:
                resId = R.drawable.ic_member;
        }
        return resId;
    }

    private int getBgLay(ContactEntity item) {

        // Returning 0 makes setBackgroundResource clear the background.
        if (item == null) {
            return 0;
        }
        int vip_level = item.vip_show_level;
        // Levels 1–2 use vip1, 3–4 vip2, 5–7 vip3 and 8 or more vip4; zero, negatives and -1 fall
        // back to vip1. For example, level 6 gives vip3.
        if (vip_level >= 1 && vip_level < 3) {
            return R.drawable.bg_profile_vip1;
        } else if (vip_level >= 3 && vip_level < 5) {
            return R.drawable.bg_profile_vip2;
        } else if (vip_level >= 5 && vip_level < 8) {
            return R.drawable.bg_profile_vip3;
        } else if (vip_level >= 8) {
            return R.drawable.bg_profile_vip4;
        } else {
            return R.drawable.bg_profile_vip1;
        }
    }

    private int getMicStatus(boolean isMic) {
        return isMic ? R.drawable.icon_mic_close : R.drawable.ic_mic_audio;
    }

    private void setCountryImg() {
        getNations()
                .subscribe(new Consumer<List<NationInfoEntity>>() {
                    @Override
                    public void accept(List<NationInfoEntity> nations) {
                        // Checked on delivery, since the list arrives after initView has returned.
                        if (context == null || countryImg == null) {
                            return;
                        }
                        for (NationInfoEntity entity : nations) {
                            // The loop variable shadows the entity field, hence the qualified
                            // reference; the first nation whose code equals country_ll wins, and
                            // with no match the image is left as it is.
                            if (entity != null && entity.code.equals(AudioVipBottomDialog.this.entity.country_ll)) {
                                setNationalFlag(entity);
                                break;
                            }
                        }
                    }
                });

    }
}
