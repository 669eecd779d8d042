/*
 * Builds a bottom-anchored emoji picker dialog whose entries are split into pages of eight, with
 * one adapter per page shown in a paged banner. The entries are a fixed base set, an optional
 * bottle entry and any achievement emoji unlocked by the room entity. The constructor fills the
 * list before building the view, so the pages reflect the entity and slot number given at
 * construction. Emoji taps arrive as EmojiClickEvent posts on the main thread. The handler picks a
 * random result for the game emoji, throttles the bottle, builds a type 302 JSON message and hands
 * it to the listener, then closes the dialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.adapter.EmojiViewHolder;
import app.adapter.EmojiAdapter2;

import org.greenrobot.eventbus.ThreadMode;

import app.model.EmojiClickEvent;

public class EmojiBannerBottomDialog extends Dialog {


    private Context context;

    private BroadCastJoinEntity entity;
    private ItemListener listener;

    /**
     * Flat list of entries in display order; updateGiftList splits it into pages.
     */
    private List<EmjioEntity> emjioEntities;
    private List<EmojiAdapter2> adapters;
    /**
     * Pages of at most LIST entries; adapters holds one EmojiAdapter2 per page, in the same order.
     */
    private List<List<EmjioEntity>> pagerList;
    private ConvenientBanner<EmojiAdapter2> banner;
    /**
     * Page size: for example, 13 entries become one page of 8 and one page of 5.
     */
    private static final int LIST = 8;

    /**
     * Time of the last accepted bottle send, in milliseconds from DateUtils; starting at 0 lets
     * the first bottle through.
     */
    private long clickBottleTime = 0;
    /**
     * Together with the room mode, this decides whether the bottle entry is offered; it appears
     * only in slot 15.
     */
    private int slot_number;

    /**
     * The order of steps matters: initData must run before initView, because initView pages
     * whatever emjioEntities holds at that moment.
     */
    public EmojiBannerBottomDialog(Context context, BroadCastJoinEntity entity, int slot_number) {
        this(context, com.ganhigh.melrinex.R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.slot_number = slot_number;
        emjioEntities = new ArrayList<>();
        // Registered here and again in onStart when shown; unregistered in onStop, so any way of
        // closing the dialog stops emoji click events for this instance.
        EventBus.getDefault().register(this);
        initData();
        initView(context);
    }

    public EmojiBannerBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }




    private void initBanners(Context context) {
        if (emjioEntities != null || !emjioEntities.isEmpty()) {
            updateGiftList(emjioEntities);
        }
    }

    private void initData() {
        if(emjioEntities != null) emjioEntities.clear();
        // The base entries appear in this order; with or without the bottle, the first page is
        // filled from them.
        emjioEntities.add(new EmjioEntity("pick_bato", "Bato Bato Pick", "pick_bato.json", R.drawable.icon_bota_pick));
        emjioEntities.add(new EmjioEntity("gang_up", "Come Here", "gang_up.json", R.drawable.icon_emoji_gouda));

        emjioEntities.add(new EmjioEntity("shy", "Shy", "shy.json", R.drawable.icon_emoji_shy));
        emjioEntities.add(new EmjioEntity("kiss", "Kiss", "kiss.json", R.drawable.icon_emoji_kiss));

        emjioEntities.add(new EmjioEntity("dice", "Dice", "dice.json", R.drawable.icon_dice));

        // The bottle goes right after dice, in sixth place, so it always sits on the first page.
        // Adding it makes 12 base entries instead of 11, giving pages of 8 and 4 rather than 8 and
        // 3. Its animation file name is empty.
        if (entity.room_mode.equals("bottle") && slot_number == 15) {
            emjioEntities.add(new EmjioEntity("bottle", "Bottle", "", R.drawable.icon_bottle));
        }

        emjioEntities.add(new EmjioEntity("huh", "Hun?", "huh.json", R.drawable.icon_emoji_wenhao));

        emjioEntities.add(new EmjioEntity("crush_kita", "Crush Kita", "crush_kita.json", R.drawable.icon_emoji_light));

        emjioEntities.add(new EmjioEntity("lianhong", "Blushing", "lianhong.json", R.drawable.icon_emoji_lianhong));

        emjioEntities.add(new EmjioEntity("liulei", "Cry", "liulei.json", R.drawable.icon_emoji_liulei));
        emjioEntities.add(new EmjioEntity("love", "Heart", "love.json", R.drawable.icon_emoji_love));
        emjioEntities.add(new EmjioEntity("wulian", "Facepalm", "wulian.json", R.drawable.icon_emoji_wulian));

        // The achievement field holds comma-separated codes. Empty pieces are skipped, unknown
        // codes add nothing, and a repeated code adds its entry again. The entries are appended
        // after the base set in the order the codes are listed.
        if (!TextUtils.isEmpty(entity.achievement_emoji)) {
            String[] emoji_array = entity.achievement_emoji.split(",");
            for (String emoji : emoji_array) {
                if (TextUtils.isEmpty(emoji)) {
                    continue;
                }
                switch (emoji) {
                    case "1000":
                        emjioEntities.add(new EmjioEntity("ca_zs_zip", "Warrior", "ca_zs_zip.zip", R.drawable.ca_zs_zip));
                        break;
                    case "beer3":
                        emjioEntities.add(new EmjioEntity("ca_tipsy_zip", "Tipsy", "ca_tipsy_zip.zip", R.drawable.ca_tipsy_zip));
                        break;
                    case "coffee3":
                        emjioEntities.add(new EmjioEntity("ca_coffee_lover_zip", "Coffee Lover", "ca_coffee_lover_zip.zip", R.drawable.ca_coffee_lover_zip));
                        break;
                    case "couple3":
                        // "couple3" is the one code here that unlocks two entries.
                        emjioEntities.add(new EmjioEntity("ca_hold_hands_zip", "Hold hands", "ca_hold_hands_zip.zip", R.drawable.ca_hold_hands_zip));
                        emjioEntities.add(new EmjioEntity("ca_lick_zip", "Lick", "ca_lick_zip.zip", R.drawable.ca_lick_zip));
                        break;
                    case "ca_defender_zip":
                        emjioEntities.add(new EmjioEntity("ca_defender_zip", "Defender", "ca_defender_zip.zip", R.drawable.ca_defender_zip));
                        break;
                    case "ca_super_mansi_zip":
                        emjioEntities.add(new EmjioEntity("ca_super_mansi_zip", "Super Mansi", "ca_super_mansi_zip.zip", R.drawable.ca_super_mansi_zip));
                        break;
                    case "hauntly":
                        emjioEntities.add(new EmjioEntity("ca_hauntly", "Hauntly", "ca_hauntly.json", R.drawable.ca_hauntly));
                        break;
                    case "spook":
                        emjioEntities.add(new EmjioEntity("ca_spook", "Cala Spook", "ca_spook.json", R.drawable.ca_spook));
                        break;
                    case "floater":
                        emjioEntities.add(new EmjioEntity("ca_floater_zip", "Floater", "ca_floater_zip.zip", R.drawable.ca_floater_zip));
                        break;
                    case "kiling2":
                        emjioEntities.add(new EmjioEntity("ca_kiling_zip", "Kilig", "ca_kiling_zip.zip", R.drawable.ca_kiling_zip));
                        break;
                    case "naturo":
                        emjioEntities.add(new EmjioEntity("ca_naruto_zip", "Narumansi", "ca_naruto_zip.zip", R.drawable.ca_naruto_zip));
                        break;
                    case "one_piece":
                        emjioEntities.add(new EmjioEntity("ca_one_piece_zip", "Luffonsi", "ca_one_piece_zip.zip", R.drawable.ca_one_piece_zip));
                        break;
                    case "dragon_ball":
                        emjioEntities.add(new EmjioEntity("ca_dragon_ball_zip", "Gokumansi", "ca_dragon_ball_zip.zip", R.drawable.ca_dragon_ball_zip));
                        break;
                    case "warrior":
                        emjioEntities.add(new EmjioEntity("ca_warrior_zip", "Mystical Warrior", "ca_warrior_zip.zip", R.drawable.ca_warrior_zip));
                        break;
                    case "warrior_princess":
                        emjioEntities.add(new EmjioEntity("ca_warriorprincess", "Warrior Princess", "ca_warriorprincess.json", R.drawable.ca_warriorprincess));
                        break;
                    case "empress_zena":
                        emjioEntities.add(new EmjioEntity("ca_empresszena", "Empress Zena", "ca_empresszena.json", R.drawable.ca_empresszena));
                        break;
                    case "gnawty":
                        emjioEntities.add(new EmjioEntity("ca_gnawty_zip", "Gnawty", "ca_gnawty_zip.zip", R.drawable.ca_gnawty_zip));
                        break;
                    case "chomps":
                        emjioEntities.add(new EmjioEntity("ca_chomps_zip", "Chomps", "ca_chomps_zip.zip", R.drawable.ca_chomps_zip));
                        break;
                    case "gladiatrixces":
                        emjioEntities.add(new EmjioEntity("ca_gladiatrixces", "Gladiatrixces", "ca_gladiatrixces.json", R.drawable.ca_gladiatrixces));
                        break;
                    case "stitch":
                        emjioEntities.add(new EmjioEntity("ca_stitch", "Stitch", "ca_stitch.json", R.drawable.ca_stitch));
                        break;
                }
            }
        }
    }

    private void initView(Context context) {
        // The layout is inflated without a parent because setContentView attaches it to the dialog
        // window afterwards.
        View contentView = View.inflate(context, R.layout.dialog_bottom_emjio, null);
        banner = contentView.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});//自定义指示器图片
        //自定义指示器居中位置
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The pages are built before the content is set, so the banner already has its adapters
        // when the dialog first shows.
        initBanners(context);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the full screen width at the bottom, and a dim amount of zero
            // leaves the screen behind it undimmed.
            params.width = DisplayUtils.getScreenWidth(context);
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);// 显示在屏幕的下方
        }
    }

    //根据数据更新显示的表情列表
    private void updateGiftList(List<EmjioEntity> formutoryItems) {
        // Walks the entries and closes a page each time it reaches LIST items. For example, 12
        // entries give one full page of 8 and a final page of 4.
        List<EmjioEntity> data = new ArrayList<>();
        adapters = new ArrayList<>();
        pagerList = new ArrayList<>();

        for (EmjioEntity formutoryItem : formutoryItems) {
            data.add(formutoryItem);
            if (data.size() == LIST) {
                pagerList.add(data);
                data = new ArrayList<>();
            }
        }
        if (!data.isEmpty()) {
            //放入上一个页面没有填满的表情
            pagerList.add(data);
        }
        //设置适配器给Banner
        for (int i = 0; i < pagerList.size(); i++) {
            // Each page gets its own adapter holding only that page's slice of entries.
            BaseRecyclerAdapter emojiAdapter = new EmojiAdapter2(context);
            emojiAdapter.replaceAll(pagerList.get(i));
            adapters.add((EmojiAdapter2) emojiAdapter);
        }
        // The banner builds one EmojiViewHolder per page and binds it to the matching adapter.
        banner.setPages(EmojiViewHolder::new, adapters);
    }





    /**
     * Unregisters before dismissing, so the isRegistered check in onStop finds nothing left to
     * remove.
     */
    public void dismissDialog() {
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, and the constructor has
        // already registered this one, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiEvent(EmojiClickEvent event) {
        if (event == null) {
            return;
        }
        if (event.emoji == null) {
            return;
        }
        // Plain emoji keep 0 here; their message is built without this value.
        int pick_index = 0;
        if (event.emoji.id.equals("pick_bato") || event.emoji.id.equals("dice")) {
            int min = 1;
            int max = 3;
            if (event.emoji.id.equals("dice")) {
                max = 6;
            }
            Random random = new Random();
            // nextInt(max - min + 1) + min gives 1 to 3 for pick_bato (nextInt(3) + 1) and 1 to 6
            // for dice (nextInt(6) + 1).
            pick_index = random.nextInt(max - min + 1) + min;
        } else if (event.emoji.id.equals("bottle")) {
            // A rejected tap returns without touching the timestamp, so the 8000 ms window counts
            // from the last accepted send. For example, a send at t blocks a tap at t+5000 but
            // allows one at t+8000.
            if (DateUtils.getCurrentTimeMillis() - clickBottleTime < 8 * 1000L) {
                ToastUtils.showShort("Bottle can not be sent in 8s.");
                return;
            } else {
                clickBottleTime = DateUtils.getCurrentTimeMillis();
            }

            Random random = new Random();
            // The bottle gets a random value from 0 to 359 inclusive.
            pick_index = random.nextInt(360);
        }
        JsonObject sendMsg;
        // Only the three game entries carry their random result, passed as a string.
        if (event.emoji.id.equals("pick_bato") || event.emoji.id.equals("dice")
                || event.emoji.id.equals("bottle")) {
            sendMsg = MessageUtils.getSendEmjioMsg(getContext(), event.emoji.id, 302, String.valueOf(pick_index), entity.vip_show_level, entity.guild_name, entity.chatbox_name);
        } else
            sendMsg = MessageUtils.getSendMsg(getContext(), event.emoji.id, 302, entity.vip_show_level, entity.guild_name, entity.chatbox_name);

        // Without a listener, or for any other event type, the message is built but dropped and
        // the dialog stays open. A bottle tap in that case still resets the throttle timestamp.
        if (listener != null && event.type == 1) {//标记为1表示点击发送消息
            listener.click(sendMsg);
            dismissDialog();
        }
    }

    /**
     * Guards against calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }



    /**
     * Returns this so the call can be chained with showDialog.
     */
    public EmojiBannerBottomDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the finished message for sending; it is called just before the dialog closes
     * itself.
     */
    public interface ItemListener {
        void click(JsonObject msg);
    }
}
