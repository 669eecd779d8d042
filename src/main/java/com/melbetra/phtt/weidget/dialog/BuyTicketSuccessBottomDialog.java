/*
 * Shows a full-width bottom sheet that tells the user their place in a waiting line. Taps on its
 * buy and cut-line buttons go to an ItemListener without closing the sheet. The three-argument
 * constructor chains to the theme constructor, which runs initView while isWaitRank is still 0,
 * then sets isWaitRank and runs initView again. The final content view therefore hides the cut
 * button when isRanke is 1. Later, updateIsRank toggles that button on the current view, and
 * showDialog writes the position text before showing.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.QueueEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class BuyTicketSuccessBottomDialog extends Dialog {
    TextView textView, cut_tv;
    private Context context;
    private ItemListener listener;
    private QueueEntity entity;
    /**
     * A value of 1 hides the cut-line button when the view is built. The default of 0 leaves it
     * visible.
     */
    private int isWaitRank = 0;

    public BuyTicketSuccessBottomDialog(Context context, int isRanke, ItemListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        // Set before the second initView call so that the cut button's visibility reflects it.
        this.isWaitRank = isRanke;
        initView(context);
    }

    public BuyTicketSuccessBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_buy_tickets_success, null);
        // Only the close icon dismisses the sheet; the buy and cut callbacks leave it open.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        textView = view.findViewById(R.id.num_tv);
        cut_tv = view.findViewById(R.id.cut_tv);
        if (isWaitRank == 1) {
            cut_tv.setVisibility(View.GONE);
        }
        view.findViewById(R.id.buy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                listener.click();
            }
        });

        view.findViewById(R.id.cut_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.cutLine();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Text is replaced on each call, so a second showDialog after dismiss shows only the new
     * sentence.
     */
    public void showDialog(int count) {
        // The sentence is built from three spans, and only the count span carries styling. For
        // example, count 5 produces "Tagumpay! You are No.5 in the waiting line" with the "5"
        // drawn in red_buy.
        if (!isShowing()) {
            SpannableString span1 = new SpannableString("Tagumpay! You are No.");

            SpannableString span2 = new SpannableString(String.valueOf(count));

            // The ClickableSpan is used for its updateDrawState, which recolors the number and
            // removes the underline; its onClick does nothing.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.red_buy)); // 设置文本颜色
                    ds.setUnderlineText(false); // 设置是否显示下划线
                }

                @Override
                public void onClick(@NonNull View widget) {
                }
            };

            // The span covers the whole number string, for example indices 0 to 2 for "12".
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing onto text inserted at either end.
            span2.setSpan(clickableSpan, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString span3 = new SpannableString(" in the waiting line");
            // setText replaces any earlier sentence, then the two appends add the number and the
            // tail.
            textView.setText(span1);
            textView.append(span2);
            textView.append(span3);
            show();
        }
    }

    /**
     * 1 hides the cut button and any value above 1 shows it. 0 or a negative value leaves the
     * visibility as it is.
     */
    public void updateIsRank(int isRank) {
        if (isRank == 1) {
            cut_tv.setVisibility(View.GONE);
        } else if (isRank > 1) {
            cut_tv.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemListener {
        void cutLine();

        void click();
    }
}
