/*
 * Shows the details of one skill, whose id arrives as the p_id intent extra, and lets the user
 * edit parts of it. loadSkillDetail fetches the skill, keeps it in skillItem and fills the views,
 * with bindSkill handling the comma-separated fields; it runs from initData and again on every
 * onResume. The picker handlers open a PublishBottomDialog on the current skillItem, and the
 * dialog's callback sends the edited entity to updateSkill and re-binds the reply. skillItem is
 * null until the first successful load, and the picker and card actions do nothing until it is
 * set.
 */
package com.melbetra.phtt.ui.me.idol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.TagAdapter5;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.PublishBottomDialog;
import com.ganhigh.melrinex.R;

import java.util.Arrays;
import java.util.List;

public class SkillsDetailActivity extends BaseActivity {
    @BindView(com.ganhigh.melrinex.R.id.fre_image)
    FrescoImageView frescoImageView;
    @BindView(com.ganhigh.melrinex.R.id.title)
    TextView title;
    @BindView(com.ganhigh.melrinex.R.id.price_tv)
    TextView price;
    @BindView(com.ganhigh.melrinex.R.id.unit_tv)
    TextView unit;
    @BindView(com.ganhigh.melrinex.R.id.dan_tv)
    TextView dan;
    @BindView(com.ganhigh.melrinex.R.id.times_tv)
    TextView times;
    @BindView(com.ganhigh.melrinex.R.id.weeks_tv)
    TextView weeks;
    @BindView(com.ganhigh.melrinex.R.id.tags_tips)
    TextView tagsTips;
    @BindView(com.ganhigh.melrinex.R.id.persion_tv)
    TextView persion;
    @BindView(R.id.lay_price)
    RelativeLayout layPrice;
    @BindView(R.id.lay_roles)
    LinearLayout layRoles;
    @BindView(R.id.tags_view)
    RecyclerView tagView;
    @BindView(com.ganhigh.melrinex.R.id.ranks_tv)
    TextView ranks;
    @BindView(com.ganhigh.melrinex.R.id.specialties_tv)
    TextView specialties;
    @BindView(com.ganhigh.melrinex.R.id.roles_tv)
    TextView rolesTv;
    @BindView(com.ganhigh.melrinex.R.id.edit_game)
    TextView editGame;

    private EventRepository idolApi;
    private TagAdapter5 tagAdapter;

    private PublishBottomDialog pickerDialog;
    private String skillId;
    /**
     * Gates showPicker and onChangeIntru; no code in this class changes it from true.
     */
    private boolean editable = true;

    private SkillItemEntity skillItem;
    /**
     * Card id from the last loaded skill, passed to CardPostActivity; it stays 0 until a load
     * succeeds.
     */
    private int cardId = 0;

