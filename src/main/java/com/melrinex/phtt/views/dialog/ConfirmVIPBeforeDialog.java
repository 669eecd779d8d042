/*
 * Confirms jumping the queue with VIP passes and shows the total diamond cost as need count times
 * the per-pass price plus a base price, all read from a BroadCastJoinEntity. Confirm calls the
 * submit listener and then dismisses; the close icon only dismisses. updateNeedNum recomputes the
 * count labels and the total when the required count changes.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ConfirmVIPBeforeDialog extends Dialog {

    private TextView price_tv;
    private Context context;
    private TextView num_tv;
    private TextView num_ticket_tv;
    private TextView num_vip_tv;
    BroadCastJoinEntity entity ;

    public ConfirmVIPBeforeDialog(Context context, BroadCastJoinEntity entity, onTouchListener listener) {
        // initViews runs inside the delegated constructor before listener is assigned; the confirm
        // click reads the field later, at click time. The three-argument constructor leaves
        // listener unset.
        this(context, entity,R.style.SelectDialog);
        this.listener = listener;
    }

    public ConfirmVIPBeforeDialog(Context context, BroadCastJoinEntity entity,int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    private void initViews() {
        View parent = View.inflate(getContext(), R.layout.dialog_confirm_vip_before, null);
        num_tv = parent.findViewById(R.id.num_tv);
        num_vip_tv = parent.findViewById(R.id.num_vip_tv);
        price_tv = parent.findViewById(R.id.price_tv);
        num_ticket_tv = parent.findViewById(R.id.num_ticket_tv);

        num_tv.setText(String.format("x%s", String.valueOf(entity.cutin_line_need_num)));
        num_vip_tv.setText(String.format("VIP Pass x %s + Ticket x 1", String.valueOf(entity.cutin_line_need_num)));
        num_ticket_tv.setText(String.format("x%s", "1"));
        // Total is cutin_line_need_num times cutin_diamond_number plus diamond_number, for example
        // 3 × "10" + "5" shows 35. When either string is null or is not an integer, the price text
        // keeps its layout value and a parse error is logged.
        if(entity.cutin_diamond_number!=null && entity.diamond_number!=null){
            try {
                int price = entity.cutin_line_need_num * Integer.valueOf(entity.cutin_diamond_number);
                int price2 = Integer.valueOf(entity.diamond_number);
                price_tv.setText(String.valueOf(price+price2));
            }catch (NumberFormatException e){
                LogUtils.e(e);
            }
        }

        parent.findViewById(R.id.confirm_tv).setOnClickListener(t-> {
            listener.submit();
            dismiss();
        });
        parent.findViewById(R.id.img_close).setOnClickListener(t->dismiss());
        setContentView(parent);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (DisplayUtils.getScreenWidth(context) * 4 / 5);
            dialogWindow.setAttributes(lp);
        }

    }


    public void showDialog(){
        if(!isShowing()){
            this.show();
        }
    }

    public interface onTouchListener{
        void submit();
    }
    private onTouchListener listener;

    /**
     * The label format here is "VIP Pass * n" with no ticket part, unlike the text set in
     * initViews. A parse failure leaves the old total in place and logs nothing.
     */
    public void updateNeedNum(int need_num){
        num_tv.setText(String.format("x%s", String.valueOf(need_num)));
        num_vip_tv.setText(String.format("VIP Pass * %s", String.valueOf(need_num)));
        if(entity!=null){
            if(entity.cutin_diamond_number!=null && entity.diamond_number!=null){
                try {
                    int price = need_num * Integer.valueOf(entity.cutin_diamond_number);
                    int price2 = Integer.valueOf(entity.diamond_number);
                    price_tv.setText(String.valueOf(price+price2));
                }catch (NumberFormatException e){
                }
            }
        }
    }
}
