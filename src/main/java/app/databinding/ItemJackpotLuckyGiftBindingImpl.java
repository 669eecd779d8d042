/*
 * Concrete binding for item_jackpot_lucky_gift. mapBindings fills a six-slot array, with the root
 * LinearLayout at 0 and the five children at the slots that sViewsWithIds gives. The constructor
 * reorders those slots into the parent's parameter order, then marks all bindings dirty.
 * mDirtyFlags is synchronized on this: invalidateAll sets it to 2, executeBindings clears it and
 * hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.melrinex.phtt.bean.JackpotRank;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public class ItemJackpotLuckyGiftBindingImpl extends ItemJackpotLuckyGiftBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the indexes read in the private constructor; for example,
        // num_tv at slot 5 becomes numTv.
        sViewsWithIds.put(R.id.rank_tv, 1);
        sViewsWithIds.put(R.id.avatar_img, 2);
        sViewsWithIds.put(R.id.user_tv, 3);
        sViewsWithIds.put(R.id.type_img, 4);
        sViewsWithIds.put(R.id.num_tv, 5);
    }

    private long mDirtyFlags;

    public ItemJackpotLuckyGiftBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ItemJackpotLuckyGiftBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is the avatar, 0 the root, 5 the number, 1 the rank, 4 the type image and 3 the
        // user text, which matches the parent's parameter order.
        super(bindingComponent, view, 0, (ImageFilterView) bindings[2],
                (LinearLayout) bindings[0], (BoldArTextView) bindings[5],
                (BoldArTextView) bindings[1], (ImageView) bindings[4], (BoldArTextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // rootLayout is the root view from slot 0. Its tag is cleared before setRootTag stores
        // this binding on view.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void setRank(JackpotRank rank) {
        this.rank = rank;
    }

    @Override
    public boolean setVariable(int i, Object value) {
        boolean updated = true;
        // Only variable id 1, the rank, is accepted. Other ids return false without touching any
        // state.
        if (1 == i) {
            setRank((JackpotRank) value);
        } else {
            updated = false;
        }
        return updated;
    }

}
