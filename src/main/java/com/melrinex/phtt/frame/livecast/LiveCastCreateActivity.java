/*
 * Builds the screen for creating a live room. The user picks a room type, a record option with an
 * email, an optional group and an audio quality, and these are sent to the server. init must run
 * first: it creates liveRepository, restores the quality choice, reads an optional preset title
 * and event id from the intent, then calls initTagLists. initTagLists fills the three lists and
 * starts loadGroups. The tap handlers keep roomType, recordOption and groupId current, and
 * submitCreate reads those fields with the two text boxes to send createRoom.
 */
package com.melrinex.phtt.frame.livecast;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorMarginDecoration;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import app.adapter.GroupAdapter;
import app.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

/**
 * Implements GroupAdapter.Listener so taps in the group grid reach onGroupSelected.
 */
public class LiveCastCreateActivity extends BaseActivity implements GroupAdapter.Listener
{

    @BindView(R.id.new_room)
    LinearLayout newRoom;
    @BindView(R.id.recycler_type)
    RecyclerView typeRv;
    @BindView(R.id.recycler_record)
    RecyclerView recordRv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    EditText titleEdit;
    @BindView(R.id.lay_email)
    LinearLayout layEmail;
    @BindView(R.id.record)
    RelativeLayout layoutRecord;
    @BindView(R.id.email_edit)
    EditText emailEd;
    @BindView(R.id.group_list)
    RecyclerView groupRv;

    @BindView(R.id.rg_quality)
    RadioGroup radioGroup;
    @BindView(R.id.rb_standard)
    RadioButton standardRb;
    @BindView(R.id.rb_high)
    RadioButton highRb;


    /**
     * Default only. initTagLists overwrites it from the user's is_idol flag before any request can be
     * sent.
     */
    private String roomType = "Private";
    /**
     * Starts as "No", matching the record tag that initTagLists preselects, so a submit without
     * any tap sends record flag 0.
     */
    private String recordOption = "No";
    private String castTitle = "";
    /**
     * Empty means no event. init may set it to null from the intent, and submitCreate turns that
     * back into an empty string.
     */
    private String eventId = "";
    /**
     * Holds the single selected group, or empty when none. onGroupSelected keeps it in step with
     * the adapter's is_select flags.
     */
    private String groupId = "";

    private LiveCastApi liveRepository;

    GroupAdapter groupAdapter;

