/*
 * Gson type token that keeps the ArrayList<ExploreFollowEntry> element type for deserialization.
 */
package com.melrinex.phtt.utils;

import com.melrinex.phtt.bean.ExploreFollowEntry;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ExploreFollowEntryListToken extends TypeToken<ArrayList<ExploreFollowEntry>> {
}
