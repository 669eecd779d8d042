/*
 * Reusable error or empty-state view made of an icon, a title and a message, inflated from one
 * layout into this ConstraintLayout. Callers fill it through the setShowMessage overloads, which
 * set only the parts they receive.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ganhigh.melrinex.R;

public class ErrorView extends ConstraintLayout {

    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private View rootView;

    /**
     * This constructor delegates to the two-argument constructor so the layout is inflated
     * when the view is created from code.
     */
    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated layout a child, so the lookups that follow
        // find its widgets.
        LayoutInflater.from(context).inflate(R.layout.item_rv_error, this, true);
        rootView = findViewById(R.id.layout_empty);
        emptyIcon = rootView.findViewById(R.id.img_content);
        emptyTitle = rootView.findViewById(R.id.tv_empty_title);
        emptyMessage = rootView.findViewById(R.id.tv_empty_message);
    }

    /**
     * Changes only the title; the icon and message keep their current values.
     */
    public void setShowMessage(String strTitle) {
        emptyTitle.setText(strTitle);
    }

    public void setShowMessage(String strTitle, String strMessage) {
        emptyTitle.setText(strTitle);
        emptyMessage.setText(strMessage);
    }

    public void setShowMessage(int resIcon, String strTitle, String strMessage) {
        // The icon is set as a background, so it is scaled to the view's bounds rather than drawn
        // as the image source.
        emptyIcon.setBackgroundResource(resIcon);
        emptyTitle.setText(strTitle);
        emptyMessage.setText(strMessage);
    }
}
