// Stand-in for LinkedIn Spyglass (not served here): settings of the word tokenizer.
package com.linkedin.android.spyglass.tokenization.impl;

public class WordTokenizerConfig {
    public final String LINE_SEPARATOR;
    public final int THRESHOLD;
    public final int MAX_NUM_KEYWORDS;
    public final String EXPLICIT_CHARS;
    public final String WORD_BREAK_CHARS;

    private WordTokenizerConfig(String lineSeparator, int threshold, int maxNumKeywords, String explicitChars,
                                String wordBreakChars) {
        LINE_SEPARATOR = lineSeparator;
        THRESHOLD = threshold;
        MAX_NUM_KEYWORDS = maxNumKeywords;
        EXPLICIT_CHARS = explicitChars;
        WORD_BREAK_CHARS = wordBreakChars;
    }

    public static class Builder {
        private String lineSeparator = System.getProperty("line.separator", "\n");
        private int threshold = 4;
        private int maxNumKeywords = 1;
        private String explicitChars = "@";
        private String wordBreakChars = " ." + lineSeparator;

        public Builder setLineSeparator(String lineSeparator) { this.lineSeparator = lineSeparator; return this; }
        public Builder setThreshold(int threshold) { this.threshold = threshold; return this; }
        public Builder setMaxNumKeywords(int max) { this.maxNumKeywords = max; return this; }
        public Builder setExplicitChars(String chars) { this.explicitChars = chars; return this; }
        public Builder setWordBreakChars(String chars) { this.wordBreakChars = chars; return this; }

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig(lineSeparator, threshold, maxNumKeywords, explicitChars, wordBreakChars);
        }
    }
}
