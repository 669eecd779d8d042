/*
 * A full-width bottom sheet for choosing a gender filter. It uses the same layout and radio
 * handling as the match-gender sheet but is seeded from UserPrefs.getGenderLiving. The stored
 * string is parsed to an int, the matching button is checked, and the gender field then follows
 * the selection through the RadioGroup listener. Start passes gender to
 * OnSelectGenderListener.click and closes, close calls close, and reset restores the buttons,
 * calls reset and closes too. Every button in the sheet therefore ends the dialog.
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

import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class SelectLivingGenderBottomDialog extends Dialog {

    private Context context;
    private OnSelectGenderListener selectGenderListener;
    /**
     * Codes used here are 0 male, 1 female and 2 for the normal button. It is the value passed to
     * click.
     */
    private int gender = -1;

    public SelectLivingGenderBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }

    public SelectLivingGenderBottomDialog(Context context, int themeResId) {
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
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as "abc"
        // or "1.0", and that exception propagates out of the constructor.
        int savedGender = Integer.parseInt(UserPrefs.getGenderLiving(context));
        this.gender = savedGender;
        // A parsed value outside 0 to 2 checks no button and leaves gender equal to that value.
        // For example, 3 stays 3, and 3 is what click would receive.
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
        // Unlike the match-gender sheet, reset ends the dialog here. After restoring the normal
        // button it notifies the listener's reset and dismisses, so click is not called.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = -1;
                normalBtn.setChecked(true);
                femaleBtn.setChecked(false);
                maleBtn.setChecked(false);
                if (selectGenderListener != null) {
                    selectGenderListener.reset();
                }
                dismiss();
            }
        });
        RadioGroup genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);
        // Each case re-reads the button's checked state and falls back to -1 when the reported
        // button is not checked. Ids outside the three cases leave gender unchanged.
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
        // click receives the current gender before the sheet closes, and nothing is written back
        // to UserPrefs here.
        startBtn.setOnClickListener(v -> {
            if (selectGenderListener != null) {
                selectGenderListener.click(gender);
            }
            dismiss();
        });
        setContentView(view);
        setCanceledOnTouchOutside(false);//点击 Dialog 外部区域不取消 Dialog
        Window dialogWindow = getWindow();
        // Stretches the window to the value from DisplayUtils.getScreenWidth and pins it to the
        // bottom. If getWindow returns null, the theme's placement is kept.
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            int width = DisplayUtils.getScreenWidth(context);
            params.width = width;
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public SelectLivingGenderBottomDialog setListener(OnSelectGenderListener selectGenderListener) {
        this.selectGenderListener = selectGenderListener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }


    /**
     * Each of the three callbacks is followed by dismiss, so an implementation can treat any of
     * them as the end of the dialog.
     */
    public interface OnSelectGenderListener {
        void close();

        void reset();

        void click(int gender);
    }
}
