/*
 * Abstract binding for the item_jackpot_lucky_gift layout. It exposes a root LinearLayout, an
 * avatar image, a type image and rank, user and number text views, plus a JackpotRank variable.
 * Its static bind methods pass the view and an optional component to ViewDataBinding.bind under
 * that layout id and cast the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.melrinex.phtt.bean.JackpotRank;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public abstract class ItemJackpotLuckyGiftBinding extends ViewDataBinding {
    public final ImageFilterView avatarImg;

    public final LinearLayout rootLayout;

    public final BoldArTextView numTv;

    public final BoldArTextView rankTv;

    public final ImageView typeImg;

    public final BoldArTextView userTv;

    /**
     * Holds the JackpotRank that setRank in the implementation subclass stores.
     */
    protected JackpotRank rank;

    /**
     * Views arrive in a fixed order: avatar image, root layout, number text, rank text, type
     * image, then user text. The implementation subclass maps its array slots onto this order.
     */
    protected ItemJackpotLuckyGiftBinding(Object obj, View view, int i, ImageFilterView imageFilterView, LinearLayout linearLayout,
                                          BoldArTextView boldArTextView, BoldArTextView boldArTextView2, ImageView imageView,
                                          BoldArTextView boldArTextView3) {
        super(obj, view, i);
        this.avatarImg = imageFilterView;
        this.rootLayout = linearLayout;
        this.numTv = boldArTextView;
        this.rankTv = boldArTextView2;
        this.typeImg = imageView;
        this.userTv = boldArTextView3;
    }

    public static ItemJackpotLuckyGiftBinding bind(View view) {
        // the default component is looked up, but a null component is passed on
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ItemJackpotLuckyGiftBinding bind(View view, Object obj) {
        return (ItemJackpotLuckyGiftBinding) ViewDataBinding.bind(obj, view, R.layout.item_jackpot_lucky_gift);
    }
}
