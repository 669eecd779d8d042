/*
 * Pages through the room themes for the CHANNEL extra using a since_id cursor. When a theme is
 * tapped, it sets that theme as the room's theme_id, posts an AvatarChangedEvent with code 6 and
 * closes. The first load, pull-to-refresh and load-more all share loadThemes. The page counter
 * only chooses whether results replace or extend the adapter, while sinceId chooses what the
 * server returns.
 */
package com.melbetra.phtt.ui.myroom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.ThemeAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ThemeEntity;
import com.melbetra.phtt.entry.ThemeList;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class ThemeActivity extends BaseActivity implements RefreshListener, ThemeAdapter2.ThemeItemListener {

  @BindView(R.id.recycler)
  CommRecyclerView commRecyclerView;

  LiveModel liveService;

  private ThemeAdapter2 themeAdapter;

  private int page = 1;

  private String channel;
  /**
   * Empty means start from the beginning; each successful load stores the since_id the server
   * returns, for use by the next call.
   */
  private String sinceId = "";

  @Override
  public void initViews() {

    liveService = new LiveModel();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      channel = bundle.getString("CHANNEL");
    }

    themeAdapter = new ThemeAdapter2(this);
    themeAdapter.setThemeItemListener(this);
    commRecyclerView.setAdapter(themeAdapter);
    commRecyclerView.setRefreshListener(this);
    commRecyclerView.setEnableRefresh(true);
    showBaseLoading("");
    loadThemes();
  }

  private void loadThemes() {

    addSubscriber(liveService.getThemes(sinceId, channel), new HttpSubscriber<HttpResult<ThemeList>>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
      }

      @Override
      protected void onSuccess(HttpResult<ThemeList> result) {
        hideBaseLoading();
        if (result != null) {
          if (page == 1) {
            themeAdapter.replaceAll(result.data.list);
          } else {
            themeAdapter.addAll(result.data.list);
          }
          // The previous cursor is passed before sinceId is overwritten on the next line, so
          // swapping the two lines would hand the list view the new cursor instead.
          commRecyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
          sinceId = result.data.since_id;
        }
      }
    });
  }

  @Override
  public void onLoadMore() {
    page++;
    loadThemes();
  }

  @Override
  public void onRefresh() {
    // Both resets are needed: sinceId restarts the server query, and page 1 makes the result
    // replace the list rather than be appended to it.
    sinceId = "";
    page = 1;
    loadThemes();
  }

  @Override
  protected int createLayout() {
    return R.layout.activity_theme;
  }

  @Override
  @SuppressLint("ResourceAsColor")
  public void initStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().setStatusBarColor(R.color.black);
    }
  }

  @Override
  public void onThemeClick(ThemeEntity theme) {
    // A null theme is ignored before any loading view is shown or any request is sent.
    if (theme == null) return;
    showBaseLoading("");
    addSubscriber(liveService.updateRoomSetting(channel, "theme_id", theme.id), new HttpSubscriber<HttpResult>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
      }

      @Override
      protected void onSuccess(HttpResult result) {
        hideBaseLoading();
        // Event type 6 carries the first image of the theme, or an empty one for a theme with no
        // images.
        EventBus.getDefault().post(new AvatarChangedEvent(6, theme.img == null || theme.img.isEmpty() ? "" : theme.img.get(0).image));

        finishActivity();
      }
    });
  }
}