    /**
     * Shared handler for the room type row. Any value updates roomType, but only the three known
     * values change the tip and the group list. Public and Group both show the group list, and
     * Private hides it.
     */
    private void onTypeSelected(TagListAdapter adapter, TagItemEntity tagItemEntity)
    {
        if (adapter != null)
        {
            roomType = tagItemEntity.value;
            if (roomType.equals("Public"))
            {
                tvTip.setText("Start a room open to everyone");
                groupRv.setVisibility(View.VISIBLE);
            }
            else if (roomType.equals("Private"))
            {
                tvTip.setText("Start a room for people i choose");
                groupRv.setVisibility(View.GONE);
            }
            else if (roomType.equals("Group"))
            {
                tvTip.setText("Start a room whit people from group");
                groupRv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the email box only for "Yes" and hides it for every other value. submitCreate then
     * skips the email check.
     */
    private void onRecordOptionSelected(TagListAdapter adapter, TagItemEntity tagItemEntity)
    {
        if (adapter != null)
        {
            recordOption = tagItemEntity.value;
            if (recordOption.equals("Yes"))
            {
                layEmail.setVisibility(View.VISIBLE);
            }
            else
            {
                layEmail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The preselected tags are set on the entities directly and never pass through onTypeSelected.
     * The tip text and group list visibility therefore stay as the layout defines them until the
     * user taps a tag.
     */
    private void initTagLists()
    {
        List<TagItemEntity> dataList = new ArrayList<>();

        TagItemEntity publicEntity = new TagItemEntity();
        publicEntity.value = "Public";

        TagItemEntity privateEntity = new TagItemEntity();
        privateEntity.value = "Private";

        // Reads the user info twice. The null check protects this line, and the record section
        // below repeats the check when it reads is_idol again.
        if (UserPrefs.getUserInfo(this) != null && UserPrefs.getUserInfo(this).is_idol.equals("1"))
        {
            publicEntity.select = true;
            privateEntity.select = false;
            roomType = "Public";
        }
        else
        {
            roomType = "Private";
            publicEntity.select = false;
            privateEntity.select = true;
        }

        dataList.add(publicEntity);
        dataList.add(privateEntity);

        // Group is never preselected, so a group only becomes required after the user taps this
        // tag.
        TagItemEntity groupEntity = new TagItemEntity();
        groupEntity.value = "Group";
        groupEntity.select = false;
        dataList.add(groupEntity);

        TagListAdapter typeAdapter = new TagListAdapter(this);
        typeAdapter.setClickListener(tagItemEntity -> onTypeSelected(typeAdapter, tagItemEntity));
        typeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typeRv.addItemDecoration(new HorMarginDecoration(26));
        typeRv.setAdapter(typeAdapter);

        typeAdapter.replaceAll(dataList);

        String isIdol = UserPrefs.getUserInfo(this) != null ? UserPrefs.getUserInfo(this).is_idol : null;

        // With no user info or an empty is_idol, the record section keeps its layout visibility.
        // "1" shows it and any other value hides it.
        if (!TextUtils.isEmpty(isIdol))
        {
            layoutRecord.setVisibility(isIdol.equals("1") ? View.VISIBLE : View.GONE);
        }

        List<TagItemEntity> recordOptions = new ArrayList<>();

        TagItemEntity yesEntity = new TagItemEntity();
        yesEntity.value = "Yes";
        yesEntity.select = false;
        recordOptions.add(yesEntity);

        TagItemEntity noEntity = new TagItemEntity();
        noEntity.value = "No";
        noEntity.select = true;
        recordOptions.add(noEntity);

        TagListAdapter recordAdapter = new TagListAdapter(this);
        recordAdapter.setClickListener(tagItemEntity -> onRecordOptionSelected(recordAdapter, tagItemEntity));
        recordRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recordRv.addItemDecoration(new HorMarginDecoration(26));
        recordRv.setAdapter(recordAdapter);

        recordAdapter.replaceAll(recordOptions);


        groupAdapter = new GroupAdapter(this);
        groupAdapter.setListener(this);

        // Three groups per row, scrolling vertically.
        groupRv.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        groupRv.setAdapter(groupAdapter);

        // Runs last, so groupAdapter already exists when the response arrives.
        loadGroups();
    }

    /**
     * Validates, then sends one createRoom request. The title is sent as typed, even when empty.
     * The email is required only when recording, and a group only for the Group type. groupId goes
     * out for every type, so a group picked while Public is selected is sent too.
     */
    private void submitCreate()
    {
        String title = titleEdit.getText().toString();

        String email = emailEd.getText().toString();

        if (recordOption.equals("Yes") && TextUtils.isEmpty(email))
        {
            ToastUtils.showShort("Please input your email!");
            return;
        }

        if (roomType.equals("Group") && TextUtils.isEmpty(groupId))
        {
            ToastUtils.showShort("Please select a group");
            return;
        }

        showLoading("");

        // Record flag: "No" becomes 0 and any other value becomes 1. An empty or null eventId is
        // sent as "".
        addSubscriber(liveRepository.createRoom(roomType, title, recordOption.equals("No") ? 0 : 1, email, TextUtils.isEmpty(eventId) ? "" : eventId, groupId), new HttpCallback<HttpResult<BroadCastJoinEntity>>()
        {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result)
            {
                hideLoading();
                // Reported only after a successful response, before navigation.
                RoomEventTracker.reportCastCreate(UserPrefs.getGuid(LiveCastCreateActivity.this));

                if (result != null)
                {
                    IntentRouter.openLiveCast(LiveCastCreateActivity.this, result.data.channel_id, result.data);
                }
                // Closes this screen after any successful response, whether or not it opened the
                // room.
                finishActivity();
            }

            @Override
            protected void onFail(String errorMessage)
            {
                // On failure the screen stays open with its inputs, so the user can submit again.
                hideLoading();
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    /**
     * Fills the group grid from the server. An empty or missing list leaves the adapter untouched,
     * and failures are ignored, so the grid stays empty.
     */
    private void loadGroups()
    {
        addSubscriber(new LiveCastApi().fetchQueryResults(UserPrefs.getGuid(this), "create"), new HttpCallback<HttpResult<List<LiveGroupEntity>>>()
        {
            @Override
            protected void onSuccess(HttpResult<List<LiveGroupEntity>> result)
            {

                if (result.data != null && result.data.size() > 0)
                {
                    groupAdapter.replaceAll(result.data);
                }
            }

            @Override
            protected void onFail(String errorMessage)
            {

            }
        });
    }

    /**
     * Toggles the tapped group and clears every other one, so at most one group is selected.
     * Example: groups A and B with A selected. Tapping B clears A, flips B to selected and sets
     * groupId to B. Tapping B again flips it off and sets groupId to "". Groups are matched by
     * group_id, not by object.
     */
    @Override
    public void onGroupSelected(LiveGroupEntity dataBean)
    {
        if (groupAdapter != null && !this.isFinishing())
        {
            List<LiveGroupEntity> dataBeans = groupAdapter.getData();
            if (dataBeans != null && dataBean != null)
            {
                for (LiveGroupEntity entity : dataBeans)
                {
                    if (entity.group_id.equals(dataBean.group_id))
                    {
                        // Assigns the flipped value and tests it in one step.
                        if ((entity.is_select = !entity.is_select))
                        {
                            groupId = dataBean.group_id;
                        }
                        else
                        {
                            groupId = "";
                        }
                    }
                    else
                    {
                        entity.is_select = false;
                    }
                }
                // Refreshes the whole list, since up to two rows change.
                groupAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The close and create buttons both route here and are told apart by view id.
     */
    @OnClick({R.id.btn_create, R.id.img_close})
    public void onClickCloseNewRoom(View view)
    {
        switch (view.getId())
        {
            case R.id.img_close:
                finishActivity();
                break;
            case R.id.btn_create:
                submitCreate();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_create_live_room;
    }

    /**
     * liveRepository must exist before initTagLists, and the bound views must already be injected
     * when this runs.
     */
    @Override
    public void init()
    {
        liveRepository = new LiveCastApi();

        // A missing preference counts as true, so standard quality is the default.
        if (AppPrefs.getInstance().getSp().getBoolean("low_audio_mode", true))
        {
            standardRb.setChecked(true);
        }
        else
        {
            highRb.setChecked(true);
        }


        // Attached after the initial setChecked, so restoring the saved choice does not write it
        // back.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rb_high:
                        AppPrefs.getInstance().getSp().put("low_audio_mode", false);
                        break;
                    case R.id.rb_standard:
                        AppPrefs.getInstance().getSp().put("low_audio_mode", true);
                        break;
                    default:
                }
            }
        });


        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            castTitle = bundle.getString("CAST_TITLE");
            eventId = bundle.getString("EVENT_ID");
            // A preset title is shown and locked against editing. Without one the box stays
            // editable.
            if (!TextUtils.isEmpty(castTitle))
            {
                titleEdit.setText(castTitle);
                titleEdit.setEnabled(false);
            }
        }
        // Runs last, after the preset fields are read from the bundle.
        initTagLists();
    }
}
