/*
 * Bottom dialog that shows a paged list of contacts and hands the picked contact to an
 * ItemListener. Refresh and load-more events from the BaseRecyclerView are turned into page
 * requests through the listener, and the caller answers with updateList, which fills the adapter
 * and records the page just loaded. The dialog cannot be cancelled by back or an outside tap; it
 * closes through the close button or after a contact is picked.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.adapter.ContactUserAdapter;

public class SendListDialog extends Dialog implements RefreshListener {
    private BaseRecyclerView recyclerView;
    private ItemListener itemListener;
    private ContactUserAdapter adapter;
    /**
     * Last loaded page, starting at 1; onLoadMore asks for the one after it.
     */
    private int page = 1;

    public SendListDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    private void initRecycler(Context context) {
        adapter = new ContactUserAdapter(context);
        adapter.setListener(new ContactUserAdapter.ContactClickListener() {
            @Override
            public void clickItem(ContactUserEntity entity) {
                if (itemListener != null) {
                    itemListener.click(entity);
                    SendListDialog.this.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_send_user, null);
        recyclerView = view.findViewById(R.id.recycler);
        View img_close = view.findViewById(R.id.img_close);

        // The close button tells the listener, when one is set, and always dismisses.
        img_close.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.close();
            }
            SendListDialog.this.dismiss();
        });

        initRecycler(context);
        setContentView(view);
        // Together with setCancelable(false) this leaves the close button and a contact pick as
        // the ways to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            params.width = DisplayUtils.getScreenWidth(context);
            // Height is four fifths of the screen, e.g. 1600 pixels on a 2000-pixel screen, with
            // full width and bottom placement.
            params.height = DisplayUtils.getScreenHeight(context) * 4 / 5;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM); // 底部
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    public interface ItemListener {
        void click(ContactUserEntity item);

        void close();

        void loadMore(int p);

        void refresh(int p);
    }

    public void setListener(ItemListener l) {
        itemListener = l;
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; updateList advances page to the page actually loaded.
        // A listener must be set before scrolling.
        itemListener.loadMore(page + 1);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1.
        page = 1;
        itemListener.refresh(page);
    }

    /**
     * first equal to 1 replaces the shown contacts, any other value appends them; e.g. first 0
     * with p 3 adds page 3 below the earlier ones. maxPage goes to the recycler, and a null list
     * leaves both the contacts and page unchanged.
     */
    public void updateList(List<ContactUserEntity> list, int first, int p, int maxPage) {
        if (list != null) {
            if (first == 1) {
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            recyclerView.loadSuccess(p, list, maxPage);
            page = p;
        }
    }
}
