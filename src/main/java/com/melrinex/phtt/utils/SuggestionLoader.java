package com.melrinex.phtt.utils;

import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

/**
 * Mention candidates of type T built once from a source list of S (contacts); getSuggestions filters them by the
 * typed query. Subclasses say how one source item becomes a candidate (loadData) and how the query matches.
 */
public abstract class SuggestionLoader<T, S> {

    /** The candidates, built by loadData when the loader is made. */
    protected T[] mData;

    public SuggestionLoader(List<S> source) {
        mData = loadData(source);
    }

    public abstract List<T> getSuggestions(QueryToken query);

    public abstract T[] loadData(List<S> source);
}
