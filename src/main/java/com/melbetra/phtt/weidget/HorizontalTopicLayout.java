package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.m_2;
import com.bytedance.applog.n.a;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.ui.myroom.MineAudioActivity;
import com.ganhigh.melrinex.R;

import i.f.d.i_2;
import i.f.d.l_2;
import i.f.d.o_2;

/**
 * Horizontal strip of hot topic talks; tapping one opens MineAudioActivity unless AgoraService is
 * already working.
 */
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

    public void setData(i_2 hotTopicTalksList) {
        removeAllViews();
        // Both containers are cleared so a repeat call does not stack items.
        linearLayout.removeAllViews();
        // Only null hides the view; an empty collection still makes it visible, with an empty row.
        if (hotTopicTalksList == null)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            for (int i = 0; i < hotTopicTalksList.size(); i++) {
                l_2 item = (o_2) hotTopicTalksList.y(i);
                // Entries that are null or fail item.s() are skipped, though the padding rule
                // still uses the raw index.
                if (item == null || !item.s())
                    continue;
                o_2 cm = item.h();
                View child = View.inflate(getContext(), R.layout.item_horizontal_topic, null);
                // The first item gets 20px of left padding and the others 14px, so the strip
                // starts a little further in.
                if (i == 0)
                    child.setPadding(20, 0, 14, 0);
                else
                    child.setPadding(14, 0, 14, 0);
                TextView tvName = child.findViewById(R.id.tv_name);
                // Name and avatar are each set only when their field is present.
                if (cm.E("name")!=null) {
                    tvName.setText(cm.E("name").m());
                }
                FrescoImageView imgAvatar = child.findViewById(R.id.img_avatar);
                if (cm.E("avatar")!=null) {
                    imgAvatar.setImageUri(cm.E("avatar").m());
                }
                imgAvatar.setOnClickListener(v->{
                    a.f(v);
                    if (!AgoraService.isWorking){
                        Intent intent = new Intent(getContext(), MineAudioActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type" ,0);
                        // The channel is read from its text form with the double quotes removed;
                        // unlike name and avatar, it has no null check.
                        String channel = cm.E("channel").toString().replace("\"", "");
                        bundle.putString("channel",channel);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }else {
                        m_2.o("Close current livestream first");

                    }
                });
                linearLayout.addView(child);
            }

            addView(linearLayout);
        }
    }
}
