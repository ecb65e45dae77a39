/*
 * Hosts an article editor that either edits an existing article, when a non-empty id arrives in
 * the launching intent, or writes a new one and restores a saved draft from shared preferences.
 * Body HTML is split into text and image segments on a background scheduler, and each segment is
 * inserted into the rich text editor on the main thread. On submit, the editor's items are rebuilt
 * into HTML and handed to the presenter on a pool thread, together with the single cover Uri. The
 * cover lives in selectedUris, which setCoverImage keeps at one entry, and the submit button is
 * re-enabled from isSubmittable after title, body or cover changes. The back key and the top bar
 * back button both go through handleExit, which either finishes, discards, or saves a draft.
 */
package com.lanrifen.nioapp.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.base.util.KeyboardUtils
import com.base.util.StatusBarUtils
import com.base.util.density.DensityUtils
import com.base.util.ext.loadRoundImage
import com.base.util.ext.singleClick
import com.base.util.html.HtmlUtils
import com.base.util.manager.AppInfoManager
import com.base.util.prefs.SharedPrefsUtils
import com.base.util.thread.ThreadPoolManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.article.crop.CropHelper
import com.lanrifen.article.presenter.WriteArticlePresenter
import com.lanrifen.article.view.IWriteArticleView
import com.lanrifen.common.file.UriFileUtils
import com.lanrifen.common.user.UserManager
import com.lanrifen.commonui.ImagePickerUtils
import com.lanrifen.commonui.dialog.DialogUtils
import com.lanrifen.commonui.richtext.RichTextSetup
import com.lanrifen.commonui.richtext.are.AREditText
import com.lanrifen.commonui.richtext.are.styles.toolitems.ARE_ToolItem_AtUser
import com.lanrifen.commonui.richtext.are.styles.toolitems.ARE_ToolItem_Jing
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_AtUser
import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Jing
import com.lanrifen.commonui.richtext.xrichtext.RichTextEditorForARE
import com.lanrifen.commonui.toast.ToastUtils
import com.lanrifen.nioapp.R
import com.lanrifen.picker.PickerResultUtils
import com.imagepicker.core.CropCallback
import com.imagepicker.core.ImagePickerBuilder
import com.imagepicker.core.callback.PickerCallbackManager
import com.imagepicker.core.callback.listener.OnFileResultListener
import com.imagepicker.core.callback.listener.OnImageSelectListener
import com.imagepicker.core.event.EventSubscriber
import com.imagepicker.core.event.model.ImageRadioResultEvent
import com.imagepicker.core.loader.ImageLoaderType
import com.imagepicker.core.utils.PickerFileUtils
import com.tencent.mars.xlog.Log
import com.yalantis.ucrop.model.AspectRatio

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_write_article_new.*

import java.io.File
import java.util.ArrayList

/**
 * Acts as the IWriteArticleView for WriteArticlePresenter; onPostSuccess is the callback it
 * receives after a publish succeeds.
 */
class NewWriteArticleActivity : BaseKtActivity<WriteArticlePresenter>(), IWriteArticleView {


