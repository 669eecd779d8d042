/*
 * Concrete binding for the jackpot layout, with no binding expressions or variables. Its public
 * constructor lets ViewDataBinding.mapBindings walk the inflated tree and fill a 38-slot array
 * using the ID-to-slot table in sViewsWithIds. The private constructor then casts each slot to its
 * view type and passes it to the superclass. Rebinding runs on a dirty-flag word: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ganhigh.melrinex.R;

public class JackpotLuckyGiftBindingImpl extends JackpotLuckyGiftBinding {

    /**
     * Maps each view ID to its slot in the bindings array. Slots 1 to 37 are taken here, and slot
     * 0 is left for the root view. Example: R.id.rank_tv maps to 33, so bindings[33] becomes
     * rankTv.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_view, 1);
        sViewsWithIds.put(R.id.pro_current, 2);
        sViewsWithIds.put(R.id.pro_bar, 3);
        sViewsWithIds.put(R.id.pro_img, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
        // The fully qualified R here is the same class as the imported R.
        sViewsWithIds.put(com.ganhigh.melrinex.R.id.center, 6);
        sViewsWithIds.put(R.id.top_title, 7);
        sViewsWithIds.put(R.id.rv_gift, 8);
        sViewsWithIds.put(R.id.btn_send_jackpot, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.img_back, 11);
        sViewsWithIds.put(R.id.img_rule, 12);
        sViewsWithIds.put(R.id.tabLay, 13);
        sViewsWithIds.put(R.id.btn_host, 14);
        sViewsWithIds.put(R.id.btn_winner, 15);
        sViewsWithIds.put(R.id.first_layout, 16);
        sViewsWithIds.put(R.id.username_first_tv, 17);
        sViewsWithIds.put(R.id.first_level_tv, 18);
        sViewsWithIds.put(R.id.tv_first_star, 19);
        sViewsWithIds.put(R.id.avatar_lay_first, 20);
        sViewsWithIds.put(R.id.avatar_img_first, 21);
        sViewsWithIds.put(R.id.username_second_tv, 22);
        sViewsWithIds.put(R.id.second_level_tv, 23);
        sViewsWithIds.put(R.id.tv_second_star, 24);
        sViewsWithIds.put(R.id.avatar_lay_second, 25);
        sViewsWithIds.put(R.id.avatar_img_second, 26);
        sViewsWithIds.put(R.id.username_third_tv, 27);
        sViewsWithIds.put(R.id.third_level_tv, 28);
        sViewsWithIds.put(R.id.tv_third_star, 29);
        sViewsWithIds.put(R.id.avatar_lay_third, 30);
        sViewsWithIds.put(R.id.avatar_img_third, 31);
        sViewsWithIds.put(R.id.rv_user, 32);
        sViewsWithIds.put(R.id.rank_tv, 33);
        sViewsWithIds.put(R.id.avatar_img, 34);
        sViewsWithIds.put(R.id.user_tv, 35);
        sViewsWithIds.put(R.id.type_img, 36);
        sViewsWithIds.put(R.id.num_tv, 37);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinator;

    /**
     * 38 is the slot count: the root in slot 0 plus the 37 IDs in sViewsWithIds. The null argument
     * means there are no included layouts to map.
     */
    public JackpotLuckyGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }
    private JackpotLuckyGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields. The casts must follow
        // the superclass parameter order, and each index must match the slot its ID got in
        // sViewsWithIds; for example, avatar_img is slot 34 and is passed first as avatarImg.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[34]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[21]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[26]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[31]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.tabs.TabItem) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.tabs.TabItem) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.melrinex.phtt.views.BoldArItalicTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[37]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (com.melrinex.phtt.views.BoldArItalicTextView) bindings[23]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (com.melrinex.phtt.views.BoldArItalicTextView) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[7]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[19]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[5]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[24]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[29]
            , (android.widget.ImageView) bindings[36]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[35]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[17]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[22]
            , (com.melrinex.phtt.views.BoldArTextView) bindings[27]
            );
        // Slot 0 is the root view, which must be a CoordinatorLayout or this cast fails.
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that marked this view for mapBindings, so the root keeps no layout tag
        // after binding.
        this.coordinator.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty at once so that a first binding pass is scheduled.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single flag this binding uses, under the lock on this, then asks
     * ViewDataBinding to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flags to 0; hasPendingBindings then returns
        // false until the next invalidateAll.
        synchronized(this) {
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock the writers use, so a flag set on another thread is
        // seen here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store: the value is ignored and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }


    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
