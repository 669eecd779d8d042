/*
 * A header view that inflates layout_top_lucky7 when constructed and offers setters for the
 * balance text, today's winning text, the sound icon and one click listener shared by the notice
 * and sound images. All three constructors pass through the three-argument one, which calls
 * initViews. So the svga_result player is set to one loop with a clearing fill mode, and the
 * parser exists, before any call to playGoldAnimation. That method decodes gold_back.svga from
 * assets. On success it hands the decoded entity to svga_result and starts it from the first
 * frame.
 */
package com.melrinex.phtt.frame.lucky7

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ganhigh.melrinex.R
import com.opensource.svgaplayer.SVGAImageView

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

class Lucky7TopView : ConstraintLayout {

    /**
     * Created in initViews. While it is null, the safe call in playGoldAnimation skips decoding
     * and nothing plays.
     */
    private var svgaParser: SVGAParser? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_top_lucky7, this)
        svgaParser = SVGAParser(context)
        // A single loop combined with FillMode.Clear below means the animation plays once and the
        // view is cleared after its last frame instead of holding it.
        findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).loops = 1
        findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).fillMode = SVGAImageView.FillMode.Clear
        // 从窗口移除时清除位图
        findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).clearsAfterDetached = true
    }

    fun playGoldAnimation(playCallback : Boolean) {
        // Returns early when svga_result.isAnimating is true, so a second call cannot start another decode
        // while that check holds.
        if(findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).isAnimating){
            return
        }
        svgaParser?.decodeFromAssets("gold_back.svga",object :
            SVGAParser.ParseCompletion {
            override fun onError() {

            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).setVideoItem(videoItem)
                // The second argument true makes the player start playing from frame 0 rather than
                // only showing that frame.
                findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_result).stepToFrame(0, true)
            }
        }, createPlayCallback(playCallback))
    }

    /**
     * Returns an EmptyPlayCallback when the flag is true and null otherwise. The result is passed
     * straight to decodeFromAssets as its third argument.
     */
    private fun createPlayCallback(playCallback : Boolean) : SVGAParser.PlayCallback?{
        var callback : SVGAParser.PlayCallback? = null
        if(playCallback){
            callback = EmptyPlayCallback()
        }
        return callback
    }

    fun setBalance(balance : String){
        // The safe call means a layout without tv_balance simply shows nothing.
        findViewById<android.widget.TextView>(R.id.tv_balance)?.text = balance
    }

    /**
     * The same listener is attached to both images, so it has to tell them apart by the clicked
     * view's id.
     */
    fun setNoticeListener(listener : View.OnClickListener){
        findViewById<android.widget.ImageView>(R.id.img_notice).setOnClickListener(listener)
        findViewById<android.widget.ImageView>(R.id.img_sound).setOnClickListener(listener)
    }

    /**
     * true selects icon_sy_close and false selects icon_sy.
     */
    fun setSoundIMg(isMute : Boolean){
        if(isMute){
            findViewById<android.widget.ImageView>(R.id.img_sound).setImageResource(R.drawable.icon_sy_close)
        }else{
            findViewById<android.widget.ImageView>(R.id.img_sound).setImageResource(R.drawable.icon_sy)
        }
    }

    fun setTodayWinning(winning : String){
        findViewById<android.widget.TextView>(R.id.today_winning)?.text = winning
    }

    class EmptyPlayCallback : SVGAParser.PlayCallback{
        override fun onPlay(file: List<File>) {

        }
    }
}
