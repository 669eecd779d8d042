/*
 * Keeps one GiftAnimView per target, created and added as a child the first time that target is
 * used, and forwards the shared location list to each startAnim. A single MyView child is created
 * on the first showLinePoints call and receives the forwarded points and clear calls.
 */
package com.melrinex.phtt.views.gift.giftanim

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.melrinex.phtt.bean.LocationEntity
import com.melrinex.phtt.bean.SendGiftEntity
import com.melrinex.phtt.views.MyView

class MultGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var myView: MyView? = null
    var giftAnimList = mutableMapOf<Int, GiftAnimView>()

    /**
     * Stays null until setLocationEntity is called, and startAnim returns early while it is null.
     * The posted lambdas read this property when they run, not when they are posted.
     */
    private var entities: List<LocationEntity>? = null
    fun setLocationEntity(entities: List<LocationEntity>) {
        this.entities = entities
    }

    /**
     * targetId is one-based; the view for target n is stored under key n - 1.
     */
    fun showGiftAnim(targetId: Int, slots: List<SendGiftEntity>, url: String) {
        val index = targetId - 1
        val giftAnim = giftAnimList[index]
        if (giftAnim == null) {
            val animView = GiftAnimView(context)
            this.addView(animView)
            // Keyed by target, so targets may first appear in any order, with gaps.
            giftAnimList[index] = animView
            // Posting defers startAnim to a later main-thread pass after addView, so the new
            // images can have sizes and positions before playAnimations reads them.
            animView.post {
                animView.startAnim(
                    slots,
                    url,
                    entities,
                )
            }
        } else {
            // If this view is still running its previous animation, startAnim returns and this
            // request is dropped.
            giftAnim.post {
                giftAnim.startAnim(
                    slots,
                    url,
                    entities,
                )
            }
        }
    }

    fun showLinePoints(startX: Int, startY: Int, endX: Int, endY: Int) {
        if (myView == null) {
            val myView = MyView(context)
            this.addView(myView)
            this.myView = myView
        }
        myView?.setPoints(startX, startY, endX, endY)
    }

    /**
     * Does nothing until showLinePoints has created the view.
     */
    fun clearLine() {
        myView?.clear()
    }

}
