/*
 * Binds invite ranking rows. onUpdate casts each item to a user entity, and bindRank shows rank,
 * reward, name and avatar and opens the user's profile on tap. The first three positions use medal
 * images from rankIcons; later ones show the rank as text. For a row with a country code,
 * loadCountryFlag reads and parses the bundled nation.json on an IO thread, then shows the
 * matching flag and name on the main thread. A view tag drops results for rows rebound in the
 * meantime.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.bean.NationInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.FlagUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.PinyinUtils;
import com.ganhigh.melrinex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.schedulers.Schedulers;
import app.mainthread.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public class InviteRankAdapter extends BaseRecyclerAdapter {
    private Context context;

    public InviteRankAdapter(Context context) {
        super(context, R.layout.item_invited_rank);
        this.context = context;
    }




    /**
     * Each call builds a new cold Observable, so every subscription reads and parses the asset
     * again; nothing is cached between rows.
     */
    private Observable loadNations() {
        return Observable.create(new ObservableOnSubscribe<List<NationInfoEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NationInfoEntity>> e) {
                List<NationInfoEntity> nations = new ArrayList<>();
                InputStreamReader inputStreamReader = null;
                BufferedReader reader = null;
                try {
                    inputStreamReader = new InputStreamReader(context.getAssets().open("nation.json"), "UTF-8");
                    reader = new BufferedReader(inputStreamReader);
                    // Lines are joined without separators, which keeps valid JSON valid because
                    // line breaks there are only whitespace.
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONArray jsonArray = new JSONArray(buffer.toString());
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject nationJson = jsonArray.getJSONObject(i);
                        NationInfoEntity nationInfoBean = new NationInfoEntity();
                        nationInfoBean.name=nationJson.getString("name");
                        nationInfoBean.dial_code=nationJson.getString("dial_code");
                        nationInfoBean.code=nationJson.getString("code");
                        String pinyin = PinyinUtils.toPinyinInitial(nationInfoBean.name);
                        nationInfoBean.sortLetters=pinyin;
                        nations.add(nationInfoBean);
                    }
                    // Only success emits, and onComplete is never called. On any exception, such
                    // as a missing asset or an entry lacking a key, the stack trace is printed and
                    // nothing is emitted, so the row's country views are not updated.
                    e.onNext(nations);
                } catch (Exception exp) {
                    exp.printStackTrace();
                } finally {
                    // Closing the BufferedReader also closes the reader it wraps, so the second
                    // close has nothing left to release.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private void openUserProfile(UserSimpleEntity rankEntity,View view){
        // Rows with an empty or null guid ignore taps.
        if (!TextUtils.isEmpty(rankEntity.guid)) {
            IntentRouter.openOtherProfile(context, rankEntity.guid);
        }
    }

    private void showNation(TextView nationView, ImageView countryImg,NationInfoEntity nationInfoBean) {
        // If either view is null, the update is skipped entirely.
        if (countryImg != null && nationView != null) {
            countryImg.setImageBitmap(FlagUtils.loadAssetBitmap(context,nationInfoBean.code,nationInfoBean.dial_code));
            nationView.setText(nationInfoBean.name);
        }
    }

    public void bindRank(BaseViewHolder viewHolder, UserSimpleEntity item, int position) {
        if (item == null) {
            return;
        }
        // Positions 0 to 2 index rankIcons for the medals; position 3 shows the text "4" because
        // the displayed rank is position plus one.
        if (position > 2) {
            viewHolder.setText(R.id.rank_tv, String.valueOf(position + 1));
            viewHolder.setVisibility(R.id.rank_tv, View.VISIBLE);
            viewHolder.setVisibility(R.id.img_rank, View.GONE);
        } else {
            viewHolder.setBackgroundResource(R.id.img_rank, rankIcons[position]);
            viewHolder.setVisibility(R.id.rank_tv, View.GONE);
            viewHolder.setVisibility(R.id.img_rank, View.VISIBLE);
        }

        viewHolder.setText(R.id.reward_tv, item.exp);

        viewHolder.setText(R.id.user_tv, item.username);

        viewHolder.setImageUri(R.id.avatar_img,item.avatar_small);

        // name_tv holds the country name here; the user's name goes to user_tv.
        TextView countryView=viewHolder.getView(R.id.name_tv);
        ImageView countryImg=viewHolder.getView(R.id.img_country);
        // The country section is hidden for an empty or null code, and no asset read starts for
        // those rows.
        if(!TextUtils.isEmpty(item.country_code)){
            loadCountryFlag(countryView, countryImg,item.country_code);
            viewHolder.setVisibility(R.id.country_lay,View.VISIBLE);
        }else{
            viewHolder.setVisibility(R.id.country_lay,View.GONE);
        }

        viewHolder.setOnClickListener(R.id.llyout_root,v-> openUserProfile(item,v));
    }

    /**
     * Exactly three icons, matching the position > 2 check in bindRank.
     */
    private Integer rankIcons[] = {
            R.drawable.img_one, R.drawable.img_two, R.drawable.img_three
    };

    //异步加载国家
    private void loadCountryFlag(TextView countryView, ImageView countryImg,String nation) {
        // The tag records which country this view was last asked to show; the async callback
        // compares against it.
        if (countryView != null) {
            countryView.setTag(R.id.name_tv, nation);
        }
        loadNations()
                .subscribe(new Consumer<List<NationInfoEntity>>() {
                    @Override
                    public void accept(List<NationInfoEntity> nationInfoBeans) {
                        // Example: a recycled view bound to code A and then to code B has tag B,
                        // so the late result for A returns here without drawing.
                        if(context==null||countryImg==null||countryView==null
                                ||!nation.equals(countryView.getTag(R.id.name_tv))){
                            return;
                        }
                        for (NationInfoEntity nationInfoBean : nationInfoBeans) {
                            // The first nation whose code equals the requested one is shown; no
                            // match leaves the views unchanged.
                            if (nationInfoBean != null && nationInfoBean.code.equals(nation)) {
                                showNation(countryView,countryImg, nationInfoBean);
                                break;
                            }
                        }
                    }
                });
    }



    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object item, int position) {
        bindRank(viewHolder,(UserSimpleEntity)item,position);
    }

}
