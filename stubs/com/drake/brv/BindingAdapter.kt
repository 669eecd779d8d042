// Stand-in for BRV (com.drake.brv), which no registry serves here: a list adapter with one layout per model type.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    /** Layout of each model class, in the order added. */
    val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()

    var models: List<Any?>? = null
        set(value) {
            field = value?.toMutableList()
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    fun addModels(list: List<Any?>?, index: Int = -1) {
        if (list.isNullOrEmpty()) return
        val current = (models as? MutableList<Any?>) ?: mutableListOf()
        val at = if (index < 0 || index > current.size) current.size else index
        current.addAll(at, list)
        models = current
    }

    private fun layoutOf(model: Any?): Int {
        if (model == null) throw IllegalStateException("null model")
        typePool[model.javaClass]?.let { return it }
        for ((type, layout) in typePool) if (type.isInstance(model)) return layout
        throw IllegalStateException("no layout added for " + model.javaClass.name)
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int = layoutOf(models!![position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @get:JvmName("getModelValue") @set:JvmName("setModelValue")
        var model: Any? = null
        var viewBinding: ViewBinding? = null
        val context: Context get() = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        inline fun <reified B : ViewBinding> getBinding(): B {
            viewBinding?.let { if (it is B) return it }
            val b = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = b
            return b
        }

        inline fun <reified B : ViewBinding> getBindingOrNull(): B? = try {
            getBinding<B>()
        } catch (e: Exception) {
            null
        }
    }
}
