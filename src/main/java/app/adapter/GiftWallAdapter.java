/*
 * Renders a gift wall as collapsible sections. Each GiftWallEntity row shows its name and an
 * owned/total count, and holds a nested grid RecyclerView that a new GiftWallAdapter3 fills with
 * the entity's list. Tapping the section header toggles the nested grid between visible and gone
 * and swaps the arrow icon. The open or closed state lives only in the views, so every rebind
 * reopens the section.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.GiftWallEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class GiftWallAdapter extends BaseRecyclerAdapter {


    private Context context;

    public GiftWallAdapter(Context context) {
        super(context,R.layout.item_gift_wall_first);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final GiftWallEntity item= (GiftWallEntity) data;
        holder.setText(R.id.tv_title,item.name);
        setCountText(item,(TextView) holder.getView(R.id.tv_num));
        RecyclerView rv_wall=holder.getView(R.id.child_rv);
        // The first section lays out three items per row, and every other section four.
        rv_wall.setLayoutManager(new GridLayoutManager(context, position == 0 ? 3 : 4));
        GiftWallAdapter3 wallAdapter = new GiftWallAdapter3(context);
        rv_wall.setAdapter(wallAdapter);
        rv_wall.setHasFixedSize(true);
        rv_wall.setNestedScrollingEnabled(false);
        // A fresh child adapter and a private view pool are created on every bind, so no child
        // views are shared between sections.
        rv_wall.setItemViewCacheSize(200);
        rv_wall.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        wallAdapter.replaceAll(item.list);
        ImageView arrow=holder.getView(R.id.img_arrow);
        // Each bind starts expanded, discarding any collapse from before the row was recycled.
        rv_wall.setVisibility(View.VISIBLE);
        arrow.setBackgroundResource(R.drawable.ic_arrow_down_white);

        holder.setOnClickListener(R.id.top_lay,v->onHeaderClick(position,rv_wall,arrow,v));
    }

    private void setCountText(GiftWallEntity item,TextView tv_count){
        // For own_count 5 and all_count 12 the text is "(5/12)"; ownPart is "(5", so the span
        // covers index 1 up to 2 and colors just the "5".
        SpannableString spannableString = new SpannableString("(" + item.own_count + "/" + item.all_count + ")");
        String ownPart = "(" + item.own_count;
        ForegroundColorSpan ownFcs=new ForegroundColorSpan(Color.parseColor("#343434"));
        spannableString.setSpan(ownFcs, 1, ownPart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannableString);
    }

    private void onHeaderClick(int position,RecyclerView rv_wall,ImageView arrow,View view) {
        toggleExpand(position,rv_wall,arrow);
    }

    public  void toggleExpand(int position, RecyclerView rv_wall,ImageView arrow) {
        // The grid's current visibility is the only state: visible collapses, while gone or
        // invisible expands.
        if (rv_wall.getVisibility() == View.VISIBLE){
            rv_wall.setVisibility(View.GONE);
            arrow.setBackgroundResource(R.drawable.ic_arrow_right_white);
        }else {
            rv_wall.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(R.drawable.ic_arrow_down_white);
        }
    }
}
