/*
 * Edits one field of a SkillItemEntity in a bottom sheet. The type string chooses the mode: a
 * start/end time range for "Available Time", otherwise a multi-select tag list. initFlowLayout
 * builds the options, parses the entity's saved comma-separated value and preselects matching
 * tags. The selection listener keeps sList, the chosen indices, up to date. On submit,
 * setSunmitChange turns the indices or the picked times back into a string, writes it into the
 * entity through the setter for that type, passes the entity to CallBack.submitChange and
 * dismisses. Every mode except "Week" is limited to three selections.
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.api.TagItem;

public class PublishBottomDialog extends Dialog {

    private Context context;
    private SkillItemEntity entity;
    /**
     * Holds the option lists (ranks, roles, specialties, tags) taken from the entity;
     * initialization stops when it is null.
     */
    LabelEntity labelEntity;
    TagFlowLayout flowLayout;

    private CallBack callBack;
    private TagAdapter mAdapter;
    ScrollView scrollView;
    LinearLayout layTime;
    TimePicker startTimePicker,endTimePicker;
    /**
     * Collects the names being submitted into a comma-separated value.
     */
    private StringBuffer loadString=new StringBuffer();
    private String type="";
    /**
     * Options shown in the flow layout; sList indexes into this list.
     */
    private List<TagItem> list=new ArrayList<>();
    /**
     * Indices of the currently selected options in list.
     */
    private List<Integer> sList=new ArrayList<>();
    /**
     * The entity's saved values, split on commas, used only to find the preselected indices.
     */
    private List<String> stringList=new ArrayList<>();

    /**
     * Applies the theme only; views are built by the four-argument constructor.
     */
    public PublishBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * type picks the title, the editing mode and the entity field that is written on submit.
     */
    public PublishBottomDialog(Context context, String type, SkillItemEntity entity, CallBack callBack) {
        this(context,R.style.ActionSheetDialogStyle);
        this.context=context;
        this.callBack=callBack;
        this.type=type;
        this.entity=entity;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context , R.layout.activity_edit_skill, null);

        TextView cancel=view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit=view.findViewById(R.id.submit_edit);
        // Submit writes to the entity and calls the callback; cancel only dismisses.
        submit.setOnClickListener(v -> setSunmitChange());

        flowLayout=view.findViewById(R.id.flowLayout);
        scrollView=view.findViewById(R.id.scrollView);
        layTime=view.findViewById(R.id.time_lay);
        startTimePicker=view.findViewById(R.id.time_picker1);
        endTimePicker=view.findViewById(R.id.time_picker2);

        TextView title=view.findViewById(R.id.title);
        if (type!=null){
            title.setText(type);
        }
        if (this.entity !=null){
            labelEntity =entity.getLable();
        }
        // Without label data, initialization stops before setContentView and before the window
        // width and gravity are set.
        if (labelEntity == null){
            return;
        }
        initFlowLayout(view);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width, anchored to the bottom, so it behaves like a bottom sheet.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initFlowLayout(View rootView) {
        // "Available Time" shows only the two time pickers. Every other type shows the scrolling
        // tag list.
        if (type.equals("Available Time")){
            scrollView.setVisibility(View.GONE);
            layTime.setVisibility(View.VISIBLE);
            initTimePicker();
        }else{
            scrollView.setVisibility(View.VISIBLE);
            layTime.setVisibility(View.GONE);
        }

        // Week options are fixed names and do not come from labelEntity. A saved "Mon,Wed" splits
        // into "Mon" and "Wed".
        if (type.equals("Week")){
            list.add(new TagItem("Mon"));
            list.add(new TagItem("Tue"));
            list.add(new TagItem("Wed"));
            list.add(new TagItem("Thur"));
            list.add(new TagItem("Fri"));
            list.add(new TagItem("Sat"));
            list.add(new TagItem("Sun"));
            if (entity.service_week !=null && !entity.service_week.equals(""))
                stringList=Arrays.asList(entity.service_week.split(","));

        }else if (type.equals("Available Ranks")){
            for (String s : labelEntity.ranks) list.add(new TagItem(s));
            if (entity.ranks !=null && !entity.ranks.equals(""))
                stringList=Arrays.asList(entity.ranks.split(","));

        }else if (type.equals("Roles")){
            for (String s : labelEntity.roles) {
                list.add(new TagItem(s));
                if (entity.roles !=null && !entity.roles.equals(""))
                    stringList=Arrays.asList(entity.roles.split(","));
            }
        }else if (type.equals("Specialties")){
            for (String s : labelEntity.specialties) list.add(new TagItem(s));
            if (entity.specialties !=null && !entity.specialties.equals(""))
                stringList=Arrays.asList(entity.specialties.split(","));

        }else {
            if (labelEntity == null){
                return;
            }
            for (String s : labelEntity.tags) list.add(new TagItem(s));
            if (entity.tags !=null && !entity.tags.equals(""))
                stringList=Arrays.asList(entity.tags.split(","));
        }

        List<Integer> indexList=new ArrayList<>();

        // Both sides are trimmed before comparing, so a saved "Mon, Wed" still matches indices 0
        // and 2. Saved names with no matching option are dropped.
        for (String s : stringList) {
            for (int i = 0; i < list.size(); i++) {
                TagItem tagItem=list.get(i);
                if (s.trim().equals(tagItem.getName().trim())){
                    indexList.add(i);
                }
            }
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        flowLayout.setAdapter(mAdapter=new TagAdapter<TagItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem item) {
                // Each tag is inflated with the flow layout as parent but not attached; the layout
                // adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flow_tag, flowLayout, false);
                tv.setText(item.getName());
                return tv;
            }
        });

        // Preselected indices also seed sList, so submitting with no changes writes the saved
        // values back.
        if (indexList.size()!=0){
            mAdapter.setSelectedList(indexList);
            sList = new ArrayList<>(indexList);
        }
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onMaxSelected() {
                if (type.equals("Tags")){
                    ToastUtils.showShort("You can select up to 3 Tags");
                }else if (type.equals("Specialties")){
                    ToastUtils.showShort("You can select up to 3 Specialties");
                }else if (type.equals("Available Ranks")){
                    ToastUtils.showShort("You can select up to 3 Available ranks");
                }else if (type.equals("Roles")){
                    ToastUtils.showShort("You can select up to 3 Roles");
                }
            }

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // sList holds the latest selection as reported by the layout; without a selection
                // change it keeps the preselected indices.
                sList=new ArrayList<>(selectPosSet);
            }
        });
        
        // Three is the selection cap for every type except Week, where all seven days may be
        // picked.
        if (!type.equals("Week")){
            flowLayout.setMaxSelectCount(3);
        }
    }

    /**
     * Both pickers get the same setup. Blocking descendant focus keeps the inner number fields
     * from taking focus, and 24-hour mode gives hours 0 to 23.
     */
    private void initTimePicker() {
        startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        startTimePicker.setIs24HourView(true);

        Resources systemResources = Resources.getSystem();
        // Looks up the framework's own hour and minute view ids to reach the NumberPickers inside
        // the TimePicker; getIdentifier returns 0 when a name is not found.
        int hourId = systemResources.getIdentifier( "hour", "id", "android" );
        int minuteId = systemResources.getIdentifier( "minute", "id", "android" );

        NumberPicker hourPicker = (NumberPicker) startTimePicker.findViewById(hourId);
        NumberPicker minutePicker =  (NumberPicker) startTimePicker.findViewById(minuteId);

        setNumberPickerDivider(hourPicker);
        setNumberPickerDivider(minutePicker);

        endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setIs24HourView(true);

        int endHourId = systemResources.getIdentifier( "hour", "id", "android" );
        int endMinuteId = systemResources.getIdentifier( "minute", "id", "android" );

        NumberPicker endHourPicker = (NumberPicker) endTimePicker.findViewById(endHourId);
        NumberPicker endMinutePicker =  (NumberPicker) endTimePicker.findViewById(endMinuteId);

        setNumberPickerDivider(endHourPicker);
        setNumberPickerDivider(endMinutePicker);
    }


    /**
     * Scans NumberPicker's declared fields by name through reflection. The divider drawable
     * becomes the app's c_f35 colour and the divider height is set to 3. The loop stops at the
     * height field, so fields declared after it are not checked. If neither field name exists, the
     * picker is left unchanged.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        for (Field field : NumberPicker.class.getDeclaredFields()) {
            if (field.getName().equals("mSelectionDivider")) {

                field.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.c_f35));

                try {
                    field.set(numberPicker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    field.set(numberPicker, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            numberPicker.invalidate();
        }
    }

    /**
     * Writes the chosen value into the entity, passes it to the callback, then dismisses. A type
     * outside the six handled names leaves the entity as it was but still reaches the callback.
     */
    private void setSunmitChange() {
        if (type.equals("Available Time")){
            // Pads single digits with a leading zero; 9:05 to 18:30 becomes "09:05-18:30".
            String startHour =startTimePicker.getHour() < 10 ? "0" + String.valueOf(startTimePicker.getHour()) : String.valueOf(startTimePicker.getHour());
            String startMinute =startTimePicker.getMinute() < 10 ? "0" + String.valueOf(startTimePicker.getMinute()) : String.valueOf(startTimePicker.getMinute());
            String endHour =endTimePicker.getHour() < 10 ? "0" + String.valueOf(endTimePicker.getHour()) : String.valueOf(endTimePicker.getHour());
            String endMinute =endTimePicker.getMinute() < 10 ? "0" + String.valueOf(endTimePicker.getMinute()) : String.valueOf(endTimePicker.getMinute());

            String timeStr=startHour+":"+startMinute+"-"+endHour+":"+endMinute;
            entity.setService_time(timeStr);

        }else {
            if (!type.equals("Week")){
                // Re-checks the three-item cap on submit; over the cap, it shows a toast and
                // returns without calling the callback or dismissing.
                if (sList.size()>3){
                    ToastUtils.showShort("You can select up to 3");
                    return;
                }
            }

            List<String> tagList=new ArrayList<>();
            // Maps indices back to names in sList order, which follows the iteration order of the
            // set the layout reported.
            for (int i = 0; i < sList.size(); i++) {
                int index=sList.get(i);
                tagList.add(list.get(index).getName());
            }

            // Each name is followed by a comma, so choosing Mon and Wed gives "Mon,Wed," with a
            // trailing comma.
            for (String s : tagList) loadString.append(s+",");

            if (type.equals("Tags")){
                entity.setTags(loadString.toString());
            }else if (type.equals("Specialties")){
                entity.setSpecialties(loadString.toString());
            }else if (type.equals("Available Ranks")){
                entity.setRanks(loadString.toString());
            }else if (type.equals("Roles")){
                entity.setRoles(loadString.toString());
            }else if (type.equals("Week")){
                entity.setService_week(loadString.toString());
            }
        }
        callBack.submitChange(entity);
        dismiss();
    }


    /**
     * Shows the dialog only when it is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Receives the same entity instance after it has been updated, just before the dialog
     * dismisses.
     */
    public interface CallBack {
        void submitChange(SkillItemEntity entity);
    }
}
