/*
 * Binds EditPersonalActivity's text field with ButterKnife and wires the save view to onSaveClick
 * through a debouncing listener. unbind clears both, and it throws on a second call.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class EditPersonalActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditPersonalActivity target;

    /**
     * Held only so that unbind can remove the save listener.
     */
    private View saveButton;

    public EditPersonalActivity_ViewBinding(EditPersonalActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing editText id, or a view of another type, makes binding fail at once rather than
        // later at save time.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.edit_game, "method 'onSaveClick'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditPersonalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;

        saveButton.setOnClickListener(null);
        saveButton = null;

        super.unbind();
    }
}
