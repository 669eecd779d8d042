/*
 * Hosts a fragment whose class name arrives in the routerStr extra. start packs that name and an
 * optional bundle into the intent. onCreate instantiates the class by reflection and adds it to
 * fl_content, passing every intent extra as its arguments, including routerStr itself.
 */
package com.melrinex.phtt.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.ganhigh.melrinex.R

class BaseEHolderActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_empty_holer
    }

    override fun initViews() {}
    private fun addFragment(@IdRes containerViewId: Int, fragment: Fragment, tag: String = "") {
        supportFragmentManager.beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = Bundle()
        if (intent.extras != null && !intent.extras!!.isEmpty) args.putAll(intent.extras)
        // With saved state, the fragment manager restores the fragment itself, so adding it again
        // would duplicate it. A missing or empty name adds nothing.
        if (savedInstanceState != null || this.routerStr.isNullOrEmpty()) return
        val fragment = this.createFragment(this.routerStr!!)
        fragment.arguments = args
        addFragment(R.id.fl_content, fragment)
    }

    private val routerStr by lazy {
        intent.getStringExtra("routerStr")
    }

    private fun createFragment(name: String): Fragment {
        // Needs a public no-arg constructor; an unknown name or a non-Fragment class throws here.
        val cls = Class.forName(name)
        return cls.newInstance() as Fragment
    }


    companion object {
        fun start(context: Context, routerAdd: String, bundle: Bundle?) {
            val intent = Intent(context, BaseEHolderActivity::class.java).putExtra("routerStr", routerAdd)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
