/*
 * Builds a full-width match filter sheet, anchored to the bottom, from a list of MatchFilterEntity
 * filters that hold game names with their ranks, and prices. initView runs from the three-argument
 * constructor and parses the filters into gameList, priceList and ranksByGame. It binds these
 * lists to tag flow layouts and wires the four header rows so that a tap collapses every panel
 * through hideAll before showing its own. Picking a game stores its name in selectCategory, and
 * the rank header uses that name to look up the rank tags it builds each time it opens. A pick in
 * each panel is echoed into the matching header TextView.
 */
package com.melrinex.phtt.views.dialog;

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

import com.melrinex.phtt.bean.GameItemEntity;
import com.melrinex.phtt.bean.MatchFilterEntity;
import com.melrinex.phtt.bean.MatchFilterItemEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

import app.api.TagItem;

import app.adapter.QuickMatchAdapter.QuickMatchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class QuickMatchDialog extends Dialog {
    private TextView gameTv,priceTv,genderTv,rankTv;
    private LinearLayout gameRootLayout,priceRootLayout,genderRootLayout,rankRootLayout;
    private RadioGroup genderGroup;
    private EditText noteInput;
    private TagFlowLayout priceLayout,gamelayout,rankLayout;
    private List<TagItem> list = new ArrayList<>();
    private HashMap<String,List<TagItem>> ranksByGame = new HashMap<>(); //游戏品类对应的段位
    /**
     * Game tags in the order the "game" item lists them; a tag's position here is the index the
     * game layout reports on selection.
     */
    private List<TagItem> gameList = new ArrayList<>();
    /**
     * Price tags, one per item of the "price" filter, indexed the same way by the price layout.
     */
    private List<TagItem> priceList = new ArrayList<>();
    /**
     * Name of the last picked game, or null until one is picked; it is the key into ranksByGame.
     */
    private String selectCategory;
    /**
     * -1 for no gender limit, 0 for male, 1 for female, set by the gender radio group.
     */
    private int selectGender = -1;

    private QuickMatchListener quickMatchListener;
    private List<MatchFilterEntity> data;

    private Context context;
    /**
     * Runs once from the constructor, so data must already be assigned and non-null, since a
     * for-each over a null list throws NullPointerException.
     */
    private void initView(Context context){

        // Empties the lists before they are refilled from data below.
        if(gameList!=null){
            gameList.clear();
        }
        if(list!=null){
            list.clear();
        }

        View view = View.inflate(context, R.layout.dialog_quick_match,null);
        gameTv = view.findViewById(R.id.tv_game);
        gameRootLayout = view.findViewById(R.id.llayout_root_game);
        priceTv = view.findViewById(R.id.tv_price);
        priceRootLayout = view.findViewById(R.id.llayout_root_price);
        genderTv = view.findViewById(R.id.tv_gender);
        genderRootLayout = view.findViewById(R.id.llayout_root_gender);
        rankTv = view.findViewById(R.id.tv_rank);

        rankRootLayout = view.findViewById(R.id.llayout_root_rank);
        rankLayout = view.findViewById(R.id.ranklayout);

        genderGroup = view.findViewById(R.id.rg_gender);
        priceLayout = view.findViewById(R.id.pricelayout);

        gamelayout = view.findViewById(R.id.gamelayout);
        noteInput = view.findViewById(R.id.edt_input);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());


        //初始化数据
        for (MatchFilterEntity filter : data) {
            // Only filters keyed "game_name" and "price" are read; other keys are skipped.
            // Example: a "game_name" filter whose "game" item lists game A with ranks r1 and r2
            // yields gameList [A] and ranksByGame {A: [r1, r2]}.
            if(filter.key.equals("game_name")){
                for(MatchFilterItemEntity entity:filter.list){
                    if(entity.id.equals("game")){
                        for(GameItemEntity gameItemEntity:entity.list){
                            gameList.add(new TagItem(gameItemEntity.id));
                            List<TagItem> tips = new ArrayList<>();
                            for(String s:gameItemEntity.ranks){
                                tips.add(new TagItem(s));
                            }
                            // A game id seen twice keeps only the later rank list in the map,
                            // while gameList gets a tag for both.
                            ranksByGame.put(gameItemEntity.id,tips);
                        }
                    }
                }
            }else if(filter.key.equals("price")){
                for(MatchFilterItemEntity entity:filter.list){
                    // The price tag shows the item's text, not its id.
                    priceList.add(new TagItem(entity.text));
                }
            }
        }

        // Each tag view is a fresh TextView inflated from item_flow_tag2 and labeled with the tag
        // name.
        TagAdapter tagAdapter = new TagAdapter<TagItem>(gameList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                tv.setText(s.getName());
                return tv;
            }
        };
        gamelayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // The selected indices are copied to a list and only the first one the set yields
                // is used, so at most one game counts.
                List<Integer> list = new ArrayList<>(set);
                if (!list.isEmpty()) {
                    // selectCategory is the key the rank row later uses to look up tags in
                    // ranksByGame.
                    selectCategory = gameList.get(list.get(0)).getName();
                    gameTv.setText(selectCategory);
                }

            }

            @Override
            public void onMaxSelected() {

            }
        });
        gamelayout.setAdapter(tagAdapter);

        //价格选择
        TagAdapter priceTagAdapter = new TagAdapter<TagItem>(priceList) {
            @Override
            public View getView(FlowLayout parent, int position, TagItem s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                tv.setText(s.getName());
                return tv;
            }
        };
        priceLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                List<Integer> list = new ArrayList<>(set);
                // The first selected index, if any, picks the price text.
                if (!list.isEmpty()) {
                    priceTv.setText(priceList.get(list.get(0)).getName());
                }
            }

            @Override
            public void onMaxSelected() {

            }
        });
        priceLayout.setAdapter(priceTagAdapter);

        // Rank tags are rebuilt on every open from the current selectCategory, so picking another
        // game changes the ranks offered on the next open.
        rankRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideAll runs first, so at most one panel is visible after a tap on any header.
                hideAll();
                if(rankLayout.getVisibility() == View.VISIBLE){
                    rankLayout.setVisibility(View.GONE);
                }else{
                    rankLayout.setVisibility(View.VISIBLE);
                    if(ranksByGame!=null){
                        // Until a game is picked, selectCategory is null and no rank tags are
                        // found, so the panel opens with no rank tags.
                        List<TagItem> tags = ranksByGame.get(selectCategory);
                        // A game with an empty rank list, or no game picked yet, falls to the else
                        // branch.
                        if(tags!=null && !tags.isEmpty()){
                            TagAdapter tagAdapter = new TagAdapter<TagItem>(tags) {
                                @Override
                                public View getView(FlowLayout parent, int position, TagItem s) {
                                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag2, gamelayout, false);
                                    tv.setText(s.getName());
                                    return tv;
                                }
                            };
                            // The listener indexes into the tags list captured for this open,
                            // which is the same list the adapter was built from.
                            rankLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(Set<Integer> set) {
                                    List<Integer> list = new ArrayList<>(set);
                                    if (!list.isEmpty()) {
                                        rankTv.setText(tags.get(list.get(0)).getName());
                                    }
                                }

                                @Override
                                public void onMaxSelected() {

                                }
                            });

                            rankLayout.setAdapter(tagAdapter);
                        } else {
                            // Clears rank tags left from an earlier game so none show for the
                            // current one.
                            rankLayout.removeAllViews();
                        }
                    }
                }
            }
        });
        gameRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAll();
                if(gamelayout.getVisibility() == View.VISIBLE){
                    gamelayout.setVisibility(View.GONE);
                }else{
                    gamelayout.setVisibility(View.VISIBLE);
                }
            }
        });
        genderRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAll();
                if(genderGroup.getVisibility() == View.VISIBLE){
                    genderGroup.setVisibility(View.GONE);
                }else{
                    genderGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        priceRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAll();
                if(priceLayout.getVisibility() == View.VISIBLE){
                    priceLayout.setVisibility(View.GONE);
                }else{
                    priceLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        RadioButton normalRb = view.findViewById(R.id.rb_normal);
        RadioButton fRb = view.findViewById(R.id.rb_female);
        RadioButton mRb = view.findViewById(R.id.rb_male);


        RadioGroup radioGroup =(RadioGroup) view.findViewById(R.id.rg_gender);
        // Maps the checked button to the header text and selectGender; an id outside the three
        // cases changes neither.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch(checkedId){
                    case R.id.rb_normal:
                        genderTv.setText("Unlimited");
                        selectGender = -1;
                        break;
                    case R.id.rb_male:
                        genderTv.setText("Male");
                        selectGender = 0;
                        break;
                    case R.id.rb_female:
                        genderTv.setText("Female");
                        selectGender = 1;
                        break;
                }
            }
        });

        view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);
        // Taps outside the sheet do not close it unless setCancel(true) is called later.
        setCanceledOnTouchOutside(false);

        // Stretches the window to the full screen width from DisplayUtils and pins it to the
        // bottom edge; with no window, the default size and position stay.
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Collapses all four panels; each header click handler calls it before showing its own panel.
     */
    public void hideAll(){
        gamelayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        genderGroup.setVisibility(View.GONE);
        rankLayout.setVisibility(View.GONE);
    }

    /**
     * Calls show only when the dialog is not already showing, so repeated calls do nothing extra.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Delegates with the ActionSheetDialogStyle theme; the views are built inside that call, and
     * then the two assignments here run again with the same values.
     */
    public QuickMatchDialog(Context context,List<MatchFilterEntity> data) {
        this(context, data,R.style.ActionSheetDialogStyle);
        this.context = context;
        this.data = data;

    }

    /**
     * The fields are set before initView because it reads data and uses context for inflation.
     */
    public QuickMatchDialog(Context context, List<MatchFilterEntity> data, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.data = data;
        initView(context);
    }

    /**
     * Overrides the outside-touch setting made in initView and returns this for chaining.
     */
    public QuickMatchDialog setCancel(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public QuickMatchDialog setQuickMatchListener(QuickMatchListener listener){
        return this;
    }
}
