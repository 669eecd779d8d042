/*
 * Gson type token that keeps the ArrayList<TopicDetailEntry> element type for deserialization.
 */
package com.melrinex.phtt.utils;

import com.melrinex.phtt.bean.TopicDetailEntry;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TopicDetailEntryListToken extends TypeToken<ArrayList<TopicDetailEntry>> {
}