    @Override
    protected int getLayoutId() {
        return com.ganhigh.melrinex.R.layout.activity_publicsh_play;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        skillId = getIntent().getStringExtra("p_id");
        idolApi = new EventRepository();
        // A horizontal layout puts the tags built in bindSkill in a single scrolling row.
        tagView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void initData() {
        // Only this load calls showLoading; the reload in onResume does not, though both paths
        // call hideLoading when the reply arrives.
        showLoading("Loading...");
        loadSkillDetail();
    }

    @OnClick(com.ganhigh.melrinex.R.id.edit_game)
    public void onEditgameClick() {
    }

    @OnClick(com.ganhigh.melrinex.R.id.lay_price)
    public void onPriceClick() {
    }

    @OnClick(com.ganhigh.melrinex.R.id.lay_tags)
    public void onTagsClick() {
        showPicker("Tags");
    }

    @OnClick(com.ganhigh.melrinex.R.id.lay_ranks)
    public void onRanksClick() {
        showPicker("Available Ranks");
    }

    @OnClick(com.ganhigh.melrinex.R.id.lay_specialties)
    public void onSpecClick() {
        showPicker("Specialties");
    }

    @OnClick(com.ganhigh.melrinex.R.id.lay_roles)
    public void onRolesClick() {
        showPicker("Roles");
    }

    @OnClick(com.ganhigh.melrinex.R.id.rel_select_time)
    public void onSelectTimeClick() {
        showPicker("Available Time");
    }

    @OnClick(com.ganhigh.melrinex.R.id.rel_select_week)
    public void onSelectWeekClick() {
        showPicker("Week");
    }

    @OnClick(R.id.persion_lay)
    public void onChangeIntru() {
        if (editable) {
            Intent intent = new Intent(this, EditPersonalActivity.class);
            intent.putExtra("type", "Persional profile");
            // Unlike the picker and card actions, this does not check skillItem, so the extra is
            // null if no load has succeeded yet.
            intent.putExtra("GameInfo", skillItem);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_back)
    public void onbackClick() {
        finishActivity();
    }

    @OnClick(R.id.tv_card)
    public void onGameCardClick() {
        // Needs a loaded skill for its tags; skill_id comes from the intent and card_id from the
        // last load.
        if (skillItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("skill_id", skillId);
            bundle.putString("tags", skillItem.tags);
            bundle.putInt("card_id", cardId);
            startActivity(CardPostActivity.class, bundle);
        }
    }

    private void loadSkillDetail() {
        addSubscriber(idolApi.getSkillDetail(skillId), new HttpCallback<HttpResult<SkillItemEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(HttpResult<SkillItemEntity> result) {
                //查询成功
                hideLoading();
                if (result != null && result.data != null) {
                    // skillItem is replaced on every successful load, so dialogs opened later
                    // start from the latest copy from the server.
                    skillItem=result.data;
                    price.setText(skillItem.price);
                    title.setText(skillItem.p_title);
                    // The unit is shown after a slash, e.g. a unit of "hour" is displayed as
                    // "/hour".
                    unit.setText("/" + skillItem.unit);
                    cardId=skillItem.card_id;
                    bindSkill(result.data);
                    persion.setText(skillItem.p_desc);
                    if (skillItem.s_figure != null && !skillItem.s_figure.isEmpty()) {
                        frescoImageView.setVisibility(View.VISIBLE);
                        // Only the first image URI in s_figure is shown; a null or empty list
                        // hides the image view.
                        frescoImageView.setImageUri(skillItem.s_figure.get(0));
                    }else {
                        frescoImageView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Each comma-separated field is shown with every comma turned into two spaces, e.g. "a,b"
     * becomes "a  b". A value that is null or exactly one space leaves the view's previous text in
     * place, while dan and service_time are set as they are.
     */
    private void bindSkill(SkillItemEntity item) {
        if (item.specialties != null && !item.specialties.equals(" ")) {
            specialties.setText(item.specialties.replace(",", "  ").trim());
        }
        if (item.ranks != null && !item.ranks.equals(" ")) {
            ranks.setText(item.ranks.replace(",", "  ").trim());
        }
        if (item.roles != null && !item.roles.equals(" ")) {
            rolesTv.setText(item.roles.replace(",", "  ").trim());
        }
        dan.setText(item.dan);
        times.setText(item.service_time);
        if (item.service_week != null && !item.service_week.equals(" ")) {
            weeks.setText(item.service_week.replace(",", "  ").trim());
        }
        // Tags also skip the empty string; otherwise they are split on commas into one adapter
        // entry each, e.g. "x,y" gives two entries. When there are no tags the row is hidden
        // rather than left unchanged.
        if (item.tags != null && !item.tags.isEmpty() && !item.tags.equals(" ")) {
            tagView.setVisibility(View.VISIBLE);
            List dataList = Arrays.asList(item.tags.split(","));
            // A new adapter is built on every bind and replaces the previous one.
            tagAdapter = new TagAdapter5(getBaseContext(), dataList);
            tagView.setAdapter(tagAdapter);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, so changes made on screens started
        // from here show when the user returns.
        loadSkillDetail();
    }

    /**
     * Dismisses any dialog still open before creating a new one, so only one picker shows at a
     * time; nothing opens while skillItem is null. type is passed through to the dialog as its
     * label.
     */
    public void showPicker(String type) {
        if (editable) {
            if (pickerDialog != null) {
                pickerDialog.dismiss();
            }
            if (skillItem != null) {
                pickerDialog = new PublishBottomDialog(this, type, skillItem, entity -> loadSkillItem(entity));
                pickerDialog.showDialog();
            }
        }
    }

    /**
     * Sends the edited entity to the server and, on success, re-binds only bindSkill's fields from
     * the reply. skillItem, price, title and image stay as they were until the next full load, and
     * a failure only shows a toast.
     */
    private void loadSkillItem(SkillItemEntity item) {
        addSubscriber(idolApi.updateSkill(item), new HttpCallback<HttpResult<SkillItemEntity>>() {
            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SkillItemEntity> result) {
                if (result != null && result.data != null) {
                    bindSkill(result.data);
                }
            }
        });
    }
}
