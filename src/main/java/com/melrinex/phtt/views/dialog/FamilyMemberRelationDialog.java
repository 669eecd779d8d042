/*
 * Lets the user pick one family title from tags laid out in a wrapping bottom sheet and reports
 * the choice. The constructor turns each non-empty tag into an item for TagAdapter, which calls
 * userClick on a tap; userClick marks that item selected and remembers its value. A tap on the
 * sheet's root view confirms: with nothing chosen it shows a toast, otherwise it passes the value
 * to the RelationListener. The dialog is not dismissed here, so closing it is left to the caller.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TagAdapter;

public class FamilyMemberRelationDialog extends Dialog implements TagAdapter.TagListener {


    RecyclerView recycler;
    private List<String> tags;
    private TagAdapter adapter;
    /**
     * Empty until a tag is tapped, so confirming before any tap only shows the toast.
     */
    private String selectStr="";
    private RelationListener listener;

    public FamilyMemberRelationDialog(Context context, List<String> tags) {
        this(context, tags, R.style.ActionSheetDialogStyle);
    }

    /**
     * tags must be non-null, since initView iterates it directly.
     */
    public FamilyMemberRelationDialog(Context context, List<String> tags, int resId) {
        super(context, resId);
        this.tags = tags;
        initView(context);
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.dialog_family_member_relation, null);

        // Each tag serves as both label and value; null or empty tags are skipped, so ["Mother",
        // "", "Son"] gives two items.
        List<Object> data = new ArrayList<>();
        for (String tag : tags) {
            if(!TextUtils.isEmpty(tag)) {
                data.add(new TagItemEntity(tag, tag));
            }
        }
        recycler = root.findViewById(R.id.recycler);
        // Confirmation is bound to the root view, so a click that reaches the root outside the tag
        // list confirms; it may run many times while the dialog stays open.
        root.setOnClickListener(v->{
            if(TextUtils.isEmpty(selectStr)){
                ToastUtils.showShort("Please choose a title");
            }else {
                if(listener!=null){
                    listener.setRelation(selectStr);
                }
            }
        });
        adapter = new TagAdapter(context);
        adapter.setListener(this);

        FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(context);
        // Wrapping rows with items packed to the start, so tags flow left to right and continue on
        // new lines.
        linearLayoutManager.setFlexWrap(1);
        linearLayoutManager.setFlexDirection(0);
        linearLayoutManager.setJustifyContent(0);
        linearLayoutManager.setAlignItems(0);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);

        // The raw cast lets the List<Object> holding TagItemEntity items reach replaceAll.
        adapter.replaceAll((List) data);
        setContentView(root);



        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }



    /**
     * Single select by value: every item whose value matches is selected, all others are cleared,
     * then the whole list redraws. For items "Father" and "Mother", tapping "Mother" selects it,
     * clears "Father" and sets selectStr to "Mother". The cast holds because initView only adds
     * TagItemEntity items.
     */
    @Override
    public void userClick(TagItemEntity tagItemEntity) {
        if (adapter != null) {
            List<TagItemEntity> datas = (List<TagItemEntity>) (List) adapter.getData();
            if (datas != null) {
                for (TagItemEntity data : datas) {
                    if (data.value.equals(tagItemEntity.value)) {
                        data.select = true;
                        selectStr = data.value;
                    } else {
                        data.select = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the chosen title on each confirming tap of the root view.
     */
    public interface RelationListener{
        void setRelation(String relation);
    }

    public void setListener(RelationListener listener) {
        this.listener = listener;
    }
}
