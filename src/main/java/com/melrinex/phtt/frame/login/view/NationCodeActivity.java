/*
 * Lets the user pick a country dial code from a list bundled in the app's assets and reports the
 * choice to other screens over EventBus. initViews reads the caller's "type" extra and wires the
 * adapter and side index bar. initData loads and parses nation.json on an IO thread, then on the
 * main thread sorts the entries with NationComparator and hands them to the adapter. Tapping a row
 * posts a NationCodeEvent carrying the entry and the type, then closes the screen.
 */
package com.melrinex.phtt.frame.login.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.NationInfoAdapter;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.NationComparator;
import com.melrinex.phtt.bean.NationInfoEntity;
import app.model.NationCodeEvent;
import listener.AudienceClickListener;
import com.melrinex.phtt.utils.PinyinUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.SideIndexBar;
import com.ganhigh.melrinex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 国家码
 */
public class NationCodeActivity extends BaseActivity implements AudienceClickListener {
  @BindView(R.id.recycler) BaseRecyclerView mRecyclerView;
  @BindView(R.id.sidebar) SideIndexBar sideBar;
  @BindView(R.id.dialog) TextView dialog;
  private NationInfoAdapter nationAdapter;
  private List<NationInfoEntity> nationList;
  /**
   * Taken from the "type" extra and echoed back in the event. It stays 0 if the intent carries no
   * extras.
   */
  private int type;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_nation_layout;
  }

  /**
   * Emits at most one list and never calls onComplete. Any read or JSON error is printed and
   * nothing is emitted, so the list never receives data.
   */
  private Observable<List<NationInfoEntity>> loadNations() {
    return Observable.create(new ObservableOnSubscribe<List<NationInfoEntity>>() {
      @Override
      public void subscribe(ObservableEmitter<List<NationInfoEntity>> emitter) {
        List<NationInfoEntity> list = new ArrayList<>();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
          isr = new InputStreamReader(getAssets().open("nation.json"), "UTF-8");
          br = new BufferedReader(isr);
          StringBuilder result = new StringBuilder();
          String line;
          while ((line = br.readLine()) != null) {
            result.append(line);
          }
          // The file is read as one JSON array. Each object must have name, dial_code and code
          // strings, and a missing key throws and abandons the whole list.
          JSONArray jsonArray = new JSONArray(result.toString());
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            NationInfoEntity entity = new NationInfoEntity();

            entity.name = json.getString("name");
            entity.dial_code = json.getString("dial_code");
            entity.code = json.getString("code");
            // sortLetters comes from the pinyin initial of the name.
            entity.sortLetters = PinyinUtils.toPinyinInitial(entity.name);
            list.add(entity);
          }
          emitter.onNext(list);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Closes both readers whether parsing succeeded or failed.
          try {
            if (br != null) {
              br.close();
            }
            if (isr != null) {
              isr.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public void initData() {
    // The callback runs on the main thread and uses nationAdapter, which initViews creates.
    loadNations().subscribe(new Consumer<List<NationInfoEntity>> (){
      @Override
      public void accept(List<NationInfoEntity> entities) {
        mRecyclerView.loadSuccess(entities);
        nationList = entities;
        // Sorts in place, so nationList and the list passed to loadSuccess are the same, now
        // sorted, object.
        Collections.sort(nationList, new NationComparator());
        nationAdapter.setData(nationList);
      }
    });
  }

  @Override
  public void initStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  @Override
  public void initViews() {
    Intent intent = getIntent();
    if (intent!=null){
      Bundle bundle = intent.getExtras();
      if (bundle!=null){
        type = bundle.getInt("type");
      }
    }
    sideBar.setTextDialog(dialog);
    nationAdapter = new NationInfoAdapter(this);
    nationAdapter.setItemClickListener(this);
    mRecyclerView.setAdapter(nationAdapter);
    mRecyclerView.loadStart();

    sideBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
      @Override
      public void onChanged(String letter, int position) {
        // getPositionForSection returns -1 when no entry matches that letter, and then nothing
        // scrolls. Otherwise the list scrolls to one past the returned position.
        int pos = nationAdapter.getPositionForSection(letter.charAt(0));
        if (pos != -1) {
          mRecyclerView.scrollToPositionOffset(pos + 1);
        }
      }
    });
  }

  /**
   * The event carries the chosen entry and the type the caller asked with, so the receiver can
   * tell which request it answers.
   */
  public void selectNation(NationInfoEntity nationInfoEntity){
    EventBus.getDefault().post(new NationCodeEvent(nationInfoEntity,type));
    finish();
  }

  @Override
  public void onItemClick(int position) {
    if (nationAdapter!=null){
      NationInfoEntity nationInfoEntity = (NationInfoEntity) nationAdapter.getItem(position);
      selectNation(nationInfoEntity);
    }
  }

  @OnClick({R.id.image_back})
  public void back() {
    finish();
  }
}
