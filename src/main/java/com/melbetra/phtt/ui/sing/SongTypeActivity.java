/*
 * Screen that shows a list of song categories in a refreshable recycler view with a tinted status
 * bar. initViews creates the adapter and attaches it, and initData then fills it with ten built-in
 * entries through showSongTypes, which also reports a first-page load to the list. The refresh and
 * load-more callbacks only move the page counter.
 */
package com.melbetra.phtt.ui.sing;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import app.adapter.SongTypeAdapter;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SongTypeEntity;
import listener.RefreshListener;
import config.AppSettings;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class SongTypeActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private SongTypeAdapter adapter;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_type;
    }

    @Override
    public void initStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.c_1479));
        }
    }

    @Override
    public void initData() {

        // Fixed sample entries; no request is made here
        List<SongTypeEntity> list = new ArrayList<>();
        // Yields ten entries in all: five "Lady" rows followed by five "Gent" rows, in that order.
        for (int i = 0; i < 5; i++) {
            list.add(new SongTypeEntity("Lady", "singer", 1, "MON TUE SUN "));
        }
        for (int i = 0; i < 5; i++) {
            list.add(new SongTypeEntity("Gent", "singer", 1, "MON TUE SUN "));
        }

        showSongTypes(list);

    }


    /**
     * Relies on initViews having run first, since adapter is created there and is null before
     * then.
     */
    private void showSongTypes(List<SongTypeEntity> list) {
        adapter.replaceAll(list);
        // Reports page 1 as loaded with the configured page size passed as text, letting the list
        // leave the loading state that initViews entered with loadStart.
        recyclerView.loadMomentSuccess(1, list, String.valueOf(AppSettings.PAGE_SIZE));

    }


    @Override
    public void initViews() {
        adapter = new SongTypeAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.loadStart();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh returns the counter to the first page; for example after two load-more
        // calls it goes from 3 back to 1.
        pageIndex = 1;
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
    }
}
