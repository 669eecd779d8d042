/*
 * Builds a white emoticon panel: the constructor inflates the view_emoticons layout into this
 * RelativeLayout and then calls init, which takes the Emojicon array returned for argument 1,
 * groups it into pages and hands those pages to a ConvenientBanner with centred dot indicators.
 * The banner renders each page through an EmoticonHolder that it creates on demand. init looks up
 * the banner by id, so it depends on the layout already being inflated.
 */
package com.melbetra.phtt.weidget.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.convenient.holder.CBViewHolderCreator;
import com.melbetra.phtt.adapter.EmoticonHolder;
import com.melbetra.phtt.entry.Emojicon;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class ChatEmoticonsView extends RelativeLayout {
    protected Context context;
    protected View view;

    private OnTouchListener touchListener;
    private ConvenientBanner mBanner;

    public ChatEmoticonsView(Context context) {
        super(context);
        this.context = context;
        this.touchListener = touchListener;
        // Passing this as the root attaches the inflated layout as a child, which is what lets
        // findViewById in init find the banner.
        view = LayoutInflater.from(context).inflate(R.layout.view_emoticons, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        // Must follow inflation and the background setup, because init reads views from the
        // inflated layout.
        init();
    }

    public ChatEmoticonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {
        mBanner = (ConvenientBanner) findViewById(R.id.banner_input_bottom_sheet);
        mBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Holds the page currently being filled, up to 20 items.
        List<Emojicon> subEmoticons = new ArrayList<>();
        Emojicon[] emoticons = Emojicon.getEmojicons(1);
        List<List<Emojicon>> emoticonList = new ArrayList<>();
        // Split the emoticons into pages of 20
        for (Emojicon emoticon :
                emoticons) {
            subEmoticons.add(emoticon);
            // A full page is handed to the banner once it holds 20 items; e.g. 45
            // emoticons give 3 pages, the last one holding the remaining 5.
            if (subEmoticons.size() == 20) {
                emoticonList.add(subEmoticons);
                // A fresh list is needed instead of clear(), because the full page is already
                // referenced by emoticonList and clearing it would empty that stored page.
                subEmoticons = new ArrayList<>();
            }
        }
        // Adds the last, partly filled page. With no emoticons at all no page is added, so the
        // banner receives an empty list.
        if (!subEmoticons.isEmpty()) {
            emoticonList.add(subEmoticons);
        }
        // The banner calls createHolder to get a new EmoticonHolder for rendering pages.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new EmoticonHolder();
            }
        }, emoticonList);
    }

}
