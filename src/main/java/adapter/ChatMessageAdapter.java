/*
 * Binds each room chat message to a list row, choosing the row layout and filling it according to
 * the entity's numeric type code. resolveLayout picks the layout in two passes, and bindItem fills
 * the row using the same type codes. bindItem then branches to helpers that style the name and
 * text, draw chat-box frames, play emoji animations or show lucky numbers. Decorations come either
 * from drawables in the app's R class (direct cases first, then a reflection lookup by name) or
 * from a remote file downloaded with Glide. Taps are not handled here: they become ChatClickEvent
 * or JoinEvent posts on the default EventBus, or ClickListener calls when the announcement dialog
 * is edited. Several flags are written back into each entity (isPlay, isEmoji, font_color), so
 * later binds of the same entity behave differently from the first.
 */
package adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.VipImgView1;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.ChatClickEvent;
import app.model.JoinEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间聊天消息adapter
 */
public class ChatMessageAdapter extends BaseRecyclerAdapter {

    /**
     * Context for Glide requests, string formatting, Lottie asset loading, the announcement dialog
     * and the image preview route.
     */
    private Activity activity;
    /**
     * Controls whether the edit icon on announcement rows (type 1002) is shown; it is read only
     * while binding.
     */
    private boolean modifyAllowed = false;
    /**
     * Picks the default text colour in applyTextColor: dark grey when true, white when false.
     */
    private boolean lightStyle = false;
    /**
     * Receives announcement edits from the dialog; may be null, in which case notifyClick does
     * nothing.
     */
    private ClickListener listener;

    public ChatMessageAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId(Object item, int viewType) {
        // Casts the item to ChatTxtEntity, so any other item type in the data list fails with a
        // ClassCastException here.
        return resolveLayout((ChatTxtEntity) item, viewType);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object object, int position) {
        // The adapter position is passed as the third argument, so bindItem's viewType parameter
        // holds the position.
        bindItem(holder, (ChatTxtEntity) object, position);
    }

    // 图片背景加载逻辑
    private void loadBackground(String url, View target) {
        // Downloads the URL to a local file instead of into an ImageView, because the image is
        // used as a view background. submit() starts the request without a view target, and the
        // listener does the work.
        Glide.with(activity)
                .asFile()
                .load(url)
                .addListener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target imageTarget, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its usual failure handling; the
                        // target view's background is left as it was.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
                        return setFileBackground((File) resource, model, imageTarget, dataSource, isFirstResource);
                    }

