/*
 * Builds a white emoticon panel that shows emoticon set 1 as swipeable banner pages with centred
 * dot indicators, each page drawn by an EmoticonPageHolder. Only the one-argument constructor
 * inflates the layout and runs init.
 */
package com.melrinex.phtt.views.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.adapter.EmoticonPageHolder;

import com.melrinex.phtt.bean.Emojicon;
import com.melrinex.phtt.views.convenient.ConvenientBanner;
import com.melrinex.phtt.views.convenient.holder.CBViewHolderCreator;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class ChatEmoticonsView extends RelativeLayout {
    protected Context context;
    protected View view;
    private View.OnTouchListener touchListener;

    private ConvenientBanner mBanner;

    public ChatEmoticonsView(Context context) {
        super(context);
        this.context = context;
        this.touchListener = touchListener;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a non-null root attaches the layout to this panel and returns the root, so
        // view is this panel itself.
        view = inflater.inflate(R.layout.view_emoticons, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        init();
    }

    /**
     * Neither inflates nor calls init, so view and mBanner stay null for panels built through this
     * constructor.
     */
    public ChatEmoticonsView(Context context, AttributeSet set) {
        super(context, set);
    }

    protected void init() {
        mBanner = view.findViewById(R.id.banner_input_bottom_sheet);
        // The first drawable marks unselected pages and the second marks the current page.
        mBanner.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_selected});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        List<Emojicon> emojiconList = new ArrayList<>();
        List<List<Emojicon>> emojiconListList = new ArrayList<>();
        // Groups emoticons into pages of 20; the rest forms a last page, so 45 emoticons give
        // two pages of 20 and one of 5.
        for (Emojicon emojicon : Emojicon.getEmojicons(1)) {
            emojiconList.add(emojicon);
            if (emojiconList.size() == 20) {
                emojiconListList.add(emojiconList);
                emojiconList = new ArrayList<>();
            }
        }
        // Keeps a partial trailing page, such as the 5 in the example above; the empty check
        // avoids a blank page when the count is zero or a multiple of 20.
        if (!emojiconList.isEmpty()) {
            emojiconListList.add(emojiconList);
        }
        // The creator is invoked for pages, and each one gets a fresh EmoticonPageHolder to render
        // its sub-list.
        mBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new EmoticonPageHolder();
                    }
                }, emojiconListList);

    }
}
