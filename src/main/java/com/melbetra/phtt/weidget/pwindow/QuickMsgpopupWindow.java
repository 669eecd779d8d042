/*
 * A full-screen popup with a transparent background that lists quick message strings in a vertical
 * RecyclerView. The constructor stores the context, list and ITouchListener before initView builds
 * the views. The adapter's action-down callback forwards the touched string straight to
 * ITouchListener.touch. A touch handler on the root closes the window when a tap is released above
 * the list's container.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.QuickMsgAdapter;

import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class QuickMsgpopupWindow extends PopupWindow{

    private Context mContext;
    /**
     * This initial empty list is replaced by whatever list the constructor receives, and that list
     * is what the adapter is given.
     */
    private List<String> data = new ArrayList<>();
    private View view;
    private RecyclerView recyclerView;
    private QuickMsgAdapter adapter;
    private ITouchListener listener;
    /**
     * Callback for the chosen string. The adapter calls it from its onActionDown hook, not on
     * release.
     */
    public interface ITouchListener{
        void touch(String text);
    }

    public  QuickMsgpopupWindow(Context context, List<String> data, ITouchListener listener){
        super(context);
        this.mContext=context;
        this.data=data;
        this.listener=listener;
        initView();
    }

    public void initView(){
        //设置contentView
         view= LayoutInflater.from(mContext).inflate(R.layout.layout_quick_msg, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new QuickMsgAdapter(mContext, data, new QuickMsgAdapter.OnActionListener(){
            @Override
            public void onActionDown(String item) {
                listener.touch(item);
            }
        });
        recyclerView.setAdapter(adapter);
        //设置外部可点击
        this.setOutsideTouchable(true);
        // Dismiss when a tap ends above the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release point with the container's top edge. For example, with the
                // container's top at 600, a release at y 400 dismisses the window, while a release
                // at y 700 leaves it open.
                int height = view.findViewById(R.id.layout_root).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true for every action keeps the root receiving the rest of each
                // gesture, which is needed for ACTION_UP to arrive here after ACTION_DOWN.
                return true;
            }

        });
        setContentView(view);
        // Filling the screen creates the empty area above the list that the touch handler treats
        // as outside.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Colour 0 is fully transparent, so the area above the content shows whatever is behind
        // the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.quick_msg_anim);
    }






}
