/*
 * Shows a list of users fetched from EventRepository with every entry preselected, lets the user
 * toggle entries one by one or all at once, and then follows the chosen users before moving to
 * MainActivity. The users list and selectedGuids are shared state: each entity's isSelect flag
 * drives the adapter rows, and selectedGuids holds the ids sent to followUsers, so every handler
 * updates both together. Each way out of the screen ends in goToMain, including an empty list, a
 * failed request and an empty selection.
 */
package com.melbetra.phtt.ui.login.view;

import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.UserSelectAdapter;
import app.adapter.UserSelectAdapter.HostSelectListener;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UseListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红人
 *
 */
public class NetRedActivity extends BaseActivity implements HostSelectListener {
  @BindView(R.id.recycler) BaseRecyclerView recyclerView;
  @BindView(R.id.select_mode) TextView select_mode;
  private UserSelectAdapter userAdapter;
  /**
   * Holds the same entity objects the adapter shows, so flipping isSelect here changes the rows
   * once notifyDataSetChanged runs.
   */
  private List<UserSimpleEntity> users; // 所有

  /**
   * Ids passed to followUsers, kept in step with the isSelect flags in users.
   */
  private List<String> selectedGuids = new ArrayList<>(); // 选中的用户id
  private EventRepository repository;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_net_red;
  }

  @Override
  public void initStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @Override
  public void initViews() {
    userAdapter = new UserSelectAdapter(this);
    recyclerView.setAdapter(userAdapter);
    userAdapter.setListener(this);
    repository = new EventRepository();
    showLoading("");
    // On success every returned user is marked selected and its guid added, so by default all are
    // followed. A null data, null list or empty list skips straight past this screen.
    addSubscriber(repository.getNetRedUsers(), new HttpCallback<HttpResult<UseListEntity>>(){
      @Override
      protected void onFail(String message) {
        hideLoading();
        ToastUtils.showShort(message);
        goToMain();
      }

      @Override
      protected void onSuccess(HttpResult<UseListEntity> result) {
        hideLoading();
        if (result.data!=null){
          users = result.data.list;
          if (users!=null){
            for (UserSimpleEntity entity : users){
              entity.isSelect = true;
              selectedGuids.add(entity.guid);
            }
          }
          if (users!=null&&users.size()>0){
            userAdapter.replaceAll(users);
            recyclerView.loadSuccess(users);
          }else {
            goToMain();
          }
        }else {
          goToMain();
        }
      }
    });
  }

  @OnClick(R.id.select_mode)
  public void onClickMode() {
    if (selectedGuids==null||users==null){
      return;
    }
    // The label text decides the action: "Select all" selects everything, and any other text
    // clears everything.
    boolean isSelectMode = select_mode.getText().toString().equals("Select all");
    if (isSelectMode) { // 全选
      selectedGuids.clear();
      for(UserSimpleEntity entity : users){
        if (entity!=null){
          entity.isSelect = true;
          selectedGuids.add(entity.guid);
        }
      }
      if (userAdapter!=null){
        userAdapter.notifyDataSetChanged();
      }
    } else { // 取消全选
      selectedGuids.clear();
      for(UserSimpleEntity entity : users){
        if (entity!=null){
          entity.isSelect = false;
        }
      }
      if (userAdapter!=null){
        userAdapter.notifyDataSetChanged();
      }
    }
    // Example: with 3 users all selected, 3 equals 3 and the label becomes "Or select
    // individually". After clearing, 0 of 3 gives "Select all", so the next tap selects everything
    // again.
    select_mode.setText(selectedGuids.size()==users.size()?"Or select individually":"Select all");
  }
  @OnClick(R.id.look_good)
  public void onLookGood() {
    // With nothing chosen no request is made and the screen just moves on. A failed follow also
    // moves on after showing its message.
    if (selectedGuids != null && selectedGuids.size() > 0) {
      showLoading("");
      EventRepository repository = new EventRepository();
      addSubscriber(repository.followUsers(selectedGuids, 1), new HttpCallback<HttpResult>() {
        @Override
        protected void onFail(String message) {
          hideLoading();
          ToastUtils.showShort(message);
          goToMain();
        }

        @Override
        protected void onSuccess(HttpResult data) {
          hideLoading();
          goToMain();
        }
      });
    } else {
      goToMain();
    }
  }

  /**
   * Passes source "login" to MainActivity and finishes this activity so back does not return here.
   */
  private void goToMain(){
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("source", "login");
    startActivity(intent);
    finish();
  }

  @Override
  public void onHostSelected(UserSimpleEntity userSimpleEntity) {
    if (userSimpleEntity==null||selectedGuids==null){
      return;
    }
    // Matches by guid against users, then toggles the passed entity and adds or removes its guid,
    // which keeps the list free of duplicates. An unmatched guid changes nothing except the label
    // refresh. Example: a selected user tapped becomes unselected and its guid is removed.
    for (UserSimpleEntity entity:users){
      if (entity.guid.equals(userSimpleEntity.guid)){
        userSimpleEntity.isSelect = !userSimpleEntity.isSelect;
        if (selectedGuids.contains(userSimpleEntity.guid)){
          if (!userSimpleEntity.isSelect){
            selectedGuids.remove(userSimpleEntity.guid);
          }
        }else {
          if (userSimpleEntity.isSelect){
            selectedGuids.add(userSimpleEntity.guid);
          }
        }
        if (userAdapter!=null){
          userAdapter.notifyDataSetChanged();
        }
        break;
      }
    }
    select_mode.setText(selectedGuids.size()==users.size()?"Or select individually":"Select all");
  }
}
