/*
 * Shows a full-width bottom sheet for picking a gender code (2 rb_normal, 1 rb_female, 0 rb_male,
 * -1 none), preselected from UserUtils.getGender. The radio group keeps the gender field current.
 * Tapping tv_start reports the code through click, img_close calls close, and tv_reset clears the
 * choice, calls reset and dismisses. Each of these three paths closes the dialog; outside taps do
 * not.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

public class SelectLivingGenderBottomDialog extends Dialog {
  private Context context;
  private OnSelectGenderListener selectGenderListener;
  /**
   * Selection code sent to click; -1 means nothing is chosen.
   */
  private int gender=-1;

  public SelectLivingGenderBottomDialog setListener(OnSelectGenderListener selectGenderListener){
    this.selectGenderListener=selectGenderListener;
    return this;
  }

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
    View view=View.inflate(context, R.layout.layout_match_gender,null);
    view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        if (selectGenderListener!=null){
          selectGenderListener.close();
        }
        dismiss();
      }
    });

    RadioButton normalBtn=view.findViewById(R.id.rb_normal);
    RadioButton femaleBtn=view.findViewById(R.id.rb_female);
    RadioButton maleBtn=view.findViewById(R.id.rb_male);
    // getGender must return a decimal integer string; a null or non-numeric value makes parseInt
    // throw NumberFormatException and the dialog cannot be built. A number outside 0 to 2 checks
    // no button but stays in gender.
    gender= Integer.parseInt(UserUtils.getGender(context));

    // The group listener is attached only after this switch, so the preselection does not trigger
    // onCheckedChanged.
    switch (gender){
      case 2:
        normalBtn.setChecked(true);
        gender=2;
        break;
      case 1:
        femaleBtn.setChecked(true);
        gender=1;
        break;
      case 0:
        maleBtn.setChecked(true);
        gender=0;
        break;
    }

    view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // gender is set to -1 ahead of the setChecked calls, so any group callback they trigger
        // runs later and may overwrite it before reset is called. reset itself carries no gender
        // value.
        gender=-1;
        normalBtn.setChecked(true);
        femaleBtn.setChecked(false);
        maleBtn.setChecked(false);
        if (selectGenderListener != null){
          selectGenderListener.reset();
        }
        dismiss();
      }
    });
    RadioGroup radioGroup=view.findViewById(R.id.rg_gender);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tracker.onCheckedChanged(group, checkedId);
        switch (checkedId){
          case R.id.rb_normal:
            // A callback for a button that is no longer checked drops the code to -1 instead of
            // keeping the old choice.
            if (normalBtn.isChecked()){
              gender=2;
            }else{
              gender=-1;
            }

            break;
          case R.id.rb_female:
            if (femaleBtn.isChecked()){
              gender=1;
            }else{
              gender=-1;
            }
            break;
          case R.id.rb_male:
            if (maleBtn.isChecked()){
              gender=0;
            }else{
              gender=-1;
            }
            break;
        }
      }
    });

    view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        if (selectGenderListener!=null){
          // The listener gets the code before dismiss runs.
          selectGenderListener.click(gender);
        }
        dismiss();
      }
    });
    setContentView(view);
    setCanceledOnTouchOutside(false);
    Window window=getWindow();
    if (window!=null){
      WindowManager.LayoutParams params=window.getAttributes();
      params.width=ScreenUtils.getScreenWidth(context);
      window.setAttributes(params);
      window.setGravity(Gravity.BOTTOM);
    }
  }

  public interface  OnSelectGenderListener{
    void close();
    void click(int gender);
    /**
     * Fired by tv_reset, which in this dialog also closes the sheet, unlike
     * SelectGenderBottomDialog, where reset keeps it open.
     */
    void reset();
  }

  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
