/*
 * Centered dialog that lists three fixed credit packages in a recycler and shows the stored
 * diamond balance; it can only be closed by its close button or by choosing a package. The
 * constructor fills the list before building the view, because initView hands that same list to
 * the adapter. Choosing a package passes the entity's value string to the ItemListener, if one is
 * set, and then dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CreditsAdapter;

public class PurchaseCreditsDialog extends Dialog implements CreditsAdapter.CreditsClickListener {

    private BaseRecyclerView recyclerView;
    private CreditsAdapter adapter;
    private int type = 1;

    private TextView diamonds_tv;
    private ItemListener listener;

    private List<TagItemEntity> list = new ArrayList<>();

    private Context context;

    public PurchaseCreditsDialog(Context context) {
        super(context, R.style.SelectDialog);
        this.context = context;
        adapter = new CreditsAdapter(context);
        initCredits();
        initView(context);
    }

    /**
     * Clears the list first, so calling this again rebuilds the same three entries instead of
     * appending duplicates. Each entry is built from two strings.
     */
    private void initCredits() {
        if (list != null) {
            list.clear();
        }
        TagItemEntity e = new TagItemEntity("8", "1");
        list.add(e);

        TagItemEntity f = new TagItemEntity("40", "5");
        list.add(f);

        TagItemEntity g = new TagItemEntity("160", "20");
        list.add(g);
    }

    @SuppressLint("DefaultLocale")
    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.diaolg_purchase_credits, null);

        {//内容
            {//关闭
                contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
                    dismiss();
                });
            }

            {//礼物列表
                recyclerView = contentView.findViewById(R.id.recycler);
                diamonds_tv = contentView.findViewById(R.id.diamonds_tv);
                recyclerView.setAdapter(adapter);
                adapter.setListener(this);

                // The same list goes to the adapter for its rows and to the recycler's
                // loadSuccess.
                adapter.replaceAll(list);
                recyclerView.loadSuccess(list);

                diamonds_tv.setText(UserPrefs.getDiamond(context));
            }
        }

        setContentView(contentView);

        // Both the back key and outside touches are disabled, leaving the close button and a
        // package click as the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        Window dialogWifriend = getWindow();
        if (dialogWifriend != null) {
            WindowManager.LayoutParams layoutParams = dialogWifriend.getAttributes();
            // Takes 80% of the screen width; for example, a 1080 px screen gives 864 px.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 8 / 10;
            dialogWifriend.setAttributes(layoutParams);
            dialogWifriend.setGravity(Gravity.CENTER);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Called by the adapter when a row is clicked. The dialog is dismissed even when no listener
     * is set.
     */
    @Override
    public void userClick(TagItemEntity item) {
        if (listener != null) {
            listener.click(item.value);
        }
        dismiss();
    }

    public PurchaseCreditsDialog setListener(ItemListener l) {
        listener = l;
        return this;
    }

    public interface ItemListener {
        void click(String value);
    }
}
