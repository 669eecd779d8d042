/*
 * Turns a chat input bar into a keyboard that switches between the system soft keyboard and panels
 * hosted in a FuncLayout: voice, game, emoticon and plug-in. Button clicks either toggle a panel
 * by its FUNC_TYPE key and size it, or post an ImageFetchSubscriber event for code elsewhere to
 * handle. Soft keyboard pop and close callbacks, FuncLayout's panel-change callback and the back
 * key all meet in onFuncChange and reset, which keep the button icons and the voice recorder in
 * step with whichever panel is open.
 */
package com.melbetra.phtt.weidget.keyboard;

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

import com.melbetra.phtt.event.ImageFetchSubscriber;
import com.melbetra.phtt.listener.SendListener;
import com.melbetra.phtt.weidget.TypefaceHelper;
import com.melbetra.phtt.weidget.keyboard.view.ChatVoiceView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.data.PageSetEntity;
import com.github.jdsjlzx.keyboard.utils.EmoticonsKeyboardUtils;
import com.github.jdsjlzx.keyboard.widget.AutoHeightLayout;
import com.github.jdsjlzx.keyboard.widget.EmoticonsEditText;
import com.github.jdsjlzx.keyboard.widget.EmoticonsFuncView;
import com.github.jdsjlzx.keyboard.widget.EmoticonsIndicatorView;
import com.github.jdsjlzx.keyboard.widget.FuncLayout;

import org.greenrobot.eventbus.EventBus;

