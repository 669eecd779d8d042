/*
 * Shows string tags, all in item_gift_turntable1, with each row root being an
 * HMatrixTranslateLayout told the host RecyclerView's width. Null or empty strings are left
 * unbound. Taps forward the string and its position to the listener set by setListener.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter
import com.melrinex.phtt.rvadapter.base.BaseViewHolder
import com.melrinex.phtt.views.circlerv.HMatrixTranslateLayout
import com.ganhigh.melrinex.R

class TextTagAdapter(private val myContext: Context, private val recyclerView: RecyclerView) :
    BaseRecyclerAdapter<String>(myContext) {
    private var selectedIndex = -1
    private var listener: OnTextTagClickListener? = null

    interface OnTextTagClickListener {
        fun click(entity: String, position: Int)
    }

    fun convert(helper: BaseViewHolder, item: String?, position: Int) {
        // Null or empty strings return before any view is touched.
        if (item == null || TextUtils.isEmpty(item)) {
            return
        }
        val wrapLay = helper.getView<View>(R.id.layout_root) as HMatrixTranslateLayout
        // The width is read on every bind; before the RecyclerView has been laid out, Android
        // reports it as 0.
        wrapLay.setParentWidth(recyclerView.width)

        helper.setText(R.id.tv_price, item)

        helper.setOnClickListener(
            R.id.layout_root
        ) { v: View? -> listener?.click(item, position) }
    }

    /**
     * Stores the index and rebinds every visible row.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }

    fun getItemLayout(entity: String?, position: Int): Int {
        return R.layout.item_gift_turntable1
    }

    fun setListener(listener: OnTextTagClickListener?) {
        this.listener = listener
    }

    override fun getLayoutResId(item: String?, position: Int): Int {
        return getItemLayout(item, position)
    }

    override fun onUpdate(
        helper: BaseViewHolder,
        item: String,
        position: Int
    ) {
        convert(helper, item, position)
    }
}
