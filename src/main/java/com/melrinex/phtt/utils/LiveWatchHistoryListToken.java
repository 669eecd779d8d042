/*
 * Gson type token that keeps the List<LiveWatchHistoryEntity> element type for deserialization.
 */
package com.melrinex.phtt.utils;

import com.melrinex.phtt.bean.LiveWatchHistoryEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LiveWatchHistoryListToken extends TypeToken<List<LiveWatchHistoryEntity>> {
}
