/*
 * A mention-aware edit text built on the spyglass MentionsEditText, with "@" as the explicit token
 * character. This class acts as its own query receiver and suggestion-visibility manager. It keeps
 * two lists, mentioned display names and guids: onActivityResult fills them when a friend returned
 * for request 1001 is inserted as a mention, and they are pruned when a mention is deleted.
 * getFriendList and getIdsString expose the lists. setText adds emoji spans to non-empty text
 * before passing it on.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.MentionFriendEntity;
import com.blankj.utilcode.util.LogUtils;
import com.melbetra.phtt.ui.activity.ChooseFriendActivity;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.EmojiSpanHelper;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.melrinex.phtt.views.TypefaceHelper;

/**
 * MentionsEditText是一个使用SpaninHelper托管的EditText，用于管理输入时显示在列表中
 * 的建议，以便从列表中选择Mentionable对象。
 */
public class AtEditText extends MentionsEditText implements com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager, QueryTokenReceiver {


    /**
     * The single bucket name that onQueryReceived reports for every query.
     */
    private static final String BUCKET = "people-network";
    private static final int REQUEST_CODE_CHOOSE_FRIENDS = 1001;

    /**
     * mentionedString and mentionedGuid are kept index-aligned: entry i of each is added together
     * in onActivityResult and removed together in onMentionDeleted.
     */
    private List<String> mentionedString = new ArrayList<>();

    private List<String> mentionedGuid = new ArrayList<>();

    public AtEditText(Context context) {
        super(context);
        initNormalMentionEditText();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceHelper.get(context, "fonts/Arial.ttf"));
        initNormalMentionEditText();
    }

    private BaseActivity getBaseActivity() {
        if (getContext() instanceof BaseActivity)
            return (BaseActivity) getContext();
        return null;
    }

    private void initNormalMentionEditText() {
        //是许MentionsEditText使用mentionsTokenizer和querytokenReceiver为
        //建议生成并更新建议UI的可见性。
        this.setTokenizer(new com.linkedin.android.spyglass.tokenization.impl.WordTokenizer(new com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig.Builder().setExplicitChars("@").build()));
        this.setQueryTokenReceiver(this);
        this.setSuggestionsVisibilityManager(this);

        this.addMentionWatcher(new MentionsEditText.MentionWatcher() {
            @Override
            public void onMentionAdded(Mentionable mention, String text, int start, int end) {
            }

            @Override
            public void onMentionPartiallyDeleted(Mentionable mention, String text, int start, int end) {
            }

            @Override
            public void onMentionDeleted(Mentionable mention, String text, int start, int end) {
                // The trimmed FULL display text is looked up, and the guid at the same index is
                // removed along with the first equal name. That name is the same entry, because
                // indexOf also finds the first match. With duplicate names, the earliest pair
                // goes.
                String trimMention = mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL).trim();
                // If the display text is not in the list, nothing is removed.
                int index = mentionedString.indexOf(trimMention);
                if (index >= 0) {
                    mentionedGuid.remove(index);
                    mentionedString.remove(trimMention);
                }
            }
        });
    }

    public void clearFriendListAndIdsString() {
        mentionedString.clear();
        mentionedGuid.clear();
    }

    public String[] getFriendList() {
        return mentionedString.toArray(new String[mentionedString.size()]);
    }

    public String getIdsString() {
        // Guids are joined with commas, so ["a1","b2"] gives "a1,b2" and an empty list gives an
        // empty string.
        return TextUtils.join(",", mentionedGuid);
    }

    //--------------------------QueryTokenReceiver--------------------------
    @Override
    public List<String> onQueryReceived(com.linkedin.android.spyglass.tokenization.QueryToken queryToken) {
        LogUtils.d("at_function", queryToken.getTokenString());
        judgeToChooseFriend(queryToken);
        // The same single bucket is returned for every token; displaySuggestions only logs.
        return Collections.singletonList(BUCKET);
    }

    /**
     * Requires a BaseActivity context, and only tokens starting with "@" are handled. The intent
     * carries the query token and the current keyword string.
     */
    private void judgeToChooseFriend(com.linkedin.android.spyglass.tokenization.QueryToken queryToken) {
        if (getBaseActivity() == null)
            return;

        String keywords = queryToken.getTokenString();

        if (CollectionUtils.isNotEmpty(keywords) && keywords.startsWith("@")) {
            Intent intent = new Intent(getBaseActivity(), ChooseFriendActivity.class);
            intent.putExtra("intent_query_token", queryToken);
            intent.putExtra("intent_current_word", getCurrentKeywordsString());
        }
    }

    //--------------------------------SuggestionsVisibilityManager接口---------------------------
    @Override
    public void displaySuggestions(boolean display) {
        LogUtils.d("at_function", display + "");
    }

    @Override
    public boolean isDisplayingSuggestions() {
        LogUtils.d("at_function", "");
        return false;
    }

    public void onReceiveSuggestionsResult(com.linkedin.android.spyglass.suggestions.SuggestionsResult result, String bucket) {
        LogUtils.d("at_function", result.getQueryToken().getTokenString());
        judgeToChooseFriend(result.getQueryToken());
    }


    /**
     * This is not an override of a View callback, so the host must forward results to it. Only
     * request 1001 with non-null data and a parcelable friend is handled. The mention is inserted
     * first, then its guid and trimmed name are appended together to keep the lists aligned with
     * the trimmed lookup in onMentionDeleted.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_FRIENDS && data != null) {
            MentionFriendEntity friend = data.getParcelableExtra("intent_friend_data");
            if (friend != null) {
                insertMention(friend);
                // 在AT的时候把guid添加到此AtEditText对象里去
                mentionedGuid.add(friend.getGuid());
                mentionedString.add(friend.getUserName().trim());
                requestFocus();
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text passes through unchanged. Other text is copied into a
        // SpannableStringBuilder so emoji spans sized to the current text size can be attached.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder content = new SpannableStringBuilder(text);
            EmojiSpanHelper.addEmojis(getContext(), content, (int) getTextSize(), 1, (int) getTextSize(), 0, -1, false);
            text = content;
        }
        super.setText(text, type);
    }
}
