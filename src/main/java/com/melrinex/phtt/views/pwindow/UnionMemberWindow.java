/*
 * Shows a popup of management actions for one union member, chosen by comparing the viewer's role
 * with that member's role. The constructor maps both role strings to ranks (owner 1, co-owner 2,
 * admin 3, member 4) before initViews runs. initViews hides every action and then reveals only
 * those the viewer's rank allows on the target's rank. Each action passes the member to the
 * listener, if one is set, and always dismisses the popup.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class UnionMemberWindow extends PopupWindow {

    private UnionUserEntity item;
    private ItemClickListener listener;

    private Context context;
    private View contentView;
    /**
     * Viewer's rank. It stays 0 for "member" or any unlisted string, and initViews then shows no
     * action at all.
     */
    private int s_role;
    /**
     * Rank of the member being acted on. It is 0 for an unlisted role, which also leaves every
     * action hidden.
     */
    private int o_role;
    private int popupWidth, popupHeight;

    public UnionMemberWindow(Context context, UnionUserEntity item, String role) {
        super(context);
        this.item = item;
        // Both ranks must be set before initViews, which reads them to pick the visible actions. A
        // null role string throws NullPointerException from the switch.
        initRole(role);
        initOtherRole(item.role);//o_role是操作的item是什么身份
        initViews(context);
    }

    private void initOtherRole(String role) {
        switch (role) {
            case "owner":
                o_role = 1;
                break;
            case "coowner":
                o_role = 2;
                break;
            case "admin":
                o_role = 3;
                break;
            case "member":
                o_role = 4;
                break;
        }
    }

    private void initRole(String role) {
        switch (role) {
            case "owner":
                s_role = 1;
                break;
            case "coowner":
                s_role = 2;
                break;
            case "admin":
                s_role = 3;
                break;
        }
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_union_member, null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_co_owner = contentView.findViewById(R.id.tv_co_owner);
        TextView tv_admin = contentView.findViewById(R.id.tv_admin);
        TextView tv_remove = contentView.findViewById(R.id.tv_remove);
        TextView tv_cancel_co_owner = contentView.findViewById(R.id.tv_cancel_co_owner);
        TextView tv_cancel_admin = contentView.findViewById(R.id.tv_cancel_admin);
        // Each click handler reads the listener field at click time, so setListener may be called
        // after construction.
        tv_co_owner.setOnClickListener(v -> {
            if (null != listener) listener.setOwner(item);
            dismiss();
        });
        tv_admin.setOnClickListener(v -> {
            if (null != listener) listener.setAdmin(item);
            dismiss();
        });
        tv_remove.setOnClickListener(v -> {
            if (null != listener) listener.removeUser(item);
            dismiss();
        });
        // Both cancel actions call the same callback, so the receiver must tell co-owner from
        // admin by the item's own role.
        tv_cancel_co_owner.setOnClickListener(v -> {
            if (null != listener) listener.cancelOwnerOrAdmin(item);
            dismiss();
        });
        tv_cancel_admin.setOnClickListener(v -> {
            if (null != listener) listener.cancelOwnerOrAdmin(item);
            dismiss();
        });
        // Everything starts hidden so that only the branches below decide what appears.
        tv_co_owner.setVisibility(View.GONE);
        tv_admin.setVisibility(View.GONE);
        tv_remove.setVisibility(View.GONE);
        tv_cancel_co_owner.setVisibility(View.GONE);
        tv_cancel_admin.setVisibility(View.GONE);
        // An admin may only remove, and only plain members.
        if (s_role == 3) {//admin
            if (o_role == 4) {
                tv_remove.setVisibility(View.VISIBLE);
            }
        } else if (s_role == 2) {//coowner
            // A co-owner acts only on admins and members. Opening another co-owner or the owner
            // gives an empty menu.
            if (o_role == 4) {
                tv_admin.setVisibility(View.VISIBLE);
                tv_remove.setVisibility(View.VISIBLE);
            } else if (o_role == 3) {
                tv_remove.setVisibility(View.VISIBLE);
                tv_cancel_admin.setVisibility(View.VISIBLE);
            }
        } else if (s_role == 1) {//owner
            // Example: an owner opening a co-owner gets Remove and Cancel co-owner. Opening a
            // member gets Make co-owner, Make admin and Remove.
            if (o_role == 4) {
                tv_co_owner.setVisibility(View.VISIBLE);
                tv_admin.setVisibility(View.VISIBLE);
                tv_remove.setVisibility(View.VISIBLE);
            } else if (o_role == 3) {
                tv_remove.setVisibility(View.VISIBLE);
                tv_cancel_admin.setVisibility(View.VISIBLE);
            } else if (o_role == 2) {
                tv_remove.setVisibility(View.VISIBLE);
                tv_cancel_co_owner.setVisibility(View.VISIBLE);
            }
        }
        // A non-null background plus outside-touchable and focusable lets a tap outside or the
        // back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setContentView(contentView);
        // calculate width and height
        contentView.measure(0, 0);
        // The preceding measure with two zero specs (UNSPECIFIED) gives the content's natural
        // size, which is stored here.
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }

    /**
     * 显示当前PopupWindow
     */
    public void showWindow(View v) {
        // With TOP|START gravity, the two returned values are x and y offsets from the window's
        // top-left corner.
        final int[] location = DisplayUtils.calculatePopupPosition(v, contentView);
        this.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public UnionMemberWindow setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each callback receives the same member entity that was passed to the constructor.
     */
    public interface ItemClickListener {
        void setOwner(UnionUserEntity item);

        void setAdmin(UnionUserEntity item);

        void removeUser(UnionUserEntity item);

        void cancelOwnerOrAdmin(UnionUserEntity item);
    }

}
