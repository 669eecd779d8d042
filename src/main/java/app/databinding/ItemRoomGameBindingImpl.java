/*
 * Concrete binding for item_room_game. mapBindings fills a three-slot array with the root
 * LinearLayout at 0, the game image at 1 and the name text at 2. The constructor hands these to
 * the parent, then marks all bindings dirty. mDirtyFlags is synchronized on this: invalidateAll
 * sets it to 2, executeBindings clears it and hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.melrinex.phtt.bean.RoomGameEntity;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public class ItemRoomGameBindingImpl extends ItemRoomGameBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_game, 1);
        // The name view has id tv_name and fills slot 2, which becomes nameTv.
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    private long mDirtyFlags;

    public ItemRoomGameBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ItemRoomGameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (LinearLayout) bindings[0],
                (ArTextView) bindings[2]);
        // -1 sets every flag bit until invalidateAll replaces it with 2.
        this.mDirtyFlags = -1L;
        // layout is the root from slot 0. Its tag is cleared so setRootTag can store this binding
        // on view.
        layout.setTag(null);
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

    public void setRoomGame(RoomGameEntity roomGame) {
        this.roomGame = roomGame;
    }

    @Override
    public boolean setVariable(int i, Object value) {
        boolean updated = true;
        // Variable id 1 is the room game; other ids return false. A value of another type throws
        // ClassCastException.
        if (1 == i) {
            setRoomGame((RoomGameEntity) value);
        } else {
            updated = false;
        }
        return updated;
    }

}
