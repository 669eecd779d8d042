/*
 * Shows a bottom sheet listing contacts in a CommRecyclerView and passes pull-to-refresh and
 * load-more to an ItemListener, which fetches the data and hands each page back through
 * updateList. The page counter is shared by the two paging callbacks and updateList, which records
 * the page last delivered. Tapping a contact reports its guid and closes the sheet. The close icon
 * reports close and always dismisses. Neither paging callback checks the listener for null.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.ContactUserAdapter;
import com.melbetra.phtt.entry.ContactUserEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class SendListDialog extends Dialog implements RefreshListener {

    private CommRecyclerView recyclerView;
    private ItemListener itemListener;
    private ContactUserAdapter adapter;
    /**
     * Page last delivered to updateList. onRefresh resets it to 1, and onLoadMore asks for the
     * page after it.
     */
    private int page = 1;

    public SendListDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    private void initRecycler(Context context) {
        adapter = new ContactUserAdapter(context);
        adapter.setOnItemClickListener(new ContactUserAdapter.OnItemClickListener() {
            @Override
            public void clickItem(ContactUserEntity entity) {
                // Without a listener the tap is ignored and the sheet stays open.
                if (itemListener != null) {
                    itemListener.click(entity.guid);
                    dismiss();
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

        view.findViewById(R.id.img_close).setOnClickListener(v ->
        {
            Tracker.onClick(v);
            if (itemListener != null) {
                itemListener.close();
            }
            dismiss();
        });
        initRecycler(context);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // With both turned off, back presses and outside touches do nothing, so only the close
        // icon or a contact tap closes the sheet.
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Four fifths of the screen height in integer pixels, e.g. a 2400-pixel screen gives
            // (2400 * 4) / 5 = 1920.
            lp.height = (ScreenUtils.getScreenHeight(context) * 4) / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is asked for, so the first load-more requests page 2; updateList moves
        // page on once it is loaded. The listener must be set before paging starts.
        itemListener.loadMore(page + 1);
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so a load-more that fires before the refresh returns still
        // asks for page 2.
        page = 1;
        itemListener.refresh(page);
    }


    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }

    /**
     * type 1 replaces the rows and any other type appends them; either way page becomes index, so
     * after updateList(list, 2, 3, n) the next load-more requests page 4. A null list changes
     * nothing: the rows, the page and the recycler's load state all stay as they were.
     */
    public void updateList(List<ContactUserEntity> list, int type, int index, int num) {
        if (list != null) {
            if (type == 1) {
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
            recyclerView.loadSuccess(index, list, num);
            page = index;

        }

    }

    public void setListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public interface ItemListener {
        void loadMore(int page);

        void click(String position);

        void refresh(int page);

        void close();
    }
}
