/*
 * Shows a screen-width filter list of five notification types. Tapping an entry logs an analytics
 * event and passes the listener a type code, the entry's label, an empty-state title, an
 * empty-state subtitle and an empty-state drawable; the window then closes. The handlers send the
 * codes 0, 201, 202, 205 and 300. showAsDropDown(anchor, type) matches against these same codes,
 * so a caller can pass back the last reported code to reopen the list with that entry marked. Each
 * time the list is shown, every entry is reset to its unselected look before the match is applied.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.FilterListener;

/**
 * Popup for filtering notifications by type.
 */
public class NotifyPopupWindow extends PopupWindow {

    /**
     * Kept because the click handlers and showAsDropDown look up strings and colors after
     * construction has finished.
     */
    private Context context;
    private FilterListener listener;

    /**
     * The labels are in display order. Each label's text is read at click time and forwarded to
     * the listener, so the caller receives the wording that is shown.
     */
    private TextView activityTv;
    private TextView likeTv;
    private TextView commentsTv;
    private TextView followTv;
    private TextView systemTv;

    /**
     * Per-entry icons. showAsDropDown swaps each one between its normal drawable and its selected
     * drawable.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;

    /**
     * Per-entry selection markers. On each show they are all hidden, and then at most one is made
     * visible.
     */
    private ImageView imgSelect1;
    private ImageView imgSelect2;
    private ImageView imgSelect3;
    private ImageView imgSelect4;
    private ImageView imgSelect5;


    public NotifyPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.notifiy_popupwindow, null);
        setContentView(contentView);
        activityTv = contentView.findViewById(R.id.tv_activity);
        likeTv = contentView.findViewById(R.id.tv_like);
        commentsTv = contentView.findViewById(R.id.tv_comments);
        followTv = contentView.findViewById(R.id.tv_follow);
        systemTv = contentView.findViewById(R.id.tv_system);
        img1 = contentView.findViewById(R.id.img_1);
        img2 = contentView.findViewById(R.id.img_2);
        img3 = contentView.findViewById(R.id.img_3);
        img4 = contentView.findViewById(R.id.img_4);
        img5 = contentView.findViewById(R.id.img_5);

        //select
        imgSelect1 = contentView.findViewById(R.id.img_select_1);
        imgSelect2 = contentView.findViewById(R.id.img_select_2);
        imgSelect3 = contentView.findViewById(R.id.img_select_3);
        imgSelect4 = contentView.findViewById(R.id.img_select_4);
        imgSelect5 = contentView.findViewById(R.id.img_select_5);

        activityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call and the callback both sit inside the null check, so with no
                // listener a tap only closes the window.
                if (listener != null) {
                    AnalyticsEvents.logBasicEvent("notification_all");
                    // Code 0 goes with the general notify_empty strings and the general empty
                    // drawable.
                    listener.onFilterSelected(0, activityTv.getText().toString(),  context.getString(R.string.notify_empty), context.getString(R.string.notify_empty_sub), R.drawable.ic_notification_empty );

                }
                dismiss();
            }
        });
        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsEvents.logBasicEvent("notification_like");
                    // The remaining handlers follow the same shape, each with its own code and
                    // empty-state resources: like sends 201, comments 202, follow 205 and system
                    // 300.
                    listener.onFilterSelected(201, likeTv.getText().toString(),  context.getString(R.string.like_empty_title), context.getString(R.string.like_empty), R.drawable.ic_like_empty );
                }
                dismiss();
            }
        });
        commentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsEvents.logBasicEvent("notification_comment");
                    listener.onFilterSelected(202, commentsTv.getText().toString(), context.getString(R.string.comments_empty_title), context.getString(R.string.comments_empty), R.drawable.icon_comment_empty );
                }
                dismiss();
            }
        });
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsEvents.logBasicEvent("notification_follow");
                    listener.onFilterSelected(205, followTv.getText().toString(), context.getString(R.string.follow_empty_title), context.getString(R.string.follow_empty), R.drawable.ic_follow_empty );

                }
                dismiss();
            }
        });

        systemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AnalyticsEvents.logBasicEvent("notification_melrinex");
                    listener.onFilterSelected(300, systemTv.getText().toString(),  context.getString(R.string.system_empty_title), context.getString(R.string.system_empty), R.drawable.ic_system_empty );
                }
                dismiss();
            }
        });

        // Because the window is outside-touchable and focusable, a touch outside it closes it. The
        // width is set to the full screen width from DisplayUtils.
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(DisplayUtils.getScreenWidth(context));
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_window_bg));
    }

    public void showAsDropDown(View anchor, int type) {
        // The window is shown first and restyled afterwards, so the style changes apply to content
        // that is already visible.
        showAsDropDown(anchor);
        // Every entry is reset here so that a marker left from an earlier show does not stay.
        activityTv.setTextColor(context.getResources().getColor(R.color.c_78));
        likeTv.setTextColor(context.getResources().getColor(R.color.c_78));
        commentsTv.setTextColor(context.getResources().getColor(R.color.c_78));
        followTv.setTextColor(context.getResources().getColor(R.color.c_78));
        systemTv.setTextColor(context.getResources().getColor(R.color.c_78));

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

        // Example: type 202 turns the comments label c_33, shows imgSelect3 and swaps img3 to its
        // selected icon. A type that is not one of the five codes leaves every entry unmarked.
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

    /**
     * Only stored here. The handlers read it when tapped, so it can be set or replaced at any
     * time.
     */
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }
}
