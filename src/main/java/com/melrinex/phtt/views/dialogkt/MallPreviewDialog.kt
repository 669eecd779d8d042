/*
 * Shows a bottom dialog that previews one mall item taken from the "goods_info" argument. It fills
 * in the title, price, validity, description, rarity and the user's gold balance, and offers Send,
 * Buy or Use actions, each handed to an ICallback before the dialog closes. initViews must run
 * first: it reads the item, the user and the gold from UserPrefs and sets up the SVGA and VAP
 * players that later previews reuse. Tapping the picture picks a player from the item's type and
 * enter_file_type, and SVGA and Lottie files load straight from the item's URL. VAP files are
 * cached on disk under their MD5 name and played only after a digest check, with this dialog as
 * the VAP listener and a dismissal stopping any SVGA or VAP playback still running.
 */
package com.melrinex.phtt.views.dialogkt

import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.util.ScaleType
import android.content.DialogInterface
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.GoodsEntity
import com.melrinex.phtt.bean.UserInfoEntity
import com.melrinex.phtt.utils.BitmapFileUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.utils.FileDigest
import com.melrinex.phtt.utils.FileDownloader
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.AvatarView
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.gift.MelrinexLottieView
import com.ganhigh.melrinex.R
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * A type of 2 swaps the Buy button for Use; other values leave both buttons as the layout sets
 * them.
 */
