/*
 * Shows the history list by hosting a MomentFragment2 created with flag 10. The title bar's right
 * text lets the user clear the history. Tapping it opens a confirmation dialog, and the right
 * button asks the presenter to clear. When the presenter reports back, onHistoryCleared shows a
 * success toast and closes the activity.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.melbetra.phtt.base.BaseMvpActivity2;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.explore.MomentFragment2;
import com.melbetra.phtt.ui.history.HistoryPresenter;
import com.melbetra.phtt.ui.history.HistoryView;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

public class HistoryActivity extends BaseMvpActivity2<HistoryPresenter>
    implements HistoryView {

  @BindView(R.id.title_history)
  TopTitleBar mTopTitleBar;

  public HistoryActivity() {
  }

  @Override
  protected HistoryPresenter createPresenter() {
    return new HistoryPresenter();
  }

  @Override
  protected int createLayout() {
    return R.layout.activitty_history;
  }

  @Override
  public void initViews() {
    // The fragment is added into flayout_broadcast each time initViews runs, with its flag set
    // through the arguments bundle.
    Fragment fragment = new MomentFragment2();
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 10);
    fragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.flayout_broadcast, fragment);
    transaction.commit();

    mTopTitleBar.getRightTextView()
        .setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    // Reports the click to the analytics tracker before the dialog opens.
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    SelectDialog dialog = new SelectDialog(HistoryActivity.this);
                    dialog.setContentTitle(R.string.dialog_confirm)
                        .setListener(
                                new DialogClickListener() {
                                  @Override
                                  public void leftClick() {
                                    // Either button closes the dialog. After confirming,
                                    // the activity finishes once the presenter reports that the
                                    // history is cleared.
                                    dialog.dismiss();
                                  }

                                  // This button does not dismiss the dialog itself; the dialog
                                  // goes away only when the activity finishes.
                                  @Override
                                  public void rightClick() {
                                    presenter.clearHistory();
                                  }
                                })
                        .showDialog();
                  }
                });
  }

  /**
   * Called by the presenter after clearHistory succeeds.
   */
  @Override
  public void onHistoryCleared() {
    showToast(getString(R.string.success));
    finish();
  }
}
