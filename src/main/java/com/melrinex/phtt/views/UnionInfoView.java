/*
 * Binds a union record into one of three panels: a full info panel, a pending preview panel, or a
 * placeholder for having no union. The two-argument constructor inflates the layout, installs an
 * HTTP response cache and looks up every child view. setDataSource then fills one panel and hides
 * the other two, based on the record's status. setVisibleRedPoint lets a caller change the red
 * badge on its own.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.io.IOException;

public class UnionInfoView extends RelativeLayout {
    RelativeLayout rootView;
    FrescoImageView room_img;
    TextView room_name, num_tv;
    UnionBadgeView badge_view;
    ImageView idenfity_img;
    View red_point;

    ConstraintLayout union_lay, union_no_lay;

    RelativeLayout union_lay_pre;
    FrescoImageView room_img_pre;
    TextView room_name_pre;

    public UnionInfoView(Context context) {
        super(context);
    }

    public void setDataSource(UnionInfoEntity data) {
        // A null record shows only the placeholder.
        if (null == data) {
            union_lay.setVisibility(GONE);
            union_lay_pre.setVisibility(GONE);
            union_no_lay.setVisibility(VISIBLE);
            return;
        }
        // An empty or null status changes nothing, so the panels keep whatever visibility they had
        // before.
        if (!TextUtils.isEmpty(data.status)) {
            if (data.status.equals("normal")) {
                room_img.setImageUri(data.avatar);
                room_name.setText(data.name);
                badge_view.setDataSource(data.week_show_level, data.nickname);
                idenfity_img.setBackgroundResource(getIdImg(data.role));
                // For example, 12 members with a limit of 50 shows "12/50".
                num_tv.setText(data.member_count + "/" + data.member_count_limit);
                // The red point is only updated when the signed-in user's guid matches the
                // record's user_id; for any other user it keeps its previous state.
                if (UserPrefs.getGuid(getContext()).equals(data.user_id)) {
                    red_point.setVisibility(data.apply_num > 0 ? VISIBLE : GONE);
                }
                union_lay.setVisibility(VISIBLE);
                union_no_lay.setVisibility(GONE);
                union_lay_pre.setVisibility(GONE);
            } else if (data.status.equals("pending")) {
                union_lay.setVisibility(GONE);
                union_no_lay.setVisibility(GONE);

                room_img_pre.setImageUri(data.avatar);
                room_name_pre.setText(data.name);
                union_lay_pre.setVisibility(VISIBLE);
            } else {
                union_lay.setVisibility(GONE);
                union_lay_pre.setVisibility(GONE);
                union_no_lay.setVisibility(VISIBLE);

            }
        }
    }


    public void setVisibleRedPoint(int num) {
        // The null check lets this be called even when no views have been looked up.
        if (null != red_point)
            red_point.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public UnionInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_union_info, this, true);
        //设置http缓存
        File httpCacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
        try {
            // Installs a 128 MiB (134,217,728 bytes) cache in the app's "http" cache folder; if
            // this fails, the error is only printed and the view still builds.
            HttpResponseCache.install(httpCacheDir, 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The child lookups below search under this root.
        rootView = findViewById(R.id.llayout_root);

        room_img = rootView.findViewById(R.id.room_img);
        room_name = rootView.findViewById(R.id.room_name);
        badge_view = rootView.findViewById(R.id.badge_view);
        idenfity_img = rootView.findViewById(R.id.idenfity_img);
        num_tv = rootView.findViewById(R.id.num_tv);
        red_point = rootView.findViewById(R.id.red_point);

        union_lay = rootView.findViewById(R.id.union_lay);
        union_lay_pre = rootView.findViewById(R.id.union_lay_pre);
        room_img_pre = rootView.findViewById(R.id.room_img_pre);
        room_name_pre = rootView.findViewById(R.id.room_name_pre);
        union_no_lay = rootView.findViewById(R.id.union_no_lay);


    }

    /**
     * role must not be null, because a switch on a null String throws NullPointerException. Any
     * role that does not match returns 0, and setBackgroundResource treats 0 as removing the
     * background.
     */
    private int getIdImg(String role) {

        int resId = 0;
        switch (role) {
            case "owner":
                resId = R.drawable.icon_room_owner_union;
                break;
            case "coowner":
                resId = R.drawable.icon_room_co_owner_union;
                break;
            case "admin":
                resId = R.drawable.icon_room_admin_union;
                break;
        }
        return resId;
    }
}
