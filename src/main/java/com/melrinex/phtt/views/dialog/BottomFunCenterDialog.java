/*
 * Builds a bottom sheet of room feature entries from a BroadCastJoinEntity. initView picks
 * TagItemEntity items by live_type, my_role, vip_show_level, show_game, dice_switch and the stored
 * emoji preference, then gives the list to both the adapter and the recycler. The dialog registers
 * itself as the adapter's listener, so userClick forwards a tapped id to the caller's ItemListener
 * and closes the sheet. updateListIcon later swaps the entrance toggle icon in place without
 * rebuilding the list.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FunCenterAdapter;

public class BottomFunCenterDialog extends Dialog implements FunCenterAdapter.FunCenterListener {

    private BaseRecyclerView recyclerView;
    private ItemListener listener;
    private FunCenterAdapter adapter;
    List<TagItemEntity> list = new ArrayList<>();
    private BroadCastJoinEntity joinEntity;
    private long numberTime;

    public BottomFunCenterDialog(Context context, long numberTime, BroadCastJoinEntity entity) {
        this(context, numberTime, entity, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    public BottomFunCenterDialog(Context context, long numberTime, BroadCastJoinEntity joinEntity, int themeResId) {
        // numberTime and joinEntity are stored, and the adapter created, before initView, because
        // it reads joinEntity and attaches the adapter.
        super(context, themeResId);
        this.numberTime = numberTime;
        this.joinEntity = joinEntity;
        adapter = new FunCenterAdapter(context);
        initView(context);
    }


    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.dialog_bottom_more, null);
        // Clearing first means a repeated initView call on the same instance rebuilds the entries
        // rather than appending a second copy.
        if (list != null) {
            list.clear();
        }
        recyclerView = view.findViewById(R.id.recycler);

        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Live types 17 and 20 get no emoji or photo entries; every other type starts with the
        // base Emoji entry.
        if (joinEntity.live_type != 17 && joinEntity.live_type != 20) {
            list.add(new TagItemEntity("Emoji", 4, R.drawable.ic_big_profect));

            // The second emoji entry needs either a stored emoji preference, or a VIP level above
            // zero or exactly -1; level 0 with no preference skips it.
            if (!TextUtils.isEmpty(UserPrefs.getEmoji(mContext))
                    || (joinEntity.vip_show_level > 0 || joinEntity.vip_show_level == -1)
            ) {


                // Even then it is only added in live type 16, and only if the preference is
                // exactly "mall" or the VIP rule holds, so a level 2 viewer in type 16 gets it
                // whatever the preference.
                if (joinEntity.live_type == 16) {
                    if (UserPrefs.getEmoji(mContext).equals("mall")
                            || (joinEntity.vip_show_level > 0 || joinEntity.vip_show_level == -1)
                    ) {
                        TagItemEntity emojiEntity = new TagItemEntity("Emoji", 8, R.drawable.ca_kiss_left);
                        list.add(emojiEntity);
                    }


                }
            }
            TagItemEntity photoEntity = new TagItemEntity("Photo", 1, R.drawable.icon_fun_center);
            list.add(photoEntity);
        }

        // Lucky Number is the only entry added for every live type; with live_type 20 the list
        // ends here holding just this item.
        TagItemEntity lucknumberEntity = new TagItemEntity("Lucky Number", 3, R.drawable.icon_lucky_number);
        list.add(lucknumberEntity);

        // Example for live_type 17, my_role 1, dice_switch 1: Lucky Wheel, Gem Wheel, Color Game
        // and Lucky Raffle are added, while the chest, fruit, broadcast, entrance and type-16-only
        // entries are skipped.
        if (joinEntity.live_type != 20) {
            // Roles 1 and 3 see both wheel entries; any other role sees neither.
            if (joinEntity.my_role == 1 || joinEntity.my_role == 3) {
                TagItemEntity wheel = new TagItemEntity("Lucky Wheel", 5, R.drawable.icon_wheel_join);
                list.add(wheel);
            }
            if (joinEntity.my_role == 1 || joinEntity.my_role == 3) {
                TagItemEntity gemWheel = new TagItemEntity("Gem Wheel", 10, R.drawable.icon_gem_wheel);
                list.add(gemWheel);
            }

            if (joinEntity.live_type != 17) {
                TagItemEntity boxItem = new TagItemEntity("Treasure Chest", 6,
                        R.drawable.icon_teasure_box);
                list.add(boxItem);
            }

            if (joinEntity.live_type == 16) {
                TagItemEntity item = new TagItemEntity("Lucky7", 19,
                        R.drawable.icon_lucky7);
                list.add(item);
            }

            if (joinEntity.live_type == 16) {
                TagItemEntity item = new TagItemEntity("Smash Egg", 20,
                        R.drawable.icon_smash_egg_join);
                list.add(item);
            }
            // Fruit Game also needs show_game equal to exactly 1, not merely non-zero.
            if (joinEntity.live_type != 17 && joinEntity.show_game ==1) {
                TagItemEntity fruitEntity = new TagItemEntity("Fruit Game", 14, R.drawable.icon_fruits);
                list.add(fruitEntity);
            }

            if (joinEntity.dice_switch == 1) {

                TagItemEntity colorEntity = new TagItemEntity("Color Game", 7, R.drawable.icon_dice_color);
                list.add(colorEntity);
            }

            // Lucky Raffle is added unconditionally once live_type is not 20.
            TagItemEntity lotteryEntity = new TagItemEntity("Lucky Raffle", 30, R.drawable.ticket_icon_join);
            list.add(lotteryEntity);


            if (joinEntity.live_type != 17) {
                TagItemEntity noticeEntity = new TagItemEntity("Broadcast", 11, R.drawable.icon_broadcast);
                list.add(noticeEntity);
            }

            // The entrance entry's icon follows entrance_switch: 1 shows the on image, any other
            // value the off image, and updateListIcon refreshes it later.
            if (joinEntity.live_type != 17) {
                //关闭进入房间开关
               TagItemEntity entranceEntity = new TagItemEntity("Turn off Entrance", 12, joinEntity.entrance_switch == 1 ? R.drawable.img_entrance_on : R.drawable.img_entrance_off);
                list.add(entranceEntity);
            }


            if (joinEntity.live_type == 16) {
                TagItemEntity activityEntity = new TagItemEntity("Room Activity", 15, R.drawable.icon_room_activity);
                list.add(activityEntity);
            }

            if (joinEntity.live_type == 16) {
                // The PK entry requires both live type 16 and role 1 or 3.
                if (joinEntity.my_role == 1 || joinEntity.my_role == 3) {
                    TagItemEntity pkEntity = new TagItemEntity("PK", 13, R.drawable.icon_pk);
                    list.add(pkEntity);
                }
            }
        }

        // The same list feeds the adapter and the recycler's loadSuccess, so both see identical
        // entries.
        adapter.replaceAll(list);
        recyclerView.loadSuccess(list);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Full screen width with the height left as it was, pinned to the bottom edge.
            params.width = DisplayUtils.getScreenWidth(mContext);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }


    public void showDialog() {
        if (!isShowing())
            this.show();
    }

    public interface ItemListener {
        void click(int id);
    }

    public BottomFunCenterDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * joinEntity is replaced for any type, but only type 12 changes the visible list.
     */
    public void updateListIcon(int type, BroadCastJoinEntity entity) {

        if (adapter == null) {
            return;
        }

        this.joinEntity = entity;

        if (type == 12) {
            // getData is iterated as raw objects and each is cast to TagItemEntity, so the adapter
            // must hold only those entries.
            List<?> lists = adapter.getData();
            if (lists != null && lists.size() > 0) {
                for (Object object : lists) {

                    TagItemEntity itemEntity = (TagItemEntity) object;
                    // Stops at the first item with type 12, matching the 12 passed when the
                    // entrance entry is built in initView.
                    if (itemEntity.type == 12) {
                        itemEntity.drawabel = joinEntity.entrance_switch == 1 ? R.drawable.img_entrance_on : R.drawable.img_entrance_off;
                        break;
                    }
                }

                if (adapter != null && getContext() != null) {
                    // Redraws the whole list, since the changed position is not tracked.
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void userClick(int id) {
        if (id == 0) {
            return;
        }
        if (listener != null) {
            listener.click(id);
        }
        dismiss();
    }

}
