/*
 * Chat input bar that sits above the soft keyboard and swaps a function panel (FuncLayout) in and
 * out below the text field. Clicks are bound to the buttons, and most of them toggle a panel by
 * its FUNC_TYPE key and set it to a fixed height. The image and camera buttons only post events.
 * Callbacks for the keyboard opening and closing, and for panel changes, keep the highlighted icon
 * in line with whatever is showing. The back key closes an open panel, and a one-shot flag stops
 * the same press being handled twice, once by the edit text and once by dispatchKeyEvent. Sends go
 * through an optional SendListener when the IME send action fires.
 */
package com.melrinex.phtt.views.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrinex.phtt.views.TypefaceHelper;
import com.melrinex.phtt.views.keyboard.view.ChatGiftView;
import com.melrinex.phtt.views.keyboard.view.ChatVoiceView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.data.PageSetEntity;
import com.github.jdsjlzx.keyboard.utils.EmoticonsKeyboardUtils;
import com.github.jdsjlzx.keyboard.widget.AutoHeightLayout;
import com.github.jdsjlzx.keyboard.widget.EmoticonsEditText;
import com.github.jdsjlzx.keyboard.widget.EmoticonsFuncView;
import com.github.jdsjlzx.keyboard.widget.EmoticonsIndicatorView;
import com.github.jdsjlzx.keyboard.widget.FuncLayout;

import org.greenrobot.eventbus.EventBus;

import listener.SendListener;

import app.model.ButtonClickEvent;

public class EmoticonsKeyBoard  extends AutoHeightLayout implements EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {
    /**
     * Keys that name panels in FuncLayout; onFuncChange highlights an icon only for PTT, GAME and
     * EMOTICON, and the rest just clear the highlights.
     */
    public static final int FUNC_TYPE_PTT=1;
    public static final int FUNC_TYPE_GIFT =2;
    public static final int FUNC_TYPE_IMAGE=3;
    public static final int FUNC_TYPE_CAMERA=4;
    public static final int FUNC_TYPE_GAME=5;
    public static final int FUNC_TYPE_EMOTICON=6;
    public static final int FUNC_TYPE_LOCATION=7;
    public static final int FUNC_TYPE_PLUG=8;

