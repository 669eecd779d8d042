/*
 * Bottom dialog that edits one field of a SkillItemEntity, chosen by the type string: either a
 * start and end time through two 24-hour TimePickers, or a set of tags picked in a TagFlowLayout.
 * The constructor stores type, entity and callback, then initView inflates the layout, takes the
 * label lists from entity.getLable() and, only when they exist, builds the tag list and sets the
 * content view. Values already in the entity are split on commas and matched to tag positions to
 * preselect them, and sList then follows the selected positions. On submit setSunmitChange writes
 * the result back into the same entity, hands it to CallBack.submitChange and dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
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
import com.melrinex.phtt.bean.LabelEntity;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

import app.api.TagItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 在屏幕下方显示带有2个按钮的dialog
 */
public class SelectProfileDialog extends Dialog {
    private Context context;
    TagFlowLayout flowLayout;
    ScrollView scrollView;
    TimePicker startTimePicker;
    TimePicker endTimePicker;
    LinearLayout layTime;
    LabelEntity labelEntity;
    /**
     * Receives the chosen tag names joined with commas in setSunmitChange.
     */
    private StringBuffer loadString = new StringBuffer();
    private String type = "";
    /**
     * Tags shown in the flow layout; positions in sList and select index into this list.
     */
    private List<TagItem> list = new ArrayList<>();
    /**
     * Selected positions into list, read by setSunmitChange to build the saved string.
     */
    private List<Integer> sList = new ArrayList<>();
    /**
     * Current values of the edited field, split from the entity's comma-separated string; stays
     * empty when the field is null or empty.
     */
    private List<String> stringList = new ArrayList<>();
    private TagAdapter mAdapter;
    private CallBack callBack;

    /**
     * @param type     类型
     * @param callBack 点击确定按钮的回调
     */
    public SelectProfileDialog(Context context, String type, SkillItemEntity entity, CallBack callBack) {
        // Delegates to the theme constructor so the dialog uses the action sheet style before any
        // field is set.
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        this.entity = entity;
        // type and entity must be assigned before this call, because initView reads both to pick
        // the title, the label source and the tag set.
        initView(context);
    }

    public SelectProfileDialog(Context context, int theme) {
        super(context, theme);
    }

    private SkillItemEntity entity;

