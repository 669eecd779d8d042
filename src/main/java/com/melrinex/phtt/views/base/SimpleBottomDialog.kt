/*
 * Shows a bottom sheet built on BaseBindingBottomSheet whose expansion, dragging and size
 * subclasses change by overriding the open getters. onCreate applies the theme from getStyle
 * before the dialog is built. onStart expands the sheet and applies the collapse and drag switches
 * each time the dialog starts, and configSize resizes the sheet container only when a height is
 * given.
 */
package com.melrinex.phtt.views.base

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.melrinex.phtt.basevb.BaseBindingBottomSheet
import com.ganhigh.melrinex.R
import com.google.android.material.R.id as IdRes
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class SimpleBottomDialog<VB : ViewBinding> : BaseBindingBottomSheet<VB>() {

    override fun onStart() {
        super.onStart()
        // The root view's parent is the container holding the BottomSheetBehavior; from throws if
        // it has none.
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(skipCollapsed())
        behavior.setDraggable(draggable())
    }

    override fun configSize() {
        super.configSize()
        val width = getWidth()
        val height = getHeight()
        // A null height, the default, keeps the layout's own size, so the width is not applied
        // either.
        if (height != null && dialog != null) {
            dialog!!.window
                ?.findViewById<View>(IdRes.design_bottom_sheet)?.let { sheet ->
                val lp = sheet.layoutParams
                lp.width = width
                lp.height = height
                sheet.layoutParams = lp
            }
        }
    }

    open fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    open fun getHeight(): Int? = null

    open fun skipCollapsed(): Boolean = true

    open fun draggable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, getStyle())
    }

    open fun getStyle(): Int = R.style.ActionSheetDialogStyle

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
