/*
 * Shows a full-width bottom sheet for picking a match gender code: 2 for rb_normal, 1 for
 * rb_female, 0 for rb_male and -1 for none. The gender field starts from AppPrefs.getMatchGender
 * and is updated by the radio group and reset handlers. Tapping tv_start reports it to
 * OnSelectGenderListener.click, after which the dialog dismisses. The close image calls close
 * before dismissing, and outside taps do not cancel.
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
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SelectGenderBottomDialog extends Dialog {
  private Context context;
  private OnSelectGenderListener selectGenderListener;
  /**
   * Current selection code; the start handler passes whatever value it holds at tap time.
   */
  private int gender=-1;

  public SelectGenderBottomDialog setListener(OnSelectGenderListener selectGenderListener) {
    this.selectGenderListener = selectGenderListener;
    return this;
  }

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
    // A stored code other than 0, 1 or 2 checks no button and stays in gender, so tapping start
    // before any change passes that value unchanged.
    gender= AppPrefs.getMatchGender(context);

    // Buttons are checked here, before the group listener is attached further down, so this
    // preselection does not run onCheckedChanged.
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
        // gender is cleared before the buttons change, so any group callback that these setChecked
        // calls trigger runs afterwards and its value is the one kept. Unlike the start and close
        // handlers, reset leaves the dialog open.
        gender=-1;
        normalBtn.setChecked(true);
        femaleBtn.setChecked(false);
        maleBtn.setChecked(false);
      }
    });
    RadioGroup radioGroup=view.findViewById(R.id.rg_gender);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tracker.onCheckedChanged(group, checkedId);
        switch (checkedId){
          case R.id.rb_normal:
            // The else branch covers callbacks for a button that is no longer checked, dropping
            // the selection to -1 rather than keeping the old code.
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
          // The listener is called before dismiss, the reverse of the order used by the buttons in
          // SelectDialog.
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
  }

  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
