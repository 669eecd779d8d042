/*
 * Builds a bottom filter sheet whose tag chips and game chips come from FilterDataLoader entries
 * keyed "tags" and "game_name", plus gender and game radio groups that write into the gender and
 * game fields. Start turns the selected tag chips into a comma-joined string, saves an
 * IdolSelectEntity and passes gender, game and tags to the listener before closing. Reset clears
 * the fields, saves an empty choice and swaps in fresh chip adapters so no chip stays selected.
 * All views are wired inside initView during construction. setCancel and setListener return the
 * dialog, so they can be chained before showDialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.data.FilterDataLoader;
import com.melrinex.phtt.bean.FilterDataEntity;
import com.melrinex.phtt.bean.FilterItemEntity;
import com.melrinex.phtt.bean.IdolSelectEntity;
import listener.IdolSelectListener;
import app.api.TagItem;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Bottom sheet for filtering by gender, game and tags. It restores the last saved choice from
 * AppPrefs2 and saves the new one on start or reset.
 */
public class FindIdolBottomDialog extends Dialog {

    private Context context;
    private List<TagItem> list = new ArrayList<>();
    private List<TagItem> gameList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each Start and Reset; it holds the tag string that gets saved and
     * passed to the listener.
     */
    private StringBuilder stringBuffer;
    private boolean cancelAble;
    /**
     * -1 means no gender chosen; 0, 1 and 2 follow the male, female and normal radio buttons
     * respectively.
     */
    private int gender = -1;
    /**
     * Holds a game name, or "" after Reset or after unchecking a game radio button.
     */
    private String game;
    private IdolSelectListener idolSelectListener;
    private RelativeLayout toplayout;

