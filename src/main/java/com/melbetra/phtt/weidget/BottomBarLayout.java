/*
 * A horizontal bottom navigation bar built from tab entries. setTabList inflates one child per
 * entry, with its own layout for the third, and uses each child's index as its view id. onClick
 * sends users without a token to login for any tab but the first; otherwise it tells the listener
 * a page number and, through clearStatus and showTab, marks the tapped tab as pressed. The
 * highlighted index lives in a static field shared by all instances.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.TabEntity;
import com.melbetra.phtt.ui.login.view.LoginMainActivity;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    /**
     * Child index of the last highlighted tab; the center tab at index 2 never sets it.
     */
    public static int selected;

    private List<TabEntity> tabList = new ArrayList<>();

    public BottomBarLayout(Context context) {
        super(context);
        init(context);
    }

    public void showContactPage() {


    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context mContext) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.c_ff));
    }


    /**
     * Null or empty lists are ignored and keep the previous list. On an empty bar, children are
     * appended in list order, so a child's index, its view id and its tabList index match, which
     * onClick, showTab and clearStatus rely on.
     */
    public void setTabList(List<TabEntity> tabList) {
        if (tabList == null || tabList.size() == 0)
            return;
        this.tabList = tabList;
        for (int i = 0; i < tabList.size(); i++) {
            TabEntity entity = this.tabList.get(i);
            View view;
            if (i == 2) {
                view = View.inflate(getContext(), R.layout.item_tab_center_layout, null);
            } else {
                view = View.inflate(getContext(), R.layout.item_tab_layout, null);
            }
            view.setId(i);
            view.setOnClickListener(this);
            ImageView itemImageView = view.findViewById(R.id.img_tab);
            TextView itemTv = view.findViewById(R.id.tv_tab_name);
            int imgRes = entity.imgNormal;
            if (imgRes != 0) {
                itemImageView.setImageResource(imgRes);
            }
            if (itemTv != null) {
                if (entity.name == null) {
                    itemTv.setVisibility(GONE);
                } else {
                    itemTv.setVisibility(VISIBLE);
                    itemTv.setText(entity.name);
                }
            }
            addView(view);
            if (i == 0) {
                // Selects the first tab at once; if no listener is set yet, this click only
                // reaches the tracker and the tab stays unhighlighted.
                onClick(view);
            }
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (mOnItemClickListener == null) return;
        int id = v.getId();
        // every tab except the first requires a logged-in user
        if ((id == 1 || id == 2 || id == 3 || id == 4)
                && TextUtils.isEmpty(UserUtils.getToken(getContext()))) {
            Intent intent = new Intent(getContext(), LoginMainActivity.class);
            getContext().startActivity(intent);
            return;
        }
        // View ids map to listener values 0 to 0, 1 to 1, 2 to 4, 3 to 2 and 4 to 3, so the four
        // ordinary tabs report 0 to 3 in order and the center tab reports 4.
        switch (id) {
            case 0:
                selected = v.getId();
                mOnItemClickListener.onItemClick(0);
                showTab(0, v);
                break;
            case 1:
                selected = v.getId();
                mOnItemClickListener.onItemClick(1);
                showTab(1, v);
                break;
            // The center tab reports 4 without changing selection or highlight, so the previously
            // marked tab stays marked.
            case 2:
                mOnItemClickListener.onItemClick(4);
                break;
            case 3:
                selected = v.getId();
                mOnItemClickListener.onItemClick(2);
                showTab(3, v);
                break;
            case 4:
                selected = v.getId();
                mOnItemClickListener.onItemClick(3);
                showTab(4, v);
                break;
            default:
                break;
        }
    }

    public static int getSelected() {
        return selected;
    }

    /**
     * status indexes tabList to pick the pressed icon, so it must equal the view's position; a
     * zero imgPress keeps the normal icon that clearStatus just restored.
     */
    public void showTab(int status, View view) {
        clearStatus();
        ImageView img = view.findViewById(R.id.img_tab);
        if (tabList.get(status).imgPress != 0) {
            img.setImageResource(tabList.get(status).imgPress);
        }
        TextView textView = view.findViewById(R.id.tv_tab_name);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.c_19));
        }
    }

    private void clearStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            // Index 2 is skipped so the center tab keeps its own image; every other tab gets its
            // normal icon and the unselected text colour.
            if (i != 2) {
                TabEntity entity = tabList.get(i);
                View view = getChildAt(i);
                ImageView img = view.findViewById(R.id.img_tab);
                TextView itemTv = view.findViewById(R.id.tv_tab_name);
                img.setImageResource(entity.imgNormal);
                if (itemTv != null) {
                    itemTv.setTextColor(getResources().getColor(R.color.c_1d));
                }
            }
        }
    }

    public void onInit() {
        if (getChildCount() > 1) {
            View v = getChildAt(0);
            if (v != null) {
                v.performClick();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Badges live in the point_s view of a fixed child: index 0 here, 1 for the moment badge and 3
     * for showPoint; a missing child is ignored.
     */
    public void showExplorePoint(boolean show) {
        View v = getChildAt(0);
        if (v == null)
            return;
        TextView point_s = v.findViewById(R.id.point_s);
        point_s.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMomentPoint(boolean show) {
        View v = getChildAt(1);
        if (v == null)
            return;
        TextView point_s = v.findViewById(R.id.point_s);
        point_s.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    public void showPoint(int number) {
        View v = getChildAt(3);
        if (v == null)
            return;

        TextView textView = v.findViewById(R.id.point_s);
        // Only whether number is positive matters; the count itself is not displayed.
        textView.setVisibility(number > 0 ? View.VISIBLE : GONE);
    }

}
