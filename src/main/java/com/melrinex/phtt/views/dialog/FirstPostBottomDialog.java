/*
 * Bottom sheet offering a text post or a picture post the first time a user posts. The text option
 * opens the publishing screen directly. The picture option hands control to a callback the caller
 * registers through setCallBack. The close icon and the backdrop view both dismiss the sheet.
 * Tapping the first-use tip removes its highlight and restyles the option labels.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class FirstPostBottomDialog extends Dialog {

    /**
     * Optional; when it is null, the picture option only dismisses the sheet.
     */
    private CallBack callBack;


    public FirstPostBottomDialog(Context context) {
        this( context, R.style.ActionSheetDialogStyle);
    }


    public FirstPostBottomDialog(final Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    private void initView(final Context context){

        View view = View.inflate(context, R.layout.layout_first_publish, null);
        view.findViewById(R.id.ll_dialog_bottom_post_text1).setOnClickListener(v -> {
            // Opens the publisher with mode 1, then closes the sheet.
            PublishMainActivity.start(context ,1);
            dismiss();
        });

        view.findViewById(R.id.ll_dialog_bottom_post_picture1).setOnClickListener(v -> {
            if (callBack!= null){
                callBack.callBack();
            }
            dismiss();
        });

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
           dismiss();
        });

        // The backdrop view also dismisses the sheet, even after the tip has been cleared.
        view.findViewById(R.id.view).setOnClickListener(v -> {
           this.dismiss();
        });


        TextView post_text = view.findViewById(R.id.post_text);
        TextView play_text = view.findViewById(R.id.play_text);
        // Clears the highlight backgrounds on layout1 and the backdrop, hides the tip and sets
        // both labels to c_78.
        view.findViewById(R.id.first_tip).setOnClickListener(v -> {
            view.findViewById(R.id.layout1).setBackground(null);
            view.findViewById(R.id.view).setBackground(null);
            view.findViewById(R.id.first_tip).setVisibility(View.GONE);
            post_text.setTextColor(context.getResources().getColor(R.color.c_78));
            play_text.setTextColor(context.getResources().getColor(R.color.c_78));

        });




        setContentView(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int)(DisplayUtils.getScreenWidth(context));   // 宽度
            dialogWindow.setAttributes(lp);
            // Anchors the full-width window to the bottom of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     *  显示dialog
     */
    public  void showDialog(){
        if (!isShowing()){
            this.show();
        }
    }


    /**
     * Returns this so the call can be chained, e.g. new
     * FirstPostBottomDialog(ctx).setCallBack(cb).showDialog().
     */
    public FirstPostBottomDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public interface CallBack{
        void callBack();
    }


}