                    // Turns the downloaded file into a Drawable and sets it as the target view's
                    // background.
                    public boolean setFileBackground(File resource, Object model,
                                                     Target imageTarget, DataSource dataSource, boolean isFirstResource) {
                        // The change is posted to the view so it runs on the view's UI thread,
                        // since Glide calls the listener from a worker thread. If the file cannot
                        // be decoded, createFromPath returns null and the background is cleared.
                        target.post(() -> target.setBackground(Drawable.createFromPath(resource.getAbsolutePath())));
                        // Returning false means the listener has not consumed the result, so Glide
                        // still delivers it to its own target.
                        return false;
                    }
                })
                .submit();
    }

    /**
     * A non-empty colour must be a format Color.parseColor accepts, such as "#RRGGBB"; otherwise
     * parseColor throws IllegalArgumentException.
     */
    private void applyTextColor(TextView textView, String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            textView.setTextColor(Color.parseColor(colorStr));
        } else {
            // An empty or null chat-box colour falls back to the adapter-wide style: "#333333" in
            // light style, "#FFFFFF" otherwise.
            textView.setTextColor(Color.parseColor(lightStyle ? "#333333" : "#FFFFFF"));
        }
    }

    /**
     * Colours the whole displayed name in the entity's font colour and makes the name open that
     * user via a guid click event.
     */
    private void bindUsername(TextView textView, String text, ChatTxtEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.guild_name)) {
            // A guild name is put in front with a dot, e.g. guild "Stars" and name "Ann" give
            // "Stars.Ann".
            text = entity.guild_name + "." + text;
        }

        SpannableString spannableString = new SpannableString(text);
        int size = text.length();

        // A missing colour is replaced with the second CHAT_COLOR entry and stored back into the
        // entity, so later binds reuse it.
        if (entity.font_color == null) {
            entity.font_color = MessageUtils.CHAT_COLOR[1];
        }
        // The span runs from 0 to the full length, so the guild prefix takes the same colour as
        // the name.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.font_color)),
                0, size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // A tap posts a ChatClickEvent with code 5 and the entity's guid.
        textView.setOnClickListener(v -> onGuidClickEnter(entity, v));
    }

    /**
     * Builds the "started a wheel" line: type 2 uses the Gem Wheel text, and any other type uses
     * the Lucky Wheel text.
     */
    private void bindJoinWheelText(int wheelType, TextView textView, String name, ChatTxtEntity entity) {
        String promo = wheelType == 2 ? "I started the Gem Wheel." : "I started the Lucky Wheel.";
        // The resource string is formatted with the name and the promo plus "Join now >" as its
        // two arguments.
        SpannableString joinString = new SpannableString(activity.getString(R.string.comment_content,
                name, promo + "Join now >"));
        int usernameLength = name.length();
        if (entity.font_color == null) {
            entity.font_color = MessageUtils.CHAT_COLOR[1];
        }
        // promo's length is used to skip past the promo text, so the second span begins at
        // usernameLength + joinLen and runs to the end of the formatted string.
        int joinLen = promo.length();
        joinString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.font_color)),
                0, usernameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the tail after the name and promo is drawn in yellow "#FFEF35"; the first
        // usernameLength characters take the sender's font colour.
        joinString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF35")),
                usernameLength + joinLen, joinString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(joinString);
        // Tapping posts a wheel event whose code depends on wheelType (see onWheelClick).
        textView.setOnClickListener(v -> onWheelClick(wheelType, entity, v));
    }

    /**
     * Fills the shared sender header: VIP badge, optional chat-box frame, level view and name. A
     * null entity leaves the row untouched.
     */
    private void bindUserInfo(BaseViewHolder holder, ChatTxtEntity entity, int viewType) {

        if (entity == null) {
            return;
        }

        VipImgView1 mVipImg =  holder.getView(R.id.vip_img);
        TextView mUserName =  holder.getView(R.id.user_name);
        PeopleLevelView mPeopleLevelView = holder.getView(R.id.level_view);

        // vip
        mVipImg.setVisibility((entity.vip_level > 0 || entity.vip_level == -1) ? View.VISIBLE : View.GONE);
        // A vip_level of -1 is treated like a positive level, so the badge is both shown and
        // filled for it.
        if (entity.vip_level > 0 || entity.vip_level == -1){
            mVipImg.setDataSource(entity.vip_level, true, false);
        }
        // 头像框
        if (!TextUtils.isEmpty(entity.chatbox_name)) {
            // resolveLayout picks a "_vip" layout under the same non-empty chatbox_name test for
            // the types that reach here through the default branch, 301, 302 and 1003.
            applyChatbox(holder, entity, viewType);
        }

        // 等级
        mPeopleLevelView.setDataSource(entity.level, 7);

        // 用户名
        if (entity.username != null && !entity.username.isEmpty()) {
            // The username wins over the nickname; if both are null or empty, the name view keeps
            // whatever text it already had.
            bindUsername(mUserName, entity.username, entity);
        } else if (entity.nickname != null && !entity.nickname.isEmpty()) {
            bindUsername(mUserName, entity.nickname, entity);
        }
    }

    /**
     * Builds the winner line: wheel type 2 and any other type use different suffix texts, and
     * entity.value (the prize) is appended after the suffix.
     */
    private void bindWinnerText(int wheelType, TextView textView, String name, ChatTxtEntity entity) {
        String wheelName;
        if (wheelType == 2) {
            wheelName = "is the lucky Winner! Won \uD83D\uDC8E\uFE0F";
        } else {
            wheelName = "is the lucky Winner! Won \u2B50\uFE0F";
        }
        // Name and the suffix-plus-prize text are passed as the two arguments of the
        // comment_content resource string.
        SpannableString joinString = new SpannableString(activity.getString(R.string.comment_content,
                name, wheelName + entity.value));
        int usernameLength = name.length();
        if (entity.font_color == null) {
            entity.font_color = MessageUtils.CHAT_COLOR[1];
        }
        // Unlike the other builders, the name is always drawn in "#FFEF35" here, so the font_color
        // default set just above does not affect this line's spans.
        joinString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF35")),
                0, usernameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second yellow span starts a fixed 25 characters after the name and runs to the end;
        // a shorter formatted string would make setSpan throw IndexOutOfBoundsException.
        joinString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF35")),
                usernameLength + 25, joinString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(joinString);
        textView.setOnClickListener(v -> onWinClick(entity, v));
    }

    /**
     * Builds the treasure-chest announcement, with the name in the sender's colour and the call to
     * action in yellow.
     */
    private void bindTreasureText(TextView textView, String name, ChatTxtEntity entity) {
        // The text is plain concatenation, so its layout is fixed: the name, then the fixed
        // sentence.
        SpannableString treasureString = new SpannableString(name + " just launched a treasure chest. Open it now!");
        int usernameLength = name.length();
        if (entity.font_color == null) {
            entity.font_color = MessageUtils.CHAT_COLOR[1];
        }
        treasureString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.font_color)),
                0, usernameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // " just launched a treasure chest. " is 33 characters, so the yellow span starts right at
        // "Open it now!"; e.g. name "Ann" (3) gives a span from 36 to the end.
        treasureString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF35")),
                33 + usernameLength, treasureString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(treasureString);
        textView.setOnClickListener(v -> onTreasureClick(entity, v));
    }

    /**
     * Wheel winner rows: the main text comes from bindWinnerText, and the raw prize value is also
     * shown on its own in price_tv.
     */
    private void bindWheelWin(int wheelType, BaseViewHolder holder, ChatTxtEntity entity, int viewType) {

        TextView content =  holder.getView(R.id.tv_content);
        TextView priceTv =  holder.getView(R.id.price_tv);

        // The username is used first and the nickname second; with neither set, the content text
        // is not rewritten.
        if (entity.username != null && !entity.username.isEmpty()) {
            bindWinnerText(wheelType, content, entity.username, entity);
        } else if (entity.nickname != null && !entity.nickname.isEmpty()) {
            bindWinnerText(wheelType, content, entity.nickname, entity);
        }
        // price_tv is set even when no name was available.
        priceTv.setText(entity.value);
    }

    /**
     * Wheel join rows; only the content text is bound, and the tap action comes from
     * bindJoinWheelText.
     */
    private void bindJoinWheel(int wheelType, BaseViewHolder holder, ChatTxtEntity entity, int viewType) {
        TextView content =  holder.getView(R.id.tv_content);

        if (entity.username != null && !entity.username.isEmpty()) {
            bindJoinWheelText(wheelType, content, entity.username, entity);
        } else if (entity.nickname != null && !entity.nickname.isEmpty()) {
            bindJoinWheelText(wheelType, content, entity.nickname, entity);
        }
    }

    /**
     * Maps a chat-box name to its drawable for one part of the frame: 1 upper-left, 2 lower-left,
     * 3 upper-right, 4 lower-right, 5 bubble background. Any other location returns 0, and a null
     * boxName throws NullPointerException at the string switch.
     */
    private int resolveChatboxDrawable(String boxName, int location) {
        if(location == 1) {
            switch (boxName) {
                case "chatbox_vip1":
                    return R.drawable.upper_left_vip1;
                case "chatbox_vip2":
                    return R.drawable.upper_left_vip2;
                case "chatbox_vip3":
                    return R.drawable.upper_left_vip3;
                case "chatbox_vip4":
                    return R.drawable.upper_left_vip4;
                case "chatbox_family1":
                    return R.drawable.upper_left_family1;
                case "chatbox_family2":
                    return R.drawable.upper_left_family2;
                case "chatbox_cp1":
                    return R.drawable.upper_left_cp1;
                case "chatbox_cp3":
                    return R.drawable.upper_left_cp3;
                case "chatbox_cp4":
                    return R.drawable.upper_left_cp4;
            }
            // Names not listed fall back to a reflection lookup with a position prefix, e.g.
            // "chatbox_vip5" at location 1 looks up "upper_left_chatbox_vip5"; a missing field
            // gives 0.
            return resolveDrawableByName("upper_left_" + boxName);
        }
        else if(location == 2) {
            switch (boxName) {
                case "chatbox_cp2":
                    return R.drawable.lower_left_cp2;
                case "chatbox_cp3":
                    return R.drawable.lower_left_cp3;
                case "chatbox_cp4":
                    return R.drawable.lower_left_cp4;
                case "chatbox_vip3":
                    return R.drawable.lower_left_vip3;
                case "chatbox_vip4":
                    return R.drawable.lower_left_vip4;
                case "chatbox_family1":
                    return R.drawable.lower_left_family1;
                case "chatbox_family2":
                    return R.drawable.lower_left_family2;
                case "chatbox_moon":
                    return R.drawable.lower_left_moon;
                case "chatbox_staff":
                    return R.drawable.lower_left_staff;
            }
            // The lower-left fallback builds "lower_left_" + boxName.
            return resolveDrawableByName("lower_left_" + boxName);
        }
        else if(location == 3) {
            switch (boxName) {
                case "chatbox_vip3":
                    return R.drawable.upper_right_vip3;
                case "chatbox_vip4":
                    return R.drawable.upper_right_vip4;
                case "chatbox_family1":
                    return R.drawable.upper_right_family1;
                case "chatbox_family2":
                    return R.drawable.upper_right_family2;
                case "chatbox_cp3":
                    return R.drawable.upper_right_cp3;
                case "chatbox_cp4":
                    return R.drawable.upper_right_cp4;
                case "chatbox_moon":
                    return R.drawable.upper_right_moon;
            }
            // The upper-right fallback builds "upper_right_" + boxName.
            return resolveDrawableByName("upper_right_" + boxName);
        }
        else if(location == 4) {
            switch (boxName) {
                case "chatbox_vip1":
                    return R.drawable.lower_right_vip1;
                case "chatbox_vip2":
                    return R.drawable.lower_right_vip2;
                case "chatbox_vip3":
                    return R.drawable.lower_right_vip3;
                case "chatbox_vip4":
                    return R.drawable.lower_right_vip4;
                case "chatbox_family1":
                    return R.drawable.lower_right_family1;
                case "chatbox_family2":
                    return R.drawable.lower_right_family2;
                case "chatbox_cp1":
                    return R.drawable.lower_right_cp1;
                case "chatbox_cp2":
                    return R.drawable.lower_right_cp2;
                case "chatbox_cp3":
                    return R.drawable.lower_right_cp3;
                case "chatbox_cp4":
                    return R.drawable.lower_right_cp4;
                case "chatbox_moon":
                    return R.drawable.lower_rigth_moon;
                case "chatbox_staff":
                    return R.drawable.lower_rigth_staff;
            }
            // The lower-right fallback uses the "lower_right_" prefix, while two of the direct
            // cases above map to drawables spelled "lower_rigth_".
            return resolveDrawableByName("lower_right_" + boxName);
        }
        else if(location == 5) {
            switch(boxName) {
                case "chatbox_cp1":
                    return R.drawable.chatbubble_cp1;
                case "chatbox_cp2":
                    return R.drawable.chatbubble_cp2;
                case "chatbox_cp3":
                    return R.drawable.chatbubble_cp3;
                case "chatbox_cp4":
                    return R.drawable.chatbubble_cp4;
                case "chatbox_vip1":
                    return R.drawable.chatbubble_vip1;
                case "chatbox_vip2":
                    return R.drawable.chatbubble_vip2;
                case "chatbox_vip3":
                    return R.drawable.chatbubble_vip3;
                case "chatbox_vip4":
                    return R.drawable.chatbubble_vip4;
                case "chatbox_family1":
                    return R.drawable.chatbubble_family1;
                case "chatbox_family2":
                    return R.drawable.chatbubble_family2;
                case "chatbox_moon":
                    return R.drawable.chatbubble_moon;
                case "chatbox_staff":
                    return R.drawable.chatbubble_staff;
            }
            // For the bubble, the chat-box name itself is taken as the drawable name, with no
            // prefix.
            return resolveDrawableByName(boxName);
        }
        // Returning 0 makes setBackgroundResource clear the background rather than fail.
        return 0;
    }

    /**
     * Finds a drawable id by field name in the app's generated R.drawable class, returning 0 when
     * no field matches.
     */
    private int resolveDrawableByName(String boxName) {
        try {
            // getField only finds public fields; R.drawable entries are public static ints, so the
            // lookup matches resource names exactly.
            Field field = com.ganhigh.melrinex.R.drawable.class.getField(boxName);
            // The field is static, so the object passed to getInt is ignored and the static value
            // is read.
            return field.getInt(field.getName());
        } catch (NoSuchFieldException e) {
            // 没有该资源时返回0
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a missing name and any other reflection failure end here, so callers treat 0 as "no
        // drawable".
        return 0;
    }

    /**
     * Chooses the static image shown for an emoji message from its content key; value matters only
     * for the two games. content must be non-null, and value must be non-null for "pick_bato" and
     * "dice", or the comparisons throw NullPointerException.
     */
    private int resolveEmojiDrawable(String value, String content) {
        if(content.equals("gang_up")) {
            return R.drawable.icon_emoji_gouda;
        }
        else if(content.equals("shy")) {
            return R.drawable.icon_emoji_shy;
        }
        else if(content.equals("kiss")) {
            return R.drawable.icon_emoji_kiss;
        }
        else if(content.equals("huh")) {
            return R.drawable.icon_emoji_wenhao;
        }
        else if(content.equals("crush_kita")) {
            return R.drawable.icon_emoji_light;
        }
        else if(content.equals("lianhong")) {
            return R.drawable.icon_emoji_lianhong;
        }
        else if(content.equals("liulei")) {
            return R.drawable.icon_emoji_liulei;
        }
        else if(content.equals("love")) {
            return R.drawable.icon_emoji_love;
        }
        else if(content.equals("wulian")) {
            return R.drawable.icon_emoji_wulian;
        }
        else if(content.equals("pick_bato")) {
            // Hand game: "1" and "2" have their own images, while "3" and any unknown value share
            // the same one.
            switch (value) {
                case "1":
                    return R.drawable.icon_emoji_hand_jiandao;
                case "2":
                    return R.drawable.icon_emoji_hand_shitou;
                case "3":
                default:
                    return R.drawable.icon_emoji_hand_bu;
            }
        }
        else if(content.equals("dice")) {
            // Dice: faces 1, 2, 4, 5 and 6 are matched directly, and "3" or any other value falls
            // to the three-face image, e.g. "7" shows three.
            switch (value) {
                case "1":
                    return R.drawable.icon_emoji_dice_one;
                case "2":
                    return R.drawable.icon_emoji_dice_two;
                case "4":
                    return R.drawable.icon_emoji_dice_four;
                case "5":
                    return R.drawable.icon_emoji_dice_five;
                case "6":
                    return R.drawable.icon_emoji_dice_six;
                case "3":
                default:
                    return R.drawable.icon_emoji_dice_three;
            }
        }
        else if(content.startsWith("ca_")) {
            // Keys starting with "ca_" are taken as drawable names unchanged and resolved by
            // reflection.
            return resolveDrawableByName(content);
        }
        // Unknown keys give 0, which clears the image background.
        return 0;
    }

    /**
     * Maps an entry-message background name to a drawable: known names first, then a reflection
     * lookup of the name itself.
     */
    private int resolveEnterBackground(String boxName) {
        if("enter_msg_vip2".equals(boxName)) {
            return R.drawable.bg_enter_vip2;
        }
        else if("enter_msg_vip3".equals(boxName)){
            return R.drawable.bg_enter_vip3;
        }
        else if("enter_msg_vip4".equals(boxName)){
            return R.drawable.bg_enter_vip4;
        }
        else if("enter_msg_vip5".equals(boxName)){
            return R.drawable.bg_enter_vip5;
        }
        else if("enter_msg_vip1".equals(boxName)){
            return R.drawable.bg_enter_vip1;
        }
        else if("enter_msg_cp1".equals(boxName)){
            return R.drawable.bg_enter_cp;
        }
        else if("enter_msg_pegasus".equals(boxName)){
            return R.drawable.bg_enter_pegasus;
        }
        else if("enter_msg_dragon".equals(boxName)){
            return R.drawable.bg_enter_dragon;
        }
        else if("enter_msg_phoenix".equals(boxName)){
            return R.drawable.bg_enter_phoenix;
        }
        else if("enter_msg_fox".equals(boxName)){
            return R.drawable.bg_enter_fox;
        }
        else if("enter_msg_phpflag".equals(boxName)){
            return R.drawable.bg_enter_phpflag;
        }
        else if("enter_msg_pearl".equals(boxName)){
            return R.drawable.bg_enter_pearl;
        }
        else if("enter_msg_sprite".equals(boxName)){
            return R.drawable.bg_enter_sprite;
        }
        else if("enter_msg_carpet".equals(boxName)){
            return R.drawable.bg_enter_carpet;
        }
        else if("enter_msg_staff".equals(boxName)){
            return R.drawable.bg_enter_staff;
        }
        else if("enter_msg_2022".equals(boxName)){
            return R.drawable.bg_enter_2022;
        }
        else if("enter_msg_top1".equals(boxName)){
            return R.drawable.bg_enter_top;
        }
        else if("".equals(boxName)){
            // An empty name selects the normal entry background instead of a reflection lookup.
            return R.drawable.bg_enter_normal;
        }
        // Any other name must match an R.drawable field exactly, or the result is 0 and the row
        // has no background.
        return resolveDrawableByName(boxName);
    }

    /**
     * Digit 0–9 to its number image; anything outside that range gives 0.
     */
    private int resolveNumberDrawable(int value) {
        switch(value) {
            case 0:
                return R.drawable.icon_number_zero;
            case 1:
                return R.drawable.icon_number_one;
            case 2:
                return R.drawable.icon_number_two;
            case 3:
                return R.drawable.icon_number_three;
            case 4:
                return R.drawable.icon_number_four;
            case 5:
                return R.drawable.icon_number_five;
            case 6:
                return R.drawable.icon_number_six;
            case 7:
                return R.drawable.icon_number_seven;
            case 8:
                return R.drawable.icon_number_eight;
            case 9:
                return R.drawable.icon_number_nine;
        }
        return 0;
    }

    /**
     * Draws the chat-box frame on a sender row: the bubble background on content_lay plus up to
     * four corner images.
     */
    private void applyChatbox(BaseViewHolder holder, ChatTxtEntity modelBean, int viewType) {
        // Uses the non-short-circuit &, so both null checks are always evaluated; the result is
        // the same as with &&.
        boolean ok = (modelBean != null & holder != null);
        if (ok) {
            // These view ids are looked up unconditionally, so this must only run on layouts that
            // contain content_lay and all four corner views.
            ConstraintLayout parent = holder.getView(R.id.content_lay);
            ImageView left_up = holder.getView(R.id.left_up);
            ImageView left_down = holder.getView(R.id.left_down);

            ImageView right_up = holder.getView(R.id.right_up);
            ImageView right_down = holder.getView(R.id.right_down);
            // Remote chat boxes only set the bubble background. The corner views are cleared.
            if (modelBean.chatbox_name.startsWith("http")) {
                // http解析图片逻辑
                loadBackground(modelBean.chatbox_name, parent);
                left_up.setBackgroundResource(0);
                left_down.setBackgroundResource(0);
                right_up.setBackgroundResource(0);
                right_down.setBackgroundResource(0);
            }
            else {
                // Local chat boxes always set the bubble background, which becomes empty if no
                // drawable matches.
                parent.setBackgroundResource(resolveChatboxDrawable(modelBean.chatbox_name , 5));
                // Each corner is filled only if the layout left it visible, so the layout, not the
                // data, decides which corners appear.
                if(left_up.getVisibility() == View.VISIBLE) {
                    left_up.setBackgroundResource(resolveChatboxDrawable(modelBean.chatbox_name , 1));
                }
                if(left_down.getVisibility() == View.VISIBLE) {
                    left_down.setBackgroundResource(resolveChatboxDrawable(modelBean.chatbox_name , 2));
                }
                if(right_up.getVisibility() == View.VISIBLE) {
                    right_up.setBackgroundResource(resolveChatboxDrawable(modelBean.chatbox_name , 3));
                }
                if(right_down.getVisibility() == View.VISIBLE) {
                    right_down.setBackgroundResource(resolveChatboxDrawable(modelBean.chatbox_name , 4));
                }
            }
        }
    }

    /**
     * Posts a ChatClickEvent built from bag_id and code 7; it matches onBagClick, so treasure and
     * bag rows send identical events.
     */
    private static void onTreasureClick(ChatTxtEntity entity, View v) {
        ChatClickEvent event = new ChatClickEvent(entity.bag_id, 7);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts code 5 with the sender's guid, used for taps on a displayed name.
     */
    private static void onGuidClickEnter(ChatTxtEntity entity, View v) {
        ChatClickEvent event = new ChatClickEvent(5, entity.guid);
        EventBus.getDefault().post(event);
    }

    private static void onBagClick(ChatTxtEntity entity, View v) {
        ChatClickEvent event = new ChatClickEvent(entity.bag_id, 7);
        EventBus.getDefault().post(event);
    }

    /**
     * Wheel type 2 posts code 10, and any other type posts code 6, each with the guid of the user
     * who started the wheel.
     */
    private static void onWheelClick(int wheelType, ChatTxtEntity entity, View v) {
        ChatClickEvent event = new ChatClickEvent(wheelType == 2 ? 10 : 6, entity.guid);
        EventBus.getDefault().post(event);
    }

    /**
     * Winner taps post the same code-5 guid event as name taps.
     */
    private static void onWinClick(ChatTxtEntity entity, View v) {
        ChatClickEvent event = new ChatClickEvent(5, entity.guid);
        EventBus.getDefault().post(event);
    }

    /**
     * Update listener for an emoji animation: marks the entity as played at the first frame and
     * swaps in the static image at the last.
     */
    private void onLottieFrame(ChatTxtEntity entity, MelrinexLottieView animView, ImageView imageView, ValueAnimator animation) {
       // The fraction is compared for exact equality, so only frames reporting exactly 0 and
       // exactly 1 trigger these branches.
       if (animation.getAnimatedFraction() == 0) {
           entity.isPlay = true;
        } else if (animation.getAnimatedFraction() == 1F) {
           // At the end the animation view is hidden and the static drawable from
           // resolveEmojiDrawable takes its place, so the row keeps showing the emoji's final
           // result.
           animView.setVisibility(View.INVISIBLE);
            if (imageView != null) {
               imageView.setVisibility(View.VISIBLE);
               if (activity != null) {
                  imageView.setBackgroundResource(resolveEmojiDrawable(entity.value, entity.content));
                }
            }
        }
    }

    /**
     * Called when the Lottie composition has loaded: shows the animation view, attaches the
     * composition and starts playback, unless the view or activity is null.
     */
    private void playLottie(MelrinexLottieView animView, LottieComposition composition) {
       if (animView != null && activity != null) {
          animView.setVisibility(View.VISIBLE);
          animView.setComposition(composition);
           animView.playAnimation();
        }
   }

    /**
     * Fills a row by message type code; resolveLayout must have chosen a layout with the view ids
     * each branch uses. The third parameter receives the adapter position from onUpdate.
     */
    public void bindItem(BaseViewHolder holder, ChatTxtEntity entity,
                         int viewType) {
       switch (entity.type) {
           case 7: {
               // Type 7 shows only the content text, with no sender header.
               TextView mTvContent =  holder.getView(R.id.tv_content);
               mTvContent.setText(entity.content);
                break;
            }
           // Image messages: the thumbnail loads from image_small with a placeholder, and tapping
           // opens the full-size image.
           case 301: {
               bindUserInfo(holder, entity, viewType);
               ImageView mImgView = holder.getView(com.ganhigh.melrinex.R.id.image);
               mImgView.setOnClickListener(v -> previewImage(entity, v));
               // Glide ties the load to the activity's lifecycle and replaces any earlier request
               // on the same ImageView.
               Glide.with(activity).load(entity.image_small).placeholder(com.ganhigh.melrinex.R.drawable.loading_01).into(mImgView);
               break;
            }
           // Emoji messages: the animation plays only on the first bind of an entity, and later
           // binds show the static result image.
           case 302: {
               bindUserInfo(holder, entity, viewType);
               ImageView mImgView =  holder.getView(R.id.img_view);
               MelrinexLottieView animView =  holder.getView(R.id.img_lottie);

                // Both views are hidden first, so a row never shows the state left over from a
                // previous entity.
                animView.setVisibility(View.INVISIBLE);
                mImgView.setVisibility(View.INVISIBLE);
                // isEmoji set to true means this entity has already animated, so the static image
                // is shown straight away.
                if (entity.isEmoji||activity == null) {
                    if (activity != null) {
                        mImgView.setBackgroundResource(resolveEmojiDrawable(entity.value, entity.content));
                        mImgView.setVisibility(View.VISIBLE);
                        animView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The flag is set before the animation loads, so a rebind during loading shows
                    // the static image instead of starting a second animation.
                    entity.isEmoji = true;
                    // Earlier listeners on this view are removed, so a listener added for a
                    // previous entity does not also run and change this row.
                    animView.removeAllUpdateListeners();
                    animView.addAnimatorUpdateListener(animation -> onLottieFrame(entity, animView, mImgView,animation));
                        // The asset name comes from content: "cat_zip" loads "cat_zip.zip", and
                        // "kiss" loads "kiss.json". content is also the cache key, so repeated
                        // emojis reuse the parsed composition.
                        if(activity != null) {
                           (entity.content.endsWith("_zip")
                                   ? LottieCompositionFactory.fromAsset(activity, entity.content + ".zip", entity.content)
                                   : LottieCompositionFactory.fromAsset(activity, entity.content + ".json", entity.content))
                                   .addListener(composition -> playLottie(animView, composition));
                        }
                    }
                break;
            }
           // Type 1001 covers entry messages (is_join 1) and plain tips (any other is_join), which
           // show only the content text.
           case 1001: {
               // Entry rows post a JoinEvent for the entrance animation, then style the VIP badge,
               // entry background and level.
               if (entity.is_join == 1) {
                    // 只发送一次进场动画事件
                   if (!entity.isPlay) {
                       // isPlay is set before posting, so rebinding the same entity never posts a
                       // second JoinEvent.
                       entity.isPlay = true;
                        JoinAnimEntity joinAnimEntity = new JoinAnimEntity();
                       joinAnimEntity.img_url = entity.join_img;
                       joinAnimEntity.username = entity.username;
                       joinAnimEntity.avatar = entity.avatar;
                       joinAnimEntity.type = entity.join_type;
                       joinAnimEntity.guid = entity.guid;
                       joinAnimEntity.vip_level = entity.vip_level;
                       joinAnimEntity.file_type_md5 = entity.file_type_md5;
                       joinAnimEntity.file_type = entity.file_type;
                        EventBus.getDefault().post(new JoinEvent(joinAnimEntity, 1));
                    }
                   PeopleLevelView peopleLevelView = holder.getView(R.id.level_view);
                   VipImgView1 mVipImg =  holder.getView(R.id.vip_img);
                   // The badge is touched only for VIP levels (above 0, or -1), and non-VIP rows
                   // leave it as the layout defines. Inside, the ternary always evaluates to
                   // VISIBLE.
                   if (entity.vip_level > 0 || entity.vip_level == -1) {
                       // VIP 图标
                       mVipImg.setVisibility((entity.vip_level > 0 || entity.vip_level == -1) ? View.VISIBLE : View.GONE);
                       mVipImg.setDataSource(entity.vip_level, true, false);
                    }
                    LinearLayout mLLayoutRoot = holder.getView(R.id.llayout_root);
                   // enter_msg_name must be non-null here, since startsWith is called on it
                   // directly; "http" names are downloaded as the background of llayout_root.
                   if (entity.enter_msg_name.startsWith("http")) {
                       // http解析图片逻辑
                       loadBackground(entity.enter_msg_name, mLLayoutRoot);
                    } else {
                       // Non-remote names go through resolveEnterBackground, where an empty name
                       // gives the normal background.
                       mLLayoutRoot.setBackgroundResource(resolveEnterBackground(entity.enter_msg_name));
                    }

                   // A level of 0 or below hides the level view instead of drawing it.
                   if (entity.level > 0) {
                       peopleLevelView.setDataSource(entity.level, 7);
                       peopleLevelView.setVisibility(View.VISIBLE);
                    } else {
                       peopleLevelView.setVisibility(View.GONE);
                    }
                }

               TextView mTvContent =  holder.getView(R.id.tv_content);
               mTvContent.setText(entity.content);
                break;
            }
           // Announcement rows: default welcome text when empty, an edit icon controlled by
           // modifyAllowed, and an edit dialog on tap.
           case 1002: {
                // 房间公告
               TextView mTvContent =  holder.getView(R.id.tv_content);
               if (TextUtils.isEmpty(entity.content)) {
                    mTvContent.setText("Welcome everyone! Let's chat and have fun together.");
                } else {
                    mTvContent.setText(entity.content);
                }
               ImageView modifyIcon = holder.getView(R.id.modify_announcement);
                if (modifyAllowed) {
                    modifyIcon.setVisibility(View.VISIBLE);
                } else {
                    modifyIcon.setVisibility(View.GONE);
                }
                // The listener is set even when the icon is hidden; a GONE view cannot be tapped,
                // so it only matters when modifyAllowed is true.
                modifyIcon.setOnClickListener(v -> showAnnouncementDialog(entity, v));
                break;
            }
            // Lucky-number rows show the number in content as one or two digit images, and only
            // when a username is present.
            case 1003: {
                // 抽奖消息
               bindUserInfo(holder, entity, viewType);
               if (entity.username != null && !entity.username.isEmpty()) {
                   ImageView num_ten_iv = holder.getView(R.id.img_ten);
                   ImageView num_unit_iv = holder.getView(R.id.img_unit);
                   // content is parsed as a double and truncated, so "42.0" gives 42; non-numeric
                   // or null content throws here.
                   int luckyNumber = Double.valueOf(entity.content).intValue();
                   int luckyUnit = luckyNumber % 10;
                   // One digit: e.g. 7 hides the tens image and shows digit 7 in the unit image.
                   if(luckyNumber > 0 && luckyNumber < 10) {
                       num_ten_iv.setVisibility(View.GONE);
                       int lastNumberResId = resolveNumberDrawable(luckyUnit);
                       num_unit_iv.setBackgroundResource(lastNumberResId);
                   } else if(luckyNumber >= 10 && luckyNumber < 100) {
                       // Two digits: e.g. 42 gives tens (42 / 10) % 10 = 4 and unit 42 % 10 = 2.
                       // Numbers of 0 or below, or 100 and above, leave both images as they were.
                       int luckyTen = (luckyNumber / 10) % 10;
                       num_ten_iv.setVisibility(View.VISIBLE);
                       int lastNumberResId = resolveNumberDrawable(luckyTen);
                       num_ten_iv.setBackgroundResource(lastNumberResId);
                       int lastNumberUnitResId = resolveNumberDrawable(luckyUnit);
                       num_unit_iv.setBackgroundResource(lastNumberUnitResId);
                   }
                }
                break;
            }
            // Treasure-chest rows share their layout with 5101; the image loads only when a URI is
            // given, and the text comes from bindTreasureText.
            case 5100:{
               TextView mTvContent =  holder.getView(R.id.tv_content);
               FrescoImageView mBagImg =  holder.getView(R.id.bag_img);
               if (!TextUtils.isEmpty(entity.image))
                    mBagImg.setImageUri(entity.image);

                if (entity.username != null && !entity.username.isEmpty()) {
                    bindTreasureText(mTvContent, entity.username, entity);
                } else if (entity.nickname != null && !entity.nickname.isEmpty()) {
                    bindTreasureText(mTvContent, entity.nickname, entity);
                }
                break;
           }
           // Bag rows show the raw content text, and a tap posts the same bag_id event as the
           // treasure row.
           case 5101: {
               TextView mTvContent =  holder.getView(R.id.tv_content);
               mTvContent.setText(entity.content);
               FrescoImageView mBagImg =  holder.getView(R.id.bag_img);
               if (!TextUtils.isEmpty(entity.image))
                    mBagImg.setImageUri(entity.image);
               mTvContent.setOnClickListener(v -> onBagClick(entity, v));
                break;
           }
            // 304 and 306 are the two wheel-join types, and 305 and 307 the matching winner types;
            // the first argument selects the wheel (1 or 2).
            case 304: {
                bindJoinWheel(1, holder, entity, viewType);
                break;
            }
            case 305: {
               bindWheelWin(1, holder, entity, viewType);
                break;
            }
            case 306: {
               bindJoinWheel(2, holder, entity, viewType);
                break;
            }
            case 307: {
               bindWheelWin(2, holder, entity, viewType);
                break;
            }
            // Every other type is a sender message: header, colour from chatbox_color or the light
            // or dark default, and raw content text.
            default: {
                // 默认语音/直播消息
                bindUserInfo(holder, entity, viewType);
                TextView content =  holder.getView(R.id.tv_content);
                applyTextColor(content, entity.chatbox_color);
                content.setText(entity.content);
                break;
            }
        }
    }

    /**
     * Opens the edit dialog (mode 3) pre-filled with the current announcement, limited to 200
     * characters. The result goes to notifyClick, and this row is not updated directly.
     */
    private void showAnnouncementDialog(ChatTxtEntity modelBean, View v) {
        EditRoomInfoDialog mEditRoomInfoDialog = new EditRoomInfoDialog(activity, 3,
                (type, content) -> notifyClick(type, content));
        mEditRoomInfoDialog.setTitle("Announcement").setContentTxt(modelBean.content)
                .setEditContentLength(200).setContentHint("Add your room announcement here.")
                .showDialog();
    }

    /**
     * Forwards dialog results to the registered listener, or drops them if none is set.
     */
    private void notifyClick(int type, String content) {
        if (listener != null) {
            listener.click(type, content);
        }
    }

    private void previewImage(ChatTxtEntity modelBean, View v) {
       ImageEntity imageEntity = new ImageEntity();
       // The full-size image field is used, not image_small; with no full image the tap does
       // nothing.
       if (modelBean.image != null) {
           imageEntity.image = modelBean.image;
           List<ImageEntity> imglist = new ArrayList<ImageEntity>();
           imglist.add(imageEntity);
           // The preview receives a one-item list and the fixed argument "1".
           IntentRouter.showChatImagesList(activity, imglist, "1");
        }
    }

    /**
     * Callback for announcement edits, getting the dialog's type and the entered text.
     */
    public interface ClickListener {
        void click(int type, String content);
    }

    public void setClickListener(ClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Read only during binding, and no refresh is triggered here, so the change appears as rows
     * are next bound.
     */
    public void setModifyAllowed(boolean modifyAllowed) {
        this.modifyAllowed = modifyAllowed;
    }

    /**
     * Light style (audio lives): messages without a chatbox colour use dark text instead of white.
     */
    public void setLightStyle(boolean lightStyle) {
        this.lightStyle = lightStyle;
        // Rebinding every row applies the new default text colour to rows already on screen.
        notifyDataSetChanged();
    }

    /**
     * Picks the row layout in two passes: the first sets a base layout by type, chat-box and join
     * state, and the second overrides it for types with their own layout.
     */
    public int resolveLayout(ChatTxtEntity room_txt, int viewType) {
        // The default here is overwritten by the first switch, whose default branch always
        // assigns.
        int layoutResource = R.layout.item_room_txt;
        switch (room_txt.type) {
            case 1001:
                if (room_txt.is_join == 1) {
                    if (room_txt.vip_level > 0 || room_txt.vip_level == -1) {
                        // 进入消息
                        layoutResource = R.layout.item_join_room_txt;
                    } else {
                        layoutResource = R.layout.item_join_normal_room_txt;
                    }

                } else {
                    layoutResource = R.layout.item_show_tip_txt;
                }
                break;
            case 1003:
                if (!TextUtils.isEmpty(room_txt.chatbox_name)) {
                    layoutResource = R.layout.item_room_number_txt_vip;
                } else {
                    layoutResource = R.layout.item_room_number_txt;
                }
                break;
            default:
                if (!TextUtils.isEmpty(room_txt.chatbox_name)) {
                    layoutResource = R.layout.item_room_txt_vip;
                } else {
                    layoutResource = R.layout.item_room_txt;
                }
        }

        // Second pass: e.g. type 302 with chatbox_name "chatbox_vip1" first gets
        // item_room_txt_vip, then is replaced with item_room_emoji_vip.
        switch (room_txt.type) {
            case 302:
                if (!TextUtils.isEmpty(room_txt.chatbox_name)) {
                    layoutResource = R.layout.item_room_emoji_vip;
                } else {
                    layoutResource = R.layout.item_room_emjio_txt;
                }
                break;
            case 301:
                if (!TextUtils.isEmpty(room_txt.chatbox_name)) {
                    layoutResource = R.layout.item_room_image_vip;
                } else {
                    layoutResource = R.layout.item_room_image_text;
                }
                break;
            case 7:
                layoutResource = R.layout.item_join_my_room_txt;
                break;
            case 5100:
            case 5101:
                // Both treasure and bag messages use the same layout; the two differ only in how
                // bindItem fills it.
                layoutResource = R.layout.layout_start_red_bag;
                break;
            case 304:
                layoutResource = R.layout.layout_join_lucky_wheel;
                break;
            case 305:
                layoutResource = R.layout.item_chat_wheel_win;
                break;
            case 306:
                layoutResource = R.layout.layout_join_lucky_gem_wheel;
                break;
            case 307:
                layoutResource = R.layout.item_chat_wheel_win;
                break;
            case 1002:
                layoutResource = R.layout.item_join_my_room_welcome;
                break;
       }
       return layoutResource;
    }
}
