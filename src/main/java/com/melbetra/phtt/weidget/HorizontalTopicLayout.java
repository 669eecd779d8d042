/*
 * Turns a JSON array of hot topics into a horizontally scrolling row, each entry showing a name
 * and avatar read from its "name" and "avatar" fields. Tapping an avatar opens MineAudioActivity
 * with type 0 and the entry's channel, unless AgoraManagerService.isWorking is set, in which case
 * a toast asks the user to close the current livestream first. setData empties and rebuilds the
 * row on every call.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrinex.phtt.views.FrescoImageView;

public class HorizontalTopicLayout extends HorizontalScrollView {

    private LinearLayout linearLayout;

    public HorizontalTopicLayout(Context context) {
        super(context);
    }

    public HorizontalTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(JsonArray hotTopicTalksList) {
        removeAllViews();
        linearLayout.removeAllViews();
        // Only null hides the view; an empty array leaves it visible with an empty row attached.
        if (hotTopicTalksList == null)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            for (int i = 0; i < hotTopicTalksList.size(); i++) {
                JsonElement item = (JsonObject) hotTopicTalksList.get(i);
                if (item == null || !item.isJsonObject())
                    continue;
                JsonObject cm = item.getAsJsonObject();
                View child = View.inflate(getContext(), R.layout.item_horizontal_topic, null);
                // The first child has 20 px left padding and the others 14, so neighbours sit 28
                // px apart.
                if (i == 0)
                    child.setPadding(20, 0, 14, 0);
                else
                    child.setPadding(14, 0, 14, 0);
                TextView tvName = child.findViewById(R.id.tv_name);
                // A missing "name" or "avatar" key leaves that view as the layout inflated it.
                if (cm.get("name")!=null) {
                    tvName.setText(cm.get("name").getAsString());
                }
                FrescoImageView imgAvatar = child.findViewById(R.id.img_avatar);
                if (cm.get("avatar")!=null) {
                    imgAvatar.setImageUri(cm.get("avatar").getAsString());
                }
                imgAvatar.setOnClickListener(v->{
                    Tracker.onClick(v);
                    // isWorking is read at tap time, so the choice follows the service state when
                    // the avatar is pressed.
                    if (!AgoraManagerService.isWorking){
                        Intent intent = new Intent(getContext(), MineAudioActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type" ,0);
                        // toString yields JSON text, so a string channel "abc" arrives quoted and
                        // the quotes are stripped; a number 42 becomes "42".
                        String channel = cm.get("channel").toString().replace("\"", "");
                        bundle.putString("channel",channel);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }else {
                        ToastUtils.showShort("Close current livestream first");

                    }
                });
                linearLayout.addView(child);
            }

            addView(linearLayout);
        }
    }
}
