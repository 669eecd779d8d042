/*
 * Abstract binding for the item_jackpot_gift layout, holding an image view, a name text view and a
 * JackpotGift variable. Its static bind methods pass the view to ViewDataBinding.bind with that
 * layout id and cast the concrete binding it returns to this type.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.melrinex.phtt.bean.JackpotGift;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public abstract class ItemJackpotGiftBinding extends ViewDataBinding {
    public final ImageFilterView img;

    public final BoldArTextView nameTv;

    /**
     * Holds the JackpotGift that setGift in the implementation subclass stores.
     */
    protected JackpotGift gift;

    protected ItemJackpotGiftBinding(Object obj, View view, int i, ImageFilterView imageFilterView, BoldArTextView boldArTextView) {
        super(obj, view, i);
        this.img = imageFilterView;
        this.nameTv = boldArTextView;
    }

    public static ItemJackpotGiftBinding bind(View view) {
        // the default component is looked up, but a null component is passed on
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * obj is used as the binding component. The result is cast to this type, so the view must come
     * from item_jackpot_gift.
     */
    public static ItemJackpotGiftBinding bind(View view, Object obj) {
        return (ItemJackpotGiftBinding) ViewDataBinding.bind(obj, view, R.layout.item_jackpot_gift);
    }
}
