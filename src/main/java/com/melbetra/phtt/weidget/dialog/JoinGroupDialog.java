/*
 * Shows a popup, three quarters of the screen wide, that invites the user to join a group. The
 * constructor inflates the layout and wires the close and join buttons. setData fills the image,
 * title and body from a JoinGroupEntity. The join button opens the entity's url in whatever app
 * handles ACTION_VIEW, then closes the popup. setData has to run before the join button is tapped,
 * because the click handler reads joinGroupEntity.url at that moment; the title setters are
 * chainable and change only the title text.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.JoinGroupEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class JoinGroupDialog extends Dialog {
    private FrescoImageView image;
    private TextView titleTv;
    private TextView contentTv;
    private JoinGroupEntity joinGroupEntity;
    private Context context;

    /**
     * Delegates to the two-argument constructor so the context field is set before initViews reads
     * it for the window width.
     */
    public JoinGroupDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {

        View contentView = View.inflate(getContext(), R.layout.layout_dialog_join, null);
        image = contentView.findViewById(R.id.img_top);
        titleTv = contentView.findViewById(R.id.tv_title);
        contentTv = contentView.findViewById(R.id.tv_content);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        contentView.findViewById(R.id.tv_right).setOnClickListener(v -> {
            Tracker.onClick(v);
            Uri uri = Uri.parse(joinGroupEntity.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this url; just close the dialog.
            }
            dismiss();
        });

        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Multiplies before the integer division, so a 1080 px screen gives 3240 / 4 = 810 px.
            lp.width = (ScreenUtils.getScreenWidth(context) * 3) / 4;
            dialogWindow.setAttributes(lp);
        }
    }

    public JoinGroupDialog setContentTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public JoinGroupDialog setData(JoinGroupEntity joinGroupEntity) {
        this.joinGroupEntity = joinGroupEntity;
        image.setImageUri(joinGroupEntity.image_url);
        titleTv.setText(joinGroupEntity.title);
        contentTv.setText(joinGroupEntity.content);
        return this;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), since the parameter type
     * differs; a String argument picks this version and sets the layout's title text instead of
     * the window title.
     */
    public JoinGroupDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public JoinGroupDialog setTitleRes(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Sets context before initViews, which uses it for the screen width and leaves the views ready
     * for setData and the title setters.
     */
    public JoinGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public JoinGroupDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

}
