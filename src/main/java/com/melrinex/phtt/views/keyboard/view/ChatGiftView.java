/*
 * Builds the gift panel. It loads the locally stored gifts, keeps those of category "1", and shows
 * them as banner pages of 8, with the first gift preselected. Tapping a gift makes it the only
 * selected one across all pages. The send button passes the selected gift and the chosen count to
 * onTouchItemListener. The coin area shows the stored gold balance and hides the recharge entry
 * from 100000 up; static fields let updateDamion refresh it from anywhere.
 */
package com.melrinex.phtt.views.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.GiftDetailItem;
import app.adapter.GiftImPageView;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.dialog.GiftNumPopWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftView extends RelativeLayout implements GiftDetailItem.GiftItemClickListener {
    /**
     * The context and the coin, recharge and line views are static so that updateDamion can reach
     * them without an instance. They point at the most recently built panel, and are cleared when
     * that panel is detached from its finishing activity.
     */
    protected static Context context;
    protected View view;
    private onTouchItemListener listener;
    private ConvenientBanner<GiftDetailItem> banner;
    private TextView numTv;
    private int repeat = 1; // 礼物数量
    private TextView sendTv;
    private List<List<GiftDetailEntity>> giftPagerList;
    /**
     * Set to the first filtered gift by initGifts and replaced on each item tap; while null, the
     * send button does nothing.
     */
    private GiftDetailEntity selectGiftEntity;
    private List<GiftDetailItem> adapters;
    protected static View line;
    private static TextView coinTv;
    private static TextView rechargeTv;
    /**
     * Reused across loads: initGifts clears it before refilling, so repeated calls do not
     * duplicate gifts.
     */
    List<GiftDetailEntity> giftDetailEntityList = new ArrayList<>();

    public ChatGiftView(Context context, onTouchItemListener listener) {
        super(context);
        ChatGiftView.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_gift, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        init();
    }

    public ChatGiftView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Each stored gift's category must be non-null, since equals is called on it; gifts of any
     * other category are skipped.
     */
    private void initGifts(Context context) {
        if (this.giftDetailEntityList != null) {
            this.giftDetailEntityList.clear();
        }
        List<GiftDetailEntity> list = LocalJsonDb.getGifts(context);
        if (list != null && !list.isEmpty()) {
            for (GiftDetailEntity giftDetailEntity : list) {
                if (giftDetailEntity.category.equals("1")) {
                    this.giftDetailEntityList.add(giftDetailEntity);
                }
            }
            // When no gift has category "1", nothing is selected and the banner is given no pages.
            if (this.giftDetailEntityList != null && !this.giftDetailEntityList.isEmpty() && this.giftDetailEntityList.size() > 0) {
                this.selectGiftEntity = this.giftDetailEntityList.get(0);
                updateGiftList(this.giftDetailEntityList);
            }
        }
    }

    /**
     * Shows the given balance, but the recharge entry follows the gold amount stored in UserPrefs.
     * The stored value must parse as a float. Callable only after a panel has run init, because
     * the static views are set there; does nothing once they have been cleared.
     */
    public static void updateDamion(String damion) {
        if (context == null || coinTv == null) {
            return;
        }
        float f = Float.parseFloat(UserPrefs.getGold(context));
        coinTv.setText(damion);
        // For example, a stored value of "99999.5" keeps the recharge entry and its divider
        // visible, while "100000" hides both.
        if (f >= 100000) {
            rechargeTv.setVisibility(GONE);
            line.setVisibility(GONE);
        } else {
            rechargeTv.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
        }
    }

    /**
     * Splits the list into pages of 8 gifts each, so 19 gifts make pages of 8, 8 and 3. Each page
     * gets its own adapter, with this view as the click listener.
     */
    private void updateGiftList(List<GiftDetailEntity> list) {
        List<GiftDetailEntity> sub = new ArrayList<>();
        adapters = new ArrayList<>();
        giftPagerList = new ArrayList<>();
        for (GiftDetailEntity e : list) {
            sub.add(e);
            if (sub.size() == 8) {  // 每页8个礼物
                giftPagerList.add(sub);
                sub = new ArrayList<>();
            }
        }
        if (!sub.isEmpty()) {
            giftPagerList.add(sub);
        }
        for (int i = 0; i < giftPagerList.size(); i++) {
            BaseRecyclerAdapter itemAdapter = new GiftDetailItem(context, this);
            List<GiftDetailEntity> mList = giftPagerList.get(i);
            // Marks the first gift of the first page, which is the same object initGifts stored in
            // selectGiftEntity, so the highlight and the selection agree.
            if (i == 0) {
                mList.get(0).select = true;
            }
            itemAdapter.replaceAll(mList);
            adapters.add((GiftDetailItem) itemAdapter);
        }
        banner.setPages(GiftImPageView::new, adapters);
    }

    /**
     * The order matters: the static views must be assigned before the balance is shown, and banner
     * must be found before initGifts, because updateGiftList calls banner.setPages.
     */
    protected void init() {
        numTv = view.findViewById(R.id.tv_num);
        rechargeTv = view.findViewById(R.id.recharge_tv);
        line = view.findViewById(R.id.line);
        coinTv = view.findViewById(R.id.tv_coin_left);
        // Throws NumberFormatException if the stored gold is not a number.
        float f = Float.parseFloat(UserPrefs.getGold(context));
        coinTv.setText(UserPrefs.getGold(context));
        if (f >= 100000) {
            rechargeTv.setVisibility(GONE);
            line.setVisibility(GONE);
        } else {
            rechargeTv.setVisibility(VISIBLE);
            line.setVisibility(VISIBLE);
        }
        banner = view.findViewById(R.id.banner);
        banner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


        view.findViewById(R.id.tv_num).setOnClickListener(v -> {
            // The popup opens at the current count, and its callback keeps repeat and the count
            // label equal.
            new GiftNumPopWindow(context, repeat, true, num -> {
                repeat = num;
                numTv.setText(String.valueOf(num));
            }).showWindow(v);
        });
        sendTv = view.findViewById(R.id.tv_send);
        sendTv.setOnClickListener(v -> {
            if (selectGiftEntity != null) {
                // Sends the label text as the count, not the repeat field.
                listener.sendGift(selectGiftEntity, numTv.getText().toString().trim());
            }
        });

        view.findViewById(R.id.llayout_coin).setOnClickListener(v -> {

            // Opens the coin purchase screen with type 1 in its extras.
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        initGifts(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the statics only when they still belong to this panel's activity and that
        // activity is finishing, so a newer panel's references survive when an older panel
        // detaches.
        if (context == getContext() && context instanceof Activity && ((Activity) context).isFinishing()) {
            context = null;
            line = null;
            coinTv = null;
            rechargeTv = null;
        }
    }

    @Override
    public void itemClick(GiftDetailEntity giftDetailEntity) {
        sendTv.setEnabled(true);
        selectGiftEntity = giftDetailEntity;
        if (selectGiftEntity != null) {
            for (List<GiftDetailEntity> list : giftPagerList) {
                for (GiftDetailEntity entity : list) {
                    entity.select = entity.guid.equals(selectGiftEntity.guid);
                }
            }
        }
        if (adapters != null) {
            for (GiftDetailItem adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public interface onTouchItemListener {
        void sendGift(GiftDetailEntity giftDetailEntity, String repeat);
    }
}
