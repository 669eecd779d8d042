/*
 * Shows a bottom sheet listing the hand-raise requests for one channel and lets the host change
 * the channel's mic mode. The constructor builds the mode options in initSelectMode. initView then
 * inflates the list, forwards its accept and cancel taps to a LiveRequestListListener, and starts
 * loadData to fetch the requests. A mode chosen in SelectModeWindow goes through setMode; only
 * when that request succeeds are the mode, the selection flags and the label updated and a
 * LiveRoomUpdateEvent posted on EventBus. updateData and updateMode let callers push a new list or
 * mode without a request.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SelectModeEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.pwindow.SelectModeWindow;
import com.ganhigh.melrinex.R;

import app.adapter.RaisedHandAdapter;

import app.channel.api.ChannelApi;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.HttpCallback;

import app.model.LiveRoomUpdateEvent;

import java.util.ArrayList;
import java.util.List;

public class RaisedHandDialog extends Dialog {
    private BaseActivity context;
    private BaseRecyclerView baseRecyclerView;
    private LiveRequestListListener listListener;
    private RaisedHandAdapter adapter;
    public  int mode;
    private  String channel;
    private ChannelApi model;
    private ApplyHandsListEntity entry;
    /**
     * Stays -1 unless the constructor passes another value; only -1 adds the family-member
     * options.
     */
    private int is_have_family = -1;
    private TextView titleTv;
    private TextView hands_mode;
    private TextView emptyTv;
    /**
     * Mode options shared with SelectModeWindow; their isSelected flags mark the current mode.
     */
    private List<SelectModeEntity> entities;

    /**
     * Does nothing until updateData supplies an entry; the title comes from the live_raised_hands
     * string filled with the apply count.
     */
    private void initCancelButton(){
        if(entry!=null){
            titleTv.setText(context.getString(R.string.live_raised_hands,entry.apply_num));
        }
    }

    /**
     * Ids run from 1 to 5, and 2 and 4 are present only when is_have_family is -1. Example:
     * is_have_family 1 with mode 4 gives ids 1, 3 and 5 and leaves none selected, since no entry
     * has id 4.
     */
    private void initSelectMode(){
        entities = new ArrayList<>();
        entities.add(new SelectModeEntity(1,"Everyone take mic freely",false));
        if(is_have_family == -1){
            entities.add(new SelectModeEntity(2,"Family member take mic freely",false));
        }
        entities.add(new SelectModeEntity(3,"Everyone can raise hand",false));
        if(is_have_family == -1){
            entities.add(new SelectModeEntity(4,"Family member can raise hand",false));
        }
        entities.add(new SelectModeEntity(5,"Off",false));
        if(mode>0 && mode<=5){
            for(SelectModeEntity entity:entities){
                if(entity.id == mode){
                    entity.isSelected = true;
                }
            }
        }
    }

    private void initView(BaseActivity context){
        View view = View.inflate(context,R.layout.dialog_raised_hands,null);
        baseRecyclerView = view.findViewById(R.id.recycler_comment);
        titleTv = view.findViewById(R.id.tv_title);
        emptyTv = view.findViewById(R.id.tv_empty);

        // The listener is checked at tap time because the five-argument constructor assigns it
        // only after this method returns, and the theme constructor never assigns it.
        adapter = new RaisedHandAdapter(context, new RaisedHandAdapter.HandClickListener() {
            @Override
            public void acceptClick(String applyId) {
                if(listListener!=null){
                    listListener.acceptApply(applyId);
                }
            }

            @Override
            public void cancelClick(String applyId) {
                if(listListener!=null){
                    listListener.removeApply(applyId);
                }
            }
        });
        baseRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_back).setOnClickListener(v -> {
            dismiss();
        });

        TextView editTv = view.findViewById(R.id.edit_tv);
        hands_mode = view.findViewById(R.id.hands_mode);

        // If no option matches mode, the label keeps the text from its layout.
        for(SelectModeEntity entity:entities){
            if(entity.id == mode){
                hands_mode.setText(entity.name);
            }
        }
        editTv.setOnClickListener(v -> {
            // The window's reported position and name are handed to setMode, which sends the
            // position as the mode value.
            new SelectModeWindow(context,entities).setListener(new SelectModeWindow.ItemListener() {
                @Override
                public void click(int position, String name) {
                   setMode(position,name);
                }
            }).showWindow(hands_mode);
        });
        // Puts the list in its loading state before the request starts.
        baseRecyclerView.loadStart();
        loadData(context);
        setContentView(view);
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The field is updated only once the request succeeds, together with the selection flags
     * and label.
     */
    private void setMode(int mode,String mode_name) {
        // Sends the mode as a string under the "slot_model" key; the loading indicator is hidden
        // on both outcomes.
        context.showLoading("");
        context.request(model.bindModerator(channel,"slot_model", String.valueOf(mode)), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                context.hideLoading();
                // Qualified because the parameter shadows the field.
                RaisedHandDialog.this.mode = mode;
                if(entities!=null){
                    for(SelectModeEntity entity:entities){
                        entity.isSelected = false;
                        if(entity.id == mode){
                            entity.isSelected = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                hands_mode.setText(mode_name);

                EventBus.getDefault().post(new LiveRoomUpdateEvent(100,mode));
            }
        });
    }
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * listListener is assigned only after the delegated constructor has built the views and
     * started loading.
     */
    public RaisedHandDialog(BaseActivity context, int isHaveFamily, String channel,int mode, LiveRequestListListener listListener) {
        this(context,isHaveFamily, channel,mode,R.style.ActionSheetDialogStyle);
        this.listListener = listListener;
    }

    /**
     * entry must be non-null; the list is replaced and the title is refreshed from
     * entry.apply_num.
     */
    public void updateData(ApplyHandsListEntity entry){
        this.entry = entry;
        adapter.replaceAll((List) entry.apply_list);
        initCancelButton();
    }

    /**
     * Updates local state and the label without a request or event, unlike setMode; a mode with no
     * matching option clears every flag and leaves the label unchanged.
     */
    public void updateMode(int mode) {
        this.mode = mode;
        for(SelectModeEntity entity:entities){
            entity.isSelected = false;
            if(entity.id == mode){
                hands_mode.setText(entity.name);
                entity.isSelected = true;
            }
        }
    }

    /**
     * initSelectMode must run before initView, which reads entities to set the label and to hand
     * them to SelectModeWindow.
     */
    public RaisedHandDialog(BaseActivity context, int isHaveFamily, String channel,int mode, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mode = mode;
        this.channel = channel;
        this.is_have_family = isHaveFamily;
        model = new ChannelApi();
        initSelectMode();
        initView(context);
    }

    /**
     * On failure the list shows an error whose retry handler restarts loading and calls loadData
     * again, so each retry sends a new request.
     */
    private void loadData(BaseActivity context){
        context.request(model.getApplyCohostList(channel), new HttpCallback<HttpResult<ApplyHandsListEntity>>() {
            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
                baseRecyclerView.loadError(view -> {
                    baseRecyclerView.loadStart();
                    loadData(context);
                });
            }

            @Override
            protected void onSuccess(HttpResult<ApplyHandsListEntity> result) {
                // A null result changes nothing on screen; otherwise the list, the title count and
                // the load state are all updated from result.data.
                if (result != null) {
                    adapter.replaceAll((List) result.data.apply_list);
                    titleTv.setText("Raised Hands"+"("+result.data.apply_num+")");
                    baseRecyclerView.loadSuccess(result.data.apply_list);
                }
            }
        });
    }
    public interface LiveRequestListListener{
        void acceptApply(String apply_call_id);
        void removeApply(String apply_call_id);
    }
}
