/*
 * Shows a single raffle prize in a fixed-width popup with up to two voucher rows, an optional
 * copyable code, a share action and a spin action. The constructor inflates and wires every view
 * at once, so the entity must be passed in already filled. Callers chain setListener,
 * setForceShow, setCanceled or setFragmentNum and then call showDialog. The listener is read when
 * the spin button is clicked, so it can be set after the dialog is constructed. Sharing is
 * announced through EventBus as a WinnerShareEvent that carries the prize, and the dialog then
 * closes.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import app.model.WinnerShareEvent;

public class PrizeDialog extends Dialog {
    private Context context;
    private PrizeEntity prizeEntity;
    private FrescoImageView s_skin,m_skin;
    private TextView s_num_tv,m_num_tv;
    public DialogClickListener listener;

    /**
     * Uses the SelectDialog style for the window theme.
     */
    public PrizeDialog(Context context, PrizeEntity prizeEntity) {
        this(context, prizeEntity,R.style.SelectDialog);
    }


    /**
     * Views are built here, before any setter can run. Setters that change views therefore
     * overwrite what initViews put in place.
     */
    public PrizeDialog(Context context, PrizeEntity prizeEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.prizeEntity  =prizeEntity;
        initViews();
    }

    public PrizeDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }



    /**
     * Turns off both cancel paths, outside touches and the back key, so only the dialog's own
     * buttons close it.
     */
    public PrizeDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Changes only outside-touch cancelling; whether the back key cancels is left unchanged.
     */
    public PrizeDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * prizeEntity must not be null here: img, title and code are read from it directly.
     */
    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_raffle_winner_prize, null);
        s_skin= contentView.findViewById(R.id.s_skin);
        m_skin= contentView.findViewById(R.id.m_skin);
        s_num_tv= contentView.findViewById(R.id.s_num_tv);
        m_num_tv= contentView.findViewById(R.id.m_num_tv);
        // Voucher rows are filled before the click handlers are attached, using the view fields
        // assigned just above.
        updateFrament();
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
        // The listener field is read when the click happens, so a listener set after construction
        // is still notified before the dialog closes.
        contentView.findViewById(R.id.auto_spin).setOnClickListener(v -> {
            if (listener != null) {listener.leftClick();}
            dismiss();
        });
        FrescoImageView prize_img = contentView.findViewById(R.id.prize_img);
        prize_img.setImageUri(prizeEntity.img);
        TextView prize_tv = contentView.findViewById(R.id.prize_tv);
        prize_tv.setText(prizeEntity.title);
        RelativeLayout copy_lay = contentView.findViewById(R.id.copy_lay);
        TextView code_tv = contentView.findViewById(R.id.code_tv);
        // The copy row is shown only when a code exists. With a null or empty code the row keeps
        // the visibility set in the layout and gets no click handler.
        if (!TextUtils.isEmpty(prizeEntity.code)){
            copy_lay.setVisibility(View.VISIBLE);
            code_tv.setText(prizeEntity.code);
            contentView.findViewById(R.id.copy_tv).setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is available, nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("codeTv", prizeEntity.code));
                    new CopyToast(context).show();
                }
            });
        }
        contentView.findViewById(R.id.winner_img).setOnClickListener(v -> {
            EventBus.getDefault().post(new WinnerShareEvent(prizeEntity));
            dismiss();
        });

        setContentView(contentView);
        // Set again after setContentView. setForceShow can still turn off back-key cancelling as
        // well.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps the integer math from collapsing; 4/5 alone would
            // be 0. A 1080-pixel screen gives 1080*4/5 = 864.
            params.width = DisplayUtils.getScreenWidth(context)*4/5;
            window.setAttributes(params);
        }
    }



    /**
     * The first voucher fills the s slot and the second fills the m slot; entries past the second
     * are ignored. With a list of one, the m slot keeps its layout defaults. For num 3 the text
     * reads "X  3".
     */
    private void updateFrament(){
        if (prizeEntity!=null && prizeEntity.voucher_num!=null && prizeEntity.voucher_num.size()>0){
            s_skin.setImageUri(prizeEntity.voucher_num.get(0).img);
            s_num_tv.setText("X  "+prizeEntity.voucher_num.get(0).num );
            if ( prizeEntity.voucher_num.size()>1 ){
                m_skin.setImageUri(prizeEntity.voucher_num.get(1).img);
                m_num_tv.setText("X  "+prizeEntity.voucher_num.get(1).num );
            }
        }
    }


    /**
     * Overwrites the m slot that updateFrament may already have filled from the second voucher.
     */
    public PrizeDialog setFragmentNum(int num, String url) {
        m_num_tv.setText("X  "+num );
        m_skin.setImageUri(url);
        return this;
    }




    /**
     * Guards against calling show a second time while the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Dismisses once the window detaches. Dialog.dismiss does nothing if the dialog is already
     * hidden.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

}
