/*
 * Runs the screen for writing a new article or editing an existing one, with a title, one cover
 * image, one topic, and a rich-text body that mixes text blocks with images and videos. initData
 * fills the screen either from intent extras, when an id is passed, or from a draft kept in
 * SharePreferenceUtil; body HTML is split into pieces on a background thread and rebuilt into the
 * editor by showDataSync. Covers and body media are compressed off the main thread and passed to
 * presenter.upload. Submitting turns the editor back into HTML with getEditData and sends it with
 * the first selectUriList entry to presenter.uploadImageAndRelease, which answers through
 * uploadSuccess or uploadError. Leaving with content offers to discard it or store it as a draft,
 * and the submit button is enabled only while mandatory() holds.
 */
package com.dalviren.community.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.bean.TopicBean
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.common.utils.HttpUtil
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.crop
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.richtext.RichtextImageStrategy
import com.lanrifen.commonui.richtext.are.AREditText
import com.lanrifen.commonui.richtext.are.android.inner.Html
import com.lanrifen.commonui.richtext.are.render.AreImageGetter
import com.lanrifen.commonui.richtext.are.render.AreTagHandler
import com.lanrifen.commonui.richtext.are.strategies.ImageStrategy
import com.lanrifen.commonui.richtext.are.styles.toolitems.Dalviren_ToolItem_At
import com.lanrifen.commonui.richtext.are.styles.toolitems.Dalviren_ToolItem_Jing
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_At_Dalviren
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Jing
import com.lanrifen.commonui.richtext.xrichtext.RichTextEditorForARE
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.app.SoftKeyBoardListener
import com.rentafen.toolkit.extension.loadLocal
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.storage.SharePreferenceUtil
import com.rentafen.toolkit.string.StringUtils
import com.rentafen.toolkit.thread.ThreadManager
import com.dalviren.community.R
import com.dalviren.community.databinding.ActivityWriteArticleNewBinding
import com.dalviren.community.iview.WriteArticleView
import com.dalviren.community.presenter.WriteArticlePresenter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

/**
 * Registered under this ARouter path, so other modules can open the screen by route as well as
 * through the companion start methods.
 */
@Route(path = "/community/NewWriteArticleActivity")
class NewWriteArticleActivity : BaseKtActivity<WriteArticlePresenter>(), WriteArticleView {

    private var isLocal = false

    /**
     * Inflated on first use; setContentViewToRoot hands its root to the base class, and every view
     * access below goes through it.
     */
    private val binding by lazy { ActivityWriteArticleNewBinding.inflate(layoutInflater) }
    private val REQUEST_CODE_CHOOSE_COVER_PHOTO = 1099
    private val REQUEST_CODE_CHOOSE_CONTENT_PHOTO = 1088

    protected val imageStrategy: ImageStrategy = RichtextImageStrategy()

    /**
     * Cap on the body's text count, checked both by the paste handler and by the shared
     * TextWatcher tw.
     */
    private val MAX_LENGTH = 3000
    private val MAX_PHOTO_SELECT_SIZE = 30  //文章内图片最大展示数量

    /**
     * Together with MAX_PHOTO_SELECT_SIZE, editContentPic subtracts the media already in the body
     * from these caps to decide which picker to open and how many items it may return.
     */
    private val MAX_VIDEO_SELECT_SIZE = 1

    private val MAX_VIDEO_FILE_SIZE = 100

    /**
     * These five keys hold the draft: onPreFinish writes them when the user keeps the draft,
     * initData reads them when no id is passed, and clearSaveData removes all of them.
     */
    private val KEY_COVER = "KEY_COVER"
    private val KEY_TITLE = "KEY_TITLE"
    private val KEY_CONTENT = "KEY_CONTENT"
    private val PUGC_TOPIC_ID = "PUGC_TOPIC_ID"
    private val PUGC_TOPIC_TEXT = "PUGC_TOPIC_TEXT"

    /**
     * Passed to TopicListActivity and matched in onActivityResult; any other request code is
     * forwarded to the body editor.
     */
    private val REQUEST_CODE_TOPICLIST = 2

    override fun setContentViewToRoot(): RelativeLayout {
        return binding.root
    }


