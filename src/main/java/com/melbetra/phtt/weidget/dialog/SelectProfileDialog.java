/*
 * Presents a bottom sheet for editing one field of a SkillItemEntity, selected by the type string,
 * which also becomes the title. "Available Time" shows two 24-hour time pickers. The other types
 * fill a TagFlowLayout from the entity's label lists or a fixed weekday list, preselect tags
 * already stored as comma-separated text, and cap the selection. Submit writes the result back
 * into the same entity, either as an "HH:mm-HH:mm" range or as comma-joined tag names, and hands
 * it to the CallBack before closing.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.LabelEntity;
import com.melbetra.phtt.entry.SkillItemEntity;
import com.melbetra.phtt.ui.me.api.TagItem;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FlowLayout;
import com.melbetra.phtt.weidget.TagAdapter;
import com.melbetra.phtt.weidget.TagFlowLayout;
import com.ganhigh.melrinex.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SelectProfileDialog extends Dialog {

    /**
     * Collects the comma-terminated names built on submit; this class only ever appends to it.
     */
    private StringBuffer loadString = new StringBuffer();
    private SkillItemEntity entity;
    private String type = "";
    /**
     * Tag choices shown in the flow layout; the indices in sList and initList are positions in
     * this list, so the two must stay in step.
     */
    private List<TagItem> list = new ArrayList<>();
    private Context context;
    private TagAdapter mAdapter;
    ScrollView scrollView;
    LinearLayout layTime;
    TagFlowLayout flowLayout;

    LabelEntity labelEntity;
    TimePicker startTimePicker;
    TimePicker endTimePicker;

    public SelectProfileDialog(Context context, String type, SkillItemEntity entity, CallBack callBack) {
        // The fields are filled before initView because initView reads type and entity. The
        // two-argument constructor only applies the theme and builds no content.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        this.entity = entity;
        initView(context);
    }

    public SelectProfileDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initFlowLayout(View mView) {
        // "Available Time" swaps the tag scroll area for the time-picker block. The tag code below
        // still runs for this type and falls into the final else, which loads labelEntity.tags and
        // entity.tags.
        if (type.equals("Available Time")) {
            scrollView.setVisibility(View.GONE);
            layTime.setVisibility(View.VISIBLE);
            initTimePicker();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            layTime.setVisibility(View.GONE);
        }

        if (type.equals("Week")) {
            list.add(new TagItem("Mon"));
            list.add(new TagItem("Tue"));
            list.add(new TagItem("Wed"));
            list.add(new TagItem("Thur"));
            list.add(new TagItem("Fri"));
            list.add(new TagItem("Sat"));
            list.add(new TagItem("Sun"));

            if (entity.service_week != null && !entity.service_week.equals("")) {
                // Stored values are split on commas only, so "Mon, Wed" gives "Mon" and " Wed";
                // the trim in the matching loop below absorbs the spaces.
                stringList = Arrays.asList(entity.service_week.split(","));
            }
        } else if (type.equals("Available Ranks")) {
            // "Available Ranks" and "Current Rank" both offer labelEntity.ranks. They read their
            // preselection from entity.ranks and entity.dan respectively.
            for (String label : labelEntity.ranks) {
                list.add(new TagItem(label));
            }
            if (entity.ranks != null && !entity.ranks.equals("")) {
                stringList = Arrays.asList(entity.ranks.split(","));
            }
        } else if (type.equals("Roles")) {
            for (String label : labelEntity.roles) {
                list.add(new TagItem(label));
                // This split runs once per role label, and each pass produces the same list from
                // entity.roles.
                if (entity.roles != null && !entity.roles.equals("")) {
                    stringList = Arrays.asList(entity.roles.split(","));
                }
            }
        } else if (type.equals("Specialties")) {
            for (String label : labelEntity.specialties) {
                list.add(new TagItem(label));
            }
            if (entity.specialties != null && !entity.specialties.equals("")) {
                stringList = Arrays.asList(entity.specialties.split(","));
            }
        } else if (type.equals("Current Rank")) {
            for (String label : labelEntity.ranks) {
                list.add(new TagItem(label));
            }
            if (entity.dan != null && !entity.dan.equals("")) {
                stringList = Arrays.asList(entity.dan.split(","));
            }
        } else {
            if (labelEntity == null) return;
            for (String label : labelEntity.tags) {
                list.add(new TagItem(label));
            }
            if (entity.tags != null && !entity.tags.equals("")) {
                stringList = Arrays.asList(entity.tags.split(","));
            }
        }

        // Maps stored names to positions. For example, stored "Tue,Fri" against the weekday list
        // gives [1, 4]. A name matches every item with the same trimmed text, and names not in
        // list are dropped.
        List<Integer> initList = new ArrayList<>();
        for (String item : stringList) {
            for (int i = 0; i < list.size(); i++) {
                TagItem tagItem = list.get(i);
                if (item.trim().equals(tagItem.getName().trim())) {
                    initList.add(i);
                }

            }
        }
        final LayoutInflater mInflater = LayoutInflater.from(context);
        // Each tag is a new TextView inflated from item_flow_tag and showing the item's name.
        // flowLayout is passed only for layout params; it is not attached (false).
        mAdapter = new TagAdapter<TagItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem item) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_tag,
                        flowLayout, false);
                tv.setText(item.getName());
                return tv;
            }
        };

        flowLayout.setAdapter(mAdapter);

        // sList is seeded only when something matched. If nothing is stored and the user submits
        // without changes, an empty string is written.
        if (initList.size() != 0) {
            mAdapter.setSelectedList(initList);
            sList = new ArrayList<>(initList);
        }

        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // sList holds the current selection as positions into list. It starts from the
                // preselected positions and is replaced whenever the selection changes.
                sList = new ArrayList<>(selectPosSet);
            }

            @Override
            public void onMaxSelected() {
                // Only the capped types show a message; "Week" gets no cap here and shows no
                // toast.
                if (type.equals("Tags")) {
                    ToastUtils.showShort("You can select up to 3 Tags");
                } else if (type.equals("Specialties")) {
                    ToastUtils.showShort("You can select up to 3 Specialties");
                } else if (type.equals("Available Ranks")) {
                    ToastUtils.showShort("You can select up to 3 Available ranks");
                } else if (type.equals("Roles")) {
                    ToastUtils.showShort("You can select up to 3 Roles");
                } else if (type.equals("Current Rank")) {
                    ToastUtils.showShort("You can select up to 1 Rank");
                }
            }
        });

        // Every type except "Week" is capped at 3, and "Current Rank" then overrides this to 1, so
        // the order of these two calls matters.
        if (!type.equals("Week")) {
            flowLayout.setMaxSelectCount(3);
        }

        if (type.equals("Current Rank")) {
            flowLayout.setMaxSelectCount(1);
        }
    }

    private void initTimePicker() {
        // Blocking descendant focus keeps the inner number fields from taking focus, so values
        // change by scrolling rather than by typing.
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTimePicker.setIs24HourView(true);
        Resources systemResources = Resources.getSystem();
        // Looks up the framework's internal ids of the hour and minute NumberPickers inside
        // TimePicker, so their dividers can be styled.
        int hour1Id = systemResources.getIdentifier("hour", "id", "android");
        int minute1Id = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hour1Picker = startTimePicker.findViewById(hour1Id);
        NumberPicker minute1Picker = startTimePicker.findViewById(minute1Id);
        setNumberPickerDivider(hour1Picker);
        setNumberPickerDivider(minute1Picker);

        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setIs24HourView(true);
        int hour2Id = systemResources.getIdentifier("hour", "id", "android");
        int minute2Id = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hour2Picker = endTimePicker.findViewById(hour2Id);
        NumberPicker minute2Picker = endTimePicker.findViewById(minute2Id);
        setNumberPickerDivider(hour2Picker);
        setNumberPickerDivider(minute2Picker);
    }

    private void initView(Context context) {
        View mView = View.inflate(context, R.layout.activity_edit_skill, null);
        mView.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        mView.findViewById(R.id.submit_edit).setOnClickListener(v -> {
            Tracker.onClick(v);
            setSunmitChange();
        });
        flowLayout = mView.findViewById(R.id.flowLayout);
        scrollView = mView.findViewById(R.id.scrollView);
        layTime = mView.findViewById(R.id.time_lay);
        startTimePicker = mView.findViewById(R.id.time_picker1);
        endTimePicker = mView.findViewById(R.id.time_picker2);
        if(type!=null){
            ((TextView)mView.findViewById(R.id.title)).setText(type);
        }
        if(entity!=null){
            labelEntity = this.entity.getLable();
        }
        // Without a LabelEntity the method returns before initFlowLayout, setContentView and the
        // window sizing.
        if (labelEntity == null) return;
        initFlowLayout(mView);
        setContentView(mView);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width, anchored to the bottom edge as a sheet.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    // Recolors the picker's divider and sets its height through reflection on NumberPicker's private fields
    private void setNumberPickerDivider(NumberPicker picker) {
        // Scans every declared field by name. The drawable is set on mSelectionDivider and the
        // height 3 on mSelectionDividerHeight, and the loop stops right after the height field.
        // invalidate runs after each field checked before the break, but not after the height
        // field itself.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                // The divider color is resolved from R.color.c_f35 through the dialog's stored
                // context.
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.c_f35));
                try {
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            picker.invalidate();
        }
    }


    private List<Integer> sList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    private void setSunmitChange() {

        if (type.equals("Available Time")) {
            StringBuilder time = new StringBuilder();
            // From API 23, getHour and getMinute are used; older devices use getCurrentHour and
            // getCurrentMinute. Each value below 10 gets a leading "0", so start 9:05 and end
            // 18:30 give "09:05-18:30".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                time
                        .append((startTimePicker.getHour() < 10 ? "0" + String.valueOf(startTimePicker.getHour()) : String.valueOf(startTimePicker.getHour())) + ":")
                        .append((startTimePicker.getMinute() < 10 ? "0" + String.valueOf(startTimePicker.getMinute()) : String.valueOf(startTimePicker.getMinute())))
                        .append(("-"))
                        .append((endTimePicker.getHour() < 10 ? "0" + String.valueOf(endTimePicker.getHour()) : String.valueOf(endTimePicker.getHour())) + ":")
                        .append((endTimePicker.getMinute() < 10 ? "0" + String.valueOf(endTimePicker.getMinute()) : String.valueOf(endTimePicker.getMinute())));
            } else {
                time
                        .append((startTimePicker.getCurrentHour() < 10 ? "0" + startTimePicker.getCurrentHour() : String.valueOf(startTimePicker.getCurrentHour())) + ":")
                        .append((startTimePicker.getCurrentMinute() < 10 ? "0" + startTimePicker.getCurrentMinute() : String.valueOf(startTimePicker.getCurrentMinute())))
                        .append(("-"))
                        .append((endTimePicker.getCurrentHour() < 10 ? "0" + endTimePicker.getCurrentHour() : String.valueOf(endTimePicker.getCurrentHour())) + ":")
                        .append((endTimePicker.getCurrentMinute() < 10 ? "0" + endTimePicker.getCurrentMinute() : String.valueOf(endTimePicker.getCurrentMinute())));
            }


            entity.setService_time(time.toString());
        } else {
            if (!type.equals("Week")) {
                // A second check on the cap, separate from the flow layout's own limit. Failing it
                // shows a toast and keeps the dialog open without calling back.
                if (sList.size() > 3) {
                    ToastUtils.showShort("You can select up to 3");
                    return;
                }
            }

            List<String> nameList = new ArrayList<>();
            // Converts each selected position back into its tag name through list.
            for (int i = 0; i < sList.size(); i++) {
                int index = sList.get(i);
                TagItem tagItem = list.get(index);
                nameList.add(tagItem.getName());
            }

            for (String temp : nameList) {
                // Every name is followed by a comma, so ["Mon","Fri"] gives "Mon,Fri,". The
                // trailing comma is kept for every type except "Current Rank".
                loadString.append((temp + ","));
            }


            if (type.equals("Tags")) {
                entity.setTags(loadString.toString());
            } else if (type.equals("Specialties")) {
                entity.setSpecialties(loadString.toString());
            } else if (type.equals("Available Ranks")) {
                entity.setRanks(loadString.toString());
            } else if (type.equals("Roles")) {
                entity.setRoles(loadString.toString());
            } else if (type.equals("Week")) {
                entity.setService_week(loadString.toString());
            } else if (type.equals("Current Rank")) {
                // With at most one selection, removing commas turns "Diamond," into "Diamond".
                entity.setDan(loadString.toString().replace(",", ""));
            }
        }

        // The callback receives the same entity instance that was passed in, now modified.
        // Dismissal happens only after the callback returns.
        callBack.submitChange(entity);
        dismiss();

    }


    public void showDialog() {
        // Calls show() only when the dialog is not already on screen.
        if (!isShowing())
            show();

    }

    private CallBack callBack;

    /**
     * The dialog's only output: called once for each submit that passes the checks, with the
     * edited entity.
     */
    public interface CallBack {
        void submitChange(SkillItemEntity result);
    }
}
