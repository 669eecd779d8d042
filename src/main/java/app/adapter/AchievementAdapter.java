/*
 * Binds achievement rows, each with a name, target text, a status button, a coloured progress
 * count and a horizontal strip of prize tags. bindItem fills every view from one AchievementEntity
 * and builds the tag list, putting a points tag first only when mode is 1 and then one tag for
 * each non-empty image string. The status code (1, 2 or 3) picks the button's text, text colour
 * and background. A tap on the button goes to the listener set through setListener, so the screen
 * that owns this adapter decides what completing or claiming does.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.AchievementEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class AchievementAdapter extends BaseRecyclerAdapter {
    /**
     * Used to resolve colours and to build the inner tag adapter and layout manager.
     */
    private Context context;
    /**
     * Passed on to each AchievementTagAdapter; when it is 1, a points tag is put at the front of
     * the tag strip.
     */
    private int mode;

    public AchievementAdapter(Context context, int mode){
        super(context, R.layout.item_achievement_list);
        this.context = context;
        this.mode = mode;
    }

    /**
     * A null entity leaves the recycled row's views as they were last bound.
     */
    public void bindItem(BaseViewHolder holder, AchievementEntity element, int position){
        if(element == null) return;

        holder.setText(R.id.tv_name, element.title);
        holder.setText(R.id.tv_remark, element.target);

        holder.setText(R.id.btn_complete, getButtonText(element.status));
        // Only status 3 (achieved) gets the c_99 text colour; every other status, including
        // unknown ones, gets c_34.
        holder.setTextColor(R.id.btn_complete, element.status == 3 ? context.getResources().getColor(R.color.c_99) : context.getResources().getColor(R.color.c_34));
        holder.setBackgroundResource(R.id.btn_complete, getBackgroundResource(element.status));

        TextView textView = holder.getView(R.id.tv_speed);
        setProgressText(textView, element);

        // Each bind makes a new tag adapter and layout manager for this row's list, so no tag
        // state carries over from the item the row showed before.
        RecyclerView rvSalary = (RecyclerView) holder.getView(R.id.rv_prize);
        BaseRecyclerAdapter itemAdapter = new AchievementTagAdapter(context, mode);
        rvSalary.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvSalary.setHasFixedSize(true);
        rvSalary.setAdapter(itemAdapter);
        List<TagItemEntity> tags = new ArrayList();
        if(mode == 1){
            // Concatenating with "" turns the numeric point value into the tag's text.
            tags.add(new TagItemEntity(element.point + "", R.drawable.icon_jf));
        }
        if(element.img != null && element.img.size() > 0){
            for(String item : element.img){
                if(!TextUtils.isEmpty(item)){
                    tags.add(new TagItemEntity(item, 0));
                }
            }
        }
        // Tags are built fully before replaceAll, so the inner list is swapped in one step.
        itemAdapter.replaceAll(tags);

        holder.setOnClickListener(R.id.btn_complete, v -> onCompleteClick(element, v));
    }

    /**
     * Does nothing while no listener has been set.
     */
    private void onCompleteClick(AchievementEntity element, View view) {
        if(listener != null)
            listener.onAchievementClick(element);
    }

    /**
     * Builds "current/total" and colours only the current part; for current 3 and total 10 the
     * text is "3/10" and the span covers index 0 to 1, which is just the "3".
     */
    private void setProgressText(TextView textView, AchievementEntity element) {
        String completed = element.current_progress + "";
        String total = "/" + element.total_progress;

        SpannableString ss = new SpannableString(completed + total);
        int length = completed.length();
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#42E8C9")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * Maps status 1 to 3 onto the button drawables; any other status returns 0.
     */
    private int getBackgroundResource(int status) {
        switch(status){
            case 1: return R.drawable.btn_achievement;
            case 2: return R.drawable.btn_achievement_claim;
            case 3: return R.drawable.btn_achievement_achieved;
        }
        return 0;
    }

    /**
     * Any status outside 1 to 3 gives an empty button label.
     */
    private CharSequence getButtonText(int status) {
        switch(status){
            case 1: return "Pending";
            case 2: return "Claim";
            case 3: return "Achieved";
        }
        return "";
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (AchievementEntity) element, position);
    }

    /**
     * Null until setListener is called; the adapter reads it only when the button is tapped.
     */
    private AchievementClickListener listener;
    public void setListener(AchievementClickListener listener) {
        this.listener = listener;
    }
    public interface AchievementClickListener{
        void onAchievementClick(AchievementEntity data);
    }
}
