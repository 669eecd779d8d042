/*
 * Builds a vertical list of title/value rows from a map. setData clears the old rows and hides the
 * layout when the map is null or empty. Otherwise it inflates one row per key, in the map's
 * insertion order.
 */
package com.melrinex.phtt.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

import java.util.LinkedHashMap;
import java.util.Set;

public class ProductDetailLayout extends LinearLayout {

    public ProductDetailLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets vertical orientation. A view built with just a context keeps
     * LinearLayout's default horizontal orientation.
     */
    public ProductDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(LinkedHashMap<String, String> map) {
        // Clearing first makes every call replace the rows instead of appending, including calls
        // with an empty map.
        removeAllViews();
        if (map == null || map.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        Set<String> keys = map.keySet();
        for (String title : keys) {
            // The row is inflated without a parent, so layout attributes on its root in XML are
            // not applied. addView then gives it default layout params.
            @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.item_product_detail, null);
            final TextView tv_title = view.findViewById(R.id.tv_title);
            final TextView tv_value = view.findViewById(R.id.tv_value);
            tv_title.setText(title);
            tv_value.setText(map.get(title));
            addView(view);
        }
    }
}
