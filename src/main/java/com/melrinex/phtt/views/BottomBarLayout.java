/*
 * Builds a horizontal bottom bar from TabEntity items and forwards taps to one
 * OnItemClickListener. setTabList inflates one child per entry, with the entry's index as its view
 * id. onClick uses that id to require a login token for tabs 1 to 4, map the tab to a callback
 * index, and restyle the tabs through showTab and clearStatus. Child 2 is a center action that
 * uses its own layout and is never selected or reset. Set the listener before setTabList, because
 * the automatic first-tab click returns early without one.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.TabEntity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

    private List<TabEntity> tabList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Static, so the last selected view id is shared by every instance of the bar. The center tab
     * never writes it.
     */
    public static int selected;

    public BottomBarLayout(Context context) {
        super(context);
        init(context);
    }

    public static int getSelected() {
        return selected;
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.c_ff));
    }

    /**
     * 初始化数据、界面
     *
     * @param tabList
     */
    public void setTabList(List<TabEntity> tabList) {
        // A null or empty list leaves both the bar and the previous list untouched.
        if (tabList == null || tabList.size() == 0)
            return;
        this.tabList = tabList;
        for (int i = 0; i < tabList.size(); i++) {
            TabEntity tabEntity = this.tabList.get(i);
            View item;
            // Index 2 gets the center layout, which may have no name view; hence the null checks
            // on tvTabName.
            if (i == 2) {
                item = View.inflate(getContext(), R.layout.item_tab_center_layout, null);
            } else {
                item = View.inflate(getContext(), R.layout.item_tab_layout, null);
            }
            // Child i must match tabList entry i, because onClick, showTab and clearStatus all
            // index by this id.
            item.setId(i);

            item.setOnClickListener(this);
            ImageView imgTab = item.findViewById(R.id.img_tab);
            TextView tvTabName = item.findViewById(R.id.tv_tab_name);
            // Zero means no icon, so the layout's own image is kept.
            if (tabEntity.imgNormal != 0) {
                imgTab.setImageResource(tabEntity.imgNormal);
            }
            if (tvTabName != null) {
                if (tabEntity.name == null) {
                    tvTabName.setVisibility(View.GONE);
                } else {
                    tvTabName.setVisibility(View.VISIBLE);
                    tvTabName.setText(tabEntity.name);
                }
            }
            addView(item);
            // Selects the first tab as soon as it is added, before later tabs exist, so
            // clearStatus sees only that one child.
            if (i == 0) {
                onClick(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null)
            return;
        int position = v.getId();
        // Every tab but the first needs a non-empty token. Without one, the login screen opens and
        // nothing else happens.
        if (position == 1 || position == 2 || position == 3 || position == 4) {
            if (TextUtils.isEmpty(UserPrefs.getToken(getContext()))) {
                getContext().startActivity(new Intent(getContext(), LoginMainActivity.class));
                return;
            }
        }
        // Tab and callback indexes differ. Tabs 0, 1, 3 and 4 report 0, 1, 2 and 3, while center
        // tab 2 reports 4 without touching selection or styles. Ids above 4 do nothing.
        switch (position) {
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
        }
    }

    public void showContactPage() {

    }


    /**
     * Simulates a tap on the first tab, but only when the bar holds at least two children.
     */
    public void onInit() {
        if (getChildCount() > 1) {
            View item = getChildAt(0);
            if (item != null) {
                item.performClick();
            }
        }
    }

    /**
     * 切换tab
     *
     * @param position
     * @param v
     */
    public void showTab(int position, View v) {
        clearStatus();
        ImageView imgTab = v.findViewById(R.id.img_tab);
        // When imgPress is 0, the icon keeps the normal image that clearStatus has just set.
        if (tabList.get(position).imgPress != 0) {
            imgTab.setImageResource(tabList.get(position).imgPress);
        }
        TextView tvTabName = v.findViewById(R.id.tv_tab_name);
        if (tvTabName != null) {
            tvTabName.setTextColor(getResources().getColor(R.color.c_19));
        }
    }

    public void showPoint(int count) {
        // Child 3 is the fourth tab. Its dot shows for any positive count, such as 1, and hides
        // for 0 or below.
        View item = getChildAt(3);
        if (item != null) {
            TextView pointS = item.findViewById(R.id.point_s);
            pointS.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }

    public void showExplorePoint(boolean show) {
        View item = getChildAt(0);
        if (item != null) {
            TextView pointS = item.findViewById(R.id.point_s);
            pointS.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showMomentPoint(boolean show) {
        View item = getChildAt(1);
        if (item != null) {
            TextView pointS = item.findViewById(R.id.point_s);
            pointS.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Resets the icon to imgNormal and the name color to c_1d for every non-center child, reading
     * tabList at the same index.
     */
    private void clearStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            // 中间的不用管
            if ( i == 2) {
                continue;
            }
            View item = this.getChildAt(i);
            ImageView imgTab = (ImageView) item.findViewById(R.id.img_tab);
            TextView tvTabName = (TextView) item.findViewById(R.id.tv_tab_name);
            imgTab.setImageResource(tabList.get(i).imgNormal);
            if (tvTabName != null) {
                tvTabName.setTextColor(getResources().getColor(R.color.c_1d));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the mapped callback index from onClick, not the child index.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
