package com.melbetra.phtt.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

/**
 * One idol skill (product) before it is ordered, chosen by the "id" extra (its p_id): the image,
 * title, rank, price per unit, service times, description and the idol. Order opens the order
 * check for this product; chat opens a chat with the idol.
 */
public class OrderDetailActivity extends BaseActivity {
    private FrescoImageView skillImg;
    private FrescoImageView avatarImg;
    private TextView titleTv;
    private TextView nameTv;
    private TextView danTv;
    private TextView priceTv;
    private TextView timeTv;
    private TextView descTv;

    private EventRepository repository;
    private String productId;
    private SkillItemEntity skill;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        skillImg = findViewById(R.id.img_skill);
        avatarImg = findViewById(R.id.img_avatar);
        titleTv = findViewById(R.id.tv_title);
        nameTv = findViewById(R.id.tv_name);
        danTv = findViewById(R.id.tv_dan);
        priceTv = findViewById(R.id.tv_price);
        timeTv = findViewById(R.id.tv_time);
        descTv = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_order).setOnClickListener(v -> onOrderClick());
        findViewById(R.id.img_chat).setOnClickListener(v -> onChatClick());
    }

    @Override
    public void initData() {
        repository = new EventRepository();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("id");
        }
        // Without a product there is nothing to show or order.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }
        loadSkill();
    }

    private void loadSkill() {
        showLoading(null);
        addSubscriber(repository.getSkillDetail(productId), new HttpCallback<HttpResult<SkillItemEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<SkillItemEntity> result) {
                hideLoading();
                if (result.data != null) {
                    bindSkill(result.data);
                }
            }
        });
    }

    private void bindSkill(SkillItemEntity item) {
        skill = item;
        if (item.p_image != null && !item.p_image.isEmpty()) {
            skillImg.setImageUri(item.p_image.get(0));
        }
        avatarImg.setImageUri(item.avatar);
        titleTv.setText(item.p_title);
        nameTv.setText(item.name);
        danTv.setText(item.dan);
        priceTv.setText(item.price + "/" + item.unit);
        timeTv.setText(TextUtils.isEmpty(item.service_week) ? item.service_time : item.service_week.replace(",", "  ").trim() + "  " + item.service_time);
        descTv.setText(item.p_desc);
        descTv.setVisibility(TextUtils.isEmpty(item.p_desc) ? View.GONE : View.VISIBLE);
    }

    private void onOrderClick() {
        // Guests log in first; an order belongs to a user.
        if (!UserPrefs.isLoggedIn(this)) {
            ChatNavigator.navigateToLogin(this);
            return;
        }
        // The order check prices this product (its "id") for the chosen amount.
        Bundle bundle = new Bundle();
        bundle.putString("id", productId);
        startActivity(OrderCheckActivity.class, bundle);
    }

    private void onChatClick() {
        // Nothing happens before the skill has loaded, or on one's own skill.
        if (skill == null || TextUtils.isEmpty(skill.user_id) || skill.user_id.equals(UserPrefs.getGuid(this))) {
            return;
        }
        ChatNavigator.openChat(this, skill.user_id, skill.name, skill.avatar);
    }
}
