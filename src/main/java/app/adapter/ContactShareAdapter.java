/*
 * Lists contacts to share with, choosing each row's layout from the item's isTitle code, because
 * the constructor gives no default layout. setData stores the mode, marks every incoming item as a
 * contact row (isTitle 2), keeps a parallel list of usernames and replaces the adapter data.
 * bindItem uses the mode to show either the avatar or the group icon, and uses isSelect to set the
 * background, check mark and font weight. indexOfUser searches the lists set up by setData, so
 * setData must run first.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.TypefaceHelper;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class ContactShareAdapter extends BaseRecyclerAdapter {

    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public ContactShareAdapter(Context context) {
        super(context);
        // Both typefaces are loaded once here so that rebinding rows only switches between them.
        this.boldTypeface = TypefaceHelper.get(context, "fonts/ArialBold.ttf");
        this.regularTypeface = TypefaceHelper.get(context, "fonts/Arial.ttf");
        this.context = context;
    }

    public void bindItem(BaseViewHolder helper, UserSimpleEntity element, int position) {
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(element.username);

        // Only contact rows (isTitle 2) get an avatar, selection styling and a click handler;
        // title rows get only their name text.
        if (element.isTitle == 2) {
            FrescoImageView imgAvatar = helper.getView(R.id.img_avatar);
            if (mode == 0) {
                helper.setVisibleOrGone(R.id.img_avatar, true);
                helper.setVisibleOrGone(R.id.img_group, false);
                imgAvatar.setImageUriLowToHigh(element.avatar_small, element.avatar);
            } else if (mode == 1) {
                imgAvatar.setImageUriLowToHigh(element.avatar_small, element.avatar);
                helper.setVisibleOrGone(R.id.img_avatar, false);
                helper.setVisibleOrGone(R.id.img_group, true);
            }

            LinearLayout llayoutRoot = helper.getView(R.id.llayout_root);
            llayoutRoot.setBackgroundResource(element.isSelect ? R.color.c_f2f : R.color.c_ff);
            helper.setVisibleOrGone(R.id.img_select, element.isSelect);
            tv.setTypeface(element.isSelect ? boldTypeface : regularTypeface);
            // The listener captures the position at bind time, so it reports the index this row
            // had when last bound.
            llayoutRoot.setOnClickListener(view -> onRowClick(position, view));
        }
    }

    private void onRowClick(int position, View view) {
        if(itemClickListener != null){
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * usernames and entities are filled in the same order by setData, so a username's index in one
     * list matches its entity's index in the other.
     */
    private List usernames;
    private List entities;
    private int mode;

    /**
     * Every item is cast to UserSimpleEntity and has its isTitle set to 2 in place, so all rows
     * from this call use the contact layout.
     */
    public void setData(int mode, List dataList) {
        this.mode = mode;
        usernames = new ArrayList();
        entities = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            UserSimpleEntity item = (UserSimpleEntity) dataList.get(i);
            item.isTitle = 2;
            entities.add(item);
            usernames.add(item.username);
        }
        this.replaceAll(entities);
    }

    /**
     * The contains check rejects unknown names before the loop; a match returns the entity index
     * plus one, so the first entity gives 1, and a miss gives -1.
     */
    public int indexOfUser(String username) {
        if (usernames.contains(username)) {
            for (int i = 0; i < entities.size(); i++) {
                if (((UserSimpleEntity) entities.get(i)).username.equals(username)) {
                    return i + 1;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * isTitle 2 gives the contact row and 1 gives the title row; any other value returns -1.
     */
    public int getItemLayout(UserSimpleEntity element, int position) {
        switch (element.isTitle) {
            case 2:
                return R.layout.item_contact_share_layout;
            case 1:
                return R.layout.item_contact_title_layout;
            default:
                return -1;
        }
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        return getItemLayout((UserSimpleEntity) item, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (UserSimpleEntity) element, position);
    }

}
