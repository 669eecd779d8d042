/*
 * A dropdown filter menu for notifications with five entries. initViews inflates the layout,
 * caches each entry's label, icon and selection-mark views, and wires each label so that a tap
 * logs the click. When a NotifyFilterListener is set, the tap also reports a type code, the label
 * text and that entry's empty-state title, subtitle and drawable, and then the window closes.
 * showAsDropDown(View, int) displays the menu and restyles it so that only the entry whose code
 * matches the given type looks selected. The codes it checks are the same ones the click handlers
 * report.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.NotifyFilterListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

public class NotifyPopupWindow extends PopupWindow {
    /**
     * Receives the chosen filter and may stay null, in which case a tap only logs the click and
     * closes the window.
     */
    private NotifyFilterListener listener;

    /**
     * Kept so showAsDropDown can resolve colours after construction. initViews uses its own final
     * parameter instead, because the anonymous click handlers capture it.
     */
    private Context context;

    private TextView activityTv;
    private TextView likeTv;
    private TextView commentsTv;
    private TextView followTv;
    private TextView systemTv;

    /**
     * Icons for the five entries, in the same order as the labels above. showAsDropDown swaps each
     * one between a normal and a selected drawable.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;

    /**
     * Selection marks for the five entries. All are hidden except the one matching the current
     * type.
     */
    private ImageView imgSelect1;
    private ImageView imgSelect2;
    private ImageView imgSelect3;
    private ImageView imgSelect4;
    private ImageView imgSelect5;

    /**
     * Builds every view up front, so setListener and showAsDropDown can be called at any point
     * after construction.
     */
    public NotifyPopupWindow(Context context) {
        super(context);
        this.context=context;
        initViews(context);
    }

    private void initViews(final Context context) {
        // Inflated without a parent, so the root's layout params are not applied; the window width
        // is set explicitly at the end of this method instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.notifiy_popupwindow, null);
        setContentView(contentView);

        activityTv = (TextView) contentView.findViewById(R.id.tv_activity);
        likeTv = (TextView) contentView.findViewById(R.id.tv_like);
        commentsTv = (TextView) contentView.findViewById(R.id.tv_comments);
        followTv = (TextView) contentView.findViewById(R.id.tv_follow);
        systemTv = (TextView) contentView.findViewById(R.id.tv_system);

        img1 = (ImageView) contentView.findViewById(R.id.img_1);
        img2 = (ImageView) contentView.findViewById(R.id.img_2);
        img3 = (ImageView) contentView.findViewById(R.id.img_3);
        img4 = (ImageView) contentView.findViewById(R.id.img_4);
        img5 = (ImageView) contentView.findViewById(R.id.img_5);

        imgSelect1 = (ImageView) contentView.findViewById(R.id.img_select_1);
        imgSelect2 = (ImageView) contentView.findViewById(R.id.img_select_2);
        imgSelect3 = (ImageView) contentView.findViewById(R.id.img_select_3);
        imgSelect4 = (ImageView) contentView.findViewById(R.id.img_select_4);
        imgSelect5 = (ImageView) contentView.findViewById(R.id.img_select_5);

        // Each entry reports its type, title and the texts/icon for an empty list
        activityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Without a listener the analytics event and the callback are both skipped, but
                // Tracker.onClick above and dismiss below still run.
                if (null != listener) {
                    TrackUtils.trackEvent("notification_all");
                    // Code 0 matches the first case in showAsDropDown. The label passed is
                    // whatever text the layout currently shows.
                    listener.onSelected(0, activityTv.getText().toString(),
                            context.getString(R.string.notify_empty),
                            context.getString(R.string.notify_empty_sub), R.drawable.ic_notification_empty);
                }
                // Runs whether or not a listener is set, so every tap on an entry closes the menu.
                NotifyPopupWindow.this.dismiss();
            }
        });

        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != listener) {
                    TrackUtils.trackEvent("notification_like");
                    // Code 201 matches the case in showAsDropDown that highlights this entry.
                    listener.onSelected(201, likeTv.getText().toString(),
                            context.getString(R.string.like_empty_title),
                            context.getString(R.string.like_empty), R.drawable.ic_like_empty);
                }
                NotifyPopupWindow.this.dismiss();
            }
        });

        commentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != listener) {
                    TrackUtils.trackEvent("notification_comment");
                    // Code 202 matches the case in showAsDropDown that highlights this entry.
                    listener.onSelected(202, commentsTv.getText().toString(),
                            context.getString(R.string.comments_empty_title),
                            context.getString(R.string.comments_empty), R.drawable.icon_comment_empty);
                }
                NotifyPopupWindow.this.dismiss();
            }
        });

        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != listener) {
                    TrackUtils.trackEvent("notification_follow");
                    // Code 205 matches the case in showAsDropDown that highlights this entry.
                    listener.onSelected(205, followTv.getText().toString(),
                            context.getString(R.string.follow_empty_title),
                            context.getString(R.string.follow_empty), R.drawable.ic_follow_empty);
                }
                NotifyPopupWindow.this.dismiss();
            }
        });

        systemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != listener) {
                    TrackUtils.trackEvent("notification_melrinex");
                    // Code 300 matches the last case in showAsDropDown.
                    listener.onSelected(300, systemTv.getText().toString(),
                            context.getString(R.string.system_empty_title),
                            context.getString(R.string.system_empty), R.drawable.ic_system_empty);
                }
                NotifyPopupWindow.this.dismiss();
            }
        });

        // With outside touches and focus enabled, a tap outside the menu closes it, as the other
        // popups in this package also do.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The menu spans the full screen width as reported by ScreenUtils.
        this.setWidth(ScreenUtils.getScreenWidth(context));
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_window_bg));
    }

    public void setListener(NotifyFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the menu first and then restyles it while it is visible. Every entry is reset to
     * colour c_78 with its mark hidden and its normal icon. Only the entry whose code equals type
     * is then set to c_33 with its mark and its selected icon. For example, type 202 highlights
     * the comments entry, while a type that matches no case, such as 1, leaves all five entries in
     * the unselected style.
     */
    public void showAsDropDown(View parent, int type) {
        showAsDropDown(parent);
        activityTv.setTextColor(context.getResources().getColor(R.color.c_78));
        likeTv.setTextColor(context.getResources().getColor(R.color.c_78));
        commentsTv.setTextColor(context.getResources().getColor(R.color.c_78));
        followTv.setTextColor(context.getResources().getColor(R.color.c_78));
        systemTv.setTextColor(context.getResources().getColor(R.color.c_78));

        // Resetting all five first is what keeps at most one entry selected when the same window
        // is shown again with a different type.
        imgSelect1.setVisibility(View.GONE);
        imgSelect2.setVisibility(View.GONE);
        imgSelect3.setVisibility(View.GONE);
        imgSelect4.setVisibility(View.GONE);
        imgSelect5.setVisibility(View.GONE);

        img1.setImageResource(R.drawable.ic_notify_msg);
        img2.setImageResource(R.drawable.ic_notify_like_normal);
        img3.setImageResource(R.drawable.ic_notify_comment_normal);
        img4.setImageResource(R.drawable.ic_notify_follow_normal);
        img5.setImageResource(R.drawable.ic_notify_profile);

        switch (type) {
            case 0:
                activityTv.setTextColor(context.getResources().getColor(R.color.c_33));
                imgSelect1.setVisibility(View.VISIBLE);
                img1.setImageResource(R.drawable.ic_notify_msg_selected);
                break;
            case 201:
                likeTv.setTextColor(context.getResources().getColor(R.color.c_33));
                imgSelect2.setVisibility(View.VISIBLE);
                img2.setImageResource(R.drawable.ic_notify_like_selected);
                break;
            case 202:
                commentsTv.setTextColor(context.getResources().getColor(R.color.c_33));
                imgSelect3.setVisibility(View.VISIBLE);
                img3.setImageResource(R.drawable.ic_notify_comment_select);
                break;
            case 205:
                followTv.setTextColor(context.getResources().getColor(R.color.c_33));
                imgSelect4.setVisibility(View.VISIBLE);
                img4.setImageResource(R.drawable.ic_notify_follow_selected);
                break;
            case 300:
                systemTv.setTextColor(context.getResources().getColor(R.color.c_33));
                imgSelect5.setVisibility(View.VISIBLE);
                img5.setImageResource(R.drawable.ic_notify_profile_selected);
                break;
        }

    }



}
