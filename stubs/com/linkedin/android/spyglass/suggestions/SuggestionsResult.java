// Stand-in for LinkedIn Spyglass (not served here): the suggestions found for one query token.
package com.linkedin.android.spyglass.suggestions;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsResult {
    private final QueryToken queryToken;
    private final List<? extends Suggestible> suggestions;

    public SuggestionsResult(QueryToken queryToken, List<? extends Suggestible> suggestions) {
        this.queryToken = queryToken;
        this.suggestions = suggestions == null ? new ArrayList<Suggestible>() : suggestions;
    }

    public QueryToken getQueryToken() {
        return queryToken;
    }

    public List<? extends Suggestible> getSuggestions() {
        return suggestions;
    }
}
