package app.state

import android.view.View

/**
 * 一个数据类，保存了状态布局中状态视图的View对象
 */
data class StatusInfo(var view: View, var tag: Any?)