    public FindIdolBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }

    public FindIdolBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Empties both chip lists before refilling, so building the view again doesn't duplicate
        // chips.
        if (gameList != null) {
            gameList.clear();
        }
        if (list != null) {
            list.clear();
        }
        // A null result leaves both chip lists empty, so neither flow layout shows any chips.
        List<FilterDataEntity> filterData = FilterDataLoader.getFilterData(context);

        View view = View.inflate(context, R.layout.dialog_find_idol_layout, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        TagFlowLayout gamelayout = view.findViewById(R.id.gamelayout);
        TagFlowLayout taglayout = view.findViewById(R.id.taglayout);
        toplayout = view.findViewById(R.id.top);

        if (filterData != null) {
            if (list != null) {
                list.clear();
            }
            if (gameList != null) {
                gameList.clear();
            }
            // Only entries whose key is "tags" feed the tag chips, and only "game_name" entries
            // feed the game chips; other keys are ignored.
            for (FilterDataEntity entity : filterData) {
                if (entity.key.equals("tags")) {
                    for (FilterItemEntity filterItemEntity : entity.list) {
                        list.add(new TagItem(filterItemEntity.text));
                    }
                }
            }

            for (FilterDataEntity entity : filterData) {
                if (entity.key.equals("game_name")) {
                    for (FilterItemEntity filterItemEntity : entity.list) {
                        gameList.add(new TagItem(filterItemEntity.text));
                    }
                }
            }
        }


        // Each chip is an item_flow_tag2 TextView inflated against taglayout without attaching, so
        // the flow layout controls placement.
        TagAdapter<TagItem> adapter = new TagAdapter<TagItem>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem tag) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, taglayout, false);
                tv.setText(tag.getName());
                return tv;
            }
        };
        taglayout.setAdapter(adapter);


        TagAdapter<TagItem> gameAdapter = new TagAdapter<TagItem>(gameList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem tag) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                tv.setText(tag.getName());
                return tv;
            }
        };

        gamelayout.setAdapter(gameAdapter);

        RadioButton rb_normal = view.findViewById(R.id.rb_normal);
        RadioButton rb_female = view.findViewById(R.id.rb_female);
        RadioButton rb_male = view.findViewById(R.id.rb_male);
        RadioButton rb_mb = view.findViewById(R.id.rb_mb);
        RadioButton rb_jeep = view.findViewById(R.id.rb_jeep);

        IdolSelectEntity idolSelectEntity = AppPrefs2.getIdolSelect(context);

        // Restores the radio state and the gender field together. -1 and any value other than 0, 1
        // or 2 leave every gender button unchecked and gender at -1.
        switch (idolSelectEntity.gender) {

            case -1:
                break;
            case 0:
                rb_male.setChecked(true);
                gender = 0;
                break;
            case 1:
                rb_female.setChecked(true);
                gender = 1;
                break;
            case 2:
                rb_normal.setChecked(true);
                gender = 2;
                break;
        }
        // Only the two exact names shown check a game radio button. Any other saved string,
        // including "", leaves both unchecked and game unset.
        switch (idolSelectEntity.game) {

            case "Mobile Legends":
                rb_mb.setChecked(true);
                game = "Mobile Legends";
                break;
            case "Call Of Duty":
                rb_jeep.setChecked(true);
                game = "Call Of Duty";
                break;
        }
        // Start saves tags with a trailing comma, such as "a,b,". split drops the trailing empty
        // piece, giving ["a","b"]. The index of every list item whose name matches is then
        // preselected.
        List<Integer> preIndex = new ArrayList<>();
        if (idolSelectEntity.tags != null) {
            String[] tags = idolSelectEntity.tags.split(",");
            for (int index = 0; index < list.size(); index++) {
                TagItem tagItem = list.get(index);
                for (String tag : tags) {
                    if (tag.equals(tagItem.getName())) {
                        preIndex.add(index);
                    }
                }

            }

        }
        if (!preIndex.isEmpty()) {
            adapter.setSelectedList(preIndex);
        }
        List<Integer> preGame = new ArrayList<>();
        // Preselects the game chip whose name equals the saved game exactly.
        if (idolSelectEntity.game != null) {
            for (int index = 0; index < gameList.size(); index++) {
                TagItem tagItem = gameList.get(index);
                if (tagItem.getName().equals(idolSelectEntity.game)) {
                    preGame.add(index);

                }

            }
        }
        if (!preGame.isEmpty()) {
            gameAdapter.setSelectedList(preGame);
        }

        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                gender = -1;
                game = "";
                // Saves the empty choice at once, so reopening the sheet restores nothing even if
                // Start is never pressed.
                stringBuffer = new StringBuilder();
                IdolSelectEntity idolSelectEntity = new IdolSelectEntity();
                idolSelectEntity.tags = stringBuffer.toString();
                idolSelectEntity.gender = gender;
                idolSelectEntity.game = game;
                AppPrefs2.saveIdolSelect(context, idolSelectEntity);
                rb_normal.setChecked(false);
                rb_female.setChecked(false);
                rb_male.setChecked(false);
                rb_mb.setChecked(false);
                rb_jeep.setChecked(false);
                // Fresh adapters over the same lists start with no selection, which is how this
                // clears every chip.
                TagAdapter<TagItem> adapter = new TagAdapter<TagItem>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagItem tag) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, taglayout, false);
                        tv.setText(tag.getName());
                        return tv;
                    }
                };
                taglayout.setAdapter(adapter);


                TagAdapter<TagItem> gameAdapter = new TagAdapter<TagItem>(gameList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagItem tag) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                        tv.setText(tag.getName());
                        return tv;
                    }
                };

                gamelayout.setAdapter(gameAdapter);
            }
        });

        RadioGroup rg_gender = view.findViewById(R.id.rg_gender);
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tracker.onCheckedChanged(group, checkedId);
                // Each case reads isChecked, so the field follows the button's current state. The
                // values match the restore switch above: rb_normal is 2, rb_female is 1, rb_male
                // is 0.
                switch (checkedId) {

                    case R.id.rb_normal:
                        if (rb_normal.isChecked()) {


                            gender = 2;

                        } else {
                            gender = -1;
                        }
                        break;


                    case R.id.rb_female:
                        if (rb_female.isChecked()) {
                            gender = 1;

                        } else {
                            gender = -1;
                        }
                        break;

                    case R.id.rb_male:
                        if (rb_male.isChecked()) {
                            gender = 0;

                        } else {
                            gender = -1;
                        }
                        break;

                }
            }
        });
        RadioGroup rg_game = view.findViewById(R.id.rg_game);
        rg_game.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tracker.onCheckedChanged(group, checkedId);
                // Sets game from the radio buttons; at Start a selected game chip overrides this
                // value.
                switch (checkedId) {
                    case R.id.rb_mb:
                        if (rb_mb.isChecked()) {

                            game = "Mobile Legends";
                        } else {

                            game = "";
                        }
                        break;
                    case R.id.rb_jeep:
                        if (rb_jeep.isChecked()) {
                            game = "Call Of Duty";

                        } else {
                            game = "";
                        }
                        break;


                }
            }
        });


        view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Walks the list in order, so the string follows list order, not tap order. With
                // chips [x, y, z] and selected indexes {0, 2}, the result is "x,z,"; no selection
                // gives "".
                Set<Integer> selectedList = taglayout.getSelectedList();
                stringBuffer = new StringBuilder();
                for (int index = 0; index < list.size(); index++) {
                    if (selectedList.contains(index)) {
                        stringBuffer.append(list.get(index).getName()).append(",");

                    }

                }
                // Overrides the radio choice with the selected game chip's name. If several chips
                // are selected, the highest index wins; if none are selected, the radio value
                // stays.
                selectedList = gamelayout.getSelectedList();
                for (int i = 0; i < gameList.size(); i++) {
                    if (selectedList.contains(i)) {
                        game = gameList.get(i).getName();
                    }
                }

                IdolSelectEntity idolSelectEntity = new IdolSelectEntity();
                idolSelectEntity.tags = stringBuffer.toString();
                idolSelectEntity.gender = gender;
                idolSelectEntity.game = game;
                AppPrefs2.saveIdolSelect(context, idolSelectEntity);

                // With no listener set, the choice is only saved to AppPrefs2.
                if (idolSelectListener != null) {
                    idolSelectListener.onIdolSelect(gender, game, stringBuffer.toString());
                }
                dismiss();


            }
        });
        setContentView(view);
        // Outside taps don't close the sheet until setCancel(true) enables it.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);

        }
    }

    /**
     * Controls the top bar's visibility and cancel-on-outside-touch together from one flag.
     * toplayout is already set here, because the constructors run initView.
     */
    public FindIdolBottomDialog setCancel(boolean cancel) {
        this.cancelAble = cancel;
        toplayout.setVisibility(cancelAble ? View.VISIBLE : View.GONE);
        setCanceledOnTouchOutside(cancelAble);
        return this;
    }

    public FindIdolBottomDialog setListener(IdolSelectListener idolSelectListener) {
        this.idolSelectListener = idolSelectListener;
        return this;
    }

    /**
     * Avoids showing the dialog again while it is already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
