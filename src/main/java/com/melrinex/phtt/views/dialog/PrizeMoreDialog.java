/*
 * Shows several prizes at once in a five-column grid popup, with close, spin and share buttons.
 * The constructor creates the adapter before initViews, which attaches it and loads the whole
 * prize list into it. Setters return the dialog for chaining, and showDialog shows it only if it
 * is not already visible. Sharing posts a WinnerShareEvent with no prize attached, then closes the
 * dialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import java.util.List;

import app.adapter.ShowRewardAdapter;

import app.model.WinnerShareEvent;

public class PrizeMoreDialog extends Dialog {

    private RecyclerView recyclerView;
    private Context context;
    private ShowRewardAdapter adapter;
    private List<PrizeEntity> prizeEntity;
    private FrescoImageView s_skin,m_skin;
    private TextView s_num_tv,m_num_tv;
    public DialogClickListener listener;

    public PrizeMoreDialog(Context context, List<PrizeEntity> prizeEntity) {
        this(context, prizeEntity,R.style.SelectDialog);
    }


    /**
     * The adapter has to exist before initViews, which sets it on the RecyclerView and fills it.
     */
    public PrizeMoreDialog(Context context, List<PrizeEntity> prizeEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.prizeEntity = prizeEntity;
        adapter = new ShowRewardAdapter(context);
        initViews();
    }

    public PrizeMoreDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }



    /**
     * Turns off both outside-touch and back-key cancelling.
     */
    public PrizeMoreDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Only outside-touch cancelling changes; back-key behaviour stays as it was.
     */
    public PrizeMoreDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * These four views come from this dialog's own layout. The spin listener is read when the
     * click happens, so setListener can be called after construction.
     */
    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_raffle_winner_prize_more, null);
        s_skin= contentView.findViewById(R.id.s_skin);
        m_skin= contentView.findViewById(R.id.m_skin);
        s_num_tv= contentView.findViewById(R.id.s_num_tv);
        m_num_tv= contentView.findViewById(R.id.m_num_tv);
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.auto_spin).setOnClickListener(v -> {
            if (listener != null) {listener.leftClick();}
            dismiss();
        });

        recyclerView = contentView.findViewById(R.id.recycler);
        // Five columns per row; a list of 12 prizes fills rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context,5));
        recyclerView.setAdapter(adapter);
        // Hands the whole list to the adapter in one call.
        adapter.replaceAll(prizeEntity);

        contentView.findViewById(R.id.winner_img).setOnClickListener(v -> {
            EventBus.getDefault().post(new WinnerShareEvent());
            dismiss();
        });

        setContentView(contentView);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The multiplication runs before the division so the integer math keeps its precision.
            // A 1080-pixel screen gives 6480/7, truncated to 925.
            params.width = DisplayUtils.getScreenWidth(context)*6/7;
            window.setAttributes(params);
        }
    }



    /**
     * Writes the m count and image directly, since this dialog has no voucher fill step of its
     * own. The count shows as "X  " followed by num.
     */
    public PrizeMoreDialog setFragmentNum(int num, String url) {
        m_num_tv.setText("X  "+num );
        m_skin.setImageUri(url);
        return this;
    }




    /**
     * Calls show only when the dialog is not already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Dismisses on detach; if the dialog is already hidden, the platform dismiss does nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

}
