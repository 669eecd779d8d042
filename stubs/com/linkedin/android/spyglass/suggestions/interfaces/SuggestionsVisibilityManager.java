// Stand-in for LinkedIn Spyglass (not served here): shows or hides the suggestion list of a MentionsEditText.
package com.linkedin.android.spyglass.suggestions.interfaces;

public interface SuggestionsVisibilityManager {
    void displaySuggestions(boolean display);

    boolean isDisplayingSuggestions();
}
