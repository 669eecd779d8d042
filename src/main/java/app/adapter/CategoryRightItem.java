/*
 * Binds topic category rows that show an image, title, description and a follow button, and turns
 * taps into events or navigation. In mode 1 (topic choosing) the button is hidden, and a tap on
 * the row posts a CategoryFollowEvent that carries only the entry. In any other mode the button
 * shows the follow state, and a row tap opens TopicDetailActivity with the entry's id. Button taps
 * post a CategoryFollowEvent on the default EventBus, so the follow work is done by whatever
 * subscribes there.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.CategoryFollowEvent;

public class CategoryRightItem extends BaseRecyclerAdapter {
    /**
     * Passed unchanged into each button-tap event; this class does not read it otherwise.
     */
    boolean choosable;
    Activity activity;
    /**
     * Only the value 1 is tested; every other value selects the follow layout and the detail
     * navigation.
     */
    int mode;

    public CategoryRightItem(Activity context, boolean choose, int mode) {
        super(context, R.layout.item_category_right);
        this.mode = mode;
        this.activity = context;
        choosable = choose;
    }


    public void bind(BaseViewHolder holder, CategoryEntry dto, int position) {
        holder.setImageUri(R.id.iv_goods, dto.image);
        //标题
        holder.setText(R.id.tv_category_right_name, dto.title);
        //介绍
        holder.setText(R.id.tv_des, dto.descript);
        LoadingButton loadingButton = (LoadingButton) holder.getView(R.id.loadingButton);

        if (mode == 1) {
            //话题选择模式
            loadingButton.setVisibility(View.GONE);
            loadingButton.setFollowText(ResourceUtils.getString(R.string.choose));
            loadingButton.showStatus(false);
        } else {
            loadingButton.setVisibility(View.VISIBLE);
            loadingButton.setFollowText(ResourceUtils.getString(R.string.follow));
            loadingButton.showStatus(dto.is_follow);
        }

        //关注话题
        loadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the choosable flag, the row position, the entry and the button
                // view itself.
                EventBus.getDefault().post(new CategoryFollowEvent(choosable, position, dto, loadingButton));
            }
        });

        if (mode == 1) {
            holder.setOnClickListener(R.id.ll_category_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CategoryFollowEvent(dto));
                }
            });
        } else {
            //跳转话题
            holder.setOnClickListener(R.id.ll_category_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dto == null) {
                        return;
                    }
                    //跳到话题详情
                    Intent intent = new Intent(activity, TopicDetailActivity.class);
                    Bundle extras = new Bundle();
                    // The detail screen receives the topic id under the key "topic_id".
                    extras.putString("topic_id", dto.id);
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // The cast requires every item in this adapter's list to be a CategoryEntry; any other
        // type throws ClassCastException.
        bind(holder, (CategoryEntry) o, position);
    }
}
