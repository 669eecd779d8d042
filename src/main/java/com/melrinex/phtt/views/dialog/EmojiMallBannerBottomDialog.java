/*
 * Bottom sheet that builds a list of emoji entries from a stored preference and the viewer's VIP
 * level, splits it into pages of eight, and shows each page through its own EmojiAdapter in a
 * swipeable ConvenientBanner. Picks arrive as EmojiClickEvent messages on the EventBus rather than
 * through adapter callbacks, so the dialog has to be subscribed while it is visible. The
 * constructor runs initData before initView because the pages are cut from the list that initData
 * fills. A picked emoji of event type 2 goes to the ItemListener given to setListener, and then
 * the dialog unsubscribes and closes.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EmojiAdapter;
import app.adapter.EmojiPageHolder;

import org.greenrobot.eventbus.ThreadMode;

import app.model.EmojiClickEvent;

public class EmojiMallBannerBottomDialog extends Dialog {

    private Context context;
    private ItemListener listener;
    /**
     * Supplies vip_level to initData; when null, only the entries gated by the stored preference
     * can appear.
     */
    private BroadCastJoinEntity entity;
    private List<EmjioEntity> emjioEntities;
    private ConvenientBanner<EmojiAdapter> banner;
    /**
     * Number of entries per banner page used by updateGiftList.
     */
    private static final int LIST = 8;
    /**
     * Rebuilt on each updateGiftList call; adapters at index i shows the slice held in pagerList
     * at index i.
     */
    private List<EmojiAdapter> adapters;
    private List<List<EmjioEntity>> pagerList;

    /**
     * Registers with the event bus while building; onStart registers again when shown and onStop
     * unregisters, so any way of closing the dialog ends the subscription.
     */
    public EmojiMallBannerBottomDialog(Context context, BroadCastJoinEntity entity) {
        // Delegates to the theme constructor, which only calls super, so every field is assigned
        // afterwards; entity must be set before initData reads it.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        emjioEntities = new ArrayList<>();
        EventBus.getDefault().register(this);
        // Order matters: initData fills emjioEntities, then initView inflates the banner and
        // paginates that list, so the reverse order would build no pages.
        initData();
        initView(context);
    }

    private void initBanners(Context context) {
        // emjioEntities is already non-null when this runs from initView, so the condition holds
        // and updateGiftList runs even for an empty list, which leaves the banner with no pages.
        if (emjioEntities != null || !emjioEntities.isEmpty()) {
            updateGiftList(emjioEntities);
        }
    }

    private void initData() {
        if (emjioEntities != null) {
            emjioEntities.clear();
        }

        String flag = UserPrefs.getEmoji(context);

        // Only the exact stored value "mall" adds the next ten entries; an empty or null value
        // skips them.
        if (!TextUtils.isEmpty(flag) && flag.equals("mall")) {

            EmjioEntity ca_kiss_right = new EmjioEntity("ca_kiss_right", "Kiss right", "ca_kiss_right.json", R.drawable.ca_kiss_right);
            emjioEntities.add(ca_kiss_right);

            EmjioEntity ca_kiss_left = new EmjioEntity("ca_kiss_left", "Kiss left", "ca_kiss_left.json", R.drawable.ca_kiss_left);
            emjioEntities.add(ca_kiss_left);

            EmjioEntity ca_thinking = new EmjioEntity("ca_thinking", "Thinking", "ca_thinking.json", R.drawable.ca_thinking);
            emjioEntities.add(ca_thinking);


            EmjioEntity ca_blush = new EmjioEntity("ca_blush", "Blush", "ca_blush.json", R.drawable.ca_blush);
            emjioEntities.add(ca_blush);

            EmjioEntity ca_music = new EmjioEntity("ca_music", "Music", "ca_music.json", R.drawable.ca_music);
            emjioEntities.add(ca_music);

            EmjioEntity ca_not_listening = new EmjioEntity("ca_not_listening", "Not listening", "ca_not_listening.json", R.drawable.ca_not_listening);
            emjioEntities.add(ca_not_listening);


            EmjioEntity ca_sleeping = new EmjioEntity("ca_sleeping", "Sleeping", "ca_sleeping.json", R.drawable.ca_sleeping);
            emjioEntities.add(ca_sleeping);


            EmjioEntity ca_hug = new EmjioEntity("ca_hug", "Hug", "ca_hug.json", R.drawable.ca_hug);
            emjioEntities.add(ca_hug);

            EmjioEntity ca_scared = new EmjioEntity("ca_scared", "Scared", "ca_scared.json", R.drawable.ca_scared);
            emjioEntities.add(ca_scared);


            EmjioEntity ca_psst = new EmjioEntity("ca_psst", "Psst", "ca_psst.json", R.drawable.ca_psst);
            emjioEntities.add(ca_psst);

        }

        // A null entity or a vip_level of zero or less adds nothing more, any positive level adds
        // fifteen entries, and level 8 or above adds five more; for example "mall" with vip_level
        // 8 gives 10 + 15 + 5 = 30 entries.
        if (entity != null && entity.vip_level > 0) {

            EmjioEntity ca_happy = new EmjioEntity("ca_happy", "Happy", "ca_happy.json", R.drawable.ca_happy);
            emjioEntities.add(ca_happy);

            EmjioEntity ca_kiss = new EmjioEntity("ca_kiss", "Kiss", "ca_kiss.json", R.drawable.ca_kiss);
            emjioEntities.add(ca_kiss);

            EmjioEntity va_sad = new EmjioEntity("ca_sad", "Sad", "ca_sad.json", R.drawable.ca_sad);
            emjioEntities.add(va_sad);

            EmjioEntity ca_crying = new EmjioEntity("ca_crying", "Crying", "ca_crying.json", R.drawable.ca_crying);
            emjioEntities.add(ca_crying);

            EmjioEntity ca_angry = new EmjioEntity("ca_angry", "Angry", "ca_angry.json", R.drawable.ca_angry);
            emjioEntities.add(ca_angry);

            EmjioEntity ca_laughing = new EmjioEntity("ca_laughing", "Laughing", "ca_laughing.json", R.drawable.ca_laughing);
            emjioEntities.add(ca_laughing);

            EmjioEntity ca_shocked = new EmjioEntity("ca_shocked", "Shocked", "ca_shocked.json", R.drawable.ca_shocked);
            emjioEntities.add(ca_shocked);

            EmjioEntity ca_sorry = new EmjioEntity("ca_sorry", "Sorry", "ca_sorry.json", R.drawable.ca_sorry);
            emjioEntities.add(ca_sorry);

            EmjioEntity ca_no = new EmjioEntity("ca_no", "No", "ca_no.json", R.drawable.ca_no);
            emjioEntities.add(ca_no);


            EmjioEntity ca_yes = new EmjioEntity("ca_yes", "Yes", "ca_yes.json", R.drawable.ca_yes);
            emjioEntities.add(ca_yes);

            EmjioEntity ca_face_palm_zip = new EmjioEntity("ca_face_palm_zip", "Face Palm", "ca_face_palm_zip.zip", R.drawable.ca_face_palm_zip);
            emjioEntities.add(ca_face_palm_zip);

            EmjioEntity ca_kalabit_left_zip = new EmjioEntity("ca_kalabit_left_zip", "Kalabit left", "ca_kalabit_left_zip.zip", R.drawable.ca_kalabit_left_zip);
            emjioEntities.add(ca_kalabit_left_zip);


            EmjioEntity ca_kalabit_right_zip = new EmjioEntity("ca_kalabit_right_zip", "Kalabit right", "ca_kalabit_right_zip.zip", R.drawable.ca_kalabit_right_zip);
            emjioEntities.add(ca_kalabit_right_zip);

            EmjioEntity ca_party_zip = new EmjioEntity("ca_party_zip", "Party", "ca_party_zip.zip", R.drawable.ca_party_zip);
            emjioEntities.add(ca_party_zip);

            EmjioEntity ca_wave_zip = new EmjioEntity("ca_wave_zip", "Wave", "ca_wave_zip.zip", R.drawable.ca_wave_zip);
            emjioEntities.add(ca_wave_zip);

            if (entity.vip_level >= 8) {

                EmjioEntity ca_dance_zip = new EmjioEntity("ca_dance_zip", "Dance", "ca_dance_zip.zip", R.drawable.ca_dance_zip);
                emjioEntities.add(ca_dance_zip);


                EmjioEntity ca_fist_bump_zip = new EmjioEntity("ca_fist_bump_zip", "Fist bump", "ca_fist_bump_zip.zip", R.drawable.ca_fist_bump_zip);
                emjioEntities.add(ca_fist_bump_zip);

                EmjioEntity ca_lamon_zip = new EmjioEntity("ca_lamon_zip", "Lamon", "ca_lamon_zip.zip", R.drawable.ca_lamon_zip);
                emjioEntities.add(ca_lamon_zip);


                EmjioEntity ca_roll_eyes_zip = new EmjioEntity("ca_roll_eyes_zip", "Roll eyes", "ca_roll_eyes_zip.zip", R.drawable.ca_roll_eyes_zip);
                emjioEntities.add(ca_roll_eyes_zip);


                EmjioEntity ca_whatever_zip = new EmjioEntity("ca_whatever_zip", "Whatever", "ca_whatever_zip.zip", R.drawable.ca_whatever_zip);
                emjioEntities.add(ca_whatever_zip);

            }
        }

    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_bottom_emjio, null);
        banner = view.findViewById(R.id.banner);
        // The indicator drawables are given as a pair, normal dot first and selected dot second.
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        initBanners(context);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width, docked at the bottom, with no dimming of the screen behind.
            params.width = DisplayUtils.getScreenWidth(context);
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Cuts infoList into consecutive pages of LIST entries in their original order, with a shorter
     * final page for any remainder; 30 entries give pages of 8, 8, 8 and 6, so four adapters,
     * while an empty list gives no pages.
     */
    private void updateGiftList(List<EmjioEntity> infoList) {
        List<EmjioEntity> pageList = new ArrayList<>();
        adapters = new ArrayList<>();
        pagerList = new ArrayList<>();
        for (EmjioEntity info : infoList) {
            pageList.add(info);
            if (pageList.size() == LIST) {
                pagerList.add(pageList);
                // A fresh list is started instead of clearing the old one, because pagerList now
                // holds the full page.
                pageList = new ArrayList<>();
            }
        }
        // Adds the partial last page; skipped when the count is an exact multiple of LIST, so no
        // empty trailing page appears.
        if (!pageList.isEmpty()) {
            pagerList.add(pageList);
        }
        for (int i = 0; i < pagerList.size(); i++) {
            // Each page gets its own adapter holding only that page's entries; the cast holds
            // because the object is created as an EmojiAdapter.
            BaseRecyclerAdapter adapter = new EmojiAdapter(context);
            adapter.replaceAll(pagerList.get(i));
            adapters.add((EmojiAdapter) adapter);
        }
        // EmojiPageHolder::new supplies a holder for each page, paired with adapters by position.
        banner.setPages(EmojiPageHolder::new, adapters);
    }


    /**
     * Unregisters before dismissing.
     */
    public void dismissDialog() {
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because the constructor has already registered, and EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guarded because dismissDialog unregisters before dismiss leads here, so the subscription
        // is removed only once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Only events of type 2 with a non-null emoji are handled, and
     * only while a listener is set; any other event is ignored and the dialog stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiEvent(EmojiClickEvent event) {
        if (event != null && event.emoji != null && listener != null) {
            if (event.type == 2) {
                listener.click(event.emoji);
                // The listener runs first, then the dialog unsubscribes and closes, so no further
                // click event reaches it.
                dismissDialog();
            }
        }
    }

    public void showDialog() {
        // Skips show when already visible, so repeated calls are harmless.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Only passes the theme to Dialog; used directly, it leaves the list, banner and event
     * registration unset.
     */
    public EmojiMallBannerBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface ItemListener {
        void click(EmjioEntity entity);
    }


    /**
     * Returns this so the call can be chained after construction and before showDialog.
     */
    public EmojiMallBannerBottomDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
