/*
 * Hosts the category screen: it creates a CategoryFragment, passes the launching intent's extras
 * to it unchanged as its arguments, and adds it into the flayout_broadcast container when the view
 * is initialised.
 */
package com.melrinex.phtt.frame.search.topic.category;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class CategoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_category;
    }

    @Override
    public void initView() {
        Fragment fragment = new CategoryFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.flayout_broadcast, fragment).commit();
    }
}