    /**
     * A non-empty id puts the screen in edit mode: initData reads the intent instead of the draft,
     * onPreFinish shows a quit dialog without saving, and the id is passed on when the article is
     * released.
     */
    var mId: String? = null
    val etNewContent: RichTextEditorForARE by lazy { binding.etNewContent }
    /**
     * Holds the cover and nothing else: each addCover clears it before adding, so it has at most
     * one entry, either an http(s) URL or the path of a compressed local copy. An empty list
     * blocks submission.
     */
    var selectUriList = mutableListOf<String>()
    /**
     * The cover placeholder shows until a cover is set, and the body toolbar starts disabled until
     * a body edit gains focus.
     */
    override fun initView() {
        super.initView()
        WindowSoftModeAdjustResizeExecutor.assistActivity(this)
        binding.layoutDefault.visibility = View.VISIBLE
        binding.changeAlbum.visibility = View.GONE
        val topBarView = topBarView
        topBarView.setBackgroundColor(resources.getColor(R.color.backgroundMain))
        topBarView.setLeftText("取消")
        topBarView.setLeftTextColor(resources.getColor(R.color.topbar_color_righttext_light))

        showTool(false)

    }

    /**
     * Appends the rendered HTML to the end of the title field's existing text; nothing is cleared
     * first.
     */
    fun fromHtml(html: String?) {
        val mSpannedFromHtml = Html.fromHtml(html, 1, AreImageGetter(this, binding.etTiele), AreTagHandler())
        binding.etTiele.getEditableText().append(mSpannedFromHtml)
    }

    override fun initData() {
        super.initData()
        // Only this extra decides between edit mode and draft mode; an empty string counts as
        // absent.
        mId = intent.getStringExtra("INTENT_KEY_ID")

        if (!TextUtils.isEmpty(mId)) {
            // In edit mode the keyboard is asked to show on entry, while a new article starts with
            // it hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            val mTitle = intent.getStringExtra("INTENT_KEY_TITLE")
            if (!TextUtils.isEmpty(mTitle)) {
                binding.etTiele.setText(Editable.Factory.getInstance().newEditable(mTitle))
            }
            val content = intent.getStringExtra("INTENT_KEY_CONTENT")
            if (!TextUtils.isEmpty(content)) {
                // dealWithContent clears the editor and rebuilds it asynchronously, so the body is
                // not filled yet when initData returns.
                dealWithContent(content!!)
            }

            val coverImg = intent.getStringExtra("INTENT_KEY_COVER")
            if (!TextUtils.isEmpty(coverImg)) {
                // The cover string goes through addCover, which keeps http(s) URLs as they are and
                // compresses and uploads anything else.
                val uri = Uri.parse(coverImg)
                addCover(uri)
            }

            val topicId = intent.getStringExtra("INTENT_KEY_TOPIC_ID")
            if (!TextUtils.isEmpty(topicId)) {
                // The presenter only gets the topic id; the name is used just as the button label.
                presenter.addTopic(topicId!!)
            }

            val topicName = intent.getStringExtra("INTENT_KEY_TOPIC_NAME")
            if (!TextUtils.isEmpty(topicName)) {
                binding.addSelectTopic.setBtnText(topicName!!)
            }

        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The draft values default to "", so the casts to String hold even when nothing was
            // saved.
            val mTitle = SharePreferenceUtil.get(AppInfoManager.getInstance().context, KEY_TITLE, "") as String
            if (!TextUtils.isEmpty(mTitle)) {
                binding.etTiele.setText(Editable.Factory.getInstance().newEditable(mTitle))
            }
            val content = SharePreferenceUtil.get(AppInfoManager.getInstance().context, KEY_CONTENT, "") as String
            if (!TextUtils.isEmpty(content)) {
                dealWithContent(content)
            }

            val coverImg = SharePreferenceUtil.get(AppInfoManager.getInstance().context, KEY_COVER, "") as String
            if (!TextUtils.isEmpty(coverImg)) {
                val uri = Uri.parse(coverImg)
                addCover(uri)
            }

            val topicText = SharePreferenceUtil.get(AppInfoManager.getInstance().context, PUGC_TOPIC_TEXT, "") as String
            val topicId = SharePreferenceUtil.get(AppInfoManager.getInstance().context, PUGC_TOPIC_ID, "") as String
            // A saved topic is restored only when both its id and its label were stored.
            if (!TextUtils.isEmpty(topicText) && !TextUtils.isEmpty(topicId)) {
                presenter.addTopic(topicId)
                binding.addSelectTopic.setBtnText(topicText)
            }
        }
    }

    override fun setToolbarTitle(): Int? {
        return R.string.write_article_title
    }


    /**
     * The chosen topic comes back in onActivityResult under REQUEST_CODE_TOPICLIST.
     */
    fun onOpenTopicList(v: View?) {
        TopicListActivity.start(this, REQUEST_CODE_TOPICLIST)
    }