public class EmoticonsKeyBoard extends AutoHeightLayout
        implements EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsEditText.OnBackKeyClickListener,
        FuncLayout.OnFuncChangeListener {
    /**
     * Keys under which panels are registered with addFuncView and toggled in lyKvml; this class
     * toggles only PTT, GAME, EMOTICON and PLUG itself.
     */
    public static final int FUNC_TYPE_PTT = 1;
    public static final int FUNC_TYPE_GIFT = 2;
    public static final int FUNC_TYPE_IMAGE = 3;
    public static final int FUNC_TYPE_CAMERA = 4;
    public static final int FUNC_TYPE_GAME = 5;
    public static final int FUNC_TYPE_EMOTICON = 6;
    public static final int FUNC_TYPE_LOCATION = 7;
    public static final int FUNC_TYPE_PLUG = 8;
    //表情布局
    protected EmoticonsFuncView mEmoticonsFuncView;
    //表情数字指示器
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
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
    protected LayoutInflater mInflater;
    /**
     * Set by onBackKeyClick after it has already closed the panels, so that dispatchKeyEvent
     * swallows the next BACK event once instead of acting on the same press again.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    private SendListener sendListener;
    OnSoftPop onSoftPop;
    /**
     * Panel height in dp, converted to pixels with dip2px each time a panel is opened.
     */
    public final int APPS_HEIGHT = 256;

    /**
     * Inflates view_keyboard as a child of this layout, then binds fields; binding must come
     * before initView and initFuncView because both use the bound views.
     */
    public EmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_keyboard, this);
        ButterKnife.bind(this, view);
        initView();
        initFuncView();
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }


    @Override
    public void OnSoftPop(int height) {
        // Makes the panel area visible for the keyboard's height, then clears the panel selection;
        // a listener must already be set with setOnSoftPopListener, since onSoftPop is called
        // without a null check.
        super.OnSoftPop(height);
        lyKvml.setVisibility(true);
        // 软键盘弹出时没有选中的功能面板
        onFuncChange(Integer.MIN_VALUE);
        onSoftPop.onSoftPop();

    }

    /**
     * 添加附加功能布局
     *
     * @param layoutId  功能布局对应功能key
     * @param funcLayout 功能布局
     */
    public void addFuncView(int layoutId, View funcLayout) {
        lyKvml.addFuncView(layoutId, funcLayout);
    }

    public void setOnSoftPopListener(OnSoftPop onSoftPop) {
        this.onSoftPop = onSoftPop;
    }

    /**
     * Only type 2 is handled, hiding both the input and emoticon panels; any other value leaves
     * them unchanged.
     */
    public void setShowPanel(int type) {
        switch (type) {
            case 2:
                inputPanel.setVisibility(View.INVISIBLE);
                emjioPanel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @OnClick(R.id.rlayout_voice)
    void btn_voice() {
        // Each panel button toggles its panel first and then forces the panel area to APPS_HEIGHT.
        toggleFuncView(FUNC_TYPE_PTT);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }

    @OnClick(R.id.rlayout_img)
    void btn_image() {
        // Opens no panel; only posts the event with code 1 on the default EventBus for a
        // subscriber to act on, as the camera (2) and gift (3) buttons do.
        EventBus.getDefault().post(new ImageFetchSubscriber(1));
    }

    @OnClick(R.id.rlayout_camera)
    void btn_camera() {
        EventBus.getDefault().post(new ImageFetchSubscriber(2));
    }

    @OnClick(R.id.rlayout_game)
    void btn_game() {
        toggleFuncView(FUNC_TYPE_GAME);
        setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
    }

    @OnClick(R.id.rlayout_gift)
    void btn_gift() {
        EventBus.getDefault().post(new ImageFetchSubscriber(3));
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

    public FuncLayout getLyKvml() {
        return lyKvml;
    }

    public TextView getBtnSend() {
        return btnSend;
    }

    protected void initView() {
        etChat.setOnBackKeyClickListener(this);
        // Pressing the IME send action calls the send listener if one is set; returning false
        // leaves the action unmarked as handled.
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (sendListener != null) sendListener.send();
                }
                return false;
            }
        });
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    protected void initFuncView() {
        initEditView();
        lyKvml.setOnFuncChangeListener(this);
    }

    /**
     * 初始化编辑框风格
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initEditView() {
        Typeface fontFace = TypefaceHelper.get(mContext, "fonts/Arial.ttf");
        etChat.setTypeface(fontFace);
        // Restores focusability on touch when the field is unfocused; returning false lets normal
        // touch handling continue, so the cursor and IME still respond.
        etChat.setOnTouchListener((v, event) -> {
            if (!etChat.isFocused()) {
                etChat.setFocusable(true);
                etChat.setFocusableInTouchMode(true);
            }
            return false;
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while there is text and is removed from the layout
                // (GONE) when the field becomes empty.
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

    protected void setFuncViewHeight(int height) {

        // The cast requires lyKvml's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);

        //按功能面板高度改变keyboard的状态
        super.OnSoftPop(height);
    }

    /**
     * Full close: hides the soft keyboard and every panel, then restores the default icons.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        lyKvml.hideAllFuncView();
        resetIcon();
    }

    /**
     * Restores every toolbar icon except btnPlug to its unselected drawable.
     */
    public void resetIcon() {
        btnVoice.setImageResource(R.drawable.ic_mic);
        btnImage.setImageResource(R.drawable.ic_picture);
        btnCamera.setImageResource(R.drawable.ic_take_photo);
        btnGame.setImageResource(R.drawable.icon_game);
        btnGift.setImageResource(R.drawable.ic_gift);
        btnEmoticon.setImageResource(R.drawable.ic_emjio_smile);
    }

    /**
     * 点击功能按钮、切换
     */
    protected void toggleFuncView(int key) {
        // FuncLayout receives whether the soft keyboard is up and the edit field, so it can choose
        // between opening the panel and going back to typing.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
    }


    @Override
    public void onFuncChange(int key) {
        resetIcon();
        if (key != FUNC_TYPE_PTT) {
            // Any key other than PTT, including the MIN_VALUE sent when the soft keyboard pops,
            // cancels an ongoing voice recording.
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
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Keeps the panel area the same height as the soft keyboard, so switching between the two
        // does not resize the screen.
        lyKvml.updateHeight(height);
    }

    @Override
    public void onBackKeyClick() {
        // Only acts while the panel area is shown; the lock makes dispatchKeyEvent ignore the next
        // BACK event.
        if (lyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK is consumed when the lock is set (clearing it) or when panels are open (closing
        // them); otherwise it, like every other key, goes to the parent.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (mDispatchKeyEventPreImeLock) {
                    mDispatchKeyEventPreImeLock = false;
                    return true;
                }
                if (lyKvml.isShown()) {
                    reset();
                    return true;
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        lyKvml.addOnKeyBoardListener(l);
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    /**
     * Notified each time the soft keyboard pops, after the panel selection has been cleared.
     */
    public interface OnSoftPop {
        public void onSoftPop();
    }
}
