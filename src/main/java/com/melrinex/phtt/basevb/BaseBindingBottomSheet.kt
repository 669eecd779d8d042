/*
 * Bottom sheet base that inflates its ViewBinding in onCreateView and drops it in onDestroyView,
 * so binding is usable only while the view exists. configSize runs on every onStart as a sizing
 * hook for subclasses.
 */
package com.melrinex.phtt.basevb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBindingBottomSheet <B : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: B? = null
   protected val binding: B
        get() {
            return _binding!!
        }

    protected abstract fun createBind(inflater: LayoutInflater, container: ViewGroup?): B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         _binding = createBind(inflater, container)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onStart() {
        super.onStart()
        configSize()
    }

    protected open fun configSize() {

    }
}
