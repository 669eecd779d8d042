// Stand-in for LinkedIn Spyglass's MentionsEditText (not served here): an EditText that passes the token being typed
// to a QueryTokenReceiver, inserts chosen mentions as spans and reports added/deleted mentions to its watchers.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

import java.util.ArrayList;
import java.util.List;

public class MentionsEditText extends EditText {

    public interface MentionWatcher {
        void onMentionAdded(Mentionable mention, String text, int start, int end);

        void onMentionDeleted(Mentionable mention, String text, int start, int end);

        void onMentionPartiallyDeleted(Mentionable mention, String text, int start, int end);
    }

    /** Marks the text of one inserted mention. */
    public static class MentionSpan {
        private final Mentionable mention;
        private final String text;

        MentionSpan(Mentionable mention, String text) {
            this.mention = mention;
            this.text = text;
        }

        public Mentionable getMention() {
            return mention;
        }
    }

    private Tokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    private final List<MentionWatcher> mentionWatchers = new ArrayList<>();
    private boolean blockCompletion;

    public MentionsEditText(Context context) {
        super(context);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (blockCompletion) return;
                checkMentions(s);
                QueryToken token = getQueryTokenIfValid();
                if (token != null && queryTokenReceiver != null) {
                    queryTokenReceiver.onQueryReceived(token);
                } else if (suggestionsVisibilityManager != null && suggestionsVisibilityManager.isDisplayingSuggestions()) {
                    suggestionsVisibilityManager.displaySuggestions(false);
                }
            }
        });
    }

    /** A mention whose text was edited is removed whole (FULL_DELETE) or reported as partially deleted. */
    private void checkMentions(Editable s) {
        for (MentionSpan span : s.getSpans(0, s.length(), MentionSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            String now = s.subSequence(start, end).toString();
            if (now.equals(span.text)) continue;
            s.removeSpan(span);
            if (span.mention.getDeleteStyle() == Mentionable.MentionDeleteStyle.FULL_DELETE) {
                blockCompletion = true;
                s.delete(start, end);
                blockCompletion = false;
                for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionDeleted(span.mention, getText().toString(), start, start);
            } else {
                for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionPartiallyDeleted(span.mention, s.toString(), start, end);
            }
        }
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver receiver) {
        this.queryTokenReceiver = receiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager manager) {
        this.suggestionsVisibilityManager = manager;
    }

    public void addMentionWatcher(MentionWatcher watcher) {
        if (!mentionWatchers.contains(watcher)) mentionWatchers.add(watcher);
    }

    public void removeMentionWatcher(MentionWatcher watcher) {
        mentionWatchers.remove(watcher);
    }

    public QueryToken getQueryTokenIfValid() {
        if (tokenizer == null) return null;
        Editable text = getText();
        int cursor = Math.max(getSelectionStart(), 0);
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        if (!tokenizer.isValidMention(text, start, end)) return null;
        if (text.getSpans(start, end, MentionSpan.class).length > 0) return null;
        String token = text.subSequence(start, end).toString();
        char first = token.charAt(0);
        return tokenizer.isExplicitChar(first) ? new QueryToken(token, first) : new QueryToken(token);
    }

    public String getCurrentTokenString() {
        QueryToken token = getQueryTokenIfValid();
        return token == null ? "" : token.getTokenString();
    }

    public String getCurrentKeywordsString() {
        QueryToken token = getQueryTokenIfValid();
        return token == null ? "" : token.getKeywords();
    }

    /** Replaces the token at the cursor (or inserts at the cursor) with the mention's full text and a space. */
    public void insertMention(Mentionable mention) {
        if (mention == null) return;
        Editable text = getText();
        int cursor = Math.max(getSelectionStart(), 0);
        int start = tokenizer == null ? cursor : tokenizer.findTokenStart(text, cursor);
        int end = tokenizer == null ? cursor : tokenizer.findTokenEnd(text, cursor);
        String display = mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL);
        blockCompletion = true;
        text.replace(start, end, display + " ");
        text.setSpan(new MentionSpan(mention, display), start, start + display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(Math.min(start + display.length() + 1, text.length()));
        blockCompletion = false;
        if (suggestionsVisibilityManager != null) suggestionsVisibilityManager.displaySuggestions(false);
        for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionAdded(mention, text.toString(), start, start + display.length());
    }

    /** The mentions currently in the text, in order. */
    public List<Mentionable> getMentions() {
        Editable text = getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        List<Mentionable> out = new ArrayList<>();
        for (MentionSpan span : spans) out.add(span.mention);
        return out;
    }
}
