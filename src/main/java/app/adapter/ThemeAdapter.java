/*
 * Shows theme cards with a picture, a title and a select button whose color and text come from
 * is_use. Taps on the button go to the listener set with setListener. The base adapter gives each
 * item to onUpdate, which casts it to ThemeEntity and binds it in the single item_theme layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ThemeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class ThemeAdapter extends BaseRecyclerAdapter {
    public interface OnThemeSelectListener {
        void onThemeSelect(ThemeEntity item);
    }
    
    /**
     * Needed both for loading the picture list and for reading color resources on every bind.
     */
    private Context context;
    private OnThemeSelectListener listener;

    
    public ThemeAdapter(Context context) {
        super(context, R.layout.item_theme);
        this.context = context;

    }

    /**
     * Shows the first of entity.img, or no picture when the theme has no images.
     */
    public void bindTheme(BaseViewHolder holder, final ThemeEntity entity, int position) {
        ((FrescoImageView)holder.getView(R.id.theme_img)).setImageUriList(context, entity.img == null || entity.img.isEmpty() ? "" : entity.img.get(0).image_small);
        holder.setText(R.id.theme_name, entity.title);
        // Only is_use == 0 counts as unselected, shown with c_f35 and "Select". Any other value
        // shows colorAccent and "Selected". This line and the next test the same condition, so
        // color and text always agree.
        holder.setBackgroundColor(R.id.btn_select, entity.is_use == 0 ? context.getResources().getColor(R.color.c_f35) : context.getResources().getColor(R.color.colorAccent));
        holder.setText(R.id.btn_select, entity.is_use == 0 ? "Select" : "Selected");
        // The tap is forwarded whatever is_use is. The adapter never changes is_use, so the button
        // changes only after the entity is updated and the row is bound again.
        holder.setOnClickListener(R.id.btn_select, (view -> onThemeClicked(entity, view)));

    }
    
    /**
     * Does nothing while no listener is set.
     */
    private void onThemeClicked(ThemeEntity entity, View v) {
        if (listener != null) {
            listener.onThemeSelect(entity);
        }
    }
    
    public void setListener(OnThemeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindTheme(holder, (ThemeEntity) item, position);
    }

    
}
