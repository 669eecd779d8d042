/*
 * Shows a more-options popup for a union, with entries that depend on the viewer's role in
 * infoEntity. The request, edit and level entries open other screens directly, passing either the
 * union's guid or the whole entity. Exit and recruiting are forwarded to an optional ItemClick
 * listener. Every entry dismisses the popup after acting.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.frame.union.UnionCreateActivity;
import com.melrinex.phtt.frame.union.UnionLevelActivity;
import com.melrinex.phtt.frame.union.UnionRequestActivity;
import com.ganhigh.melrinex.R;

public class UnionMoreWindow extends PopupWindow {

    private ItemClick click;
    private Context context;
    private UnionInfoEntity infoEntity;

    public UnionMoreWindow(Context context, UnionInfoEntity infoEntity) {
        super(context);
        this.infoEntity = infoEntity;
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_union_more, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With an empty role, the layout's own visibilities are left untouched.
        if (!TextUtils.isEmpty(infoEntity.role)) {
            // Owner, admin and co-owner see join requests, while recruiting is hidden for every
            // non-empty role. Matching is exact and case-sensitive.
            if (infoEntity.role.equals("owner")
                    || infoEntity.role.equals("admin")
                    || infoEntity.role.equals("coowner")) {
                contentView.findViewById(R.id.tv_request).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tv_recruiting).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.tv_request).setVisibility(View.GONE);
                contentView.findViewById(R.id.tv_recruiting).setVisibility(View.GONE);
            }
            // An owner cannot exit and is the only role given the edit entry here.
            if (infoEntity.role.equals("owner")) {
                contentView.findViewById(R.id.tv_exit).setVisibility(View.GONE);
                contentView.findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
            }
        }
        contentView.findViewById(R.id.tv_request).setOnClickListener(v -> {
            Intent intent = new Intent(context, UnionRequestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("GUID", infoEntity.guid);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismiss();
        });
        contentView.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            Intent intent = new Intent(context, UnionCreateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UNION_INFO", infoEntity);
            // TYPE 2 together with UNION_INFO opens the create screen prefilled with this union.
            bundle.putInt("TYPE", 2);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismiss();
        });
        contentView.findViewById(R.id.tv_level).setOnClickListener(v -> {
            Intent intent = new Intent(context, UnionLevelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("GUID", infoEntity.guid);
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismiss();
        });
        // When no listener has been set, exit and recruiting only dismiss the popup.
        contentView.findViewById(R.id.tv_exit).setOnClickListener(v -> {
            if (null != click) {
                click.clickExit();
            }
            dismiss();
        });
        contentView.findViewById(R.id.tv_recruiting).setOnClickListener(v -> {
            if (null != click) {
                click.setRecruiting();
            }
            dismiss();
        });
        // The join tip keeps its layout space but is hidden when there are zero or fewer pending
        // applications. For example, apply_num 3 shows it and 0 hides it.
        contentView.findViewById(R.id.tip_join).setVisibility(infoEntity.apply_num <= 0 ? View.INVISIBLE : View.VISIBLE);
        // The background, outside-touch and focus settings let an outside tap or the back key
        // dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(contentView);
    }

    /**
     * 显示当前PopupWindow
     */
    public void showWindow(View v) {
        // Acts as a toggle: a call made while the popup is showing closes it instead of reopening
        // it below v.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(v);
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public UnionMoreWindow setListener(ItemClick listener) {
        this.click = listener;
        return this;
    }

    public interface ItemClick {

        void clickExit();

        void setRecruiting();
    }

}