    private void initFlowLayout(View view) {
        // "Available Time" shows only the time pickers; every other type shows the scrolling tag
        // layout and hides the time section.
        if (type.equals("Available Time")) {
            scrollView.setVisibility(View.GONE);
            layTime.setVisibility(View.VISIBLE);
            initTimePicker();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            layTime.setVisibility(View.GONE);
        }
        // Week uses a fixed list of seven day names; the other branches fill list from the
        // matching labelEntity array and read the current value from the matching entity field.
        if (type.equals("Week")) {
            list.add(new TagItem("Mon"));
            list.add(new TagItem("Tue"));
            list.add(new TagItem("Wed"));
            list.add(new TagItem("Thur"));
            list.add(new TagItem("Fri"));
            list.add(new TagItem("Sat"));
            list.add(new TagItem("Sun"));
            if (entity.service_week != null && !entity.service_week.equals("")) {
                stringList = Arrays.asList(entity.service_week.split(","));
            }
        } else if (type.equals("Available Ranks")) {
            for (String tags : labelEntity.ranks) {
                list.add(new TagItem(tags));
            }
            if (entity.ranks != null && !entity.ranks.equals("")) {
                stringList = Arrays.asList(entity.ranks.split(","));
            }
        } else if (type.equals("Roles")) {
            for (String tags : labelEntity.roles) {
                list.add(new TagItem(tags));
                if (entity.roles != null && !entity.roles.equals("")) {
                    stringList = Arrays.asList(entity.roles.split(","));
                }
            }
        } else if (type.equals("Specialties")) {
            for (String tags : labelEntity.specialties) {
                list.add(new TagItem(tags));
            }
            if (entity.specialties != null && !entity.specialties.equals("")) {
                stringList = Arrays.asList(entity.specialties.split(","));
            }
        } else if (type.equals("Current Rank")) {
            for (String tags : labelEntity.ranks) {
                list.add(new TagItem(tags));
            }
            if (entity.dan != null && !entity.dan.equals("")) {
                stringList = Arrays.asList(entity.dan.split(","));
            }
        } else {
            if (labelEntity == null)
                return;
            for (String tags : labelEntity.tags) {
                list.add(new TagItem(tags));
            }
            if (entity.tags != null && !entity.tags.equals("")) {
                stringList = Arrays.asList(entity.tags.split(","));
            }
        }

        // Maps each stored name to its tag position, comparing trimmed text so spaces after commas
        // still match; e.g. entity.ranks "Gold, Silver" splits to "Gold" and " Silver" and selects
        // the positions of both. A name with no matching tag adds nothing.
        List<Integer> select = new ArrayList<>();
        for (String name : stringList) {
            for (int i = 0; i < list.size(); i++) {
                TagItem item = list.get(i);
                if (name.trim().equals(item.getName().trim())) {
                    select.add(i);
                }
            }

        }
        LayoutInflater mInflater = LayoutInflater.from(context);

        // Each tag is drawn by inflating item_flow_tag into a TextView showing the tag name.
        mAdapter = new TagAdapter<TagItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem tagItem) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_tag,
                        flowLayout, false);
                tv.setText(tagItem.getName());
                return tv;
            }
        };

        flowLayout.setAdapter(mAdapter);

        // The adapter must be set on the layout before the preselection is applied; sList is
        // seeded with the same positions so a submit without any change keeps the stored values.
        if (select.size() != 0){
            mAdapter.setSelectedList(select);
            sList = new ArrayList<>(select);
        }
        // onMaxSelected shows a limit message for each typed case; Week and any other type show
        // nothing.
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onMaxSelected() {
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

            @Override
            public void onSelected(Set<Integer> selectViews) {
                // sList starts from the preselected positions and is replaced whenever the
                // selection changes.
                sList = new ArrayList<>(selectViews);
            }
        });
        // Every type except Week is limited to 3 selections; Week gets no limit set here.
        if (!type.equals("Week")) {
            flowLayout.setMaxSelectCount(3);
        }
        // This runs after the limit of 3, so Current Rank ends with a limit of 1.
        if (type.equals("Current Rank")) {
            flowLayout.setMaxSelectCount(1);
        }
    }

    /**
     * Both pickers get the same setup: 24-hour mode, no focus for inner fields, and restyled
     * dividers on their hour and minute wheels.
     */
    private void initTimePicker() {
        // Blocks the inner number fields from taking focus, so the values are changed by scrolling
        // the wheels instead of typing.
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTimePicker.setIs24HourView(true);
        Resources system = Resources.getSystem();
        // The hour and minute wheels inside TimePicker have ids from the android package, looked
        // up by name through the system resources.
        int hourId = system.getIdentifier("hour", "id", "android");
        int minuteId = system.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = startTimePicker.findViewById(hourId);
        NumberPicker minuteNumberPicker = startTimePicker.findViewById(minuteId);
        setNumberPickerDivider(hourNumberPicker);
        setNumberPickerDivider(minuteNumberPicker);

        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setIs24HourView(true);
        int endHourId = system.getIdentifier("hour", "id", "android");
        int endMinuteId = system.getIdentifier("minute", "id", "android");
        NumberPicker endHourPicker = endTimePicker.findViewById(endHourId);
        NumberPicker endMinutePicker = endTimePicker.findViewById(endMinuteId);
        setNumberPickerDivider(endHourPicker);
        setNumberPickerDivider(endMinutePicker);
    }

    /**
     * Wires cancel and submit, finds the views, sets the title to the type string and then builds
     * the tags only if label data is available.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.activity_edit_skill, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_button);
        cancelTv.setOnClickListener(v -> SelectProfileDialog.this.dismiss());

        TextView submitTv = (TextView) view.findViewById(R.id.submit_edit);
        submitTv.setOnClickListener(v -> setSunmitChange());

        flowLayout = (TagFlowLayout) view.findViewById(R.id.flowLayout);
        scrollView = view.findViewById(R.id.scrollView);
        layTime = view.findViewById(R.id.time_lay);
        startTimePicker = view.findViewById(R.id.time_picker1);
        endTimePicker = view.findViewById(R.id.time_picker2);

        if (type != null) {
            TextView title = view.findViewById(R.id.title);
            title.setText(type);
        }
        if (entity != null) {
            labelEntity = entity.getLable();
        }
        // Without label data the method stops here, so the flow layout is not built, no content
        // view is set and the window keeps its default size.
        if (labelEntity == null)
            return;

        initFlowLayout(view);
        setContentView(view);

        // Stretches the dialog to the full screen width and pins it to the bottom edge.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM); // 底部
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        // Guards against calling show on a dialog that is already visible.
        if (!this.isShowing()) {
            this.show();
        }
    }

    /**
     * Uses reflection over NumberPicker's declared fields to replace the private selection divider
     * drawable with the c_f35 color and set the divider height field to 3.
     */
    private void setNumberPickerDivider(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.c_f35));
                try {
                    pf.set(picker, colorDrawable); //分割线的颜色
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 3); //分割线的厚度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The loop ends once the height field is set, so fields declared after it are not
                // visited.
                break;
            }

            // Runs for each field visited before the height field so the picker redraws with the
            // new values.
            picker.invalidate();//刷新picker
        }
    }

    /**
     * Builds the new value for the current type, stores it in the entity, then reports the entity
     * through the callback and closes the dialog.
     */
    private void setSunmitChange() {
        if (type.equals("Available Time")) {
            // Hours and minutes are zero-padded to two digits; e.g. 9:05 to 18:30 gives
            // "09:05-18:30".
            String hour = startTimePicker.getHour() < 10 ? "0" + String.valueOf(startTimePicker.getHour()) : String.valueOf(startTimePicker.getHour());
            String minute = startTimePicker.getMinute() < 10 ? "0" + String.valueOf(startTimePicker.getMinute()) : String.valueOf(startTimePicker.getMinute());
            String endHour = endTimePicker.getHour() < 10 ? "0" + String.valueOf(endTimePicker.getHour()) : String.valueOf(endTimePicker.getHour());
            String endMinute = endTimePicker.getMinute() < 10 ? "0" + String.valueOf(endTimePicker.getMinute()) : String.valueOf(endTimePicker.getMinute());
            String sTime = hour + ":" + minute + "-" + endHour + ":" + endMinute;
            entity.setService_time(sTime);
        } else {
            // Second check of the 3-item limit for non-Week types; the toast aborts the submit and
            // keeps the dialog open.
            if (!type.equals("Week")) {
                if (sList.size() > 3) {
                    ToastUtils.showShort("You can select up to 3");
                    return;
                }
            }
            // Selected positions are turned back into tag names in the order held by sList.
            List<String> mlist = new ArrayList<>();
            for (int i = 0; i < sList.size(); i++) {
                int index = sList.get(i);
                mlist.add(list.get(index).getName());
            }
            // Each name is followed by a comma, so the selection Gold and Silver becomes
            // "Gold,Silver," including the trailing comma.
            for (String name : mlist) {
                loadString.append(name + ",");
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
                // Current Rank allows one selection, so removing commas turns "Gold," into the
                // single value "Gold".
                entity.setDan(loadString.toString().replace(",", ""));
            }
        }
        // The callback receives the same entity instance that was passed in, now updated, and is
        // called for every branch that reaches this point.
        callBack.submitChange(entity);
        dismiss();
    }

    public interface CallBack {
        void submitChange(SkillItemEntity entity);
    }
}
