// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, not served here): an item that can be offered as a suggestion.
package com.linkedin.android.spyglass.suggestions.interfaces;

import android.os.Parcelable;

public interface Suggestible extends Parcelable {
    int getSuggestibleId();

    String getSuggestiblePrimaryText();
}
