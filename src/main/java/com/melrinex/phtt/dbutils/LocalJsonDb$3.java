/*
 * Gson TypeToken that captures List<LiveWidgetEntry> so the element type survives erasure.
 */
package com.melrinex.phtt.dbutils;

import com.melrinex.phtt.bean.LiveWidgetEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocalJsonDb$3 extends TypeToken<List<LiveWidgetEntry>> {
}
