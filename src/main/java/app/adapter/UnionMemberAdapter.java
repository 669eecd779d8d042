/*
 * Binds union member rows and decides who may open the more menu. bindMember shows rank number,
 * avatar, name, level, role icon and contribution. It then shows or hides the more button by
 * comparing the viewer's role, set by setRole, with the row member's role. A tap opens
 * UnionMemberWindow in mode 1 or UnionBonusMemberWindow otherwise, and their listeners relay
 * choices back through actionListener. Tapping the avatar opens the member's profile.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.pwindow.UnionBonusMemberWindow;
import com.melrinex.phtt.views.pwindow.UnionMemberWindow;
import com.ganhigh.melrinex.R;

public class UnionMemberAdapter extends BaseRecyclerAdapter {

    /**
     * The viewer's own role. setRole must be called before binding in modes 1 and 2, because
     * bindMember calls equals on it and would throw on null.
     */
    private String role;

    private Context context;
    /**
     * 1 selects the member menu and any other value the bonus menu; only modes 1 and 2 set the
     * more button's visibility.
     */
    private int mode;

    /**
     * Package-private so the two menu listener classes can read it when a choice is made.
     */
    OnMemberActionListener actionListener;

    public UnionMemberAdapter(Context context, int type) {
        super(context, R.layout.item_union_member);
        this.mode=type;
        this.context=context;
    }

    private void showMoreMenu(UnionUserEntity item, ImageView moreBtn, int position, View view) {
        if(mode==1){
            new UnionMemberWindow(context, item, role).setListener(new MemberMenuListener(this)).showWindow(moreBtn);
        }else{
            // The position is captured so that moveMember can report which row to move.
            new UnionBonusMemberWindow(context,item).setListener(new BonusMemberMenuListener(this,position)).showWindow(moreBtn);

        }
    }

    private void openUserProfile(UnionUserEntity item, View view) {
        if (!TextUtils.isEmpty(item.guid)) {
            IntentRouter.openOtherProfile(context, item.guid);
        }
    }


    public void bindMember(BaseViewHolder viewHolder, UnionUserEntity item, int position) {
        viewHolder.setText(R.id.num_tv, String.valueOf(position + 1));
        ImageFilterView avatarImg = (ImageFilterView) viewHolder.getView(R.id.img_avatar);
        ImageLoader.load(avatarImg, item.avatar);
        viewHolder.setText(R.id.user_name, item.username);
        viewHolder.setText(R.id.level_tv, "Lv." + item.level);
        ImageView identifyIcon = viewHolder.getView(R.id.identify_tv);
        // roleIcon returns 0 for ordinary members, which clears the background; a null role would
        // throw in the string switch.
        identifyIcon.setBackgroundResource(roleIcon(item.role));
        viewHolder.setText(R.id.exp_tv, String.valueOf(item.contribution));

        ImageView moreBtn = viewHolder.getView(R.id.more_btn);

        viewHolder.setVisibility(R.id.honor_img, View.GONE);
        if(mode==1){
            // Members manage no one. Admins may act only on ordinary members, and coowners on
            // admins and ordinary members. Any other viewer role, such as owner, may act on
            // everyone except themselves.
            if (role.equals("member")) {
                moreBtn.setVisibility(View.GONE);
            } else if (role.equals("admin")) {
                if(item.role.equals("owner")||item.role.equals("coowner")||item.role.equals("admin")){
                    moreBtn.setVisibility(View.GONE);
                }else{
                    moreBtn.setVisibility(View.VISIBLE);
                }
            } else if (role.equals("coowner")) {
                if(item.role.equals("owner")||item.role.equals("coowner")){
                    moreBtn.setVisibility(View.GONE);
                }else{
                    moreBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Example: an owner viewing their own row matches the stored guid, so the button
                // is hidden on that row only.
                if(UserPrefs.getGuid(context).equals(item.guid)){
                    moreBtn.setVisibility(View.GONE);
                }else{
                    moreBtn.setVisibility(View.VISIBLE);
                }

            }
        }else if(mode==2){
            // In bonus mode only owners and coowners get the button, on every row including their
            // own.
            if(role.equals("owner")||role.equals("coowner")){
                moreBtn.setVisibility(View.VISIBLE);
            }else{
                moreBtn.setVisibility(View.GONE);
            }
        }
        // Listeners are attached in every mode, but a hidden button cannot be tapped.
        moreBtn.setOnClickListener(v -> showMoreMenu(item, moreBtn, position, v));
        viewHolder.setOnClickListener(R.id.img_avatar, v -> openUserProfile(item, v));
    }


    private int roleIcon(String role) {
        switch (role) {
            case "admin"://管理员
                return R.drawable.icon_room_admin_union;
            case "owner"://族长
                return R.drawable.icon_room_owner_union;
            case "coowner"://副族长
                return R.drawable.icon_room_co_owner_union;
        }
        // 0 stands for no icon, which leaves ordinary members without a role badge.
        return 0; //默认普通成员
    }


    public void setActionListener(OnMemberActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public void setRole(String role) {
        this.role = role;
    }

    public interface OnMemberActionListener {
        void setOwner(UnionUserEntity userEntity);  //设置族长

        void cancelOwnerOrAdmin(UnionUserEntity userEntity); //取消身份

        void setAdmin(UnionUserEntity userEntity); //设置管理员

        void removeUser(UnionUserEntity userEntity);

        void delete(UnionUserEntity userEntity); //移除成员

        void moveMember(String move_type, UnionUserEntity userEntity,int position); //移动成员
    }



    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object item, int position) {
        bindMember(viewHolder,(UnionUserEntity)item,position);
    }


}
