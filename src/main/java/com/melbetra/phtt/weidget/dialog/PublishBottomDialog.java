/*
 * Edits one field of a SkillItemEntity in a full-width bottom sheet, with the field chosen by the
 * type string given to the constructor. For "Available Time", two 24-hour time pickers produce an
 * "HH:mm-HH:mm" range. For the other types, a TagFlowLayout lists the choices, preselects those
 * already stored as comma-separated text in the entity, and records the user's selection as
 * indices into list. Submitting writes the result back into the same entity, passes it to
 * CallBack.submitChange and dismisses. The constructor must set context, type and entity before
 * initView, which depends on all three.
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

public class PublishBottomDialog extends Dialog {

    TagFlowLayout flowLayout;
    LinearLayout layTime;
    ScrollView scrollView;
    TimePicker startTimePicker;
    TimePicker endTimePicker;
    LabelEntity labelEntity;

    private Context context;
    private CallBack callBack;
    private SkillItemEntity entity;
    /**
     * Receives the comma-joined selected names in setSunmitChange.
     */
    private StringBuffer loadString = new StringBuffer();
    private String type = "";


    /**
     * The two-argument constructor only applies the theme. This one stores the fields and then
     * builds the views, so the layout is set up only through this constructor.
     */
    public PublishBottomDialog(Context context, String type, SkillItemEntity entity, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        this.entity = entity;
        initView(context);
    }


    public PublishBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.activity_edit_skill, null);
        ((TextView) view.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.submit_edit)).setOnClickListener(v -> {
            Tracker.onClick(v);
            setSunmitChange();
        });
        flowLayout = (TagFlowLayout) view.findViewById(R.id.flowLayout);
        scrollView = view.findViewById(R.id.scrollView);
        layTime = view.findViewById(R.id.time_lay);
        startTimePicker = view.findViewById(R.id.time_picker1);
        endTimePicker = view.findViewById(R.id.time_picker2);
        if (type != null) {
            ((TextView) view.findViewById(R.id.title)).setText(type);
        }
        if (entity != null) {
            labelEntity = entity.getLable();
        }

        // With no entity or no label entity, the method returns before setContentView, so the
        // dialog gets no inflated layout and its window is not resized.
        if (labelEntity == null) {
            return;
        }
        initFlowLayout(view);
        //将布局设置给Dialog
        setContentView(view);

        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * The choices in display order; the indices in sList and selectList are positions in this
     * list.
     */
    private List<TagItem> list = new ArrayList<>();

    /**
     * Selected indices into list; setSunmitChange turns them back into names.
     */
    private List<Integer> sList = new ArrayList<>();

    private TagAdapter mAdapter;

    /**
     * The entity's stored values for the current type, split on commas; the list stays empty when
     * nothing is stored.
     */
    private List<String> stringList = new ArrayList<>();


    private void initFlowLayout(View view) {
        // Only "Available Time" shows the pickers; every other type shows the tag list instead.
        if (type.equals("Available Time")) {
            scrollView.setVisibility(View.GONE);
            layTime.setVisibility(View.VISIBLE);
            initTimePicker();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            layTime.setVisibility(View.GONE);
        }

        // Week uses seven fixed labels, so a stored day name must match one of these spellings,
        // such as "Thur", to be preselected.
        if (type.equals("Week")) {
            list.add(new TagItem("Mon"));
            list.add(new TagItem("Tue"));
            list.add(new TagItem("Wed"));
            list.add(new TagItem("Thur"));
            list.add(new TagItem("Fri"));
            list.add(new TagItem("Sat"));
            list.add(new TagItem("Sun"));
            if (entity.service_week != null && !entity.service_week.equals("")) {
                // split drops trailing empty strings, so a stored "Mon,Wed," becomes ["Mon",
                // "Wed"].
                stringList = Arrays.asList(entity.service_week.split(","));
            }
        } else if (type.equals("Available Ranks")) {
            for (String item : labelEntity.ranks) {
                list.add(new TagItem(item));
            }
            if (entity.ranks != null && !entity.ranks.equals("")) {
                stringList = Arrays.asList(entity.ranks.split(","));
            }
        } else if (type.equals("Roles")) {
            for (String item : labelEntity.roles) {
                list.add(new TagItem(item));
            }
            if (entity.roles != null && !entity.roles.equals("")) {
                stringList = Arrays.asList(entity.roles.split(","));
            }
        } else if (type.equals("Specialties")) {
            for (String item : labelEntity.specialties) {
                list.add(new TagItem(item));
            }
            if (entity.specialties != null && !entity.specialties.equals("")) {
                stringList = Arrays.asList(entity.specialties.split(","));
            }
        } else {
            if (labelEntity == null) {
                return;
            }
            // Any type other than the four named above, including "Available Time", fills the list
            // from labelEntity.tags and entity.tags; for "Available Time" that list sits inside
            // the hidden scroll view.
            for (String item : labelEntity.tags) {
                list.add(new TagItem(item));
            }
            if (entity.tags != null && !entity.tags.equals("")) {
                stringList = Arrays.asList(entity.tags.split(","));
            }
        }

        // Each stored value is trimmed and compared with every choice; for Week, a stored "Mon,
        // Wed" yields indices 0 and 2. Stored values with no matching choice are ignored, and a
        // value stored twice adds its index twice.
        List<Integer> selectList = new ArrayList<>();
        for (String service_week : stringList) {
            for (int i = 0; i < list.size(); i++) {
                TagItem item = list.get(i);
                if (service_week.trim().equals(item.getName().trim())) {
                    selectList.add(i);
                }
            }
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Each tag view is inflated with flowLayout as the parent for its layout params, but with
        // attachToRoot set to false.
        mAdapter = new TagAdapter<TagItem>(list) {

            @Override
            public View getView(FlowLayout parent, int position, TagItem item) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_tag, flowLayout, false);
                tv.setText(item.getName());
                return tv;
            }
        };
        flowLayout.setAdapter(mAdapter);

        // With no preselection, sList keeps its initial empty list.
        if (selectList.size() != 0) {
            mAdapter.setSelectedList(selectList);
            sList = new ArrayList<>(selectList);
        }
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onMaxSelected() {
                // Only Tags, Specialties, Available Ranks and Roles get a message; any other type
                // reaching the cap shows nothing.
                if (type.equals("Tags")) {
                    ToastUtils.showShort("You can select up to 3 Tags");
                } else if (type.equals("Specialties")) {
                    ToastUtils.showShort("You can select up to 3 Specialties");
                } else if (type.equals("Available Ranks")) {
                    ToastUtils.showShort("You can select up to 3 Available ranks");
                }  else if (type.equals("Roles")) {
                    ToastUtils.showShort("You can select up to 3 Roles");
                }
            }

            @Override
            public void onSelected(Set<Integer> selectedSet) {
                // sList is replaced only when the selection changes. If the user never touches the
                // tags, sList keeps the preselected indices.
                sList = new ArrayList<>(selectedSet);
            }
        });

         // Week gets no selection cap; every other type is limited to three, which matches the
         // check in setSunmitChange.
         if (!type.equals("Week")) {
           flowLayout.setMaxSelectCount(3);
         }
    }


    /**
     * Both pickers get the same setup. Blocking descendant focus keeps the inner number fields
     * from taking focus for typed input, and 24-hour mode is turned on. The hour and minute
     * NumberPickers are looked up by the platform's "hour" and "minute" ids from
     * Resources.getSystem(), and their dividers are recoloured.
     */
    private void initTimePicker(){
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTimePicker.setIs24HourView(true);
        Resources systemResources = Resources.getSystem();
        // getIdentifier returns 0 when no resource with that name exists.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = startTimePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = startTimePicker.findViewById(minuteNumberPickerId);
        setNumberPickerDivider(hourNumberPicker);
        setNumberPickerDivider(minuteNumberPicker);

        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setIs24HourView(true);
        Resources gresources = Resources.getSystem();
        int ghour = gresources.getIdentifier("hour", "id", "android");
        int gmin = gresources.getIdentifier("minute", "id", "android");
        NumberPicker hour = endTimePicker.findViewById(ghour);
        NumberPicker min = endTimePicker.findViewById(gmin);
        setNumberPickerDivider(hour);
        setNumberPickerDivider(min);

    }


    /**
     * Walks NumberPicker's declared fields by name: mSelectionDivider gets a ColorDrawable of
     * R.color.c_f35, and mSelectionDividerHeight is set to 3. setAccessible(true) lets the write
     * succeed even when the field is not public. The loop ends at the height field, and invalidate
     * runs after each field visited before it.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                //设置分割线颜色
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.c_f35));
                try {
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    //设置分割线厚度
                    pf.set(numberPicker, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            numberPicker.invalidate();
        }
    }

    private void setSunmitChange() {
        // The range is built from the two pickers as zero-padded hours and minutes: start 9:05 and
        // end 18:30 give "09:05-18:30". Start and end are not compared, so an end earlier than the
        // start is stored as chosen.
        if (type.equals("Available Time")) {
            StringBuilder sb = new StringBuilder();
            String text = "";
            // getHour and getMinute exist from API 23 on; older releases use getCurrentHour and
            // getCurrentMinute with the same padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sb.append(startTimePicker.getHour() < 10 ? "0" + startTimePicker.getHour() : String.valueOf(startTimePicker.getHour())).append(":")
                        .append(startTimePicker.getMinute() < 10 ? "0" + startTimePicker.getMinute() : String.valueOf(startTimePicker.getMinute())).append("-")
                        .append(endTimePicker.getHour() < 10 ? "0" + endTimePicker.getHour() : String.valueOf(endTimePicker.getHour())).append(":")
                        .append(endTimePicker.getMinute() < 10 ? "0" + endTimePicker.getMinute() : String.valueOf(endTimePicker.getMinute()));
                text = sb.toString();
            } else {
                sb.append(startTimePicker.getCurrentHour() < 10 ? "0" + startTimePicker.getCurrentHour() : String.valueOf(startTimePicker.getCurrentHour())).append(":")
                        .append(startTimePicker.getCurrentMinute() < 10 ? "0" + startTimePicker.getCurrentMinute() : String.valueOf(startTimePicker.getCurrentMinute())).append("-")
                        .append(endTimePicker.getCurrentHour() < 10 ? "0" + endTimePicker.getCurrentHour() : String.valueOf(endTimePicker.getCurrentHour())).append(":")
                        .append(endTimePicker.getCurrentMinute() < 10 ? "0" + endTimePicker.getCurrentMinute() : String.valueOf(endTimePicker.getCurrentMinute()));
                text = sb.toString();
            }
            entity.setService_time(text);
        } else {
            // Week allows any number of days. Every other type is rejected above three, which
            // leaves the dialog open and the entity untouched.
            if (!type.equals("Week")  && sList.size() > 3) {
                ToastUtils.showShort("You can select up to 3");
                return;
            }
            List<String> selectList = new ArrayList<>();
            // Names follow the order of sList, so indices [2, 0] for Week give "Wed,Mon,". Each
            // name gets a trailing comma, and an empty selection writes an empty string.
            for (int i=0; i< sList.size(); i++) {
                int index = sList.get(i);
                selectList.add(list.get(index).getName());
            }
            for (String txt : selectList) {
                loadString.append(txt + ",");
            }
            // For a type outside these five, no selection field changes, but the entity is still
            // passed to the callback.
            if (type.equals("Tags")) {
                entity.setTags(loadString.toString());
            } else if (type.equals("Specialties")) {
                entity.setSpecialties(loadString.toString());
            } else if (type.equals("Available Ranks")) {
                entity.setRanks(loadString.toString());
            }  else if (type.equals("Roles")) {
                entity.setRoles(loadString.toString());
            } else if (type.equals("Week")){
                entity.setService_week(loadString.toString());
            }
        }

        // The callback must be non-null; it receives the same entity instance that was passed in,
        // now updated.
        callBack.submitChange(entity);
        dismiss();
    }

    /**
     * Calls show only when the dialog is not already visible, so repeated calls do not show it
     * twice.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }


    public interface CallBack {
        void submitChange(SkillItemEntity skillItemEntity);
    }
}
