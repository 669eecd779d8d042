// Stand-in for LinkedIn Spyglass (not served here): finds the token around the cursor.
package com.linkedin.android.spyglass.tokenization.interfaces;

public interface Tokenizer {
    int findTokenStart(CharSequence text, int cursor);

    int findTokenEnd(CharSequence text, int cursor);

    boolean isValidMention(CharSequence text, int start, int end);

    boolean isExplicitChar(char c);
}
