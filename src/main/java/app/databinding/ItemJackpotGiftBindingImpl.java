/*
 * Concrete binding for item_jackpot_gift. The constructor maps the view tree into a three-slot
 * array (root at 0, image at 1, name at 2) through sViewsWithIds, passes the two children to the
 * parent constructor, then marks all bindings dirty. mDirtyFlags is guarded by synchronizing on
 * this: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.melrinex.phtt.bean.JackpotGift;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public class ItemJackpotGiftBindingImpl extends ItemJackpotGiftBinding {
    /**
     * Maps each child view id to its slot in the mapBindings array. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags;

    public ItemJackpotGiftBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The count 3 is one root slot plus the two ids registered above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ItemJackpotGiftBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageFilterView) bindings[1], (BoldArTextView) bindings[2]);
        // Starts at -1, with every bit set, so bindings count as pending until invalidateAll sets
        // 2.
        this.mDirtyFlags = -1L;
        mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can then store this binding on view.
        mRootView.setTag(null);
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

    public void setGift(JackpotGift gift) {
        this.gift = gift;
    }

    @Override
    public boolean setVariable(int i, Object value) {
        boolean updated = true;
        // Only variable id 1, the gift, is handled; any other id returns false. A value that is
        // not a JackpotGift throws ClassCastException, while null is stored.
        if (1 == i) {
            setGift((JackpotGift) value);
        } else {
            updated = false;
        }
        return updated;
    }

}
