/*
 * Base for DialogFragments anchored to the screen bottom: onCreateView inflates the subclass's
 * layout, onViewCreated then calls initViews followed by configSize, and configSize copies
 * getWidth and getHeight into the window attributes and sets bottom gravity. Subclasses override
 * getLayoutId and initViews, and optionally the size getters.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melrinex.phtt.base.BaseActivity
import com.ganhigh.melrinex.R

abstract class BaseBottomDialogFragment1 : DialogFragment() {
    private lateinit var rootView: View//contentView

    /**
     * Works only with a BaseActivity host: a null activity means no toast, and any other activity
     * type throws on the cast.
     */
    fun showToast(info: String?) {
        val baseActivity = activity as BaseActivity?
        baseActivity?.showToast(info)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogStyle1)
    }

    /**
     * 获取layout布局
     */
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView!!
    }

    /**
     * 初始化view
     */
    abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews so the views are set up first; the dialog is created before
        // onCreateView, so its window is already available.
        configSize()
    }


    /**
     * 动态配置dialogFragment的尺寸
     */
    open fun configSize() {
        // Skipped when there is no dialog or window.
        if (dialog != null && dialog!!.window != null) {
            val window =dialog!!.window
            val wlp = window!!.attributes
            wlp.width = getWidth()
            wlp.height = getHeight()
            window.attributes = wlp
            window.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * 设置dialog宽度 默认是屏幕宽度
     * @return
     */
    open fun getWidth(): Int {
        val dm: DisplayMetrics = Resources.getSystem().displayMetrics
        return dm.widthPixels
    }

    /**
     * 设置dialog高度 默认自适应
     * @return
     */
    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


}
