package com.melrinex.phtt.data;

import android.content.Context;

import com.google.gson.Gson;
import com.melrinex.phtt.bean.FilterDataEntity;
import com.melrinex.phtt.bean.FilterListEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Loads the idol filter groups (tags, game_name, ...) that the app ships as assets/filter.json, a
 * FilterListEntity: {"api_version": n, "data": [{"key", "title", "list": [{"id", "text"}]}]}.
 */
public final class FilterDataLoader {

    private FilterDataLoader() {
    }

    /**
     * The filter groups of assets/filter.json, or null when the file is missing or unreadable, so
     * that callers show no tag choices.
     */
    public static List<FilterDataEntity> getFilterData(Context context) {
        if (context == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("filter.json"), "UTF-8"))) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            FilterListEntity entity = new Gson().fromJson(result.toString(), FilterListEntity.class);
            return entity == null ? null : entity.data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
