/*
 * Shows the supplied GameListEntity list in a horizontal RecyclerView inside a dialog that is
 * three quarters of the screen wide and ignores outside taps. Tapping an item passes that entity
 * to the ItemListener's createRoom, if one is set, and then dismisses. The close image only
 * dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import app.adapter.GameListAdapter;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class SelectGameDialog extends Dialog {

  private Context context;
  private RecyclerView recycler;
  /**
   * Held as given and handed to the adapter's replaceAll; a null list leaves the adapter empty.
   */
  private List<GameListEntity> entities;
  private GameListAdapter adapter;
  private ItemListener listener;

  public SelectGameDialog(Context context, List<GameListEntity> list) {
    this(context, list, R.style.SelectDialog);
  }

  public SelectGameDialog(Context context, List<GameListEntity> list, int themeResId) {
    super(context, themeResId);
    this.context = context;
    this.entities = list;
    initViews();
  }

  private void initRecyele() {
    recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
        false));
    // The lambda reads listener when an item is tapped, not when the adapter is built, so
    // setListener can be called after construction.
    adapter = new GameListAdapter(getContext(), false, entity -> {
      if (listener != null) {
        listener.createRoom(entity);
      }
      dismiss();
    });
    recycler.setAdapter(adapter);
    if (entities != null) {
      adapter.replaceAll(entities);
    }
  }

  private void initViews() {
   View view=View.inflate(getContext(), R.layout.dialog_select_layout,null);
   recycler=view.findViewById(R.id.recycler);
   view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       Tracker.onClick(v);
       dismiss();
     }
   });
   // Must follow the findViewById for recycler above, since initRecyele sets the layout manager
   // and adapter on that field.
   initRecyele();
    setContentView(view);
    setCanceledOnTouchOutside(false);
    Window window=getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes=window.getAttributes();
      // Same integer math as the other dialogs: a 720-pixel screen gives 720*3/4 = 540 pixels.
      attributes.width=DisplayUtils.getScreenWidth(context)*3/4;
      window.setAttributes(attributes);
    }

  }


  public SelectGameDialog setListener(ItemListener listener) {
    this.listener = listener;
    return this;
  }

  public interface ItemListener{
    void createRoom(GameListEntity entity);
  }

  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
