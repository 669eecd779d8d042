/*
 * Builds a vertical list of product rows, one inflated item per non-null product, showing avatar,
 * title, rank text, served count and price. setData replaces all rows on each call and hides the
 * whole layout when the list is null or empty. Tapping a row or its order button opens
 * OrderDetailActivity with the product id. When user info is present, it also records the visit
 * through ActionTracker.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melbetra.phtt.ui.order.OrderDetailActivity;
import com.melrinex.phtt.utils.ActionTracker;
import com.ganhigh.melrinex.R;

import java.util.List;
import com.melrinex.phtt.views.FrescoImageView;

public class SkillListLayout extends LinearLayout {

    /**
     * Only the attribute constructor sets vertical orientation and turns off the scroll bar; this
     * one keeps LinearLayout defaults.
     */
    public SkillListLayout(Context context) {
        super(context);
    }

    public SkillListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        setOrientation(VERTICAL);
    }

    public void setData(List<ProductItemEntity> products) {
        // Clearing first makes repeated calls replace rows rather than append. A list holding only
        // nulls leaves the layout visible but empty.
        removeAllViews();

        if (products != null && !products.isEmpty()) {
            setVisibility(VISIBLE);
            for (int i = 0; i < products.size(); i++) {
                ProductItemEntity product = products.get(i);
                if (product == null) {
                    continue;
                }

                View view = View.inflate(getContext(), R.layout.item_skill_profile, null);

                FrescoImageView imgAvatar = view.findViewById(R.id.img_avatar);
                // Only the first image is shown; with no images the avatar keeps its layout
                // default.
                List<String> images = product.p_image;
                if (images != null && !images.isEmpty()) {
                    imgAvatar.setImageUri(product.p_image.get(0));
                }

                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(product.p_title);

                TextView tvDan = view.findViewById(R.id.tv_dan);
                ImageView imgDan = view.findViewById(R.id.icon_dan);
                // Null or empty dan clears the text and hides its icon, so no blank badge is left.
                if (TextUtils.isEmpty(product.dan)) {
                    tvDan.setText("");
                    imgDan.setVisibility(GONE);
                } else {
                    tvDan.setText(product.dan);
                    imgDan.setVisibility(VISIBLE);
                }

                TextView tvService = view.findViewById(R.id.tv_service);
                // served above 1 picks served_user, otherwise served_one_user, so 0 and 1 both get
                // the singular text; served 3 formats served_user with 3.
                tvService.setText(getContext().getString(product.served > 1 ? R.string.served_user : R.string.served_one_user, product.served));

                TextView tvCoin = view.findViewById(R.id.tv_coin);
                // Plain concatenation: price 20 with unit hour gives 20/hour.
                tvCoin.setText(product.price + "/" + product.unit);

                // The tap is reported through Tracker.onClick before navigation, and the detail
                // screen gets the product id under the extra key id. Each lambda captures this
                // iteration's product.
                view.findViewById(R.id.llayout_root).setOnClickListener(v -> {
                    Tracker.onClick(v);
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", product.p_id);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);

                    UserInfoEntity userInfo = product.user_info;
                    if (userInfo != null) {
                        ActionTracker.trackOrderDetail(userInfo.username);
                    }
                });

                // Same action as the row tap, so both lead to the same detail screen.
                view.findViewById(R.id.tv_order).setOnClickListener(v -> {
                    Tracker.onClick(v);
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", product.p_id);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);

                    UserInfoEntity userInfo = product.user_info;
                    if (userInfo != null) {
                        ActionTracker.trackOrderDetail(userInfo.username);
                    }
                });

                addView(view);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
