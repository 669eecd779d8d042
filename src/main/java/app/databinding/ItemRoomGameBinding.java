/*
 * Abstract binding for the item_room_game layout, holding its root LinearLayout, a game image and
 * a name text view, along with a RoomGameEntity variable. Its static bind methods pass the view to
 * ViewDataBinding.bind under that layout id and cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.melrinex.phtt.bean.RoomGameEntity;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public abstract class ItemRoomGameBinding extends ViewDataBinding {
    public final AppCompatImageView imgGame;

    public final LinearLayout layout;

    public final ArTextView nameTv;

    /**
     * Holds the RoomGameEntity that setRoomGame in the implementation subclass stores.
     */
    protected RoomGameEntity roomGame;

    protected ItemRoomGameBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, LinearLayout linearLayout, ArTextView arTextView) {
        super(obj, view, i);
        this.imgGame = appCompatImageView;
        this.layout = linearLayout;
        this.nameTv = arTextView;
    }

    public static ItemRoomGameBinding bind(View view) {
        // the default component is looked up, but a null component is passed on
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * obj is used as the binding component; the one-argument overload passes null.
     */
    public static ItemRoomGameBinding bind(View view, Object obj) {
        return (ItemRoomGameBinding) ViewDataBinding.bind(obj, view, R.layout.item_room_game);
    }
}
