/*
 * Shows a swipeable stack of user cards loaded page by page from the server, sends a like or
 * dislike vote for each swiped card, and plays each card's voice clip with a countdown label.
 * initViews connects the slide panel to dataList through an anonymous CardAdapter and a
 * CardSwitchListener that reports which card is showing and which one left. fetchData either opens
 * the welcome dialog on first launch, which leads to the filter dialog and then to a load, or
 * loads the list directly. Each successful load adds to dataList and stores the server's since_id
 * as the cursor for the next request, while filter and search reset it to "-1". A single
 * CountDownTimer field is shared by card taps and automatic playback, so starting a new countdown
 * cancels the previous one, and pausing or hiding the page stops audio and resets the label.
 */
package com.melbetra.phtt.weidget.tan;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.FindIdolEntity;
import com.melrinex.phtt.bean.FindIdolListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import listener.VoicePlayCallback;
import listener.IdolSelectListener;
import app.api.TagItem;
import com.melbetra.phtt.ui.order.OrderDetailActivity;
import app.media.AudioPlayer;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.ActionTracker;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.melrinex.phtt.views.tan.CardAdapter;
import com.melrinex.phtt.views.tan.CardSlidePanel;
import com.melbetra.phtt.weidget.dialog.FindIdolBottomDialog;
import com.melbetra.phtt.weidget.dialog.ImageWelcomeDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class FindIdolFragment extends BaseFragment {

    /**
     * slidePanel and bottomLayout are assigned by FindIdolFragment_ViewBinding and set back to
     * null in its unbind, so they are only usable while the views are bound.
     */
    @BindView(R.id.card_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.image_slide_panel)
    CardSlidePanel slidePanel;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;

    /**
     * The adapter reads this list directly, and every index the slide panel reports (onShow,
     * onCardVanish) is a position in it.
     */
    private List<FindIdolEntity> dataList = new ArrayList<>();
    private EventRepository momentModel;

    /**
     * Filter values sent with every list request; they stay at -1 and null until the filter dialog
     * sets them.
     */
    private int gender = -1;
    private String game;
    private String tags;
    /**
     * Index of the card last reported by onShow; playVoice and onChatClick read it to find the
     * visible card.
     */
    private int current;
    private int index;
    /**
     * Paging cursor: "-1" asks for the list from the start, and each successful load replaces it
     * with the since_id the server returns.
     */
    private String since_id = "-1";

    /**
     * Aspect ratio handed to each card image in the ViewHolder constructor; initViews picks it
     * from the screen shape.
     */
    private float ratio = 0.8f;

    @Override
    public void initViews() {
        super.initViews();
        getArguments();
        // The float casts avoid integer division, which would always give 0. For example,
        // 1080x1920 gives 0.5625, above 0.5, so ratio is 0.9, while 1080x2340 gives about 0.46, so
        // ratio stays 0.8.
        if ((float) DisplayUtils.getScreenWidth(getContext()) / (float) DisplayUtils.getScreenHeight(getContext()) > 0.5) {
            ratio = 0.9f;
        } else {
            ratio = 0.8f;
        }
        momentModel = new EventRepository();
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // The index must be stored before playVoice runs, because playVoice looks up the
                // card through current.
                current = index;
                playVoice();
            }

            @Override
            public void onCardVanish(int index, int type) {
                // When the last loaded card leaves, both the panel and the buttons are hidden;
                // this listener does not request another page.
                if (index == slidePanel.getAdapter().getCount() - 1) {
                    slidePanel.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // Swipe type 0 is sent as like type 2 and any other type as 1; the same test picks
                // trackLike or trackDislike below.
                sendLikeType(index, type == 0 ? 2 : 1);
                FindIdolEntity entity = dataList.get(index);
                if (entity != null && entity.user_info != null) {
                    if(type == 0){
                        ActionTracker.trackLike(entity.user_info.username, entity.p_title);
                    }else {
                        ActionTracker.trackDislike(entity.user_info.username, entity.p_title);
                    }
                }
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);
        slidePanel.setAdapter(new CardAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public int getLayoutId() {
                return R.layout.card_layout;
            }

            @Override
            public Object getItem(int index) {
                return dataList.get(index);
            }

            @Override
            public void bindView(View view, int index) {
                // The panel reuses card views, so the holder is cached in the view's tag and the
                // findViewById lookups run once per view, not on every bind.
                Object tag = view.getTag();
                ViewHolder holder;
                if (tag != null) {
                    holder = (ViewHolder) tag;
                } else {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }
                FindIdolEntity itemData = dataList.get(index);
                holder.bindData(itemData);
            }

            @Override
            public Rect obtainDraggableArea(View view) {
                // Draggable area is the card bounds minus the content paddings
                View cardItemContent = view.findViewById(R.id.card_item_content);
                View rlayoutTop = view.findViewById(R.id.card_item_content);
                View rlayoutBottom = view.findViewById(R.id.card_item_content);
                int leftTopX = view.getLeft() + cardItemContent.getPaddingLeft() + rlayoutTop.getPaddingLeft();
                int leftTopY = view.getTop() + cardItemContent.getPaddingTop() + rlayoutTop.getPaddingTop();
                int rightBottomX = view.getRight() - cardItemContent.getPaddingRight() - rlayoutTop.getPaddingRight();
                int rightBottomY = view.getBottom() - cardItemContent.getPaddingBottom() - rlayoutBottom.getPaddingBottom();

                return new Rect(leftTopX, leftTopY, rightBottomX, rightBottomY);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected BasePresenter createPresenter() {
        // With no presenter, network calls go straight through momentModel and addSubscriber.
        return null;
    }

    @Override
    protected void fetchData() {
        // On first launch no list is loaded here; the load happens only once a filter is chosen in
        // the dialog that follows the welcome dialog.
        if (AppPrefs2.isFirstOpen(getContext())) {
            AppPrefs2.setFirstOpenDone(getContext());
            showWelcomeDialog();
        }else {
            loadIdolData(0);
        }
    }

    /**
     * A type of 1 replaces the current cards, and any other value appends to them. Visibility
     * depends only on the size of the page just received.
     */
    private void loadIdolData(final int type) {
        showLoading(null);
        addSubscriber(momentModel.getFindIdolList(since_id, gender, game, tags), new HttpCallback<HttpResult<FindIdolListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FindIdolListEntity> result) {

                List<FindIdolEntity> list = result.data.list;
                slidePanel.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                bottomLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                if (type == 1) {
                    dataList.clear();
                }
                dataList.addAll(result.data.list);
                slidePanel.getAdapter().notifyDataSetChanged();
                // Storing the returned cursor makes the next call continue after this page.
                since_id = result.data.since_id;
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                // On failure, since_id and dataList are left as they were, so a later request asks
                // for the same page again.
                hideLoading();
                showToast(msg);
            }
        });
    }


    @OnClick(R.id.tv_search)
    public void onResearchClick() {
        // Resetting the cursor and clearing the list before a type 0 load gives a fresh list from
        // the start that keeps the current filter values.
        since_id = "-1";
        dataList.clear();
        loadIdolData(0);
    }

    @OnClick(R.id.card_left_btn)
    public void onLeftClick() {
        if (null != slidePanel) {
            // The number passed here reaches onCardVanish as its type: 0 from this button is sent
            // as like type 2 and tracked with trackLike, and 1 from the right button is sent as 1
            // and tracked with trackDislike.
            slidePanel.vanishOnBtnClick(0);
        }
    }

    @OnClick(R.id.card_right_btn)
    public void onRightClick() {
        if (null != slidePanel) {
            slidePanel.vanishOnBtnClick(1);
        }
    }

    @OnClick(R.id.card_chat)
    public void onChatClick() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // current can point past the end after the list is cleared or shrinks, hence the bounds
        // check.
        if (current < dataList.size()) {
            FindIdolEntity entity = dataList.get(current);
            if (entity != null && entity.user_info != null) {
                final UserInfoEntity userInfo = entity.user_info;
                ChatNavigator.openChat(getActivity(), userInfo.guid, userInfo.username, userInfo.avatar);
                ActionTracker.trackChat(entity.user_info.username, entity.p_title);
            }
        }
    }

    @OnClick(R.id.tv_filter)
    public void onFilterClick() {
        // The user-opened filter dialog passes true for setCancel, while the one shown after the
        // welcome dialog passes false.
        showFilterDialog(true);
    }

    private void showFilterDialog(boolean isCancel) {
        new FindIdolBottomDialog(getContext()).setCancel(isCancel).setListener(new IdolSelectListener() {
            @Override
            public void onIdolSelect(int gender, String game, String tags) {
                // The server request gets gender, game, tags in that order.
                FindIdolFragment.this.gender = gender;
                FindIdolFragment.this.game = game;
                FindIdolFragment.this.tags = tags;
                // Type 1 clears the old cards before the filtered results are added, and since_id
                // is reset so they start from the first page.
                since_id = "-1";
                loadIdolData(1);
                ActionTracker.trackFilterConfirm();
            }
        }).showDialog();
    }

    /**
     * An inner (non-static) class, so it can read ratio and timer and call startTimer and
     * openActivityWithBundle on the fragment.
     */
    class ViewHolder {
        public FrescoImageView imageView;
        private TextView userNameTv;
        public TagFlowLayout tagFlowLayout;
        private TextView voiceTimeTv;
        private TextView likeNumTv;
        private TextView imageNumTv;
        private View cardView;
        public ProgressBar progressBar;
        private View dotView;
        private TextView dotTitleTv;


        public ViewHolder(View view) {
            imageView = view.findViewById(R.id.card_image_view);
            userNameTv = view.findViewById(R.id.tv_name);
            tagFlowLayout = view.findViewById(R.id.flowLayout);
            voiceTimeTv = view.findViewById(R.id.tv_time);
            cardView = view.findViewById(R.id.rlayout_card);
            progressBar = view.findViewById(R.id.progress_bar);
            dotView = view.findViewById(R.id.view_dot);
            dotTitleTv = view.findViewById(R.id.tv_active);
            imageView.setAspectRatio(ratio);
        }

        public void bindData(final FindIdolEntity itemData) {
            userNameTv.setText(itemData.images);
            imageView.setImageUri(itemData.images);
            voiceTimeTv.setText(String.valueOf(itemData.duration));
            final UserInfoEntity entity = itemData.user_info;
            if (entity != null) {
                dotView.setBackgroundResource(entity.online == 1 ?
                        R.drawable.card_online : R.drawable.card_offline);
                // Only an online value of exactly 1 counts as online; any other value shows the
                // offline dot and "Recently Active".
                dotTitleTv.setText(entity.online == 1 ? "On Line" : "Recently Active");
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemData.p_id);
                    openActivityWithBundle(OrderDetailActivity.class, bundle);
                    ActionTracker.trackCardClick(entity != null ? entity.username : null, itemData.p_title);
                }
            });
            if (entity != null) {
                userNameTv.setText(entity.username);
            }
            // Cards without an audio_url hide the voice button together with its progress bar.
            if (TextUtils.isEmpty(itemData.audio_url)) {
                progressBar.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The spinner stays visible until the player's onStart or onStop hides it.
                    progressBar.setVisibility(View.VISIBLE);

                    // Stopping any playing audio and cancelling the shared timer first means only
                    // one clip and one countdown run from a tap.
                    AudioPlayer.stop();
                    if (timer != null) {
                        timer.cancel();
                    }
                    voiceTimeTv.setText(String.valueOf(itemData.duration));
                    if (TextUtils.isEmpty(itemData.audio_url)) {
                        return;
                    }
                    AudioPlayer.playWithCallback(itemData.audio_url, new VoicePlayCallback() {
                        @Override
                        public void onStart() {
                            progressBar.setVisibility(View.INVISIBLE);
                            // getFragment() reaches the enclosing fragment so the countdown
                            // replaces the one shared timer.
                            getFragment().startTimer(voiceTimeTv, itemData.duration);
                        }

                        @Override
                        public void onStop() {
                            voiceTimeTv.setText(String.valueOf(itemData.duration));
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
            List<TagItem> list = new ArrayList<>();
            // A tags string such as "a,b" becomes two TagItems, while a null or empty string
            // leaves the list empty so no tags show.
            if (!TextUtils.isEmpty(itemData.tags)) {
                String[] array = itemData.tags.split(",");
                for (String temp : array) {
                    list.add(new TagItem(temp));
                }
            }
            tagFlowLayout.setAdapter(new TagAdapter<TagItem>(list) {
                @Override
                public View getView(FlowLayout parent, int position, TagItem item) {
                    // Inflating with attachToRoot false returns the TextView itself, which the
                    // flow layout adds on its own.
                    TextView tv = (TextView) LayoutInflater.from(FindIdolFragment.this.getContext()).inflate(R.layout.item_flow_tag3,
                            tagFlowLayout, false);
                    tv.setText(item.getName());
                    return tv;
                }
            });
        }

        final FindIdolFragment getFragment() {
            return FindIdolFragment.this;
        }

    }

    /**
     * Plays the clip of the card at current using the child views of the panel's top card. Unlike
     * a tap, it does not call AudioPlayer.stop first; the old countdown is only cancelled when
     * startTimer runs in onStart.
     */
    private void playVoice() {
        if (dataList != null && current < dataList.size() && slidePanel.getTopView() != null) {
            final FindIdolEntity findIdolEntity = dataList.get(current);
            if (findIdolEntity != null && !TextUtils.isEmpty(findIdolEntity.audio_url)) {
                FrameLayout frameLayout = slidePanel.getTopView();
                final ProgressBar progressBar = frameLayout.findViewById(R.id.progress_bar);
                final TextView timerTv = frameLayout.findViewById(R.id.tv_time);
                AudioPlayer.playWithCallback(findIdolEntity.audio_url, new VoicePlayCallback() {
                    @Override
                    public void onStart() {
                        startTimer(timerTv, findIdolEntity.duration);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onStop() {
                        timerTv.setText(String.valueOf(findIdolEntity.duration));
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    /**
     * The one active countdown, shared by every card; each startTimer call cancels and replaces
     * it.
     */
    private CountDownTimer timer;

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Leaving the page, whether hidden or paused, stops audio so a clip does not keep playing
        // off screen.
        releaseTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseTimer();
    }

    /**
     * Called when the page is paused or hidden: stops playback, cancels the last timer and calls
     * onFinish on it directly, which puts its label back to the full duration.
     */
    private void releaseTimer() {
        AudioPlayer.stop();
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    private void startTimer(final TextView voiceTimeTv, final int duration) {
        if (timer != null) {
            timer.cancel();
        }
        // The extra second lets integer division show the full duration first: for a duration of 5
        // the timer runs 6000 ms, so a tick just under 6000 ms prints 5, and the label counts down
        // to 0 before onFinish puts back 5.
        timer = new CountDownTimer((duration + 1) * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms shows as 2.
                voiceTimeTv.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                voiceTimeTv.setText(String.valueOf(duration));
            }
        };
        timer.start();
    }

    private void sendLikeType(int position, int likeType) {
        // Sends the vote for the card at position using that card's id and user_id. The position
        // must be a valid index in dataList, as the indices reported by onCardVanish are.
        addSubscriber(momentModel.sendLike(dataList.get(position).id,
                dataList.get(position).user_id, likeType), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    private void showWelcomeDialog() {
         // On dismissal the filter dialog opens with setCancel(false), and picking a filter there
         // triggers the first load on a fresh install.
         ImageWelcomeDialog dialog = new ImageWelcomeDialog(getContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFilterDialog(false);
            }
        });
        dialog.showDialog();
    }
}
