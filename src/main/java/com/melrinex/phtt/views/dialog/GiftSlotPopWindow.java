/*
 * Shows a popup holding a vertical RecyclerView of choices. For type 1 the choices are "0"
 * followed by each slot's slot_number; for any other type they are the five counts 1, 10, 99, 499
 * and 999. The constructor builds the string list with initList, then initViews hands it to a
 * SlotNumAdapter. A tapped string is parsed to an int for the NumSelectListener, and the popup
 * then closes. showWindow places the popup centred above the anchor, using the size measured at
 * construction.
 */
package com.melrinex.phtt.views.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.SlotEntity;
import com.ganhigh.melrinex.R;

import listener.NumSelectListener;

import app.adapter.SlotNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftSlotPopWindow extends PopupWindow {
    private int type;
    private List<SlotEntity> slotEntities;
    private NumSelectListener listener;
    private View contentView;
    private int popupWidth;
    private int popupHeight;
    private SlotNumAdapter adapter;
    /**
     * Created at declaration, so it already exists when initList clears and fills it.
     */
    private List<String> list=new ArrayList<>();

    public GiftSlotPopWindow(Context context, int type, List<SlotEntity> slotEntities,NumSelectListener listener) {
        super(context);
        this.listener = listener;
        this.type=type;
        this.slotEntities=slotEntities;
        // initList must run before initViews, because initViews passes this list to
        // adapter.replaceAll.
        initList(type);
        initViews(context);
    }

    private void initList(int type) {
        if (this.list != null) {
            this.list.clear();
        }
        // Type 1 iterates slotEntities, which must be non-null here; for example, two slots
        // numbered "3" and "5" give the list ["0", "3", "5"].
        if(type==1){
            this.list.add("0");
            for (SlotEntity slotEntity:slotEntities){
                this.list.add(slotEntity.slot_number);
            }
        }else {
            this.list.add("1");
            this.list.add("10");
            this.list.add("99");
            this.list.add("499");
            this.list.add("999");
        }
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_gift_or_slot_num, null);

        RecyclerView rv_slot = (RecyclerView) contentView.findViewById(R.id.rv_slot);
        adapter = new SlotNumAdapter(context);
        adapter.setListener(slot -> {
            if (listener != null) {
                // Integer.parseInt throws NumberFormatException if a slot_number is not a decimal
                // integer string.
                listener.onNumSelect(Integer.parseInt(slot));
            }
            dismiss();
        });
        rv_slot.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_slot.setAdapter(adapter);
        adapter.replaceAll(list);


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        //获取宽高
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
    }



    /**
     * y is the anchor's top minus popupHeight, so the popup's bottom edge sits on the anchor's top
     * edge and does not overlap it.
     */
    public void showWindow(View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        showAtLocation(v, Gravity.NO_GRAVITY,
                pos[0] + v.getWidth() / 2 - popupWidth / 2,
                pos[1] - popupHeight);
    }
}
