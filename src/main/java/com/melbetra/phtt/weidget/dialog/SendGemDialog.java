/*
 * Builds a bottom-sheet dialog for sending gems. The user picks a gem amount from the entity's
 * gem_list and a recipient from a filtered host list, and can add a comment. The send button hands
 * all three to the ItemListener. The constructor preselects the first gem and the first eligible
 * recipient before building the views, so sending without touching anything uses those defaults.
 * The adapter callbacks click and userClick update selectItem and select_user, which are the
 * values read at send time.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GemNumAdapter;
import com.melbetra.phtt.adapter.IdolSelectAdapter;
import com.melbetra.phtt.entry.GemEntity;
import com.melbetra.phtt.entry.IdolProfileEntity;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class SendGemDialog extends Dialog implements GemNumAdapter.OnGemClickListener, IdolSelectAdapter.OnUserClickListener {

    private ItemListener listener;

    private IdolProfileEntity entity;

    private Context context;

    private TextView tv_buy_gem;
    private TextView tv_gem;
    private TextView tv_name;
    private FrescoImageView avatar_img;
    private FrescoImageView user_img;
    private CommRecyclerView num_rv;
    private TextView btn_send;
    private EditText comment;
    private GemNumAdapter adapter;
    private GemEntity selectItem;
    private RecyclerView itemRv;
    private TextView tip_tv;
    private IdolSelectAdapter itemAdapter;
    private List<LiveCastHostEntity> idolList;
    private String select_user = "";


    public SendGemDialog(Context context, IdolProfileEntity entity, List<LiveCastHostEntity> idolList) {
        super(context, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.context = context;
        // Starts a fresh list; the constructor argument is only read by initRvList and is not
        // stored.
        this.idolList = new ArrayList<>();
        // Marks the first gem both in the data, through its select flag, and as selectItem, so the
        // list and the send payload agree from the start.
        if (entity != null && entity.gem_list != null && entity.gem_list.size() > 0) {
            entity.gem_list.get(0).select = true;
            selectItem = entity.gem_list.get(0);
        }
        adapter = new GemNumAdapter(context);
        // Must run before initView, because initRv, called from initView, shows whatever idolList
        // holds at that point.
        initRvList(idolList);
        initView(this.context);
    }

    private void initRv() {
        itemAdapter = new IdolSelectAdapter(context);
        itemAdapter.setOnUserClickListener(this);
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

    private void initRvList(List<LiveCastHostEntity> tempList) {
        if (idolList != null) idolList.clear();
        for (LiveCastHostEntity entity : tempList) {
            // Keeps hosts with role from 10 to 30 inclusive, idol equal to 1, and a guid different
            // from the signed-in user. For example, idol hosts with roles 5, 20 and 30 leave only
            // the last two. The argument must be non-null.
            if (entity.role >= 10 &&
                    entity.role <= 30 &&
                    entity.idol == 1 &&
                    !entity.guid.equals(UserUtils.getUserGuid(context))) {
                idolList.add(entity);
            }
        }
        // The first kept host becomes the default recipient. If none is kept, select_user stays
        // empty and send shows a toast instead.
        if (idolList.size() > 0) {
            select_user = idolList.get(0).guid;
            idolList.get(0).isSelect = true;
        }
    }

    private void initView(Context context) {
        View mView = View.inflate(context, R.layout.dialog_send_gem, null);
        tv_buy_gem = mView.findViewById(R.id.tv_buy_gem);
        tv_gem = mView.findViewById(R.id.tv_gem);
        tv_name = mView.findViewById(R.id.tv_name);
        avatar_img = mView.findViewById(R.id.avatar_img);
        user_img = mView.findViewById(R.id.user_img);
        num_rv = mView.findViewById(R.id.num_rv);
        btn_send = mView.findViewById(R.id.btn_send);
        comment = mView.findViewById(R.id.comment);
        itemRv = mView.findViewById(R.id.recycler);
        tip_tv = mView.findViewById(R.id.tip_tv);

        updateUI();
        initRv();
        num_rv.setAdapter(adapter);
        adapter.setOnGemClickListener(this);
        // A null gem_list leaves the adapter empty and skips loadSuccess.
        List<GemEntity> gemEntityList = entity.gem_list;
        if (gemEntityList != null) {
            adapter.replaceAll(gemEntityList);
            num_rv.loadSuccess();
        }

        tv_buy_gem.setOnClickListener(v -> {
            Tracker.onClick(v);
            Intent intent = new Intent(context, CoinBuyActivity1.class);
            Bundle bundle = new Bundle();
            // Opens the coin purchase screen with type 0 in its extras.
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        btn_send.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Send does nothing without a listener. The comment is trimmed and may be empty, but a
            // recipient is required.
            if (listener != null) {
                String content = comment.getText().toString().trim();
                if (!TextUtils.isEmpty(select_user)) {
                    listener.click(selectItem, select_user, content);
                } else {
                    ToastUtils.showShort("Please select one people");
                }
            }
        });

        avatar_img.setOnClickListener(v -> {
            Tracker.onClick(v);
            ChatNavigator.openChat(context, entity.receive_user_guid);
        });

        setContentView(mView);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void updateUI() {
        // An empty or null diamond value is shown as "0".
        tv_gem.setText(TextUtils.isEmpty(entity.diamond) ? "0" : entity.diamond);
        tv_name.setText(entity.room_name);
        avatar_img.setImageUri(entity.receive_user_avatar);
        user_img.setImageUri(UserUtils.getUser(context).avatar_small);
    }

    @Override
    public void click(GemEntity item) {
        // A null item keeps the previous gem selection.
        if (item != null) selectItem = item;
    }

    public SendGemDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) this.show();
    }

    public interface ItemListener {
        void click(GemEntity item, String user, String content);
    }

    @Override
    public void userClick(LiveCastHostEntity item) {
        // Works like a radio group: every host whose guid matches the clicked one gets isSelect
        // true and sets select_user, all others are cleared, and then the whole list is redrawn.
        if (item != null && itemAdapter != null) {
            List<LiveCastHostEntity> list = itemAdapter.getData();
            if (list != null) {
                for (LiveCastHostEntity temp : list) {
                    if (temp.guid.equals(item.guid)) {
                        temp.isSelect = true;
                        select_user = temp.guid;
                    } else {
                        temp.isSelect = false;
                    }
                }
                if (itemAdapter != null) itemAdapter.notifyDataSetChanged();
            }
        }
    }

}
