/*
 * Builds one swipe card from the card_item layout and fills it from a FindIdolEntity. The
 * constructors inflate the layout and cache its child views, and fillData then sets the image,
 * user name, voice duration and tags. The voice section is shown only when the entity has an audio
 * URL. Tapping it starts that audio through AudioPlayer.
 */
package com.melbetra.phtt.weidget.tantan2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.FindIdolEntity;
import listener.VoicePlayCallback;
import app.api.TagItem;
import app.media.AudioPlayer;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CardItemView extends LinearLayout {

    public FrescoImageView imageView;
    public TagFlowLayout tagFlowLayout;
    public Context context;
    private List<TagItem> list = new ArrayList<>();
    private TextView userNameTv, imageNumTv, likeNumTv, voiceTimeTv;
    private CardView cardView;
    private RelativeLayout voiceLayout;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with defStyle 0. The layout must be inflated into this
     * view before the findViewById calls, or they would return null.
     */
    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.card_item, this);
        imageView = (FrescoImageView) findViewById(R.id.card_image_view);
        userNameTv = (TextView) findViewById(R.id.tv_name);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        voiceTimeTv = findViewById(R.id.tv_time);
        cardView = findViewById(R.id.card);
        voiceLayout = findViewById(R.id.rlayout_voice);
    }

    /**
     * The tag list is a field and is cleared here, so calling this again on a reused view
     * shows only the new tags.
     */
    public void fillData(final FindIdolEntity itemData) {
        imageView.setImageUri(itemData.images);
        userNameTv.setText(itemData.user_info.username);
        // An empty or null audio_url hides the card child with GONE, so it takes no space.
        if(TextUtils.isEmpty(itemData.audio_url)){
            cardView.setVisibility(GONE);
        }else{
            cardView.setVisibility(VISIBLE);
        }
        // The listener is replaced on every fill and captures this itemData, so a reused view
        // plays the current item's audio.
        voiceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // AudioPlayer.stop is called on every tap, even when the item has no audio, and
                // only then does playback start.
                AudioPlayer.stop();
                if(!TextUtils.isEmpty(itemData.audio_url)){
                    AudioPlayer.playWithCallback(itemData.audio_url, new VoicePlayCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }
                    });
                }
            }
        });
        // The duration is shown as the raw number, with no time formatting.
        voiceTimeTv.setText(String.valueOf(itemData.duration));
        list.clear();
        if (!TextUtils.isEmpty(itemData.tags)) {
            // The tags are split on commas and not trimmed, so "pop, rock" gives "pop" and "
            // rock". An inner empty field such as "a,,b" adds an empty tag.
            for (String str:itemData.tags.split(",")){
                list.add(new TagItem(str));
            }
        }
        // Each fill builds a new adapter over the shared list.
        TagAdapter<TagItem> tagAdapter = new TagAdapter<TagItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem tagItem) {
                // The tag is inflated with attachToRoot false, so the flow layout adds the
                // returned view itself.
                TextView view = (TextView) LayoutInflater.from(CardItemView.this.context).inflate(
                        R.layout.item_flow_tag3, CardItemView.this.tagFlowLayout, false);
                view.setText(tagItem.getName());
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }
}