    /**
     * Panel height in dp, turned into pixels by each panel button; at a screen density of 3.0 that
     * is about 768 px.
     */
    public final int APPS_HEIGHT = 256;
    /**
     * Set in onBackKeyClick after the panel is closed from the edit text. dispatchKeyEvent then
     * swallows the next back event once and clears the flag, so one press is not handled twice.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    @BindView(R.id.et_chat)
    EmoticonsEditText etChat;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_voice)
    ImageView btnVoice;
    @BindView(R.id.btn_image)
    ImageView btnImage;
    @BindView(R.id.btn_camera)
    ImageView btnCamera;
    @BindView(R.id.btn_game)
    ImageView btnGame;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.btn_emjio)
    ImageView btnEmoticon;
    @BindView(R.id.btn_plug)
    ImageView btnPlug;
    @BindView(R.id.ly_kvml)
    FuncLayout lyKvml;
    @BindView(R.id.input_panel)
    View inputPanel;
    @BindView(R.id.emjio_pannel)
    View emjioPanel;
    private SendListener sendListener;

    protected LayoutInflater mInflater;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsFuncView mEmoticonsFuncView;

    public TextView getBtnSend() {
        return btnSend;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public FuncLayout getLyKvml() {
        return lyKvml;
    }

    public EmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_keyboard, this);
        // Binding has to happen before initView and initFuncView, which read etChat and lyKvml.
        // Inflating with this as the root returns this, so views are looked up inside the keyboard
        // itself.
        ButterKnife.bind(this, view);
        initView();
        initFuncView();
    }

    protected void initFuncView() {
        initEditView();
        lyKvml.setOnFuncChangeListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initEditView() {
        // mContext is not declared here; it comes from the superclass.
        Typeface typeface = TypefaceHelper.get(mContext, "fonts/Arial.ttf");
        etChat.setTypeface(typeface);
        etChat.setOnTouchListener((v, event) -> {
            if (!etChat.isFocused()) {
                etChat.setFocusable(true);
                etChat.setFocusableInTouchMode(true);
            }
            // Returning false lets the edit text still handle the touch itself, such as placing
            // the cursor and opening the keyboard.
            return false;
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the field holds text; clearing it to empty
                // hides the button again.
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    protected void initView() {
        etChat.setOnBackKeyClickListener(this);
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener is called only for the IME send action and only when one is set;
                // returning false keeps the IME's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND&&sendListener!=null) {
                    sendListener.send();
                }
                return false;
            }
        });
    }


    protected void toggleFuncView(int key) {
        // Passes whether the soft keyboard is up and the edit text to FuncLayout, which decides
        // whether to open or close the panel for this key.
        lyKvml.toggleFuncView(key,isSoftKeyboardPop() , etChat);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {

    }

    @Override
    public void onBackKeyClick() {
        // Acts only while the panel is on screen; otherwise the back key goes on to the normal
        // dispatch path.
        if (lyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public void onFuncChange(int key) {
        // All icons are reset first, so at most one is highlighted. Any key other than PTT cancels
        // voice input, including Integer.MIN_VALUE from OnSoftPop, which matches no case and
        // leaves every icon unselected.
        resetIcon();
        if (key!=FUNC_TYPE_PTT){
            ChatVoiceView.onCancel();
        }
        switch (key) {
            case FUNC_TYPE_PTT:
                btnVoice.setImageResource(R.drawable.ic_check_mic);
                break;
            case FUNC_TYPE_GAME:
                btnGame.setImageResource(R.drawable.icon_check_game);
                break;
            case FUNC_TYPE_EMOTICON:
                btnEmoticon.setImageResource(R.drawable.ic_emjio_smile);
                break;

            default:
                break;
        }
    }

    public void resetIcon(){
        btnVoice.setImageResource(R.drawable.ic_mic);
        btnImage.setImageResource(R.drawable.ic_picture);
        btnCamera.setImageResource(R.drawable.ic_take_photo);
        btnGame.setImageResource(R.drawable.icon_game);
        btnGift.setImageResource(R.drawable.ic_gift);
        btnEmoticon.setImageResource(R.drawable.ic_emjio_smile);
    }
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        // Closes the IME, hides every panel and restores the default icons, leaving only the input
        // row.
        lyKvml.hideAllFuncView();
        resetIcon();

    }


    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        lyKvml.updateHeight(height);
    }
    protected void setFuncViewHeight(int height) {
        // The cast needs lyKvml's parent to be a LinearLayout; any other parent layout throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);
        // Calls the base class's OnSoftPop directly, not this class's override. The base layout
        // sizes itself for the panel without clearing the icon highlight or calling the onSoftPop
        // listener.
        super.OnSoftPop(height);
    }
    @OnClick(R.id.rlayout_voice)
    void btn_voice() {
        // Toggling comes before sizing, so the panel's new height is applied after FuncLayout has
        // chosen what to show.
        toggleFuncView(FUNC_TYPE_PTT);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }
    @OnClick(R.id.rlayout_img)
    void btn_image() {
        // No panel opens for this button; ButtonClickEvent 1 here and 2 for the camera are left to
        // an EventBus subscriber.
        EventBus.getDefault().post(new ButtonClickEvent(1));
    }
    @OnClick(R.id.rlayout_camera)
    void btn_camera() {
        EventBus.getDefault().post(new ButtonClickEvent(2));
    }
    @OnClick(R.id.rlayout_game)
    void btn_game() {
        toggleFuncView(FUNC_TYPE_GAME);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }
    @OnClick(R.id.rlayout_gift)
    public void btn_gift() {
        toggleFuncView(FUNC_TYPE_GIFT);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }
    @OnClick(R.id.btn_emjio)
    void btn_emoticon() {
        toggleFuncView(FUNC_TYPE_EMOTICON);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }
    @OnClick(R.id.btn_plug)
    void btn_plug() {
        toggleFuncView(FUNC_TYPE_PLUG);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }


    public void addFuncView(int type,View fragment) {
        lyKvml.addFuncView(type,fragment);
    }
    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener onFuncKeyBoardListener) {
        lyKvml.addOnKeyBoardListener(onFuncKeyBoardListener);
    }
    public void updateStar(String damion){
        ChatGiftView.updateDamion(damion);
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setShowPanel(int state) {
        // Only state 2 does anything. INVISIBLE keeps both panels' space in the layout, and
        // nothing here makes them visible again.
        if (state == 2) {
            inputPanel.setVisibility(INVISIBLE);
            emjioPanel.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Order matters: non-back keys pass straight through, a back press the flag has marked is
        // eaten, an open panel is closed and the key consumed, and otherwise normal dispatch runs.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        } else if (mDispatchKeyEventPreImeLock) {
            mDispatchKeyEventPreImeLock = false;
            return true;
        }
        if (lyKvml.isShown()) {
            reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    OnSoftPop onSoftPop;
    public void setOnSoftPopListener(OnSoftPop onSoftPop) {
        this.onSoftPop = onSoftPop;
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If only the keyboard was up, closing it resets the whole bar; if a panel took its place,
        // that panel's icon is highlighted again.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // The function area is made visible under the keyboard so the bar keeps its height while
        // the IME is showing.
        lyKvml.setVisibility(true);
        // 软键盘弹起时不选中任何功能按钮
        onFuncChange(Integer.MIN_VALUE);
        // setOnSoftPopListener must be called before the keyboard first opens, because the
        // listener is called here without a null check.
        onSoftPop.onSoftPop();
    }





    public interface OnSoftPop{
        void onSoftPop();
    }
}
