/*
 * A full-width bottom sheet for choosing a match gender filter with three radio buttons. On
 * construction it reads the saved choice from AppPrefs2.getMatchGender, checks the matching button
 * and copies the value into the gender field. The RadioGroup listener then keeps that field in
 * step with the checked button. The start button reports the current gender through
 * OnSelectGenderListener.click and dismisses, and the close icon calls close before dismissing.
 * Reset only changes the buttons and the field; it leaves the sheet open and calls no listener.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class SelectGenderBottomDialog extends Dialog {

    private Context context;
    private OnSelectGenderListener selectGenderListener;
    /**
     * Codes used here are 0 male, 1 female and 2 for the normal button. It is the value handed to
     * click when start is tapped.
     */
    private int gender = -1;

    public SelectGenderBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }

    public SelectGenderBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_match_gender, null);
        View closeImg = view.findViewById(R.id.img_close);
        closeImg.setOnClickListener(v -> {
            if (selectGenderListener != null) {
                selectGenderListener.close();
            }
            dismiss();
        });
        RadioButton normalBtn = view.findViewById(R.id.rb_normal);
        RadioButton femaleBtn = view.findViewById(R.id.rb_female);
        RadioButton maleBtn = view.findViewById(R.id.rb_male);
        // Values other than 0, 1 and 2 match no case, so no button is checked and gender keeps the
        // saved value. For example, -1 stays -1.
        int savedGender = AppPrefs2.getMatchGender(context);
        this.gender = savedGender;
        switch (savedGender) {
            case 0:
                maleBtn.setChecked(true);
                this.gender = 0;
                break;
            case 1:
                femaleBtn.setChecked(true);
                this.gender = 1;
                break;
            case 2:
                normalBtn.setChecked(true);
                this.gender = 2;
                break;
        }
        View resetBtn = view.findViewById(R.id.tv_reset);
        // Sets gender to -1 and then re-checks only the normal button. It neither notifies the
        // listener nor dismisses, so the user still has to press start or close.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = -1;
                normalBtn.setChecked(true);
                femaleBtn.setChecked(false);
                maleBtn.setChecked(false);
            }
        });
        RadioGroup genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);
        // Each case re-reads the button's checked state, and gender becomes -1 if that button is
        // reported but not checked. Ids outside the three cases leave gender unchanged.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        if (maleBtn.isChecked()) {
                            gender = 0;
                        }
                        else {
                            gender = -1;
                        }
                        break;
                    case R.id.rb_female:
                        if (femaleBtn.isChecked()) {
                            gender = 1;
                        }
                        else {
                            gender = -1;
                        }
                        break;
                    case R.id.rb_normal:
                        if (normalBtn.isChecked()) {
                            gender = 2;
                        }
                        else {
                            gender = -1;
                        }
                        break;
                }
            }
        });
        View startBtn = view.findViewById(R.id.tv_start);
        // The listener is called before dismiss, with whatever gender holds at the moment of the
        // tap. With no listener, the tap just closes the sheet.
        startBtn.setOnClickListener(v -> {
            if (selectGenderListener != null) {
                selectGenderListener.click(gender);
            }
            dismiss();
        });
        setContentView(view);
        setCanceledOnTouchOutside(false);//点击 Dialog 外部区域不取消 Dialog
        Window dialogWindow = getWindow();
        // The window is stretched to the value from DisplayUtils.getScreenWidth and pinned to the
        // bottom edge. If getWindow returns null, the theme's placement is kept.
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            int width = DisplayUtils.getScreenWidth(context);
            params.width = width;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public SelectGenderBottomDialog setListener(OnSelectGenderListener selectGenderListener) {
        this.selectGenderListener = selectGenderListener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }


    /**
     * close fires only from the close icon, and click only from the start button.
     */
    public interface OnSelectGenderListener {
        void close();

        void click(int gender);
    }
}
