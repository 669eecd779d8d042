/*
 * A small dialog at two thirds of the screen width that offers ignore and block for a message
 * request. Tapping either option only dismisses the dialog. setListener and setData store a
 * listener, a chat entry and its list position for the caller, and each returns this for chaining
 * before showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.ChatMessageEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.MessageRequestListener;

public class MessageRequestDialog extends Dialog {

    private TextView blockTv;
    private Context context;

    private MessageRequestListener listener;
    private ChatMessageEntity entity;
    private int position;

    public MessageRequestDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_message_request_layout, null);
        view.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        blockTv = view.findViewById(R.id.tv_block);
        // Block is handled the same way as ignore: the tap only dismisses.
        blockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Two thirds of the screen width in integer math: 1080 px gives 720 px.
            params.width = DisplayUtils.getScreenWidth(context) * 2 / 3;
            window.setAttributes(params);
        }
    }


    public MessageRequestDialog setListener(MessageRequestListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Stores the chat entry together with its position in the caller's list.
     */
    public MessageRequestDialog setData(ChatMessageEntity entity,int position){
        this.entity = entity;
        this.position = position;
        return this;
    }

    public void showDialog(){
        if (!isShowing()){
            show();
        }
    }


    /**
     * context must be set before initViews, which uses it to compute the width.
     */
    public MessageRequestDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

}
