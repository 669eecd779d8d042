package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.AvatarView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The contact picker of the share-to-chat dialog: contacts in A-Z order of their name's first
 * letter (anything else under "#"), a tick on the selected ones (isSelect). A tap reports the
 * row's position to the item click listener; getPositionForLetter finds the first contact under a
 * letter of the side index bar (-1 when there is none).
 */
public class SelectUserAdapter extends BaseRecyclerAdapter<UserSimpleEntity> {

    public SelectUserAdapter(Context context) {
        super(context, R.layout.item_select_user);
    }

    /** Shows the contacts, sorted by letter; type is the dialog's share type (unused for rows). */
    public void updateData(int type, List<UserSimpleEntity> contacts) {
        List<UserSimpleEntity> sorted = new ArrayList<>(contacts);
        Collections.sort(sorted, (a, b) -> {
            int byLetter = letterOf(a).compareTo(letterOf(b));
            return byLetter != 0 ? byLetter : nameOf(a).compareToIgnoreCase(nameOf(b));
        });
        replaceAll(sorted);
    }

    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (letterOf(getItem(i)).equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    private static String nameOf(UserSimpleEntity user) {
        return user == null || user.username == null ? "" : user.username;
    }

    private static String letterOf(UserSimpleEntity user) {
        String source = user != null && !TextUtils.isEmpty(user.nickname_char) ? user.nickname_char : nameOf(user);
        if (source.isEmpty()) {
            return "#";
        }
        String first = source.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }

    @Override
    public void onUpdate(BaseViewHolder holder, UserSimpleEntity item, int position) {
        if (item == null) {
            return;
        }
        AvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setDataSource(item.avatar_small, item.avatar, item.frame_img, 0, "");
        holder.setText(R.id.user_name, item.username);
        holder.setBackgroundResource(R.id.img_sex, item.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        holder.setVisibility(R.id.img_identify, View.GONE);
        holder.setVisibility(R.id.selected_img, item.isSelect ? View.VISIBLE : View.INVISIBLE);
        holder.setOnClickListener(R.id.llayout_root, v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }
}
