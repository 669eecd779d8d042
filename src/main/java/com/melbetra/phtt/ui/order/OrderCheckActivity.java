/*
 * Order confirmation screen. Given a cart id in the extras, it loads the cart for the chosen
 * quantity and shows its first product and that product's seller. On submit it creates an order,
 * opens a pay dialog whose callback pays with the entered password, and then opens
 * OrderHomeActivity with a success flag and the order id. Each quantity change from AmountView
 * requests the cart again, so the totals shown are always the server's subtotal. orderId is set
 * only when createOrder succeeds and is read by returnToOrderHome.
 */
package com.melbetra.phtt.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.CartItemEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ShopCartItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import listener.PayListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.views.AmountView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.dialog.SendPayDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

public class OrderCheckActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_coin)
    TextView coinTv;
    @BindView(R.id.tv_total)
    TextView totalCoinTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_skill)
    TextView skillTv;
    @BindView(R.id.tv_dan)
    TextView danTv;
    @BindView(R.id.icon_dan)
    ImageView iconDan;
    @BindView(R.id.tv_unit)
    TextView unitTv;
    @BindView(R.id.edt_input)
    EditText remarkEdit;
    @BindView(R.id.tv_amount)
    AmountView amountView;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_value)
    TextView amountCoinTv;
    @BindView(R.id.llayout_rank)
    LinearLayout rankLayout;
    private EventRepository orderApi;
    /**
     * cartId comes from the "id" extra and is sent with every cart and order request.
     */
    private String cartId, orderId;
    /**
     * Starts at 1 and is sent as a string with both the cart check and the order creation.
     */
    private int amount = 1;
    /**
     * Taken from the first product of the loaded cart; it stays null until a cart loads, which
     * disables the avatar click and the tracking calls.
     */
    private UserInfoEntity sellerInfo;

    /**
     * On failure only the spinner is hidden, with no message, so values from the last successful
     * load stay on screen; on success the cart is bound before the spinner is hidden.
     */
    private void loadCart() {
        showLoading(null);
        addSubscriber(orderApi.checkCart(cartId, String.valueOf(amount)),
                new HttpCallback<HttpResult<CartItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(HttpResult<CartItemEntity> entity) {
                        bindCartInfo(entity.data);
                        hideLoading();
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onOrderClick() {
        showLoading(null);
        addSubscriber(
                orderApi.createOrder(cartId, String.valueOf(amount), remarkEdit.getText().toString()),
                new HttpCallback<HttpResult<CartItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);

                    }

                    @Override
                    protected void onSuccess(HttpResult<CartItemEntity> entity) {
                        if (sellerInfo != null) {
                            ActionTracker.logOrderPlaced(OrderCheckActivity.this, sellerInfo.username);
                        }
                        hideLoading();
                        orderId = entity.data.order_id;
                        showPayDialog(entity.data);
                    }
                });
    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick() {
        if (sellerInfo != null) {
            MessageUtils.jumpProfile(this, sellerInfo.guid);
        }
    }

    /**
     * Either outcome leaves for the order home screen: failure passes false after showing the
     * message, and success passes true after logging.
     */
    private void payOrder(String password, int channel, String id) {
        showLoading(null);
        addSubscriber(orderApi.payOrder(id, password),
                new HttpCallback<HttpResult<OrderItemEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideLoading();
                        showToast(message);
                        returnToOrderHome(false);
                    }

                    @Override
                    protected void onSuccess(HttpResult<OrderItemEntity> entity) {
                        hideLoading();
                        if (sellerInfo != null) {
                            ActionTracker.logOrderPaid(OrderCheckActivity.this, sellerInfo.username);
                        }
                        returnToOrderHome(true);
                    }
                });
    }

    /**
     * The dialog receives the order id and the subtotal; its pay callback runs payOrder, and its
     * completion callback goes to the order home screen.
     */
    private void showPayDialog(CartItemEntity entity) {
        new SendPayDialog(this)
                .setListener(new PayListener() {
                    // not in PayListener: SendPayDialog drops its listener
                    public void onPay(String password, int from, String id) {
                        payOrder(password, from, id);
                    }

                    // not in PayListener: SendPayDialog drops its listener
                    public void onPayComplete(String payStatus) {
                        returnToOrderHome(true);
                        finish();
                    }

                })
                .showDialog(entity.order_id, (entity.total_subtotal));
    }

    /**
     * Passes the status under "msg" and the order id under "id", then finishes so the user cannot
     * go back to this screen.
     */
    private void returnToOrderHome(boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("msg", status);
        bundle.putString("id", orderId);
        startActivity(OrderHomeActivity.class, bundle);
        finish();
    }


    /**
     * Only the first product is used. The total is written to two views, and the price line joins
     * price and unit; for example, 20 and "hour" read "20/hour". The product image and title are
     * set first and then replaced by the seller's avatar and username when user_info is present,
     * while skillTv keeps the title.
     */
    private void bindCartInfo(CartItemEntity info) {
        ShopCartItemEntity shopCart = info.cart_info;
        if (shopCart != null) {
            List<ProductItemEntity> list = shopCart.products;
            if (list != null && !list.isEmpty()) {
                ProductItemEntity productEntity = list.get(0);
                sellerInfo = productEntity.user_info;
                // Assumes p_image holds at least one entry.
                avatarImg.setImageUri(productEntity.p_image.get(0));
                nameTv.setText(productEntity.p_title);
                totalCoinTv.setText(String.valueOf(shopCart.total_subtotal));
                amountCoinTv.setText(String.valueOf(shopCart.total_subtotal));
                coinTv.setText(productEntity.price + "/" + productEntity.unit);
                // A null, empty or whitespace-only dan hides the rank row with INVISIBLE, which
                // keeps its space in the layout.
                if (productEntity.dan == null || productEntity.dan.isEmpty()) {
                    rankLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (TextUtils.isEmpty(productEntity.dan.trim())) {
                        rankLayout.setVisibility(View.INVISIBLE);
                    } else {
                        danTv.setText(productEntity.dan);
                        rankLayout.setVisibility(View.VISIBLE);
                    }
                }
                unitTv.setText(productEntity.unit);
                skillTv.setText(productEntity.p_title);
                if (productEntity.user_info != null) {
                    avatarImg.setImageUri(productEntity.user_info.avatar);
                    nameTv.setText(productEntity.user_info.username);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_check;
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void initData() {
        super.initData();
        orderApi = new EventRepository();
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int newAmount, int position) {
                amount = newAmount;
                numTv.setText(String.valueOf(amount));
                loadCart();
            }
        });
        amountView.setAmount(1);
        // Stamped once when the screen opens and never updated afterwards.
        timeTv.setText(DateUtils.getNowDateTime());

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // loadCart runs here only when extras exist; without them cartId stays null.
                cartId = bundle.getString("id");
                loadCart();
            }
        }
    }

}
