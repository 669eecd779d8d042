/*
 * Builds a bottom-sheet dialog where the user picks a game, a rank for that game, a price, a
 * gender and a note, then hands these to a QuickMatchListener. The constructor parses the filter
 * entities into tag lists and a game-to-ranks map, wires each header row to open its own panel,
 * and sizes the window. Some choices are kept in fields (selectCategory, selectGender) and some
 * only in the header TextViews, and the start button reads from both places. setQuickMatchListener
 * must be called before the start button is pressed, or the choices are dropped when the dialog
 * closes.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.GameItemEntity;
import com.melbetra.phtt.entry.MatchFilterEntity;
import com.melbetra.phtt.entry.MatchFilterItemEntity;
import com.melbetra.phtt.listener.QuickMatchListener;
import com.melbetra.phtt.ui.me.api.TagItem;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FlowLayout;
import com.melbetra.phtt.weidget.TagAdapter;
import com.melbetra.phtt.weidget.TagFlowLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class QuickMatchDialog extends Dialog {

    private QuickMatchListener quickMatchListener;
    private Context context;
    private List<TagItem> list = new ArrayList<>();
    /**
     * Maps each game id to that game's rank tags. It is filled once while parsing and read each
     * time the rank panel opens.
     */
    private HashMap<String, List<TagItem>> hashMap = new HashMap<>();
    private List<MatchFilterEntity> data;
    /**
     * Text of the chosen game tag, which is also its key into hashMap. It is null until a game is
     * picked, and onStart receives null in that case.
     */
    private String selectCategory;
    private List<TagItem> gameList = new ArrayList<>();
    private List<TagItem> priceList = new ArrayList<>();
    /**
     * Gender code passed to onStart: -1 for no limit, 1 for female, 0 for male. Only the radio
     * group changes it.
     */
    private int selectGender =-1;
    private TextView gameTv,priceTv,rankTv,genderTv;
    private LinearLayout gameRootLayout,priceRootLayout,rankRootLayout,genderRootLayout;
    private TagFlowLayout gamelayout, priceLayout, rankLayout;
    private RadioGroup genderGroup;
    private EditText noteInput;

    public QuickMatchDialog(Context context, List<MatchFilterEntity> data) {
        this(context, data, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.data = data;
    }

    /**
     * initView runs inside the constructor, so data must be non-null and complete before
     * construction. Later changes to the list are not reflected in the tags.
     */
    public QuickMatchDialog(Context context, List<MatchFilterEntity> data, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.data = data;
        initView(context);
    }

    private void initView(Context context) {
        if(gameList != null){
            gameList.clear();
        }
        if(list != null){
            list.clear();
        }
        View view = View.inflate(context, R.layout.dialog_quick_match, null);
        gameTv  = view.findViewById(R.id.tv_game);
        gameRootLayout  = view.findViewById(R.id.llayout_root_game);

        priceTv  = view.findViewById(R.id.tv_price);
        priceRootLayout  = view.findViewById(R.id.llayout_root_price);

        genderTv  = view.findViewById(R.id.tv_gender);
        genderRootLayout  = view.findViewById(R.id.llayout_root_gender);

        rankTv  = view.findViewById(R.id.tv_rank);
        rankRootLayout  = view.findViewById(R.id.llayout_root_rank);

        rankLayout = view.findViewById(R.id.ranklayout);
        genderGroup = view.findViewById(R.id.rg_gender);
        priceLayout = view.findViewById(R.id.pricelayout);
        gamelayout = view.findViewById(R.id.gamelayout);

        noteInput = view.findViewById(R.id.edt_input);

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // Only two filter keys are read. Under game_name, items whose id is game supply the games;
        // each game becomes a tag and gets a hashMap entry holding its ranks. Under price, each
        // item's text becomes a price tag. Other keys are skipped. A repeated game id gives a
        // repeated tag, and its later ranks replace the earlier ones in hashMap.
        for (MatchFilterEntity datum : data) {
            if(datum.key.equals("game_name")){
                List<MatchFilterItemEntity> list = datum.list;
                for (MatchFilterItemEntity entity1 : list) {
                    if(entity1.id.equals("game")){
                        List<GameItemEntity> list1 = entity1.list;
                        for (GameItemEntity gameItemEntity : list1) {
                            gameList.add(new TagItem(gameItemEntity.id));
                            List<TagItem> list2 = new ArrayList<>();
                            for (String rank : gameItemEntity.ranks) {
                                list2.add(new TagItem(rank));
                            }
                            hashMap.put(gameItemEntity.id,list2);
                        }
                    }
                }
            }
            else if(datum.key.equals("price")){
                List<MatchFilterItemEntity> list = datum.list;
                for (MatchFilterItemEntity matchFilterItemEntity : list) {
                    priceList.add(new TagItem(matchFilterItemEntity.text));
                }
            }
        }

        TagAdapter tagAdapter = new TagAdapter<TagItem>(gameList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                tv.setText(s.getText());
                return tv;
            }
        };
        // Takes the first position the set yields and stores that game's text both in
        // selectCategory and in the header label, so the rank panel and onStart both see it.
        gamelayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<Integer> integers = new ArrayList<>(selectPosSet);
                if (integers != null && !integers.isEmpty()) {
                    selectCategory = gameList.get(integers.get(0)).getText();
                    gameTv.setText(selectCategory);
                }
            }


            @Override
            public void onMaxSelected() {

            }
        });

        gamelayout.setAdapter(tagAdapter);

        TagAdapter tagAdapter1 = new TagAdapter<TagItem>(priceList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                tv.setText(s.getText());
                return tv;
            }
        };

        // The chosen price is kept only in the header label; the start button reads it back from
        // there.
        priceLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<Integer> integers = new ArrayList<>(selectPosSet);
                if (!integers.isEmpty()) {
                    priceTv.setText(priceList.get(integers.get(0)).getText());
                }
            }


            @Override
            public void onMaxSelected() {

            }
        });

        priceLayout.setAdapter(tagAdapter1);
        // The rank adapter is rebuilt each time the panel opens, from the game chosen at that
        // moment. For example, picking game G and then opening the panel shows the tags from
        // hashMap.get(G).
        rankRootLayout.setOnClickListener(v->{
            Tracker.onClick(v);
            // hideAll hides every panel before this one is shown, so at most one option panel is
            // open at a time; the other header handlers do the same.
            hideAll();
            if (rankLayout.getVisibility() == View.VISIBLE) {
                rankLayout.setVisibility(View.GONE);
            } else {
                rankLayout.setVisibility(View.VISIBLE);
                if(hashMap != null){
                    List<TagItem> tempList = hashMap.get(selectCategory);
                    // With no game chosen, or a game with no ranks, the panel opens with no rank
                    // tags.
                    if(tempList != null && !tempList.isEmpty()){
                        TagAdapter tagAdapter2 = new TagAdapter<TagItem>(tempList) {
                            @Override
                            public View getView(FlowLayout parent, int position, TagItem s) {
                                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                                tv.setText(s.getText());
                                return tv;
                            }
                        };

                        // The listener captures tempList, so the selected positions index into
                        // that game's ranks and not into another game's.
                        rankLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                List<Integer> integers = new ArrayList<>(selectPosSet);
                                if (!integers.isEmpty()) {
                                    rankTv.setText(tempList.get(integers.get(0)).getText());
                                }
                            }


                            @Override
                            public void onMaxSelected() {

                            }
                        });

                        rankLayout.setAdapter(tagAdapter2);
                    } else {
                        // Removes tags left over from a game opened earlier, so a game with no
                        // ranks does not show another game's ranks.
                        rankLayout.removeAllViews();
                    }
                }
            }
        });

        gameRootLayout.setOnClickListener(v->{
            Tracker.onClick(v);
            hideAll();
            if (gamelayout.getVisibility() == View.VISIBLE) {
                gamelayout.setVisibility(View.GONE);
            } else {
                gamelayout.setVisibility(View.VISIBLE);
            }
        });
        genderRootLayout.setOnClickListener(v->{
            Tracker.onClick(v);
            hideAll();
            if (genderGroup.getVisibility() == View.VISIBLE) {
                genderGroup.setVisibility(View.GONE);
            } else {
                genderGroup.setVisibility(View.VISIBLE);
            }
        });
        priceRootLayout.setOnClickListener(v->{
            Tracker.onClick(v);
            hideAll();
            if (priceLayout.getVisibility() == View.VISIBLE) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
            }
        });
        RadioButton rbNormal, rbFemale, rbMale;
        RadioGroup rgGender = view.findViewById(R.id.rg_gender);
        rbNormal = view.findViewById(R.id.rb_normal);
        rbFemale = view.findViewById(R.id.rb_female);
        rbMale = view.findViewById(R.id.rb_male);
        // Each choice sets both the header label and selectGender. Ids not listed leave both
        // unchanged.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tracker.onCheckedChanged(group,checkedId);
                switch (checkedId) {
                    case R.id.rb_normal:
                        genderTv.setText("Unlimited");
                        selectGender = -1;
                        break;
                    case R.id.rb_female:
                        genderTv.setText("Female");
                        selectGender = 1;
                        break;
                    case R.id.rb_male:
                        genderTv.setText("Male");
                        selectGender = 0;
                        break;
                    default:
                        break;
                }
            }
        });

        // Price and rank come from the header labels, so if nothing was picked onStart gets the
        // layout's initial text. The note is trimmed. The dialog closes whether or not a listener
        // is set.
        view.findViewById(R.id.tv_start).setOnClickListener(v->{
            Tracker.onClick(v);
            if (quickMatchListener != null) {
                quickMatchListener.onStart(selectCategory,priceTv.getText().toString(),selectGender,rankTv.getText().toString(),noteInput.getText().toString().trim());
            }
            dismiss();
        });
        setContentView(view);
        // Outside taps do not close the dialog unless setCancel(true) is called afterwards.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            // Full screen width plus bottom gravity make the window sit as a bottom sheet.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Hides all four option panels, including the one about to be shown; each header handler then
     * makes its own panel visible.
     */
    public void hideAll(){
        gamelayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        genderGroup.setVisibility(View.GONE);
        rankLayout.setVisibility(View.GONE);
    }
    public QuickMatchDialog setCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public QuickMatchDialog setQuickMatchListener(QuickMatchListener list) {
        this.quickMatchListener = list;
        return this;
    }

    /**
     * Calls show only when the dialog is not already on screen, so repeated calls have no effect.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
