/*
 * Shows a dialog inviting the user to join a group. setData fills the image, title and text from a
 * JoinGroupEntity, and the right button opens the entity's url in whichever app handles it, then
 * closes. The title setters only rewrite the title text and return the dialog for chaining.
 * setData has to be called before the right button is tapped, because the click handler reads
 * joinGroupEntity.url.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.JoinGroupEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

/**
 * 加入群组
 */
public class JoinGroupDialog extends Dialog {
    private Context context;
    private FrescoImageView image;
    private TextView titleTv;
    private TextView contentTv;

    /**
     * Set only by setData; the right button reads its url at tap time, so the latest setData call
     * wins.
     */
    private JoinGroupEntity joinGroupEntity;
    public JoinGroupDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public JoinGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_join, null);
        image = view.findViewById(R.id.img_top);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            Uri uri = Uri.parse(joinGroupEntity.url);
            // ACTION_VIEW lets the system pick an app for the url's scheme, e.g. a browser for an
            // https link.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A url that no installed app can open only closes the dialog.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this url; just close the dialog.
            }
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is three quarters of the screen width, e.g. 1080 px gives 810 px.
            params.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(params);
        }
    }

    /**
     * The int overload treats its argument as a string resource id, not as text.
     */
    public JoinGroupDialog setContentTitle(int contentRes) {
        if (this.titleTv != null) {
            this.titleTv.setText(contentRes);
        }
        return this;
    }


    public JoinGroupDialog setData(JoinGroupEntity joinGroupEntity) {
        this.joinGroupEntity = joinGroupEntity;
        // Every field of the entity is applied at once, so the image, title and body always come
        // from the same entity.
        this.image.setImageUri(joinGroupEntity.image_url);
        this.titleTv.setText(joinGroupEntity.title);
        this.contentTv.setText(joinGroupEntity.content);

        return this;
    }

    /**
     * Has the same effect as setTitle(String): both write into the title TextView.
     */
    public JoinGroupDialog setContentTitle(String title) {
        if (this.titleTv != null) {
            this.titleTv.setText(title);
        }
        return this;
    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so it
     * changes the title TextView in the layout, not the window title.
     */
    public JoinGroupDialog setTitle(String title) {
        if (this.titleTv != null) {
            this.titleTv.setText(title);
        }
        return this;
    }

    /**
     * Like setContentTitle(int), it expects a string resource id.
     */
    public JoinGroupDialog setTitleRes(int title) {
        if (this.titleTv != null) {
            this.titleTv.setText(title);
        }
        return this;
    }



}
