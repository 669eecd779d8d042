// Stand-in for LinkedIn Spyglass (not served here): receives each query token and answers with the buckets it will fill.
package com.linkedin.android.spyglass.tokenization.interfaces;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

public interface QueryTokenReceiver {
    List<String> onQueryReceived(QueryToken queryToken);
}
