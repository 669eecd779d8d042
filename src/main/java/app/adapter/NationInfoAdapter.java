/*
 * Shows a country list with dial codes, split by letter headers. setData turns the caller's
 * entries into a flat list and hands it to replaceAll. In that list, header rows (type 1) come
 * before the first entry of each initial and country rows (type 2) follow. Layout choice and
 * binding both switch on that type. getPositionForSection searches the bound rows for a given
 * letter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.NationInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.FlagUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NationInfoAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Both lists are rebuilt on every setData call. One holds the rows passed to replaceAll; the
     * other holds the initials that already have a header.
     */
    private List<NationInfoEntity> entries;
    private List<String> letters;

    public NationInfoAdapter(Context context){
        super(context);
        this.context = context;
    }

    /**
     * section is a character code, for example 'B' is 66. Returns -1 when no row starts with that
     * letter. Header rows match as well, and the first match is the one returned. Rows with null
     * or empty sortLetters are skipped.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mData.size(); i++) {
            NationInfoEntity entity = (NationInfoEntity) mData.get(i);
            String sortStr = entity.sortLetters;
            if (sortStr == null || sortStr.isEmpty()) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void bindItem(BaseViewHolder holder, NationInfoEntity entity, int position) {
        // Rows of any type other than 1 or 2 bind nothing; resolveLayout returns -1 for them.
        switch (entity.type){
            case 1:
                holder.setText(R.id.tv_name, entity.sortLetters);
                break;
            case 2:
                // Country rows show the formatted name and dial code, plus a flag loaded from
                // assets by code and dial code. A click listener is attached only if
                // itemClickListener is set when the row is bound, and it reports the bound
                // position.
                holder.setText(R.id.tv_name, context.getString(R.string.nation_code, entity.name, entity.dial_code));
                if(itemClickListener!=null){
                    holder.setOnClickListener(R.id.llayout_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(position);
                        }
                    });

                }

                holder.setImageBitmap(R.id.nationinfo_iv, FlagUtils.loadAssetBitmap(context, entity.code, entity.dial_code));
        }
    }

    // Inserts a letter header before the first entry of each initial; initials outside A-Z share a "#" header.
    public void setData(List<NationInfoEntity> data){
        this.entries = new ArrayList<>();
        this.letters = new ArrayList<>();

        for(int i = 0 ; i< data.size() ; i++){
            NationInfoEntity entity = data.get(i);
            // Entries with null or empty sortLetters get no header but are still added as country
            // rows.
            if(entity.sortLetters !=null && !entity.sortLetters.isEmpty()){
                String en = "" + entity.sortLetters.charAt(0);
                en = en.toUpperCase(Locale.ENGLISH);
                if(!letters.contains(en)){
                    // For a one-character string, hashCode equals its char code, so this tests for
                    // A-Z. For example, "b" becomes "B" (66) and gets its own header, while "1"
                    // (49) or "É" fall under a single shared "#" header.
                    if(en.hashCode() >= 'A' && en.hashCode() <= 'Z'){
                        letters.add(en);
                        this.entries.add(new NationInfoEntity(en, 1));
                    }else{
                        if(!letters.contains("#")){
                            letters.add("#");
                            this.entries.add(new NationInfoEntity("#", 1));
                        }
                    }
                }
            }
            // The caller's objects are marked as country rows in place.
            entity.type = 2;
            this.entries.add(entity);
        }
        replaceAll(this.entries);
    }

    public int resolveLayout(NationInfoEntity entity, int position) {
        switch (entity.type){
            case 1:
                return R.layout.item_nation_title_layout;
            case 2:
                return R.layout.item_nationinfo_layout;
        }
        return -1;
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        return resolveLayout((NationInfoEntity) item, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (NationInfoEntity) item, position);
    }
}
