/*
 * Shows a full-width bottom sheet that confirms a ticket purchase and states the buyer's place in
 * the waiting line, with the rank number drawn in a highlight color. The constructor's isRank
 * decides whether the cut-line button starts hidden, and updateIsRank can toggle it later.
 * showDialog rewrites the rank sentence each time it opens the sheet. Button taps go to an
 * ItemListener without dismissing the sheet; only the close icon dismisses it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

//买票成功弹出dialog
public class BuyTicketSuccessBottomDialog extends Dialog {
    private Context context;
    private QueueEntity entity;
    private ItemListener listener;
    /**
     * A value of 1 hides cut_tv when initView runs; it is 0 until the constructor sets it.
     */
    private int isWaitRank = 0;
    TextView textView, cut_tv;

    /**
     * The theme constructor has already run initView with isWaitRank still 0, leaving cut_tv
     * visible. isWaitRank is set before the second initView, which builds the view that is shown.
     * Example: isRank 1 gives a sheet without the cut button.
     */
    public BuyTicketSuccessBottomDialog(@NonNull Context context, int isRank, ItemListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        this.isWaitRank = isRank;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_buy_tickets_success, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        textView = view.findViewById(R.id.num_tv);

        cut_tv = view.findViewById(R.id.cut_tv);
        if (isWaitRank == 1) {
            cut_tv.setVisibility(View.GONE);
        }
        TextView buy_tv = view.findViewById(R.id.buy_tv);
        // Neither click nor cutLine dismisses the sheet; the listener decides what follows.
        buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click();
            }
        });
        view.findViewById(R.id.cut_tv).setOnClickListener(v -> {
            listener.cutLine();
        });
        setContentView(view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * num_tv's text is replaced on each show, so a show after a dismiss holds only the new
     * "Tagumpay! You are No.N in the waiting line" sentence.
     */
    public void showDialog(int rank) {
        if (!isShowing()) {
            SpannableString spannableString = new SpannableString("Tagumpay! You are No.");
            SpannableString rankText = new SpannableString(String.valueOf(rank));

            // A ClickableSpan with an empty onClick serves only to recolor the rank text to
            // red_buy and to turn off the underline that a clickable span draws by default.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.red_buy));
                    ds.setUnderlineText(false);
                }
            };

            // Spans the whole rank string, for example "12" for rank 12, and nothing else in the
            // sentence.
            rankText.setSpan(clickableSpan, 0, rankText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString suffixText = new SpannableString(" in the waiting line");
            textView.setText(spannableString);
            textView.append(rankText);
            textView.append(suffixText);

            show();
        }
    }

    /**
     * A value of 1 hides the cut button, values above 1 show it, and 0 or negative values leave
     * its visibility unchanged. Example: updateIsRank(2) after a sheet built with rank 1 brings
     * the button back.
     */
    public void updateIsRank(int isRank) {
        if (isRank == 1) {
            cut_tv.setVisibility(View.GONE);
        } else if (isRank > 1) {
            cut_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the view with isWaitRank 0 and no listener; the button handlers rely on the listener
     * that the other constructor sets.
     */
    public BuyTicketSuccessBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * Callbacks for the cut-line and buy buttons.
     */
    public interface ItemListener {
        void cutLine();

        void click();
    }
}
