/*
 * Bottom dialog for sending a gem to one host in a live room. The constructor preselects the first
 * gem, filters the host list down to other idol hosts and preselects the first of them, then
 * initView fills the gem grid, the host strip and the header from the IdolProfileEntity. Gem and
 * host taps update selectItem and select_user through the two adapter listener methods. The send
 * button passes both selections and the trimmed comment to the ItemListener, which must be
 * attached with setListener.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.GemEntity;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import app.adapter.CastHostAdapter;
import app.adapter.GemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendGemDialog extends Dialog implements GemListAdapter.GemSelectListener, CastHostAdapter.CastHostClickListener {
    private ItemListener listener;
    private Context context;
    private TextView tv_buy_gem, tv_gem;
    private TextView btn_send;
    private FrescoImageView avatar_img;
    private TextView tv_name;
    private FrescoImageView user_img;
    private BaseRecyclerView num_rv;
    private RecyclerView itemRv;
    private TextView tip_tv;
    private IdolProfileEntity entity;
    private GemListAdapter adapter;
    /**
     * Currently chosen gem; starts as the first entry of entity.gem_list and stays null when that
     * list is missing or empty.
     */
    private GemEntity selectItem;
    private List<LiveCastHostEntity> idolList;
    private CastHostAdapter itemAdapter;
    private EditText comment;
    /**
     * Guid of the chosen host; empty means no host is available or chosen, and sending is refused.
     */
    private String select_user = "";

    /**
     * Order matters: the gem adapter and the filtered host list must exist before initView, which
     * attaches the adapter and shows the hosts.
     */
    public SendGemDialog(Context context, IdolProfileEntity entity, List<LiveCastHostEntity> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.context = context;
        this.idolList = new ArrayList<>();
        if (entity != null) {
            if (entity.gem_list != null && entity.gem_list.size() > 0) {
                // The first gem is marked selected on the entity itself so the gem adapter can
                // show it highlighted from the start.
                entity.gem_list.get(0).select = true;
                this.selectItem = entity.gem_list.get(0);
            }
        }
        adapter = new GemListAdapter(context);
        initRvList(list);
        initView(context);
    }

    /**
     * Lays the hosts out in a horizontal list; with no eligible host the list is hidden and the
     * tip text shown instead.
     */
    private void initRv() {
        itemAdapter = new CastHostAdapter(context);
        itemAdapter.setListener(this);
        itemRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        itemRv.setAdapter(itemAdapter);

        if (idolList != null && idolList.size() > 0) {
            tip_tv.setVisibility(View.GONE);
            itemRv.setVisibility(View.VISIBLE);
            itemAdapter.replaceAll(idolList);
        } else {
            tip_tv.setVisibility(View.VISIBLE);
            itemRv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only hosts whose role is between 10 and 30 inclusive and whose idol flag is 1, and
     * drops the current user by comparing guids; e.g. roles 5, 20 and 30 with idol 1 keep the last
     * two. The first kept host becomes the default recipient.
     */
    private void initRvList(List<LiveCastHostEntity> list) {
        if (idolList != null) {
            idolList.clear();
        }
        for (LiveCastHostEntity host : list) {
            if (host.role >= 10 && host.role <= 30 && host.idol == 1) {
                if (!host.guid.equals(UserPrefs.getGuid(context))) {
                    idolList.add(host);
                }
            }
        }

        if (idolList.size() > 0) {
            select_user = idolList.get(0).guid;
            idolList.get(0).isSelect = true;
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_send_gem, null);
        tv_buy_gem = view.findViewById(R.id.tv_buy_gem);
        tv_gem = view.findViewById(R.id.tv_gem);
        tv_name = view.findViewById(R.id.tv_name);
        avatar_img = view.findViewById(R.id.avatar_img);
        user_img = view.findViewById(R.id.user_img);
        num_rv = view.findViewById(R.id.num_rv);
        btn_send = view.findViewById(R.id.btn_send);
        comment = view.findViewById(R.id.comment);
        itemRv = view.findViewById(R.id.recycler);
        tip_tv = view.findViewById(R.id.tip_tv);
        updateUI();
        initRv();

        num_rv.setAdapter(adapter);
        adapter.setGemClickListener(this);
        // The gem grid reports a successful load only when a gem list exists.
        List<GemEntity> list = entity.gem_list;
        if (list != null) {
            adapter.replaceAll(list);
            num_rv.loadSuccess();
        }
        tv_buy_gem.setOnClickListener(v -> {
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        // Nothing happens without a listener; with one, the send needs a chosen host and passes
        // the gem, host guid and trimmed comment.
        btn_send.setOnClickListener(v -> {
            if (listener != null) {
                String msg = comment.getText().toString().trim();
                if (!TextUtils.isEmpty(select_user)) {
                    listener.click(selectItem, select_user, msg);
                } else {
                    ToastUtils.showShort("Please select one people");
                }
            }
        });

        // The avatar opens the profile of the receiving user.
        avatar_img.setOnClickListener(v -> {
            IntentRouter.openOtherProfile(context, entity.receive_user_guid);
        });
        setContentView(view);

        // Stretches the dialog to the full screen width and pins it to the bottom edge.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM); // 底部
        }
    }

    private void updateUI() {
        // An empty diamond value is shown as "0".
        tv_gem.setText(TextUtils.isEmpty(entity.diamond) ? "0" : entity.diamond);
        tv_name.setText(entity.room_name);
        avatar_img.setImageUri(entity.receive_user_avatar);
        user_img.setImageUri(UserPrefs.getUserInfo(context).avatar_small);
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    @Override
    public void click(GemEntity item) {
        if (item != null) {
            selectItem = item;
        }
    }

    @Override
    public void userClick(LiveCastHostEntity item) {
        if (item != null) {
            if (itemAdapter != null) {
                List<LiveCastHostEntity> list = (List<LiveCastHostEntity>) itemAdapter.getData();
                if (list != null) {
                    for (LiveCastHostEntity u : list) {
                        if (u.guid.equals(item.guid)) {
                            u.isSelect = true;
                            select_user = u.guid;
                        } else {
                            u.isSelect = false;
                        }
                    }
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public interface ItemListener {
        void click(GemEntity item, String guid, String comment);
    }

    public SendGemDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }
}
