/*
 * Lets the user create a family event, or edit one when eventType is 1, through a form with a
 * cover image, title, topic label, start time and description. initData wires the views, loads the
 * topic labels from the server and, in edit mode, pre-fills the form from the passed
 * FamilyEventEntity. Picking a cover runs a chain: the picker gives a cropped path,
 * ImageCompressor compresses it, uploadImages sends it, and the returned URL is stored in
 * coverUrl. onClick validates the form and calls submitEvent, which on success posts
 * EventRefreshMessage and closes the screen. The fields coverUrl, startTime and topics are shared
 * state that these steps read and overwrite.
 */
package com.melrinex.phtt.frame.event

import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.FamilyEventEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.ImageCompressor
import com.melrinex.phtt.utils.ResourceUtils
import com.melrinex.phtt.utils.StringUtils
import com.melrinex.phtt.bean.ImageEntity
import com.melrinex.phtt.views.ArEditText
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.LabelsView
import com.melrinex.phtt.views.dialogkt.DateTimeSelectDialog
import com.ganhigh.melrinex.R
import com.luck.picture.lib.entity.LocalMedia
import app.api.RemoteApi
import app.network.RetrofitManager
import api.FeedApi
import listener.MediaSelectCallback
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import app.ui.base.HttpCallback
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import picker.MediaPicker
import com.melrinex.phtt.utils.ImageLoader
import permission.PermissionCodes
import app.model.EventRefreshMessage
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class EventCreateActivity : BaseActivity(), View.OnClickListener {

    /**
     * 1 means editing an existing event; any other value creates a new one.
     */
    private var eventType = 0
    /**
     * Event being edited; read only when eventType is 1, and its guid becomes the event_id sent on
     * save.
     */
    private var eventEntity: FamilyEventEntity? = null
    private var apiService: RemoteApi? = null
    /**
     * A new dialog is made on each tap of tv_time, so this holds only the latest one.
     */
    private var timeDialog: DateTimeSelectDialog? = null
    /**
     * Server URL of the cover, set by a finished upload or by fillForm from the banner; onClick
     * refuses to submit while it is empty.
     */
    private var coverUrl: String = ""
    /**
     * Starts at the current time, so a start time always exists unless fillForm copies in a
     * non-positive value.
     */
    private var startTime: Long = DateUtils.getCurrentTimeMillis()
    /**
     * Built-in topic names, filled in initData and shown if the server gives no list or the
     * request fails.
     */
    private var topics = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_create_event
    }

    override fun initData() {
        apiService = RemoteApi()

        val bundle = intent.extras
        if (bundle != null) {
            eventType = bundle.getInt("EVENT_TYPE", 0)
            eventEntity = bundle.getSerializable("EVENT_ENTITY") as FamilyEventEntity?

        }

        findViewById<RelativeLayout>(R.id.cover_lay).setOnClickListener(this)
        findViewById<BoldArTextView>(R.id.btn_create).setOnClickListener(this)
        findViewById<BoldArTextView>(R.id.tv_time).setOnClickListener(this)
        topics.add("Monthasy")
        topics.add("Anniversary")
        topics.add("Wedding")
        topics.add("Birthday")
        topics.add("Games")
        topics.add("Jamming")
        topics.add("Debate")
        topics.add("Hakot Fam")
        topics.add("Bidding")
        topics.add("Competition")
        topics.add("Talk Show")
        // Runs after the built-in topics are added so that a failed request still has labels to
        // show.
        loadTopics()
        val tvTime = findViewById<BoldArTextView>(R.id.tv_time)
        if (tvTime != null) {
            tvTime.text =
                DateUtils.formatDateTimeEnglish(DateUtils.getCurrentTimeMillis())
        }

        findViewById<LabelsView>(R.id.label_view).setOnLabelClickListener { label, data, position ->
            onTopicSelected(label, data, position)
        }

        findViewById<ArEditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val len = s?.length ?: 0
                // Only shows the length against 30; no limit is enforced by this watcher.
                findViewById<ArTextView>(R.id.tv_count).text = "${len}/30"
            }
        })

        // fillForm must run after the views are wired so that its setText call also updates
        // tv_count through the watcher.
        if (eventType == 1 && eventEntity != null) {
            fillForm(eventEntity!!)
        }
    }

    private fun createImagePart(
        file: File,
        partName: String
    ): MultipartBody.Part {
        // Wraps the file as a form-data part that keeps the file's own name, with
        // multipart/form-data as the body type.
        return MultipartBody.Part.createFormData(
            partName, file.name,
            RequestBody.create(
                MediaType.parse(
                    "multipart/form-data"
                ), file
            )
        )
    }


    /**
     * Same call for create and edit: event_id is empty for a new event and the event guid for an
     * edit. On success the refresh message lets other screens reload before this one finishes; on
     * failure the form stays open for another try.
     */
    private fun submitEvent(
        title: String,
        subtitle: String,
        startTime: Long,
        desc: String,
        image: String,
        event_id: String,
    ) {
        showLoading("")
        val call = apiService?.createActivity(title, subtitle, desc, image, startTime, event_id,)
        executeRequest(call, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                org.greenrobot.eventbus.EventBus.getDefault().post(EventRefreshMessage())
                finishActivity()
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    /**
     * Replaces the list reference instead of copying it, so later label indexes refer to the new
     * list.
     */
    fun setTopics(list: ArrayList<String>) {
        topics = list
    }

    fun getTopics(): ArrayList<String> {
        return topics
    }


    // 从API获取主题数据的方法
    private fun loadTopics() {
        // In edit mode the topic can only be preselected here, after the labels exist, so the
        // preselect step is kept in this callback.
        showLoading("")
        val call = apiService?.fetchAnnouncements()
        executeRequest(call, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                if ((result.data as? Map<*, *>)?.get("list") != null) {
                    // A server list replaces the local one only when it is present; with null
                    // data the local list is shown.
                    setTopics(ArrayList((result.data as Map<*, *>)["list"] as List<String>))
                }
                // Labels are set before setSelects below, because selection indexes point into the
                // list that was just shown.
                findViewById<LabelsView>(R.id.label_view).setLabels(getTopics())
                // Preselects the edited event's topic by finding eventEntity.key in the current
                // list, e.g. key "Wedding" selects index 2 of the built-in list.
                if (result.data != null && eventType == 1) {
                    val view = findViewById<LabelsView>(R.id.label_view)

                    if (view != null) {

                        view.setSelects(
                            getTopics().indexOf(
                                eventEntity?.key
                            )
                        )
                    }
                }


            }

            // On failure the built-in list is shown, with nothing preselected even in edit mode.
            override fun onFail(error: String) {

                hideLoading()
                findViewById<LabelsView>(R.id.label_view).setLabels(getTopics())
                ToastUtils.showShort(error)

            }
        })
    }

    private fun onTopicSelected(label: TextView?, data: Any?, position: Int) {
        // Selects only the tapped label; onClick later reads the first selected index.
        findViewById<LabelsView>(R.id.label_view).setSelects(position)
    }

    /**
     * The create button checks the fields in a fixed order: cover, title, topic, start time. The
     * first failure shows a toast and returns before any request is made.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_create -> {
                if (TextUtils.isEmpty(coverUrl)) {
                    ToastUtils.showLong("Please select a cover image")
                    return
                }
                val title = findViewById<ArEditText>(R.id.et_title).text.toString()
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showLong("The title can not be blank")
                    return
                }

                // Reads the first selected label; with no label selected, the subtitle is null and
                // the blank-topic check below reports it.
                val subtitleId = findViewById<LabelsView>(R.id.label_view).selectLabels.firstOrNull() as Int?
                val subtitle = subtitleId?.let { topics[it] }
                if (TextUtils.isEmpty(subtitle)) {
                    ToastUtils.showLong("please select a topic")
                    return
                }
                if (startTime <= 0) {
                    ToastUtils.showLong("Please select an event start time")
                    return
                }



                val desc = findViewById<ArEditText>(R.id.et_desc).text.toString()
                // In edit mode with no entity, nothing is submitted and no message is shown.
                if (eventType == 1) {
                    if (eventEntity != null) {
                        submitEvent(
                            title, subtitle!!, startTime, desc, coverUrl, eventEntity!!.guid.toString()
                        )
                    }
                } else {
                    submitEvent(
                        title, subtitle!!, startTime, desc, coverUrl, ""
                    )
                }
            }

            R.id.cover_lay -> {
                // 根据Android版本获取权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and above the picker opens with no storage permission request.
                    pickCoverImage()
                } else {
                    // If the permission is already granted the picker opens at once; otherwise
                    // onPermissionGranted opens it when request 102 is granted.
                    if (requestPermission(
                            PermissionCodes.STORAGE_PERMISSIONS, 102
                        )
                    ) {
                        pickCoverImage()
                    }
                }

            }

            R.id.tv_time -> {
                // The dialog starts at the current startTime, so reopening it shows the last
                // chosen value.
                timeDialog = DateTimeSelectDialog(startTime)
                timeDialog!!.setListener(object : DateTimeSelectDialog.ItemListener {
                    override fun time(mills: Long) {
                        startTime = mills

                        // After a pick the label uses formatTime, while initData and fillForm use
                        // DateUtils.formatDateTimeEnglish.
                        findViewById<BoldArTextView>(R.id.tv_time).text = formatTime(mills)

                    }
                })
                timeDialog?.showNow(
                    getSupportFragmentManager(), "event_time"
                )

            }
        }
    }

    /**
     * With an English default locale, 14:05 on 3 March gives "Mar . 3 14:05"; the month name
     * follows Locale.getDefault.
     */
    fun formatTime(mills: Long): String {
        LogUtils.e("mills$mills")
        val cal = Calendar.getInstance()
        cal.timeInMillis = mills

        val date = cal.time
        return String.format(
            Locale.getDefault(),
            "%tb . %te %tR",  // %tb=月缩写, %te=日(无前导零), %tR=HH:mm
            date, date, date
        )
    }

    override fun onPermissionGranted(requestCode: Int) {
        // 102 is the request code passed to requestPermission in onClick.
        if (requestCode == 102) pickCoverImage()
    }

    /**
     * 选择封面图片
     */
    private fun pickCoverImage() {
        MediaPicker.INSTANCE.selectImage(
            this, 1, 16.0f, 9.0f,
            object : MediaSelectCallback {
                override fun onResult(medias: ArrayList<LocalMedia>) {
                    // A cancelled or empty pick changes nothing; only the first item's crop output
                    // path (cutPath) is used.
                    if (!medias.isEmpty()) {
                        val avatarBegin: MutableList<String?> = ArrayList<String?>()

                        val path = medias[0].cutPath
                        avatarBegin.add(path)

                        // The picture area switches to its "replace" look before the upload ends,
                        // even if the upload then fails.
                        findViewById<RelativeLayout>(R.id.view_pic).setVisibility(
                            View.VISIBLE
                        )
                        findViewById<ImageView>(R.id.img_event_add_or_refresh).setBackgroundResource(R.drawable.img_refresh_event)
                        findViewById<ArTextView>(R.id.tv_tip)
                            .setTextColor(resources.getColor(R.color.c_ff))
                        findViewById<ArTextView>(R.id.tv_tip).text =
                            "Replace the photo\n(1065x630px)"

                        // The spinner is hidden by the upload callbacks or by a compress error.
                        showLoading("")
                        compressAndUpload(avatarBegin)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 压缩并上传图片
     */
    private fun compressAndUpload(paths: MutableList<String?>) {
        // A successful compress hands the files and the original paths to uploadImages, which
        // hides the spinner; an error hides it here.
        val compressTask =
            ImageCompressor.getInstance().setCallback(object : ImageCompressor.CompressCallback() {
                override fun onSuccess(compressed: MutableList<File?>) {
                    uploadImages(compressed, paths)
                }

                override fun onError() {
                    hideLoading()
                    ToastUtils.showShort(ResourceUtils.getString(R.string.compress_picture_failed))
                }
            }).compress(this, paths)

        // The compress task is added with addDisposable in the same way as the upload call.
        addDisposable(compressTask)
    }


    /**
     * Setting coverUrl from the banner lets an edit be saved without picking a new cover.
     */
    private fun fillForm(eventEntity: FamilyEventEntity) {
        if (!TextUtils.isEmpty(eventEntity.banner)) {
            Glide.with(this)
                .load(eventEntity.banner)
                .transform(RoundedCorners(DisplayUtils.dpToPx(this, 15.0f)))
                .into(findViewById<AppCompatImageView>(R.id.img_cover))
            coverUrl = eventEntity.banner.toString()

            findViewById<RelativeLayout>(R.id.view_pic).setVisibility(
                View.VISIBLE
            )
            findViewById<ImageView>(R.id.img_event_add_or_refresh).setBackgroundResource(R.drawable.img_refresh_event)
            findViewById<ArTextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.c_ff))
            findViewById<ArTextView>(R.id.tv_tip).text = "Replace the photo\n(1065x630px)"
        }

        val et_title = findViewById<ArEditText>(R.id.et_title)
        if (et_title != null) {
            et_title.setText(eventEntity.title)
        }

        // Overwrites the default current time, so onClick checks the stored start time.
        startTime = eventEntity.start_time

        val tvTime = findViewById<BoldArTextView>(R.id.tv_time)
        if (tvTime != null) {
            tvTime.text = DateUtils.formatDateTimeEnglish(eventEntity.start_time)
        }

        val et_desc = findViewById<ArEditText>(R.id.et_desc)
        if (et_desc != null) {
            et_desc.setText(eventEntity.remarks)
        }

        // Always true when called from initData, which calls fillForm only in edit mode.
        if (eventType == 1) {
            findViewById<BoldArTextView>(R.id.btn_create).setText("Save")
        }

    }

    private fun uploadImages(
        selectedPhotos: MutableList<File?>,
        paths: MutableList<String?>,
    ) {
        // The type field is sent as its own text part beside the image parts.
        val params = HashMap<String, RequestBody>()
        params["type"] = RequestBody.create(
            MediaType.parse(
                "multipart/form-data"
            ), "bg_image"
        )



        val rrr = ArrayList<MultipartBody.Part>()
        // Each compressed file is sent under the same part name image_file[].
        for (i in selectedPhotos.indices) {
            rrr.add(createImagePart(selectedPhotos[i]!!, "image_file[]"))
        }

        // Network work runs on the io scheduler and results come back on the main thread, so the
        // callbacks can change views.
        val call = RetrofitManager.createService(
            FeedApi::class.java
        ).uploadMediaList(
            params,
            rrr
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .subscribeWith(object : HttpCallback<HttpResult<List<ImageEntity>>>() {
                override fun onSuccess(httpResult: HttpResult<List<ImageEntity>>) {
                    hideLoading()
                    // With no data the spinner is hidden but coverUrl keeps its earlier value.
                    if (httpResult.data.isNullOrEmpty()) {
                        return
                    }

                    // Only the first returned image is used, and the cropped file at paths[0] is
                    // then deleted.
                    coverUrl = httpResult.data[0].image
                    if (FileUtils.isFileExists(paths[0])) FileUtils.delete(paths[0])


                    // The cover view shows the uploaded URL through ImageLoader with radius
                    // argument 8, while fillForm uses Glide with 15 dp corners.
                    ImageLoader.getInstance().loadRoundImage(
                        this@EventCreateActivity,
                        8,
                        coverUrl,
                        findViewById<AppCompatImageView>(R.id.img_cover)
                    )
                }

                override fun onFail(error: String?) {
                    hideLoading()
                    ToastUtils.showShort(error)
                }
            })

        // Registered like the compress task, in the same way as other requests in this activity.
        addDisposable(call)
    }
}
