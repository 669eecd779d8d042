/*
 * Lists the user's products as skills in a two-column grid, ending with an extra tile for applying
 * for a new skill. loadSkills fetches the product list, builds a SkillItem per product plus the
 * trailing entry, and installs a new adapter whose listener handles three actions. Tapping a skill
 * opens its detail by p_id, applying checks label status to pick the next screen, and a status tap
 * flips the product between 200 and 180 and then reloads the whole list.
 */
package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.SkillAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LabelSkillEntity;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.frame.me.api.SkillItem;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class MySkillsActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private EventRepository repository;
    private List<SkillItem> skills = new ArrayList<>();
    private SkillAdapter adapter;
    /**
     * Holds the image of the last product that had one; it starts empty.
     */
    private String skillImage = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_skills;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public void initViews() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        repository = new EventRepository();
        // The loading indicator shown here is hidden by loadSkills' own callbacks.
        showLoading("Loading...");
        loadSkills();
    }

    private void loadSkills() {
        if (skills != null) {
            // Cleared before the request so the rebuild after a status change starts from an empty
            // list.
            skills.clear();
        }
        addSubscriber(repository.getProductList(), new HttpCallback<HttpResult<ProductListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<ProductListEntity> result) {
                hideLoading();
                // When the list is null nothing is added, not even the apply tile, and no adapter
                // is set.
                if (result.data.list != null) {
                    for (ProductItemEntity item : result.data.list) {
                        if (item.p_image != null && !item.p_image.isEmpty()) {
                            // Only the first image of each product is used.
                            skillImage = item.p_image.get(0);
                        }
                        SkillItem skill = new SkillItem(item.p_title, skillImage, item.unit, item.price, item.p_status, 0, item.p_id);
                        skills.add(skill);
                    }
                    // trailing entry used for applying a new skill
                    SkillItem addItem = new SkillItem(1);
                    skills.add(addItem);
                    // A new adapter is made on every load, so each reload replaces the grid's
                    // contents entirely.
                    adapter = new SkillAdapter(getBaseContext(), skills, new SkillAdapter.SkillActionListener() {
                        @Override
                        public void onItemClick(View view, String p_id) {
                            Intent intent = new Intent(getBaseContext(), SkillsDetailActivity.class);
                            intent.putExtra("p_id", p_id);
                            startActivity(intent);
                        }

                        @Override
                        public void onApplyClick(View view) {
                            showLoading("");
                            addSubscriber(repository.getLabelSkill(), new HttpCallback<HttpResult<LabelSkillEntity>>() {
                                @Override
                                protected void onFail(String msg) {
                                    hideLoading();
                                    ToastUtils.showShort(msg);
                                }

                                @Override
                                protected void onSuccess(HttpResult<LabelSkillEntity> result) {
                                    hideLoading();
                                    if (result != null) {
                                        // A label status of 3 goes to the success screen; any
                                        // other status opens the application form with the label
                                        // data as the "SKILL_LABEL" extra.
                                        if (result.data.status == 3) {
                                            startActivity(ApplySuccessActivity.class);
                                        } else {
                                            Intent intent = new Intent(MySkillsActivity.this, ApplyIdolActivity.class);
                                            intent.putExtra("SKILL_LABEL", result.data);
                                            startActivity(intent);
                                        }

                                    }
                                }
                            });
                        }

                        @Override
                        public void onStatusClick(int skillStatus, String p_id) {
                            updateSkillStatus(skillStatus, p_id);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    private void updateSkillStatus(int skillStatus, String p_id) {
        showLoading("Loading...");
        // toggles between status 200 and 180
        addSubscriber(repository.updateProductStatus(skillStatus == 200 ? 180 : 200, p_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                // No hideLoading here: loadSkills' callback hides the indicator shown by this
                // method once the reload finishes.
                loadSkills();
            }
        });
    }

}
