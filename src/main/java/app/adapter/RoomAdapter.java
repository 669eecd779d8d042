/*
 * Binds family rooms into cards showing a badge, cover, country flag, role icon, title and
 * audience count, and opens the room's live channel on tap. The flag is resolved asynchronously.
 * Each bind tags the image view with the room's country code and parses the bundled nation list on
 * an IO thread. Back on the main thread, it draws the first nation whose code matches, but only if
 * the view's tag still holds the same code. That check keeps a reused view from showing a flag
 * that was loaded for an earlier room.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.NationInfoEntity;
import com.melrinex.phtt.bean.UnionRoomEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.PinyinUtils;
import com.melrinex.phtt.views.UnionBadgeView;
import com.ganhigh.melrinex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;
import app.mainthread.AndroidSchedulers;

public class RoomAdapter extends BaseRecyclerAdapter {

    private Context context;

    public RoomAdapter(Context context) {
        super(context, R.layout.item_union_room);
        this.context = context;
    }

    /**
     * An empty, null or unknown role gives 0, and passing 0 to setBackgroundResource removes the
     * background.
     */
    private int roleIconFor(String role) {
        if (TextUtils.isEmpty(role)) {
            return 0;
        }
        switch (role) {
            case "owner":
                return R.drawable.icon_room_owner_union;
            case "coowner":
                return R.drawable.icon_room_co_owner_union;
            case "admin":
                return R.drawable.icon_room_admin_union;
        }
        return 0;
    }

    // Parses the bundled country list in the background and delivers it on the main thread
    private Observable loadNations() {
        // Each subscription reads and parses the asset again; nothing is cached between binds.
        return Observable.create(new ObservableOnSubscribe<List<NationInfoEntity>>() {

            @Override
            public void subscribe(ObservableEmitter<List<NationInfoEntity>> emitter) throws Exception {
                List<NationInfoEntity> nations = new ArrayList<>();
                BufferedReader br = null;
                InputStreamReader isr = null;
                try {
                    isr = new InputStreamReader(context.getAssets().open("nation.json"), "UTF-8");
                    br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // Lines are joined without separators; JSON treats line breaks only as
                    // whitespace between tokens, so the parse is unaffected unless a string value
                    // spans lines.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    JSONArray array = new JSONArray(sb.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        NationInfoEntity info = new NationInfoEntity();
                        info.name = object.getString("name");
                        info.dial_code = object.getString("dial_code");
                        info.code = object.getString("code");
                        // sortLetters is derived from the name; nothing in this adapter reads it.
                        info.sortLetters = PinyinUtils.toPinyinInitial(info.name);
                        nations.add(info);
                    }
                    // The whole list is delivered in a single onNext.
                    emitter.onNext(nations);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                        if (isr != null) {
                            isr.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Taps on rooms without a channel id are ignored; otherwise the live type and channel id are
     * handed to IntentRouter.
     */
    private void onRoomClick(UnionRoomEntity data, View v) {
        if (!TextUtils.isEmpty(data.channel_id)) {
            IntentRouter.openLiveByChannel(context, data.live_type, data.channel_id);
        }
    }

    private void loadFlag(final ImageView imageView, String code) {
        if (imageView != null) {
            // The country_img id also serves as the tag key, tying the view to the code it is
            // waiting for. Clearing the drawable stops the previous room's flag from showing while
            // the list loads.
            imageView.setTag(R.id.country_img, code);
            imageView.setImageDrawable(null);
        }
        loadNations().subscribe(new Consumer<List<NationInfoEntity>>() {
            @Override
            public void accept(List<NationInfoEntity> nationInfoEntities) {
                if (context == null) {
                    return;
                }
                if (imageView == null) {
                    return;
                }
                // For example, a view bound to code A is reused for code B before A's list
                // arrives. The tag now reads B, so A's result is dropped here.
                if (!TextUtils.equals(code, (CharSequence) imageView.getTag(R.id.country_img))) {
                    return;
                }
                for (NationInfoEntity nationInfo : nationInfoEntities) {
                    // The first entry whose code equals the room's country is shown. If nothing
                    // matches, no flag is shown.
                    if (nationInfo != null && nationInfo.code.equals(code)) {
                        showFlag(nationInfo, imageView);
                        break;
                    }
                }
            }
        });
    }

    private void showFlag(NationInfoEntity data, ImageView mountry_image) {
        if (mountry_image != null) {
            // The bitmap comes from FlagUtils and is built from both the nation's code and its
            // dial code.
            mountry_image.setImageBitmap(FlagUtils.loadAssetBitmap(context, data.code, data.dial_code));
        }
    }

    public void bindRoom(BaseViewHolder holder, UnionRoomEntity data, int index) {
        UnionBadgeView unionBadgeView = (UnionBadgeView) holder.getView(R.id.badge_tv);
        unionBadgeView.setDataSource(data.week_show_level, data.family_nickname);
        loadFlag((ImageView) holder.getView(R.id.country_img), data.country);
        holder.setImageUri(R.id.room_img, data.cover_image);
        ImageView idenfityView = (ImageView) holder.getView(R.id.idenfity_img);
        // The role icon is set as a background, so a role that maps to 0 leaves this view blank.
        idenfityView.setBackgroundResource(roleIconFor(data.role));
        holder.setText(R.id.room_name, data.title);
        holder.setText(R.id.num_tv, String.valueOf(data.audience_count));
        holder.setOnClickListener(R.id.layout_root, v -> onRoomClick(data, v));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindRoom(holder, (UnionRoomEntity) each, position);
    }
}