    /**
     * Inflates the layout without a parent, so the base activity decides where the returned root
     * is attached.
     */
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_write_article_new, null);
    }



    override fun setToolbarTitle(): Int? {
        return R.string.write_article_title

    }

    /**
     * Non-empty only when the activity is started through startEdit. It switches initData and
     * handleExit to edit mode and is passed unchanged to publishArticle, so it is null for a new
     * article.
     */
    private var articleId : String? = null
    /**
     * Holds the cover image. setCoverImage clears the list before adding, so it has at most one
     * entry. An empty list blocks submission and means no cover is written into a draft.
     */
    val selectedUris = mutableListOf<Uri>()

    /**
     * Subscriptions of the HTML parse stream and the image insertion stream, stored from
     * onSubscribe so that onStop can reach them.
     */
    private var loadDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null



    companion object{
        @JvmStatic
        fun startEdit(context: Activity, requestCode: Int, id: String, title: String, coverImg: String, contentHtml: String) {
            val intent = Intent(context, NewWriteArticleActivity::class.java);
            intent.putExtra("INTENT_KEY_ID", id);
            intent.putExtra("INTENT_KEY_TITLE", title);
            intent.putExtra("INTENT_KEY_COVER", coverImg);
            intent.putExtra("INTENT_KEY_CONTENT", contentHtml)
            context.startActivityForResult(intent, requestCode);
        }

        @JvmStatic
        fun startFromFragment(fragmet: Fragment, requestCode: Int){
            val intent = Intent(fragmet.context, NewWriteArticleActivity::class.java);
            UserManager.getInstance().startActivityForResult(fragmet, intent, requestCode);
        }


    }


    override fun initData() {
        super.initData()
        articleId = intent.getStringExtra("INTENT_KEY_ID")
        // Edit mode shows the soft keyboard at start and fills title, body and cover from the
        // intent. New mode keeps the keyboard hidden and fills the same fields from the draft keys
        // that handleExit writes. In both modes an empty value is skipped, so that part of the UI
        // keeps its default state.
        if(!TextUtils.isEmpty(articleId)){
            // 修改文章
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val title = intent.getStringExtra("INTENT_KEY_TITLE")
            if(!TextUtils.isEmpty(title)){
                etTiele.setText(Editable.Factory.getInstance().newEditable(title))
            }
            val html = intent.getStringExtra("INTENT_KEY_CONTENT")
            if(!TextUtils.isEmpty(html)){
                setContentHtml(html)
            }
            val cover = intent.getStringExtra("INTENT_KEY_COVER")
            if(!TextUtils.isEmpty(cover)){
                // The cover arrives as a string and is parsed back into a Uri; setCoverImage then
                // hides the placeholder and loads the image.
                val uri = Uri.parse(cover)
                setCoverImage(uri)
            }
        }else{
            //新建文章
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // 恢复草稿
            val title = SharedPrefsUtils.get(AppInfoManager.getInstance().getContext(), titleKey, "") as String
            // The draft title is read with a "" default, so an absent key is treated the same as
            // an empty draft.
            if (!TextUtils.isEmpty(title)) {
                etTiele.setText(Editable.Factory.getInstance().newEditable(title))
            }
            val content = SharedPrefsUtils.get(AppInfoManager.getInstance().getContext(), contentKey, "") as String
            if (!TextUtils.isEmpty(content)) { setContentHtml(content) }

            // handleExit stores the cover as Uri.toString(), so Uri.parse restores the same Uri
            // here.
            val cover = SharedPrefsUtils.get(AppInfoManager.getInstance().getContext(), coverKey, "") as String
            if (!TextUtils.isEmpty(cover)) {
                val uri = Uri.parse(cover)
                setCoverImage(uri)
            }

        }

    }


    /**
     * Shows a loading indicator that only the parse observer's onComplete or onError dismisses.
     * The editor is cleared first, so the parsed segments are appended to an empty layout in
     * order.
     */
    private fun setContentHtml(str:String){
        showLoading("加载中")
        Log.e(TAG, "输入=" + str)

        // 清空当前编辑器
        et_new_content.clearAllLayout()
        // 在子线程仅处理字符串（不触碰 View）
        parseContentHtml(str)
        // 在主线程注册回调
        et_new_content.setOnRtImageDeleteListener(ImageDeleteListener)

    }

    /**
     * Splitting runs on Schedulers.b(), while each segment is delivered on the main thread and
     * appended at the editor's last index, so segments keep their source order. For example, a
     * body split into text, image, text gives three insertions in that order, followed by
     * onComplete.
     */
    private fun parseContentHtml(str: String) {
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            emitHtmlParts(emitter, str)
        })
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<String> {
                    // If the last inserted segment is an image, an empty text segment is appended
                    // so the user has a place to type. The last focused edit then takes focus and
                    // the keyboard is shown.
                    override fun onComplete() {
                        // 在解析完成且所有段落已经在主线程插入后，添加一个空行用于接下来输入
                        if (et_new_content != null) {
                            // 只有当最后一个View不是可编辑文本（即是图片）时才在末尾添加新的空文本段
                            // 如果已有可编辑文本，则不再重复添加。
                            if (et_new_content.lastView != null) {
                                if (et_new_content.lastView !is AREditText) {
                                    et_new_content.insertTextAt(et_new_content.lastIndex, "")
                                }

                                // 设置焦点，并显示键盘
                                et_new_content.lastFocusEdit.requestFocus()
                                KeyboardUtils.showKeyboard()
                            }
                        }
                        // Runs even when the editor view is absent, so the loading indicator is
                        // dismissed whenever the stream completes.
                        dismissLoading()
                        // 根据当前状态设置提交按钮可用性
                        tvSubmit.isEnabled = isSubmittable

                    }

                    // An exception from splitHtml ends the stream here. Segments that were already
                    // inserted stay in the editor.
                    override fun onError(e: Throwable) {
                        dismissLoading()
                        showToast("解析错误：图片不存在或已损坏")

                    }

                    override fun onNext(text: String) {
                        // A failure while inserting one segment is printed and swallowed, so the
                        // remaining segments still arrive.
                        try {
                            if (et_new_content != null) {

                                // A segment counts as an image only when it contains both "<img"
                                // and "src="; every other segment, including styled HTML, is
                                // inserted as text.
                                if(text.contains("<img")&&text.contains("src=")){
                                    // 图片：提取 path 并插入
                                    val path = HtmlUtils.getImageSrc(text)
                                    et_new_content.insertImageAt(et_new_content.lastIndex,path)
                                }else{
                                    // 文本：直接插入
                                    et_new_content.insertTextAt(et_new_content.lastIndex,text)
                                }

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onSubscribe(d: Disposable) {
                        loadDisposable = d
                    }
                }
            )
    }

    /**
     * Emits each piece from HtmlUtils.splitHtml in list order, then completes. An exception during
     * splitting or emission is sent to onError instead, so the observer gets one terminal event.
     */
    fun emitHtmlParts(emitter: ObservableEmitter<String>,
                              fullHtml: String) {
        try {
            // 分割为单个图片或文本段
            val textList = HtmlUtils.splitHtml(fullHtml)
            val size = textList.size
            // 逐段传递
            for (i in 0 until size) {
                val v = textList[i]
                emitter.onNext( v)
            }
            emitter.onComplete()
        } catch (e: Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }


    object ImageDeleteListener:RichTextEditorForARE.OnRtImageDeleteListener{
        override fun onRtImageDelete(imagePath: String?) {
            if (!TextUtils.isEmpty(imagePath)){
            }
        }
    }

    /**
     * Returns true, which consumes the action, only when the key event is Enter; a null event
     * yields false.
     */
    object EnterKeyListener:TextView.OnEditorActionListener{
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return (event?.keyCode == KeyEvent.KEYCODE_ENTER)
        }
    }


    /**
     * Starts with the empty-cover placeholder visible and the change-cover control hidden;
     * setCoverImage swaps the two once a cover exists.
     */
    override fun initView() {
        super.initView()
        StatusBarUtils.setStatusBar(this)

        layout_default.visibility = View.VISIBLE
        changeAlbum.visibility = View.GONE
        topBarView.setBackgroundColor(resources.getColor(R.color.bg_theme))

        // 默认禁用工具栏按钮，直到编辑框获得焦点时再启用
        setButtonsEnabled(false)


    }

    /**
     * Request codes passed to the picker. onActivityResult routes singleRequestCode results to the
     * cover and multiRequestCode results into the body.
     */
    private val singleRequestCode = 1099
    private val multiRequestCode = 1088

    /**
     * Runs in the constructor, so RichTextSetup is called before onCreate and before any lifecycle
     * callback.
     */
    init {
        RichTextSetup()
    }

    override fun initListener() {
        super.initListener()
        // Both the placeholder and the change control open the single-image cover flow, which
        // crops and allows one pick.
        layout_default.singleClick{
            showImagePicker(singleRequestCode, 1, true)
        }
        changeAlbum.singleClick {
            showImagePicker(singleRequestCode, 1, true)
        }
        ivOpenAlbum.singleClick {
            // The remaining body slots are maxImageCount minus the images already in the editor.
            // For example, 20 - 18 = 2 lets the picker select two more; at 0 or below, only a tip
            // dialog appears.
            val remainNum = maxImageCount-et_new_content.editDataCount.imageCount
                if (remainNum <= 0) {
                    DialogUtils.showTipDialog(
                        this,
                        getString(R.string.max_photo_size_select_msg, maxImageCount),
                        "",
                        "我知道了",
                        NoOpDialogHandler
                    )
                } else {
                    showImagePicker(multiRequestCode, remainNum, false)
                }
        }

        // Publishing needs a cover. Without one, the loading indicator is dismissed and nothing is
        // sent. With one, the presenter call runs on a pool thread and receives only the first
        // selected Uri.
        tvSubmit.singleClick {
            showLoading("发布中")
            val content = buildContentHtml()
            val title = etTiele.text.toString()
            Log.e(TAG, "输出结果=" + content)
            KeyboardUtils.hideKeyboard(this)
            if(content!=null&&selectedUris.isNotEmpty()){
                ThreadPoolManager.getInstance().execute(Runnable {
                    presenter.publishArticle(articleId,title, content, selectedUris.get(0))
                })
            }else{
                dismissLoading()
            }

        }

        // Finds the at-user tool item on the focused edit's toolbar and clicks its action view,
        // which reuses that item's own handling. Every matching item in the list is clicked.
        tvSelectAtUser.singleClick {
            val toolItems = et_new_content.lastFocusEdit.toolbar.toolItems
            Log.e(TAG, toolItems.toString())
            val iterator = toolItems.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next is ARE_ToolItem_AtUser) {
                    val style = next.getStyle() as ARE_Style_AtUser
                    style.getActionView().performClick()
                }
            }
        }
        // Does the same as the at-user button, but for the Jing tool item and its style's action
        // view.
        tvSelectTopic.singleClick {
            val toolItems = et_new_content.lastFocusEdit.toolbar.toolItems
            Log.e(TAG, toolItems.toString())
            val iterator = toolItems.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next is ARE_ToolItem_Jing) {
                    val style = next.getStyle() as ARE_Style_Jing
                    style.getActionView().performClick()
                }
            }
        }
        //禁用enter换行
        etTiele.setOnEditorActionListener(EnterKeyListener)

        // One watcher is shared by the title and the focused body edit, so any edit in either
        // field re-checks submit state and the length limit.
        etTiele.addTextChangedListener(textWatcher)
        et_new_content.lastFocusEdit.addTextChangedListener(textWatcher)

        // The rich editor holds several edits. When one gains focus, the watcher is removed and
        // then re-added on lastFocusEdit, so it is attached only once to the edit being typed in.
        // The toolbar buttons are enabled or disabled to follow focus.
        et_new_content.setOnEditorFocusChangeListener(object : RichTextEditorForARE.OnEditorFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {

                Log.e(TAG, "setOnEditorFocusChangeListener = " + hasFocus)
                if(hasFocus){
                    et_new_content.lastFocusEdit.removeTextChangedListener(textWatcher)
                    et_new_content.lastFocusEdit.addTextChangedListener(textWatcher)
                }
                setButtonsEnabled(hasFocus)


            }
        })

        // Selection events go to EmptyImageCallback, which takes no action. A file result is
        // turned into a content Uri and becomes the cover.
        PickerCallbackManager.getInstance().setOnImageSelectListener(EmptyImageCallback())
        PickerCallbackManager.getInstance().setOnFileResultListener(object : OnFileResultListener {
            override fun onResult(t: Any) {

                val uri = PickerFileUtils.getUriForFile(this@NewWriteArticleActivity, t as File) as Uri

                setCoverImage(uri)

            }

            override fun isEnabled(): Boolean {
                return true
            }
        })


        // Scrolling toward the top, where scrollY decreases, hides the keyboard; scrolling down
        // leaves the keyboard as it is.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (scrollY < oldScrollY) { // up
                    KeyboardUtils.hideKeyboard(this@NewWriteArticleActivity)
                }
            }
        })

        et_new_content.setOnRtImageClickListener(ImageClickListener)
    }


    object ImageClickListener:RichTextEditorForARE.OnRtImageClickListener{
        override fun onRtImageClick(view: View, imagePath: String) {
        }

    }
    class EmptyImageCallback:OnImageSelectListener{
        override fun onSelectAt(t: Any?, isOriginal: Boolean, type: Int) {
        }

        override fun onSelect(t: Any?, isOriginal: Boolean) {
        }
    }

    /**
     * Subscriber handed to the picker in openCropper; its onEvent takes no action on the result
     * event.
     */
    class RadioResultListener: EventSubscriber<ImageRadioResultEvent>(){

        override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            // Re-applies density adaptation to the application context whenever it is not
            // currently active.
            if(!DensityUtils.isAdapted(applicationContext)){
                DensityUtils.adapt(applicationContext);
            }
            loadDisposable?.let {
                if(it.isDisposed){
                    it.dispose()
                }
            }
            uploadDisposable?.let {
                if(it.isDisposed){
                    it.dispose()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. Codes 69 and 1111 go to CropHelper. The single
     * code sets the cover from the first returned Uri, and the multi code inserts every returned
     * Uri into the body. Any other result, including a cancelled pick, goes to the editor's own
     * handler, and the keyboard is shown again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1 && (requestCode == 69 || requestCode == 1111)) {
            // 裁剪或拍照结果交给裁剪工具处理
            CropHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        } else if (resultCode == -1 && requestCode == singleRequestCode) {
            val newUriList = PickerResultUtils.obtainUriList(data)
            setCoverImage(newUriList.get(0))
        } else if (resultCode == -1 && requestCode == multiRequestCode) {
            val uriList = PickerResultUtils.obtainUriList(data)
            insertImages(uriList)
        } else {
            et_new_content.handleActivityResult(requestCode, resultCode, data)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            KeyboardUtils.showKeyboard()
        }
        Log.e(TAG, "requestCode=" + requestCode)
    }

    /**
     * Consumes the back key, so leaving always goes through handleExit instead of finishing
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTopBarBack(view: View?) {
        handleExit()
    }


    /**
     * 获取正文,样式保持，图片替换为img标签
     *
     */

    private fun buildContentHtml(): String {
        // Concatenates the editor's items in order. A text item contributes its inputStr as is,
        // and an image item becomes an img tag followed by an empty paragraph. For example, text
        // "a" then image /x.jpg gives a<img src="/x.jpg"/><p></p>. Items with neither value are
        // skipped.
        val content = StringBuilder()

        val result = StringBuilder()
        // If collecting fails, the loop stops, but the finally block still returns whatever was
        // built. Callers therefore always get a string, which is empty when nothing was collected.
        try {
            // 获取所有编辑项
            val editList  = et_new_content.collectEditData()
            for(itemData in editList){
                if(itemData.inputStr!=null){
                    content.append(itemData.inputStr)
                }else if(itemData.imagePath!=null){
                    val imageHtml = "<img src=\"${itemData.imagePath}\"/>"+"<p></p>"
                    content.append(imageHtml)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }finally {
            if (!TextUtils.isEmpty(content)) {
                result.append(content)
            }
            return result.toString()
        }
    }

    /**
     * Re-checks submit state after every change, then enforces maxTextLength across the whole
     * body.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        var selectionStart = 0
        var selectionEnd = 0
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            tvSubmit.isEnabled = isSubmittable

            val editDataCount = et_new_content.getEditDataCount()

            // The selection is read from the focused body edit, even when the change came from the
            // title.
            selectionStart = et_new_content.getLastFocusEdit().getSelectionStart()
            selectionEnd = et_new_content.getLastFocusEdit().getSelectionEnd()
            // When the body is over the limit and the cursor is past 0, the character before the
            // cursor is deleted, along with any selected range. The shortened text is then written
            // back to the focused edit, and the cursor is set at the old start.
            if (editDataCount.textCount > maxTextLength && selectionStart > 0) {
                s.delete(selectionStart - 1, selectionEnd)

                val i = selectionStart
                et_new_content.getLastFocusEdit().setText(s)
                et_new_content.getLastFocusEdit().setSelection(i)
            } else if (editDataCount.textCount == 0 && et_new_content.getLastIndex() == 1) {
                et_new_content.getLastFocusEdit().setHint(getString(   R.string.hint_write_content))
            }
        }
    }


    /**
     * 标题不为空、正文不为空、已选封面，
     * 并且正文至少10个字或包含一张图片时才允许发表
     *
     * @return true：允许，false不允许
     */
    private val isSubmittable: Boolean
        get() {
            // The body HTML is rebuilt on every check. For example, a title, a cover and an
            // 8-character body with no image gives false; the same body with one image gives true.
            val editDataCount = et_new_content.getEditDataCount()
            val count = editDataCount.imageCount

            return !(TextUtils.isEmpty(etTiele.text)
                    || TextUtils.isEmpty(buildContentHtml())
                    || selectedUris.isEmpty()
                    || editDataCount.textCount < 10 && count < 1
                    )
        }

    private fun handleExit() {

        // Body and title are captured before any dialog, so a saved draft reflects the state at
        // the moment of exit.
        val lastContent = buildContentHtml()
        val lastTitle = etTiele.text.toString()

        KeyboardUtils.hideKeyboard(this)
        // In edit mode, choice 0 clears the stored draft keys and finishes. Choice 1 takes no
        // action and leaves the editor open.
        if(!TextUtils.isEmpty(articleId)){
            //修改文章
            DialogUtils.showConfirmDialog(
                this,
                R.string.alert_pugc_quit_edit,
                R.string.alert_pugc_left,
                R.string.alert_pugc_right
            ) { _, i ->
                when (i) {
                    0 -> {
                        clearDrafts();
                        finish()
                    }
                    1 -> {
                    }
                }
            }
        }else{
            // A new article with no body, no title and no cover finishes without asking.
            if (TextUtils.isEmpty(lastContent) && TextUtils.isEmpty(lastTitle) && selectedUris.isEmpty()) {
                finish();
            } else {
                DialogUtils.showConfirmDialog(
                    this,
                R.string.alert_postrelease_notempty,
                R.string.alert_postrelease_left,
                R.string.alert_postrelease_right
                ) { _, i ->
                    when (i) {
                        0 -> {
                            clearDrafts();
                            finish()
                        }
                        // The old keys are cleared first, so a draft saved without a cover leaves
                        // no earlier cover behind. Title, cover string and body HTML are then
                        // stored, and initData reads them back on the next new-article launch.
                        1 -> {
                            clearDrafts();
                            // 草稿设置
                            SharedPrefsUtils.put(AppInfoManager.getInstance().getContext(), titleKey, lastTitle)
                            if (!selectedUris.isEmpty()) {
                                SharedPrefsUtils.put(
                                    AppInfoManager.getInstance().getContext(),
                                    coverKey, selectedUris.get(0).toString()
                                )
                            }
                            SharedPrefsUtils.put(AppInfoManager.getInstance().getContext(), contentKey, lastContent)
                            DialogUtils.showDraftSavedTip(this)

                            finish()
                        }
                    }
                }
            }
        }


    }

    /**
     * Removes the three draft keys. It is called on discard, before a fresh draft is saved, and
     * after a successful publish.
     */
    private fun clearDrafts() {
        SharedPrefsUtils.remove(AppInfoManager.getInstance().getContext(), titleKey)
        SharedPrefsUtils.remove(AppInfoManager.getInstance().getContext(), coverKey)
        SharedPrefsUtils.remove(AppInfoManager.getInstance().getContext(), contentKey)
    }

    /**
     * Listener that takes no action, used for the image-limit tip dialog.
     */
    object NoOpDialogHandler : BaseDialogFragment.OnDialogHandleListener {
        override fun onDialogHandle(data: Bundle?, which: Int) {


        }
    }


    /**
     * Configures single selection with cropping fixed at a 4:3 ratio (added at index 0), a camera
     * entry, compression and Glide loading, then starts the picker.
     */
    fun openCropper() {
        val helper = ImagePickerBuilder.with(this)
        helper.single()
        helper.crop()
        helper.addAspectRatio(0, AspectRatio("4:3", 4f, 3f))
        helper.fixAspectRatio()
        helper.showCamera(true)
        helper.compress()
        helper.setImageLoader(ImageLoaderType.GLIDE)
        helper.setResultSubscriber(RadioResultListener())
        helper.start()
    }

    /**
     * Preference keys for the new-article draft, shared by initData, handleExit and clearDrafts.
     */
    private val coverKey = "KEY_COVER"
    private val titleKey = "KEY_TITLE"
    private val contentKey = "KEY_CONTENT"
    /**
     * The text watcher checks maxTextLength against the editor's text count; maxImageCount caps
     * the images picked for the body.
     */
    private val maxTextLength = 3000
    private val maxImageCount = 20


    /**
     * Enables or disables the buttons that act on the focused body edit. They stay off until a
     * body edit has focus.
     */
    private fun setButtonsEnabled(enable:Boolean){
        tvSelectAtUser.isEnabled = enable
        ivOpenAlbum.isEnabled = enable
        tvSelectTopic.isEnabled = enable
    }
    /**
     * Replaces any previous cover. The list is never empty after the add, so the placeholder is
     * hidden and the change control shown. The image then loads with 4f rounding, and submit state
     * is refreshed.
     */
    private fun setCoverImage(uri: Uri) {
        selectedUris.clear()
        selectedUris.add(uri)
        if (selectedUris.isNotEmpty()) {
            layout_default.visibility = View.GONE
            changeAlbum.visibility = View.VISIBLE;
        } else {
            layout_default.visibility = View.VISIBLE;
            changeAlbum.visibility = View.GONE;
        }
        if (selectedUris.isNotEmpty()) {
            imgAlbum.loadRoundImage(selectedUris.get(0),4f)
        }

        tvSubmit.isEnabled = isSubmittable
    }


    /**
     * Clears drafts so the next new article starts blank and passes "post_release_Success" to
     * presenter.post. It then returns RESULT_OK (-1) with that same key as a true boolean extra
     * before finishing.
     */
    override fun onPostSuccess() {
        ToastUtils.show(this, getString(R.string.postSuccess))
        clearDrafts()
        this.presenter.post("post_release_Success")
        val intent = Intent()
        intent.putExtra("post_release_Success", true)
        setResult(-1, intent)
        finish()
    }
    /**
     * Each Uri is converted to an absolute file path on Schedulers.b(). Each path is then inserted
     * on the main thread, in the order the images were picked.
     */
    private fun insertImages(uris: MutableList<Uri>) {
        showLoading("请稍后")
        Observable.create(
            object : ObservableOnSubscribe<Uri> {
                @Throws(Exception::class)
                override fun subscribe(emitter: ObservableEmitter<Uri>) {
                    try {

                        et_new_content.measure(0, 0)
                        for (uri in uris) {
                            emitter.onNext(uri)
                        }
                        emitter.onComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emitter.onError(e)
                    }
                }

            })
            .map(Function<Uri, String> { UriFileUtils.toFile(it).absolutePath })
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<String> {
                    // Runs only after every path was inserted. It dismisses loading, shows the
                    // keyboard and a success toast, and re-checks submit state, since a new image
                    // can satisfy the one-image rule.
                    override fun onComplete() {
                        dismissLoading()
                        KeyboardUtils.showKeyboard()
                        showToast("图片插入成功")
                        tvSubmit.isEnabled = isSubmittable
                    }

                    // Images that were inserted before the failure stay in the editor; the rest of
                    // the list is dropped.
                    override fun onError(e: Throwable) {
                        dismissLoading()
                        showToast("图片插入失败:${e.message}")
                    }

                    override fun onSubscribe(d: Disposable) {
                        uploadDisposable = d
                    }

                    override fun onNext(imagePath: String) {
                        et_new_content.insertImage(imagePath)
                    }
                }
            )
    }

    /**
     * 选择图片来源：相册或拍照
     *
     * @param dialogRequestCode 请求码
     * @param maxNum 最多可选图片数
     * @param isSigle 是否为单张封面图（需要裁剪）
     */
    private fun showImagePicker(dialogRequestCode: Int, maxNum: Int, isSigle: Boolean) {
        // Options come from R.array.image_take_photo_list. For the cover, when isSigle is true,
        // item1 opens the cropping picker and item2 takes a photo through CropHelper. For body
        // images, item1 opens the album with up to maxNum picks and item2 opens the camera, and
        // results come back through onActivityResult with dialogRequestCode.
        val items =
            resources.getStringArray(R.array.image_take_photo_list)
        DialogUtils.showBottomListDialog(currActivity, items, object : BaseDialogFragment.OnDialogHandleListener {

            override fun onDialogHandle(data: Bundle?, which: Int) {
                when (which) {
                    R.id.tv_bottom_item1 -> if (isSigle) {
                        openCropper()
                    } else {
                        ImagePickerUtils.openAlbum(currActivity, false, ArrayList<Uri>(), maxNum, dialogRequestCode)
                    }
                    R.id.tv_bottom_item2 -> if (isSigle) {
                        val temp = CropHelper.getInstance()
                        // The callback is set on the shared CropHelper instance before takePhoto.
                        // onSuccess re-parses the Uri from its string form and sets it as the
                        // cover, while errors are logged and shown as a toast.
                        temp.setCropCallback(object : CropCallback() {
                            override fun onCancel() {
                                Log.e(TAG, "裁剪被取消")
                            }

                            override fun getHostActivity(): Activity {
                                return this@NewWriteArticleActivity
                            }

                            override fun onError(errorMessage: String) {
                                Log.e(TAG, errorMessage)
                                Toast.makeText(
                                    getHostActivity(),
                                    errorMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            override fun onSuccess(uri: Uri?) {
                                Log.e(TAG, "裁剪成功:$uri")
                                if (uri != null) {
                                    val result = Uri.parse(uri.toString())
                                    setCoverImage(result)
                                }
                            }
                        })
                        temp.takePhoto()
                    } else {
                        ImagePickerUtils.openCamera(currActivity, dialogRequestCode)
                    }
                    else -> DialogUtils.dismissBottomDialog(currActivity)
                }
            }
        }, true)
    }


}
