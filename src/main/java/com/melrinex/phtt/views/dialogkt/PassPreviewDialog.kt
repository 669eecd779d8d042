/*
 * Previews one pass reward. initViews takes the reward from the "pass_reward" argument, loads the
 * current user from UserPrefs and sets up the SVGA view, then updateUI fills in the title, period
 * and description and picks media views by the reward's item_type. Type "1" draws the reward on
 * the user's avatar, "2" shows a preview image with an SVGA animation from img_url, "emoji" plays
 * a Lottie archive from the app assets, and any other type shows only the preview image. Tapping
 * the background layer dismisses the dialog, and dismissing stops a running SVGA animation.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.DialogInterface
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.melrinex.phtt.bean.PassRewardEntity
import com.melrinex.phtt.bean.UserInfoEntity
import com.melrinex.phtt.utils.UserPrefs
import com.ganhigh.melrinex.R
import com.opensource.svgaplayer.SVGAImageView

import kotlin.text.endsWith
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class PassPreviewDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Null when the argument is missing; updateUI is then never called and only the static layout
     * shows.
     */
    private var entity: PassRewardEntity? = null
    private var user: UserInfoEntity? = null

    /**
     * Created in initViews before updateUI runs, because showSvgaPreView reaches it through a safe
     * call and would silently do nothing without it.
     */
    private var svgaParser: SVGAParser? = null

    override fun initViews() {
        arguments?.also {
            entity = it.getSerializable("pass_reward") as PassRewardEntity?
        }
        requireView().findViewById<android.view.View>(R.id.lay_view)?.setOnClickListener {
            dismiss()
        }
        user = UserPrefs.getUserInfo(context)
        svgaParser = SVGAParser(requireContext())
        // Plays once, releases the frames when the view detaches, and clears the canvas at the end
        // instead of holding the last frame.
        requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.loops = 1
        requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.clearsAfterDetached = true
        requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.fillMode = SVGAImageView.FillMode.Clear
        entity?.also {
            updateUI()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pass_preview
    }

    private fun updateUI() {
        entity?.also {
            if (!TextUtils.isEmpty(it.title)) {
                requireView().findViewById<android.widget.TextView>(R.id.tv_name_pass).text = it.title
            }

            // A period of 0 hides the whole period row; 1 gives "1 day" and 7 gives "7 days".
            if (it.period != 0) {
                if (it.period > 1) {
                    requireView().findViewById<android.widget.TextView>(R.id.tv_period).text = "${it.period} days"
                } else {
                    requireView().findViewById<android.widget.TextView>(R.id.tv_period).text = "${it.period} day"
                }
                requireView().findViewById<android.view.View>(R.id.period_lay).visibility = View.VISIBLE
            } else {
                requireView().findViewById<android.view.View>(R.id.period_lay).visibility = View.GONE
            }
            // An empty description uses INVISIBLE rather than GONE, so the text keeps its space in
            // the layout.
            if (!TextUtils.isEmpty(it.description)) {
                requireView().findViewById<android.widget.TextView>(R.id.tv_desc).text = it.description
                requireView().findViewById<android.widget.TextView>(R.id.tv_desc).visibility = View.VISIBLE
            } else {
                requireView().findViewById<android.widget.TextView>(R.id.tv_desc).visibility = View.INVISIBLE
            }

            // All media views are hidden first so only the branch below decides what shows;
            // pre_img goes INVISIBLE and keeps its space, while the others go GONE.
            requireView().findViewById<com.melrinex.phtt.views.AvatarView>(R.id.avatar_view_pass).visibility = View.GONE
            requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass).visibility = View.GONE
            requireView().findViewById<android.widget.ImageView>(R.id.pre_img).visibility = View.INVISIBLE
            requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview).visibility = View.GONE

            when (it.item_type) {
                "1" -> {
                    // Draws the reward through AvatarView together with the user's small and full
                    // avatar; with no stored user those two are passed as null.
                    requireView().findViewById<com.melrinex.phtt.views.AvatarView>(R.id.avatar_view_pass).setDataSource(user?.avatar_small, user?.avatar, it.img_url, 15, "")
                    requireView().findViewById<com.melrinex.phtt.views.AvatarView>(R.id.avatar_view_pass).visibility = View.VISIBLE
                }
                "2" -> {
                    // Both the static preview and the SVGA view become visible, and the animation
                    // from img_url then loads asynchronously on top.
                    Glide.with(requireContext()).load(it.pre_img).into(requireView().findViewById<android.widget.ImageView>(R.id.pre_img))
                    requireView().findViewById<android.widget.ImageView>(R.id.pre_img).visibility = View.VISIBLE

                    requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview).visibility = View.VISIBLE
                    showSvgaPreView(it.img_url)
                }
                "emoji" -> {
                    requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass).visibility = View.VISIBLE
                    showEmoji()
                }
                else -> {
                    Glide.with(requireContext()).load(it.pre_img).into(requireView().findViewById<android.widget.ImageView>(R.id.pre_img))
                    requireView().findViewById<android.widget.ImageView>(R.id.pre_img).visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Stops a running SVGA animation so it does not keep playing after the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview).isAnimating) {
            requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview).stopAnimation()
        }

    }

    /**
     * Does nothing while the view is already animating. Otherwise it asks the parser to download
     * and decode img_url, and a string that URL cannot parse raises MalformedURLException, which
     * is caught and logged, so no animation appears.
     */
    private fun showSvgaPreView(img_url: String?) {
        if (requireView().findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview).isAnimating) {
            return
        }
        try {
            // Decoding finishes asynchronously, so the callbacks reach the view through the
            // nullable view property in case the fragment's view is already gone. stepToFrame(0,
            // true) then starts playback from the first frame.
            svgaParser?.decodeFromURL(URL(img_url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    view?.findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.setVideoItem(videoItem)
                    view?.findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.stepToFrame(0, true)
                }

                override fun onError() {}
            })
            svgaParser?.decodeFromURL(URL(img_url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    view?.findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.setVideoItem(videoItem)
                    view?.findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.svga_pass_preview)?.stepToFrame(0, true)
                }

                override fun onError() {
                    com.blankj.utilcode.util.LogUtils.e("eeee")
                }
            })
        } catch (throwable: MalformedURLException) {
            throwable.printStackTrace()
            com.blankj.utilcode.util.LogUtils.e("MalformedURLException:${throwable.message}")
        }
    }

    private fun showEmoji() {
        entity?.also {

            // An item_id that already ends in "_zip" is used as it is; otherwise it is wrapped, so
            // item_id "42" becomes "ca_42_zip".
            val url = if (it.item_id.endsWith("_zip")) {
                it.item_id
            } else {
                "ca_${it.item_id}_zip"
            }

            // Continuing the example, "ca_42_zip" loads the asset "ca_42_zip.zip". item_id is the
            // Lottie cache key, so later previews of the same emoji reuse the parsed composition.
            val lottieTask = if (url.endsWith("_zip")) {
                LottieCompositionFactory.fromAsset(context, "$url.zip", it.item_id)
            } else {
                LottieCompositionFactory.fromAsset(context, "$url.json", it.item_id)
            }
            // The result can arrive after the dialog has closed, so the listener checks that the
            // view and context still exist before touching the Lottie view.
            lottieTask.addListener { result: LottieComposition? ->
                if (view?.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass) != null && context != null) {
                    requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass).visibility = View.VISIBLE
                    result?.also {
                        requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass).setComposition(it)
                    }
                    requireView().findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.emoji_pass).playAnimation()
                }
            }

        }

    }

    /**
     * Full screen height, taken from the system display metrics.
     */
    override fun getHeight(): Int {
        return (Resources.getSystem().displayMetrics.heightPixels)
    }

    /**
     * 90% of the screen width, truncated; for example, 1080 px gives 972 px.
     */
    override fun getWidth(): Int {
        return (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
    }

    override fun onClick(view: View?) {
    }

}
