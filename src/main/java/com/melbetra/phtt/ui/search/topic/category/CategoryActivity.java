/*
 * Hosts the category screen: the activity inflates its layout and, in initViews, places a
 * CategoryFragment in the flayout_broadcast container, passing the launching intent's extras on as
 * that fragment's arguments.
 */
package com.melbetra.phtt.ui.search.topic.category;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.melbetra.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class CategoryActivity extends BaseActivity {
    @Override
    protected int createLayout() {
        return R.layout.activitty_category;
    }

    @Override
    public void initViews() {
        CategoryFragment fragment = new CategoryFragment();
        // Extras can be null when the intent carries none; the fragment then keeps its default
        // flag of 0.
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.flayout_broadcast, fragment);
        transaction.commit();
    }
}