    /**
     * Opens a picker for one image with cropping; the first result's availablePath becomes the new
     * cover through addCover, and cancelling leaves the current cover as it was.
     */
    private fun changeCover() {
        PicPickUtil.openImage(1).crop()
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        result?.first()?.let {
                            this@NewWriteArticleActivity.addCover(it.availablePath.toUri())
                        }

                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Picks the picker from how much room is left. For example, with 28 images and 1 video in the
     * body, residuePhotoSize is 2 and residueVideoSize is 0, so openImage(2) runs; with 30 images
     * and no video only openVideo(1) runs; when both are used up a dialog shows the limits and
     * nothing opens.
     */
    private fun editContentPic() {

        val residuePhotoSize = MAX_PHOTO_SELECT_SIZE - etNewContent.editDataCount.imgCount
        val residueVideoSize = MAX_VIDEO_SELECT_SIZE - etNewContent.editDataCount.videoCount

        if (residuePhotoSize <= 0 && residueVideoSize <= 0) {
            DialogUtil.showAlertDialog(this, getString(R.string.max_photo_video_size_select_msg, MAX_PHOTO_SELECT_SIZE, MAX_VIDEO_SELECT_SIZE), "", "我知道了") { _, _ -> }

            return
        } else if (residuePhotoSize > 0 && residueVideoSize > 0) {
            PicPickUtil.openMedia(residuePhotoSize, residueVideoSize)

                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Every picked item becomes a Uri of its availablePath; a null or
                            // empty result inserts nothing.
                            val mSelectedImg = result?.map { Uri.parse(it.availablePath) }?.toMutableList()

                            if (mSelectedImg != null && mSelectedImg.size > 0)
                                insertImagesSync(mSelectedImg)

                        }

                        override fun onCancel() {
                        }
                    })
        } else if (residuePhotoSize > 0) {
            PicPickUtil.openImage(residuePhotoSize)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Same handling as the mixed picker: paths become Uris, and only a
                            // non-empty result is inserted.
                            val mSelectedImg = result?.map { Uri.parse(it.availablePath) }?.toMutableList()

                            if (mSelectedImg != null && mSelectedImg.size > 0)
                                insertImagesSync(mSelectedImg)

                        }

                        override fun onCancel() {
                        }
                    })
        } else {
            PicPickUtil.openVideo(residueVideoSize)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Videos take the same path as images; insertImagesSync runs every
                            // picked file through compressImg and upload.
                            val mSelectedImg = result?.map { Uri.parse(it.availablePath) }?.toMutableList()

                            if (mSelectedImg != null && mSelectedImg.size > 0)
                                insertImagesSync(mSelectedImg)

                        }

                        override fun onCancel() {
                        }
                    })
        }


    }

    /**
     * Wires every control on the screen; the cover placeholder and the change-cover view both lead
     * to changeCover.
     */
    override fun initListener() {
        super.initListener()
        with(binding) {
            layoutDefault.setOnRxClick { changeCover() }
            changeAlbum.setOnRxClick { changeCover() }
            ivOpenAlbum.setOnRxClick { editContentPic() }

            SoftKeyBoardListener.setListener(this@NewWriteArticleActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                }

                @RequiresApi(Build.VERSION_CODES.O)
                override fun keyBoardHide(height: Int) {
                }
            })


            addSelectTopic.setSelectTopic {
                onOpenTopicList(it)
            }
            // Removing the topic hides the delete control and clears every topic the presenter
            // holds, not only the first.
            addSelectTopic.setHideDelListener {
                addSelectTopic.hideDel(true)
                presenter.removeAllTopic()
            }

            // The loading dialog opens before any check, so every early return must dismiss it.
            tvSubmit.setOnRxClick {
                showLoading("发布中")
                var mHtmlData = getEditData()

                var title = etTiele.text.toString()
                Log.e(TAG, "输出结果=$mHtmlData")
                KeyboardUtil.hideKeyboardAlways(this@NewWriteArticleActivity)
                // getEditData returns a String even when the body is empty, so in practice only a
                // missing cover stops submission here.
                if (mHtmlData == null || selectUriList.isEmpty()) {
                    dismissLoading()
                    return@setOnRxClick
                }
                //上传封面
                ThreadManager.getInstance().postWorkTask {
                    // The upload and release run on a worker task, with the cover taken from the
                    // single selectUriList entry; the result comes back through uploadSuccess or
                    // uploadError.
                    presenter.uploadImageAndRelease(mId, title, mHtmlData, selectUriList[0])
                }

            }
            // Clicks the image view of the @ tool item on the focused body edit's toolbar, so this
            // button behaves like that toolbar button.
            tvSelectAtUser.setOnRxClick {
                val toolItems = etNewContent.lastFocusEdit.toolbar.getToolItems()
                Log.e(TAG, toolItems.toString())
                toolItems.forEach {
                    if (it is Dalviren_ToolItem_At) {
                        (it.style as ARE_Style_At_Dalviren).imageView.performClick()
                    }
                }
            }

            // Does the same for the topic tool item, ARE_Style_Jing, on the focused edit's
            // toolbar.
            tvSelectTopic.setOnRxClick {
                val toolItems = etNewContent.lastFocusEdit.toolbar.getToolItems()
                Log.e(TAG, toolItems.toString())
                toolItems.forEach {
                    if (it is Dalviren_ToolItem_Jing) {
                        (it.style as ARE_Style_Jing).imageView.performClick()
                    }
                }
            }
            // Returning true for the Enter key consumes the title's editor action; any other
            // action is passed on.
            etTiele.setOnEditorActionListener { v, actionId, event ->
                var intercept = false
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    intercept = true
                }
                intercept
            }
            // The same watcher instance serves both the title and the focused body edit, and its
            // afterTextChanged always reads the body's state.
            etTiele.addTextChangedListener(tw)
            etNewContent.lastFocusEdit.addTextChangedListener(tw)
            // A paste is blocked when the clipboard text plus the body's current text count would
            // exceed MAX_LENGTH. For example, 20 pasted characters on top of 2990 gives 3010 >
            // 3000, so the toast shows and the paste is consumed.
            etNewContent.lastFocusEdit.setOnTextMenuItemClickListener {
                var intercept = false
                if (it == android.R.id.paste) {
                    val clipboard = getSystemService(
                            Context.CLIPBOARD_SERVICE) as ClipboardManager
                    if (clipboard.getText().length + etNewContent.editDataCount.txtCount > MAX_LENGTH) {
                        showToast("超出文本限制")
                        intercept = true
                    }
                }
                intercept
            }
            // When a body edit gains focus, tw is removed before it is added again, so the newly
            // focused edit carries exactly one copy of it. The toolbar buttons follow focus.
            etNewContent.setOnEditorFocusChangeListener { view, hasFocus ->
                Log.e(TAG, "setOnEditorFocusChangeListener = $hasFocus")
                if (hasFocus) {
                    etNewContent.lastFocusEdit.removeTextChangedListener(tw)
                    etNewContent.lastFocusEdit.addTextChangedListener(tw)
                }

                showTool(hasFocus)
            }
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            })
            etNewContent.setOnRtImageClickListener { view, imagePath ->

            }
        }

    }

    /**
     * The @, media and topic buttons act only on a focused body edit, so they are enabled only
     * while one has focus.
     */
    private fun showTool(hasFocus: Boolean) {
        with(binding) {
            tvSelectAtUser.isEnabled = hasFocus
            ivOpenAlbum.isEnabled = hasFocus
            tvSelectTopic.isEnabled = hasFocus
        }
    }

    /**
     * Only a successful topic-list result is handled here. Every other result, including a
     * cancelled topic list, is passed to the body editor, and the keyboard is asked to show again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_TOPICLIST) {
            if (data != null) {
                data.getParcelableExtra<TopicBean>("data")?.let { topic ->
                    presenter.addTopic(topic.id)
                    binding.addSelectTopic.setBtnText(topic.name)
                }
            }
        } else {
            etNewContent.onActivityResult(requestCode, resultCode, data)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            KeyboardUtil.showKeyboard()

        }
        Log.e(TAG, "requestCode=$requestCode")

    }

    /**
     * The toast shows only when isFirst is true; in every case the draft is cleared, the release
     * is announced to the presenter and to React Native, and the caller receives RESULT_OK with
     * the post_release_Success flag before the screen closes.
     */
    override fun uploadSuccess(isFirst: Boolean) {
        if (isFirst) {
            CustomToast.showToast(this, getString(R.string.postSuccess))
        }
        clearSaveData()
        presenter.post("post_release_Success")

        val intent = Intent().also { it.putExtra("post_release_Success", true) }

        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_PUBLISH_CONTENT, null)

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * The loading dialog opened on submit is dismissed only in onComplete of the observable built
     * by presenter.onCallObservableDelay; the other callbacks do nothing.
     */
    override fun uploadError() {
        presenter.onCallObservableDelay(1, object : Observer<Any>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Any) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {
                dismissLoading()
            }

        })
    }

    /**
     * Submission needs a non-empty title, non-empty body HTML, a cover, and either at least 10
     * characters of body text or at least one image or video. For example, a title, a cover and 5
     * characters give false, and adding one image makes it true.
     */
    fun mandatory(): Boolean {

        val dataCount = etNewContent.getEditDataCount()
        val img = dataCount.imgCount
        val video = dataCount.videoCount
        return !TextUtils.isEmpty(binding.etTiele.text) && !TextUtils.isEmpty(getEditData()) &&
                selectUriList.isNotEmpty() && (dataCount.txtCount >= 10 || img >= 1 || video >= 1)
    }

    /**
     * Asks the presenter for the images it finds in the serialized body HTML.
     */
    fun hasImg(): Boolean {
        var imgs = (presenter).getImgFromHtml(getEditData())
        return imgs.size > 0
    }

    /**
     * Removes all five draft keys, including both topic entries.
     */
    fun clearSaveData() {
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, KEY_TITLE)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, KEY_COVER)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, KEY_CONTENT)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, PUGC_TOPIC_ID)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, PUGC_TOPIC_TEXT)
    }

    /**
     * The top bar's back button and the hardware back key both go through onPreFinish.
     */
    override fun onTopBarBack(v: View?) {
        onPreFinish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPreFinish()
            // Returning true consumes the back key, so the screen closes only through
            // onPreFinish's own paths.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * In edit mode, a dialog asks whether to quit and option 0 closes without touching the draft.
     * A new article with an empty body, an empty title and no cover closes at once; otherwise
     * option 0 discards the draft and option 1 replaces it with the current content.
     */
    fun onPreFinish() {
        val editData = getEditData()
        val title = binding.etTiele.text.toString()
        KeyboardUtil.hideKeyboardAlways(this)
        if (!TextUtils.isEmpty(mId)) {
            DialogUtil.showAlertDialog(this, R.string.alert_pugc_quit_edit, R.string.alert_pugc_left, R.string.alert_pugc_right) { _, which ->
                when (which) {
                    0 -> {
                        finish()
                    }
                    else -> {
                    }
                }
            }
            return
        }

        if (TextUtils.isEmpty(editData) && TextUtils.isEmpty(title) && selectUriList.isEmpty()) {
            finish()
            return
        }

        DialogUtil.showAlertDialog(this, R.string.alert_postrelease_notempty, R.string.alert_postrelease_left, R.string.alert_postrelease_right) { _, which ->
            when (which) {
                0 -> {
                    clearSaveData()
                    finish()

                }
                1 -> {
                    clearSaveData()
                    // Only the first topic id is stored, along with the button's current label.
                    if (presenter.getTopic().isNotEmpty()) {
                        SharePreferenceUtil.put(
                                AppInfoManager.getInstance().context,
                                PUGC_TOPIC_ID,
                                presenter.getTopic()[0]
                        )
                        SharePreferenceUtil.put(
                                AppInfoManager.getInstance().context,
                                PUGC_TOPIC_TEXT,
                                binding.addSelectTopic.getContentText()
                        )
                    }
                    // The title is stored even when empty, while the cover key is written only
                    // when a cover exists.
                    SharePreferenceUtil.put(AppInfoManager.getInstance().context, KEY_TITLE, title)

                    if (!selectUriList.isEmpty()) {
                        SharePreferenceUtil.put(AppInfoManager.getInstance().context, KEY_COVER, selectUriList[0])
                    }
                    // Removes a line break that directly follows a media block before the body is
                    // saved. With the pieces "<img src=\"a\"/><p></p>" and "<br>\ntext", the first
                    // ends in "<p></p>" and sets the flag, so the five characters of "<br>\n" are
                    // cut from the second and the draft holds "<img src=\"a\"/><p></p>text".
                    val contentList = StringUtils.cutStringByBrTag(editData)
                    val sb = StringBuilder()
                    var isContinueFlag = false
                    contentList.forEachIndexed { _, s ->
                        var s = s
                        if (!isContinueFlag) {
                            sb.append(s)
                        } else {
                            var isCutStart = s.contains("<br>\n") && s.substring(0, "<br>\n".length) == "<br>\n"
                            if (isCutStart) {
                                s = s.removeRange(IntRange(0, "<br>\n".length - 1))
                            }

                            sb.append(s)

                        }
                        if (s.contains("<img") || s.contains("<video")) {
                            // Compares the last seven characters with "<p></p>", the suffix
                            // getEditData writes after every img and video tag.
                            val img_P = s.substring(s.length - "<p></p>".length, s.length)
                            if (img_P == "<p></p>") {
                                isContinueFlag = true
                                return@forEachIndexed
                            }
                        }
                        // A piece without that media suffix resets the flag, so only the piece
                        // right after a media block is trimmed.
                        isContinueFlag = false

                    }
                    SharePreferenceUtil.put(AppInfoManager.getInstance().context, KEY_CONTENT, sb.toString())
                    // Closes the dialog before finishing the activity.
                    DialogUtil.dismissAlertDialog(this)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * A scheme starting with "http" (http or https) is stored as is without an upload. Any other
     * scheme, or none, is compressed and uploaded on the io scheduler, and refreshCover runs on
     * the main thread afterwards.
     */
    @SuppressLint("CheckResult")
    private fun addCover(uri: Uri) {
        val path = uri.scheme
        if (path != null && path.startsWith("http")) {
            //http网络图片,直接跳过了
            CommonSimpleLog.i("TAG", "addCover $uri", "dev")
            selectUriList.clear()
            selectUriList.add(uri.toString())
            refreshCover()


        } else {
            Observable.just(uri)
                    .map {
                        // Compresses the captured uri rather than the lambda parameter; both hold
                        // the same value.
                        HttpUtil.compressImg(uri).absolutePath
                    }
                    .map { srcPath ->
                        CommonSimpleLog.i("TAG", "addCover $srcPath", "dev")
                        // The list is replaced on the io thread, before refreshCover reads it on
                        // the main thread.
                        selectUriList.clear()
                        selectUriList.add(srcPath)
                        // The value returned by upload becomes the emitted item, but the success
                        // callback ignores it and only refreshes the cover.
                        presenter.upload(srcPath)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshCover()
                    }, {
                        // A failed compression or upload leaves the previous view state in place
                        // and only shows a toast.
                        ToastUtils.showShort("添加封面失败,请重试!")
                        it.printStackTrace()
                    })
        }
    }

    /**
     * Shows the cover preview when selectUriList has an entry and the placeholder when it is
     * empty, then rechecks whether submission is allowed.
     */
    private fun refreshCover() {
        binding.let {
            if (selectUriList.isNotEmpty()) {
                it.layoutDefault.visibility = View.GONE
                it.changeAlbum.visibility = View.VISIBLE
                it.imgAlbum.loadLocal(selectUriList[0], 4f)
            } else {
                it.layoutDefault.visibility = View.VISIBLE
                it.changeAlbum.visibility = View.GONE
            }
            it.tvSubmit.isEnabled = mandatory()
        }
    }


    /**
     * Kept from onSubscribe of the media insert and the content load, so onStop can reach both
     * subscriptions.
     */
    private var subsInsert: Disposable? = null
    private var subsLoading: Disposable? = null

    /**
     * Emits the picked Uris in order; each is compressed and uploaded on the io scheduler, and its
     * compressed local path is inserted into the editor on the main thread. Under RxJava an error
     * ends the stream, so items after a failure are not inserted, and the loading dialog closes on
     * either completion or error.
     */
    private fun insertImagesSync(mSelected: MutableList<Uri>) {
        showLoading("请稍后")

        Observable.create(ObservableOnSubscribe<Uri> { emitter ->
            try {
                etNewContent.measure(0, 0)
                for (imageItem in mSelected) {
                    emitter.onNext(imageItem)
                }
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        })
                .map {
                    val imagePath = HttpUtil.compressImg(it)
                    // The editor gets the compressed file's local path, while the presenter
                    // receives the same path to upload.
                    presenter.upload(imagePath.getAbsolutePath())
                    imagePath.absolutePath
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                        dismissLoading()
                        KeyboardUtil.showKeyboard()
                        showToast("插入成功")
                        // After insertion the submit state is rechecked, since one image or video
                        // can be enough to satisfy mandatory().
                        binding.tvSubmit.isEnabled = mandatory()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                        showToast("插入失败:" + e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                        subsInsert = d
                    }

                    override fun onNext(t: String) {
                        etNewContent.insertImage(t)
                    }
                })
    }


    override fun onStop() {
        super.onStop()
        // Exceptions from these checks are caught and printed, so onStop always returns normally.
        try {
            if (!ScreenUtils.isAppOnBackground(applicationContext)) {
                ScreenUtils.isLockScreeen(applicationContext)
            }
            if (null != subsLoading) {
                if (subsLoading!!.isDisposed) {
                    subsLoading!!.dispose()
                }
            }
            if (null != subsInsert) {
                if (subsInsert!!.isDisposed) {
                    subsInsert!!.dispose()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * showEditData runs on the io scheduler and splits the HTML, and each piece is added on the
     * main thread at the editor's lastIndex, so pieces keep their order. When loading ends, an
     * empty text edit is appended if the last view is not an AREditText, focus moves to the
     * focused edit, and submission is rechecked.
     */
    private fun showDataSync(html: String) {
        Observable.create(ObservableOnSubscribe<String> { e -> showEditData(e, html) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                        //加载完成
                        if (null != etNewContent && null != etNewContent.lastView) {
                            // 如果最后一个空间是图片，则需要在后面添加一个EditText以供编辑
                            if (etNewContent.lastView !is AREditText) {
                                etNewContent.addEditTextAtIndex(etNewContent.lastIndex, "")
                            }
                            //定位焦点
                            etNewContent.lastFocusEdit.requestFocus()
                            KeyboardUtil.showKeyboard()
                        }
                        dismissLoading()
                        binding.tvSubmit.isEnabled = mandatory()
                    }

                    override fun onError(e: Throwable) {
                        dismissLoading()
                        showToast("解析错误：图片不存在或已损坏")
                    }

                    override fun onSubscribe(d: Disposable) {
                        subsLoading = d
                    }

                    override fun onNext(t: String) {
                        try {
                            if (null != etNewContent) {
                                // Only a piece containing an img or video tag and a src= attribute
                                // becomes a media view; anything else, including a tag with no
                                // src, becomes a text edit.
                                if ((t.contains("<img") || t.contains("<video")) && t.contains("src=")) {
                                    val imagePath = StringUtils.getImgOrVideoSrc(t)
                                    //根据Editext的位置，插入图片和文字内容
                                    etNewContent.addImageViewAtIndex(etNewContent.lastIndex, imagePath)
                                } else {
                                    etNewContent.addEditTextAtIndex(etNewContent.lastIndex, t)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Emits the pieces from cutStringByImgTag in order and then completes; an exception while
     * splitting goes to onError, which shows the parse-error toast.
     */
    fun showEditData(emitter: ObservableEmitter<String>, html: String) {
        try {
            val cutStringByImgTag = StringUtils.cutStringByImgTag(html)
            val size = cutStringByImgTag.size
            for (i in 0 until size) {
                emitter.onNext(cutStringByImgTag[i])
            }
            emitter.onComplete()
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }

    }

    /**
     * Walks the editor's items in order: text is appended raw, and each media path is wrapped in a
     * video tag or an img tag followed by "<p></p>". For example, the text "Hi" followed by the
     * image /a.jpg gives Hi<img src="/a.jpg"/><p></p>. It never returns null; an empty body gives
     * "".
     */
    fun getEditData(): String? {
        val content = StringBuilder()
        val content1 = StringBuilder()
        try {
            for (inputBean in etNewContent.buildEditData()) {
                val inputStr = inputBean.inputStr
                if (null != inputStr) {
                    content.append(inputStr)
                } else if (null != inputBean.imagePath) {

                    // FileUtils.isVideo on the path alone picks between the video markup and the
                    // image markup.
                    if (FileUtils.isVideo(inputBean.imagePath)) {
                        //视频嵌入代码
                        content.append("<video controlslist=\"nodownload\" controls=\"controls\" width=\"375\" height=\"210\">")
                                .append("<source src=\"")
                                .append(inputBean.imagePath)
                                .append("\" type=\"video/mp4\"/>")
                                .append("</video><p></p>")

                    } else {
                        //图片嵌入代码
                        content.append("<img src=\"")
                                .append(inputBean.imagePath)
                                .append("\"/><p></p>")
                    }


                }
            }
        } catch (e: Exception) {
            // If building fails partway, the finally block still copies what was built so far, and
            // that partial HTML is returned.
            e.printStackTrace()
        } finally {
            if (!TextUtils.isEmpty(content)) {
                content1.append(content)
            }
        }

        return content1.toString()
    }

    /**
     * The editor is cleared before showDataSync starts, so the rebuilt content replaces any
     * existing body instead of being appended to it.
     */
    fun dealWithContent(html: String) {
        showLoading("加载中")

        Log.e(TAG, "输入=$html")

        etNewContent.clearAllLayout()
        showDataSync(html)

        etNewContent.setOnRtImageDeleteListener { imagePath ->
            TextUtils.isEmpty(imagePath)
        }

    }

    /**
     * Opens the album route with the image list and the index to start from.
     */
    fun openImage(imgList: ArrayList<String>, position: Int) {
        val intent = Intent()
        intent.putStringArrayListExtra("images", imgList)
        intent.putExtra("position", position)
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Shared by the title and the focused body edit to keep body text at or below MAX_LENGTH by
     * deleting the overflow right after a change. It also restores the body hint when the body is
     * empty.
     */
    var tw = object : TextWatcher {

        var temp: CharSequence? = null
        var isEdit = true
        private var selectionStart: Int = 0
        private var selectionEnd: Int = 0
        private var isDelete: Boolean = false
        // -1 means beforeTextChanged has recorded no multi-character removal.
        private var delectCount = -1

        // Runs for every edit, and each time rechecks whether submission is allowed.
        override fun afterTextChanged(s: Editable) {
            binding.let {
                it.tvSubmit.isEnabled = mandatory()
                val dataCount = it.etNewContent.getEditDataCount()
                // The selection is always read from the body's focused edit, also when the change
                // came from the title.
                this.selectionStart = it.etNewContent.lastFocusEdit.selectionStart
                this.selectionEnd = it.etNewContent.lastFocusEdit.selectionEnd
                // When the body has more than 3000 characters and the cursor is past the start,
                // either the recorded count or one character before the cursor is deleted, and the
                // text is set again with the cursor restored to where it was.
                if (dataCount.txtCount > MAX_LENGTH && this.selectionStart > 0) {
                    if (isDelete && delectCount > 0) {
                        s.delete(this.selectionStart - delectCount, this.selectionEnd)
                        isDelete = false
                        delectCount = -1
                    } else {
                        s.delete(this.selectionStart - 1, this.selectionEnd)
                    }
                    val tempSelection = this.selectionStart
                    it.etNewContent.lastFocusEdit.setText(s)
                    it.etNewContent.lastFocusEdit.setSelection(tempSelection)
                } else {
                    // The hint comes back only when the body has no text and lastIndex is 1.
                    if (dataCount.txtCount == 0 && it.etNewContent.lastIndex == 1) {
                        it.etNewContent.lastFocusEdit.hint = getString(R.string.hint_write_content)
                    }
                }

            }
        }

        // start is an offset inside the edit being changed. With start = 3005, delectCount becomes
        // 3005 - 3000 - 1 = 4, and the next afterTextChanged deletes the four characters before
        // the cursor.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            Log.e(TAG, "beforeTextChanged: $s\n$start\n$count\n$after")
            if (start > MAX_LENGTH) {
                showToast("超出文本限制")
                isDelete = true
                delectCount = start - MAX_LENGTH - 1
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }


    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts with no id and no request code, so the screen opens in draft mode.
            context.startActivity(Intent(context, NewWriteArticleActivity::class.java))
        }

        @JvmStatic
        fun start(fragmet: Fragment, requestCode: Int) {
            val intent = Intent(fragmet.context, NewWriteArticleActivity::class.java)
            // The request code is handed on to UserInfoManager, which starts the activity from the
            // fragment.
            UserInfoManager.getInstance().startActivity(fragmet, intent, requestCode)
        }

        @JvmStatic
        fun start(fragmet: Fragment, requestCode: Int, id: Int, title: String, coverImg: String, contentHtml: String) {
            val intent = Intent(fragmet.context, NewWriteArticleActivity::class.java)
            // The int id is stored as a String because initData reads it with getStringExtra.
            intent.putExtra("INTENT_KEY_ID", id.toString())
            intent.putExtra("INTENT_KEY_TITLE", title)
            intent.putExtra("INTENT_KEY_COVER", coverImg)
            intent.putExtra("INTENT_KEY_CONTENT", contentHtml)
            fragmet.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Activity, requestCode: Int, id: String, title: String, coverImg: String, contentHtml: String, topicList: List<TopicBean>?) {
            val intent = Intent(context, NewWriteArticleActivity::class.java)
            intent.putExtra("INTENT_KEY_ID", id)
            intent.putExtra("INTENT_KEY_TITLE", title)
            intent.putExtra("INTENT_KEY_COVER", coverImg)
            intent.putExtra("INTENT_KEY_CONTENT", contentHtml)
            // Only the first topic is passed, and a null or empty list adds no topic extras.
            topicList?.firstOrNull()?.let {
                intent.putExtra("INTENT_KEY_TOPIC_ID", it.id)
                intent.putExtra("INTENT_KEY_TOPIC_NAME", it.name)
            }
            context.startActivityForResult(intent, requestCode)
        }

        /** Edits a published article; missing fields open as empty. */
        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int, id: String?, title: String?, coverImg: String?, contentHtml: String?) {
            // A null id becomes "", which initData treats as no id, so the saved draft is loaded
            // and the keyboard stays hidden; null title, cover or content become "" and are
            // skipped when the fields are filled.
            start(context, requestCode, id ?: "", title ?: "", coverImg ?: "", contentHtml ?: "", null)
        }
    }
}
