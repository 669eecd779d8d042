// Stand-in for LinkedIn Spyglass (not served here): a token is the word before the cursor; it counts when it starts
// with an explicit character (e.g. '@') or reaches the threshold length.
package com.linkedin.android.spyglass.tokenization.impl;

import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

public class WordTokenizer implements Tokenizer {
    private final WordTokenizerConfig config;

    public WordTokenizer() {
        this(new WordTokenizerConfig.Builder().build());
    }

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config == null ? new WordTokenizerConfig.Builder().build() : config;
    }

    private boolean isWordBreak(char c) {
        return config.WORD_BREAK_CHARS.indexOf(c) >= 0;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start = Math.min(cursor, text.length());
        while (start > 0 && !isWordBreak(text.charAt(start - 1))) {
            start--;
        }
        return start;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int end = Math.min(cursor, text.length());
        while (end < text.length() && !isWordBreak(text.charAt(end))) {
            end++;
        }
        return end;
    }

    @Override
    public boolean isValidMention(CharSequence text, int start, int end) {
        if (start < 0 || end > text.length() || start >= end) return false;
        if (isExplicitChar(text.charAt(start))) return end - start > 0;
        return end - start >= config.THRESHOLD;
    }

    @Override
    public boolean isExplicitChar(char c) {
        return config.EXPLICIT_CHARS.indexOf(c) >= 0;
    }
}
