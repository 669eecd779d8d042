/*
 * Chat message list that wraps a RecyclerView in a ConstraintLayout and binds it to a
 * ChatMessageAdapter. Adding or replacing messages always scrolls to the last one. The chat style
 * picks the list's layout params: NORMAL fills the parent below a top margin, and GAME uses a
 * short strip at the bottom. Modify-message events from the adapter go to the MsgClickListener, if
 * one is set.
 */
package com.melrinex.phtt.views.mic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

import adapter.ChatMessageAdapter;

public class RoomChatView extends ConstraintLayout {

    /**
     * Top margin in pixels for the NORMAL style. It is read only inside updateStyle, so a new
     * value shows after the next updateStyle call.
     */
    public int normalTopMargin = DisplayUtils.dpToPxFromContext(getContext(), 36.0F);
    private RecyclerView mRecyclerView;
    private ChatMessageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private AudioRoomChatStyle chatStyle = AudioRoomChatStyle.NORMAL;
    // The activity that the view was made in: set before initView, so the adapter gets it.
    private Activity activity = ActivityUtils.getActivityByContext(getContext());
    private MsgClickListener listener;

    public RoomChatView(Context context) {
        this(context, null);
    }

    public RoomChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Replaces only this field. The adapter keeps the activity it was built with in initView.
     */
    public void setBaseActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView() {
        mRecyclerView = new TopFadingEdgeRecyclerView(getContext());
        // With clipping off, the 16dp bottom padding leaves space under the last message while
        // items can still scroll through it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPxFromContext(getContext(), 16.0F));
        mRecyclerView.setVerticalFadingEdgeEnabled(true);
        // Fades the edge over 30dp, turned into pixels for the current display density.
        mRecyclerView.setFadingEdgeLength(DisplayUtils.dpToPxFromContext(getContext(), 30.0F));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecyclerView);

        // The activity field initializer runs before the constructor body, so the adapter gets a
        // value here.
        mAdapter = new ChatMessageAdapter(activity);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);//上下
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The listener is read at click time, so setMsgClickListener can be called after
        // construction.
        mAdapter.setClickListener((id, content) -> {
            if (listener != null) {
                listener.onModifyMsg(id, content);
            }
        });

        // Applies the starting style, NORMAL, so the list gets its first layout params.
        updateStyle();
    }

    public void addMsg(ChatTxtEntity datas) {
        mAdapter.add(datas);
        moveToBottom();
    }

    public void moveToBottom() {
        // Index of the last message: with 3 messages the list scrolls to position 2.
        int max = mAdapter.getData().size() - 1;
        mLayoutManager.scrollToPosition(max);
    }

    public void setChatStyle(AudioRoomChatStyle chatStyle) {
        // Skips the work when the style is unchanged. Call updateStyle directly to apply a changed
        // normalTopMargin.
        if (this.chatStyle == chatStyle) {
            return;
        }
        this.chatStyle = chatStyle;
        updateStyle();
    }

    public void setLiveType(boolean allowModifyMsg) {
        mAdapter.setModifyAllowed(allowModifyMsg);
    }

    public void setList(List<ChatTxtEntity> datas) {
        // The raw cast is needed because the adapter stores its data as a List of Object.
        mAdapter.replaceAll((List) datas);
        moveToBottom();
    }

    public void setUpdateMsg(String content, int id) {
        List<Object> data = mAdapter.getData();
        // Treats every adapter item as a ChatTxtEntity. It matches on the type field and updates
        // only the first match before breaking out of the loop.
        for (ChatTxtEntity chatTxtEntity : (List<ChatTxtEntity>) (List) data) {
            if (chatTxtEntity.type == id) {
                chatTxtEntity.content = content;
                // indexOf finds the changed entry's position so that only that row is redrawn.
                mAdapter.notifyItemChanged(data.indexOf(chatTxtEntity));
                break;
            }
        }
    }

    public void updateStyle() {
        // Each case builds new params, so constraints from the other style do not carry over.
        switch (chatStyle) {
            case NORMAL:
                // MATCH_CONSTRAINT together with the top and bottom constraints makes the height
                // the parent's height minus normalTopMargin.
                ConstraintLayout.LayoutParams normalParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                normalParams.topMargin = normalTopMargin;
                normalParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                normalParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                mRecyclerView.setLayoutParams(normalParams);
                break;
            case GAME:
                // A fixed 106dp height, pinned only to the parent's bottom.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxFromContext(getContext(), 106.0F));
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                mRecyclerView.setLayoutParams(layoutParams);
                break;
        }
    }

    public void setMsgClickListener(MsgClickListener listener) {
        this.listener = listener;
    }

    public enum AudioRoomChatStyle {
        NORMAL, GAME
    }

    public interface MsgClickListener {
        /**
         * Receives the id and new text passed up from the adapter's modify callback.
         */
        void onModifyMsg(int id, String msg);

        void onMsgClick(Object userInfo);
    }
}