class MallPreviewDialog(var type: Int) : BaseBottomDialogFragment<Any>() , View.OnClickListener,
    IAnimListener {

    /**
     * Logged-in user read from UserPrefs in initViews; only its avatars are used, for the avatar
     * preview of type "1" items.
     */
    private var user: UserInfoEntity? = null
    /**
     * Item being previewed; null until initViews reads it, and the dialog dismisses itself if it
     * is still null there.
     */
    private var goodsEntity: GoodsEntity? = null
    /**
     * Created in initViews and reused for every SVGA preview.
     */
    private var svgaParser: SVGAParser? = null
    /**
     * Optional; when unset, Send, Buy and Use just close the dialog.
     */
    private var callback: ICallback? = null

    override fun initViews() {
        if (type==2){
            getView()!!.findViewById<BoldArTextView>(R.id.tv_use).visibility=View.VISIBLE
            getView()!!.findViewById<BoldArTextView>(R.id.tv_buy).visibility=View.GONE
        }

        user=(UserPrefs.getUserInfo(context))
        svgaParser = SVGAParser(requireContext())
        // The SVGA view plays each preview once and clears its frames when it finishes or is
        // detached, so no last frame stays on screen.
        getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall)?.loops=1
        getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall)?.clearsAfterDetached =true
        getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall)?.fillMode= SVGAImageView.FillMode.Clear
        // The VAP view keeps the video's aspect ratio inside its bounds and reports playback
        // events to this dialog's IAnimListener methods.
        getView()!!.findViewById<AnimView>(R.id.anim_view_mall).setScaleType(ScaleType.FIT_CENTER)
        getView()!!.findViewById<AnimView>(R.id.anim_view_mall).enableVersion1(true)
        getView()!!.findViewById<AnimView>(R.id.anim_view_mall).setAnimListener(this)
        // A missing bundle leaves goodsEntity null, which the check below handles the same as a
        // missing entry.
        val bundle = arguments
        when (bundle) {
            null -> {}
            else -> goodsEntity = bundle.getSerializable("goods_info") as GoodsEntity?
        }
        // Without an item nothing can be shown, so the dialog toasts, dismisses and skips the rest
        // of the setup.
        if (goodsEntity == null) {
            ToastUtils.showShort("Interface Data error")
            dismiss()
            return
        }

        // Type "1" shows the item as a frame around the user's avatar; "2" shows the still picture
        // and makes it tappable to start the animated preview; any other type shows the still
        // picture with the play icon hidden and no tap handler.
        when (goodsEntity!!.type) {
            "1" -> {
                getView()!!.findViewById<AvatarView?>(R.id.avatar_view_mall)?.setDataSource(
                    user!!.avatar_small,
                    user!!.avatar,
                    goodsEntity!!.img_url,
                    15,
                    ""
                )
                getView()!!.findViewById<AvatarView?>(R.id.avatar_view_mall)?.visibility = View.VISIBLE
            }
            "2" -> {
                requireContext().let {
                    Glide.with(it)
                        .load(goodsEntity?.pre_img)
                        .into(getView()!!.findViewById<ImageView>(R.id.img_preview))
                }
                getView()!!.findViewById<RelativeLayout?>(R.id.lay_picture)?.visibility= View.VISIBLE
                getView()!!.findViewById<RelativeLayout>(R.id.lay_picture).setOnClickListener(this)

            }
            else -> {
                requireContext().let {

                    Glide.with(it)
                        .load(goodsEntity?.pre_img)
                        .into(getView()!!.findViewById<ImageView>(R.id.img_preview))
                }

                getView()!!.findViewById<RelativeLayout?>(R.id.lay_picture)?.visibility= View.VISIBLE
                getView()!!.findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            }
        }

        when {
            goodsEntity?.goods_description.isNullOrEmpty() -> {
                getView()!!.findViewById<ArTextView>(R.id.tv_description).visibility= View.GONE
            }
            else -> {
                getView()!!.findViewById<ArTextView>(R.id.tv_description).text =
                    goodsEntity?.goods_description
                getView()!!.findViewById<ArTextView>(R.id.tv_description).visibility = View.VISIBLE
            }
        }
        // An empty level leaves img_grade as the layout draws it; otherwise DrawableMapper picks
        // the rarity icon.
        if (!TextUtils.isEmpty(goodsEntity!!.level)) {
            getView()!!.findViewById<ImageView?>(R.id.img_grade)?.setBackgroundResource(DrawableMapper.getRarityIconRes(
                goodsEntity?.level))
        }

        getView()!!.findViewById<View?>(R.id.view_close)?.setOnClickListener(this)

        getView()!!.findViewById<BoldArTextView?>(R.id.tv_mall_name)?.text = goodsEntity?.title
        getView()!!.findViewById<BoldArTextView?>(R.id.tv_price)?.text = goodsEntity?.price
        getView()!!.findViewById<BoldArTextView?>(R.id.tv_period_validity)?.text = goodsEntity?.period
        // Gold is shown here as a float in compact form; setGold later refreshes the same label
        // with a different formatter.
        getView()!!.findViewById<BoldArTextView?>(R.id.tv_balance)?.text =
            DisplayUtils.formatCompactFloat(UserPrefs.getGold(requireContext()).toFloat())
        // VIP items hide the Send button; INVISIBLE rather than GONE keeps its space so the other
        // buttons do not shift.
        if (goodsEntity?.level == "vip" ) {
            getView()!!.findViewById<BoldArTextView?>(R.id.tv_send)?.visibility = View.INVISIBLE
        }

        getView()!!.findViewById<BoldArTextView>(R.id.tv_send).setOnClickListener(this)
        getView()!!.findViewById<BoldArTextView>(R.id.tv_buy).setOnClickListener(this)
        getView()!!.findViewById<BoldArTextView>(R.id.tv_use).setOnClickListener(this)
    }

    /**
     * The dialog asks for the full screen height in pixels.
     */
    override fun getHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lay_picture -> {
                // Items without an animation URL have nothing to preview, so the tap is ignored.
                if (goodsEntity?.img_url.isNullOrEmpty()){
                    return
                }
                if (goodsEntity!!.type == "2") {
                    // enter_file_type 2 is SVGA, 4 and 1 are Lottie JSON, anything else is VAP
                    when {
                        goodsEntity?.enter_file_type==2 -> showSvgaPreView()
                        goodsEntity?.enter_file_type==4 -> showJsonpreview()
                        goodsEntity?.enter_file_type==1 ->showJsonpreview()
                        else ->showVapPreview()
                    }
                } else {
                    showSvgaPreView()
                }
            }
            R.id.tv_send -> {
                // Each action hands the item to the host callback first, then closes the dialog
                // even if its state is already saved.
                callback?.sendPreview(goodsEntity)
                dismissAllowingStateLoss()
            }
            R.id.tv_buy -> {
                callback?.buyPreview(goodsEntity)
                dismissAllowingStateLoss()
            }
            R.id.tv_use -> {
                callback?.usePreView(goodsEntity)
                dismissAllowingStateLoss()
            }
            R.id.view_close -> dismissAllowingStateLoss()
            else -> {}
        }
    }

    /**
     * Stops SVGA and VAP playback so neither keeps running once the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall).isAnimating) {
            getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall).stopAnimation()
        }
        if (getView()!!.findViewById<AnimView>(R.id.anim_view_mall).isRunning()) {
            getView()!!.findViewById<AnimView>(R.id.anim_view_mall).stopPlay()
        }
    }

    private fun showSvgaPreView() {
        // A preview that is already playing is left alone, so repeated taps do not restart it.
        if (getView()!!.findViewById<SVGAImageView>(R.id.pre_svga_mall).isAnimating) return
        try {
            // The URL is parsed here, so a malformed img_url throws before any download starts and
            // lands in the catch below.
            svgaParser?.decodeFromURL(URL(goodsEntity?.img_url),
                object : SVGAParser.ParseCompletion {
                    // Runs after decoding; the view is looked up again with safe calls because the
                    // dialog may have closed meanwhile, and stepToFrame(0, true) starts playback
                    // from the first frame.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        getView()?.findViewById<SVGAImageView?>(R.id.pre_svga_mall)
                            ?.setVideoItem(videoItem)
                        getView()?.findViewById<SVGAImageView?>(R.id.pre_svga_mall)?.stepToFrame(0, true)
                    }
                    // A failed decode is only logged, and the user sees no preview.
                    override fun onError() {
                        com.blankj.utilcode.util.LogUtils.e("GoodsEntity")
                    }
                }, null)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            com.blankj.utilcode.util.LogUtils.e("MalformedURLException:" + e.message)
        }
    }

    private fun showJsonpreview(){
        // Unlike SVGA and VAP, a Lottie preview that is already running is cancelled and replaced,
        // so each tap reloads and restarts it.
        if (getView()!!.findViewById<MelrinexLottieView>(R.id.pre_json_mall).isAnimating) {
            getView()!!.findViewById<MelrinexLottieView>(R.id.pre_json_mall).cancelAnimation()
            getView()!!.findViewById<MelrinexLottieView>(R.id.pre_json_mall).clearAnimation()
        }

        goodsEntity?.let {
            // The item id serves as the cache key, so repeated previews of one item can reuse the
            // loaded composition.
            LottieCompositionFactory.fromUrl(
                context,
                it.img_url, it.id
            )
                ?.addListener { result: LottieComposition? ->
                    result?.let {
                        getView()?.findViewById<MelrinexLottieView>(R.id.pre_json_mall)?.setComposition(
                            result
                        )
                        getView()?.findViewById<MelrinexLottieView>(R.id.pre_json_mall)?.playAnimation()
                    }
                }
        }
    }


    private fun showVapPreview(){
        // A VAP preview that is already running is not restarted.
        if (getView()!!.findViewById<AnimView>(R.id.anim_view_mall).isRunning()) return
        // Cached files are named by the item's MD5; for example, enter_file_type_md5 "ab12" maps
        // to <vap path>/ab12.mp4, and a file already there is played without downloading.
        if (com.blankj.utilcode.util.FileUtils.isFileExists("${BitmapFileUtils.getVapPath()}/${goodsEntity?.enter_file_type_md5}.mp4")){
            val vap: File = com.blankj.utilcode.util.FileUtils.getFileByPath("${BitmapFileUtils.getVapPath()}/${goodsEntity?.enter_file_type_md5}.mp4")
            play(vap, goodsEntity?.enter_file_type_md5)
        }else{
            // Otherwise the file is downloaded to that same directory and name, so the next
            // preview finds it cached; a failed download is only logged.
            FileDownloader.getInstance().setUrl(goodsEntity?.img_url!!, null)
                .setDirectory(BitmapFileUtils.getVapPath())
                .setFileName("${goodsEntity?.enter_file_type_md5}.mp4")
                .setCallback(object : FileDownloader.DownloadCallback {
                    override fun fail(message: String) {
                        com.blankj.utilcode.util.LogUtils.e("fail:$message")
                    }

                    // A downloaded file goes through the same MD5 check as a cached one.
                    override fun success(file: File) {
                        play(file, goodsEntity?.enter_file_type_md5)
                    }
                })
                .start()
        }
    }


    // Plays the file only when its MD5 matches the expected value
    private fun play(file: File, md5: String?) {
        if (FileDigest.computeFileDigest(file) == md5) {
            getView()?.findViewById<AnimView>(R.id.anim_view_mall)?.startPlay(
                file
            )
        } else {
            // The file is deleted, so the next preview downloads it again.
            com.blankj.utilcode.util.LogUtils.i("md5 is not match, error md5=$md5")
            com.blankj.utilcode.util.FileUtils.delete(file)
        }
    }



    /**
     * Player errors are only logged; nothing is shown to the user.
     */
    override fun onFailed(errorType: Int, errorMsg: String?) {
        com.blankj.utilcode.util.LogUtils.e("errorType:$errorMsg")
    }

    override fun onVideoStart() {
        com.blankj.utilcode.util.LogUtils.i("onVideoStart")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        com.blankj.utilcode.util.LogUtils.i("onVideoComplete")
    }

    override fun onVideoDestroy() {
        com.blankj.utilcode.util.LogUtils.i("onVideoDestroy")
    }

    /**
     * Returning true lets the player go on with the config it read from the file.
     */
    override fun onVideoConfigReady(animConfig: AnimConfig): Boolean {
        return true
    }

    override fun getLayoutId(): Int = R.layout.dialog_mall_preview

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    /**
     * Refreshes the balance from UserPrefs after the gold changes; it needs the dialog's view, so
     * call it only after initViews.
     */
    fun setGold(){
        getView()!!.findViewById<BoldArTextView?>(R.id.tv_balance)?.text = DisplayUtils.formatMillions(
            UserPrefs.getGold(requireContext()).toInt()
            )
        }
    /**
     * Implemented by the host to carry out the action chosen in the dialog; each method receives
     * the previewed item.
     */
    interface ICallback {
        fun usePreView(goodsEntity: GoodsEntity?)
        fun sendPreview(goodsEntity: GoodsEntity?)
        fun buyPreview(goodsEntity: GoodsEntity?)
    }

}
