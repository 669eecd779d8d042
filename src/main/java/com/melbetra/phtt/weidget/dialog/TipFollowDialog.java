/*
 * A centered dialog lists recommended users, all preselected. The user can toggle them, then
 * confirm to pass the selected guids to the listener. lists holds the selected guids and is kept
 * in step with each entity's isSelect flag. The follow button reads "Follow all" while every user
 * is selected and "Follow" otherwise.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import app.adapter.NetRedItem;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.MaxHeightRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class TipFollowDialog extends Dialog implements NetRedItem.NetRedClickListener {
    private Context context;
    private NetRedItem adapter;
    private List<UserSimpleEntity> simpleEntities;
    /**
     * Guids of the currently selected users; it starts with every guid and changes only through
     * click.
     */
    private List<String> lists = new ArrayList<>();
    private MaxHeightRecyclerView recyclerView;
    private TextView followTv;
    public SelectDialogListener listener;

    public TipFollowDialog(Context context, List<UserSimpleEntity> simpleEntity) {
        this(context, simpleEntity, R.style.SelectDialog);
    }


    /**
     * Runs from the constructor after the adapter exists and the entities are flagged, so
     * replaceAll shows everyone already selected.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_recommond_follow_people, null);

        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.replaceAll(simpleEntities);

        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        followTv = (TextView) view.findViewById(R.id.follow_tv);
        followTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The dialog is dismissed before the listener runs, and the listener receives the live
            // lists, not a copy.
            dismiss();
            if (listener != null) {
                listener.click(lists);
            }

        });
        setContentView(view);
        // Back and outside taps cannot close it; only the cancel and follow buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is five sixths of the screen, for example 900 px on a 1080 px wide screen.
            lp.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(lp);
        }
    }

    /**
     * Finds the entry with the same guid, flips the tapped entity's flag, and adds or removes its
     * guid so that lists matches the flag. Deselecting a selected user removes the guid, and
     * selecting again adds it back.
     */
    @Override
    public void click(UserSimpleEntity simpleEntity) {
        if (simpleEntity != null && lists != null) {
            for (UserSimpleEntity userSimpleEntity : simpleEntities) {
                if (userSimpleEntity.guid.equals(simpleEntity.guid)) {
                    simpleEntity.isSelect = !simpleEntity.isSelect;
                    if (lists.contains(simpleEntity.guid)) {
                        if (!simpleEntity.isSelect) {
                            lists.remove(simpleEntity.guid);
                        }
                    } else {
                        if (simpleEntity.isSelect) {
                            lists.add(simpleEntity.guid);
                        }
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                    break;
                }
            }
            followTv.setText(lists.size()==simpleEntities.size()?"Follow all":"Follow");
        }

    }
    /**
     * Dismisses itself when its window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();

    }
    public interface SelectDialogListener {
        void click(List<String> lists);
    }

    public TipFollowDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public TipFollowDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Marks every entity selected and fills lists with their guids before creating the adapter and
     * views, so the initial state is all selected.
     */
    public TipFollowDialog(Context context, List<UserSimpleEntity> simpleEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.simpleEntities = simpleEntity;
        if(lists!=null)lists.clear();
        for (UserSimpleEntity userSimpleEntity:simpleEntity){
            userSimpleEntity.isSelect = true;
            lists.add(userSimpleEntity.guid);
        }
        adapter = new NetRedItem(context);

        initViews();
    }
}
