/*
 * Hosts a screen for writing an article, with a title field, a rich-text editor that has its own
 * toolbar, and one cover image taken by camera or picked from the album and cropped. Every change
 * to the title, the editor text or the cover runs checkSubmittable again to enable or disable the
 * submit button. Submit hands the title, the editor HTML and the cover to the presenter, which
 * reports back through onPostSuccess. Title, HTML and the cover Uri string are kept as a draft in
 * StorageUtils under three keys. initData reads the draft back, the save branch of confirmExit
 * writes it, and publishing or discarding removes it; both back paths go through confirmExit.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.example.imgpickcrop.ui.ImageSelectorManager
import com.example.imgpickcrop.ui.base.PhotoCropListener
import com.example.imgpickcrop.ui.base.SelectPictureListener
import com.example.imgpickcrop.utils.UriUtils
import com.lanrifen.commonui.ImagePicker
import com.lanrifen.commonui.dialog.LoadingDialog
import com.lanrifen.commonui.richtext.RichTextHelper
import com.lanrifen.commonui.richtext.are.styles.toolitems.ToolItemBase
import com.lanrifen.commonui.richtext.are.styles.toolitems.ToolItemBaseAt
import com.lanrifen.commonui.richtext.are.styles.toolitems.ToolItemBaseTip
import com.lanrifen.matisse.MatisseResultParser
import com.rentafen.toolkit.KeyboardUtils
import com.rentafen.toolkit.WindowUtils
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.click
import com.rentafen.toolkit.extension.loadImage
import com.rentafen.toolkit.storage.StorageUtils
import com.dalviren.community.R
import com.dalviren.community.iview.PostReleaseView
import com.dalviren.community.presenter.PostReleasePresenter
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_write_article.*
import java.io.File

/**
 * 编辑文章页面
 */
internal class WriteAticleActivity : BaseKtActivity<PostReleasePresenter>(), PostReleaseView {

    /**
     * Request code shared by the camera and album launches in showPhotoDialog, so onActivityResult
     * handles both results in the same branch; results with any other code go to the rich-text
     * toolbar.
     */
    private val albumRequestCode: Int = 1
    /**
     * Used only as the denominator of the character counter shown by textWatcher.
     */
    private val maxContentLength: Int = 3000 //最大文字大小

    /**
     * Storage keys for the draft; clearSavedDraft removes all three together, and confirmExit
     * writes the cover key only when a cover is selected.
     */
    private val coverKey = "KEY_COVER" //封面
    private val titleKey = "KEY_TITLE" //标题
    private val contentKey = "KEY_CONTENT" //正文
    /**
     * Cover images; setAlbumImage is the only place the list is filled and it clears it before
     * adding, so the list holds at most one Uri.
     */
    private val selectedImages: MutableList<Uri> = mutableListOf()

    /**
     * Builds a RichTextHelper when the activity object is constructed, ahead of any lifecycle
     * callback; the instance is not kept.
     */
    init {
        RichTextHelper()
    }

    companion object

    override fun initData() {
        super.initData()
        initToolbar()

        topBarView.rightTextView.text = "导出"

        topBarView.rightTextView.visibility = View.VISIBLE
        // The right top-bar button exports: it opens ShowAritcleActivity with the editor's current
        // HTML, which is also logged at error level under the tag "xyz".
        topBarView.rightTextView.click {//点击事件
            val html = arEditText.html
            Log.e("xyz", "html = $html")
            ShowAritcleActivity.start(this, html)
        }
        // Restores a draft saved by confirmExit's "1" branch; with no saved body the editor stays
        // empty.
        var saveTitle = StorageUtils.get(AppInfoManager.getInstance().context, titleKey, "") as String
        if (!TextUtils.isEmpty(saveTitle)) {
            etTiele.setText(Editable.Factory.getInstance().newEditable(saveTitle))
        }
        var saveConent = StorageUtils.get(AppInfoManager.getInstance().context, contentKey, "") as String
        if (!TextUtils.isEmpty(saveConent)) {
            // Fills the editor with the saved HTML string.
            arEditText.fromHtml(saveConent)
        }
        // The cover is stored as a Uri string and goes back through setAlbumImage, which also
        // swaps the image views and checks the submit button again.
        val saveInageUrl = StorageUtils.get(AppInfoManager.getInstance().context, coverKey, "") as String
        if (!TextUtils.isEmpty(saveInageUrl)) {
            val uri = Uri.parse(saveInageUrl)
            setAlbumImage(uri)
        }
    }

    override fun initListener() {
        super.initListener()
        layout_default.click {//相册底部未添加图片时，默认点击
            showPhotoDialog()
        }
        changeAlbum.click {//更改图片
            showPhotoDialog()
        }
        tvSubmit.click {//发布
            val html = arEditText.html
            val title = etTiele.text.toString()
            // Sends an empty string as the first argument, then the title, the editor HTML and the
            // single cover; success comes back through onPostSuccess.
            presenter.submitArticle("", title, html, selectedImages[0])
        }
        // One watcher serves both the title and the editor, so typing in either updates the submit
        // button and the counter.
        etTiele.addTextChangedListener(textWatcher)
        arEditText.addTextChangedListener(textWatcher)

        // Listeners go on the shared ImageSelectorManager instance, not on this activity;
        // selection changes and hitting the pick limit only show toasts.
        ImageSelectorManager.getInstance().setSelectPictureListener(object : SelectPictureListener() {
            override fun onSelectChanged(imgBean: Any?, isPick: Boolean) {
                Toast.makeText(baseContext, if (isPick) "选中" else "取消选中", Toast.LENGTH_SHORT).show()
            }

            override fun onSelectLimit(obj: Any?, isPick: Boolean, pickCount: Int) {
                Toast.makeText(baseContext, "您最多只能选择${pickCount}张图片", Toast.LENGTH_SHORT).show()
            }
        })

        ImageSelectorManager.getInstance()
            .setPhotoCropListener(object : PhotoCropListener() {
                // Asks the picker to crop; the cropped result arrives as a File in onCropResult,
                // is turned into a Uri and becomes the cover.
                override fun needCrop(): Boolean {
                    return true
                }

                override fun onCropResult(obj: Any) {
                    Toast.makeText(baseContext, "裁剪:$obj", Toast.LENGTH_SHORT).show()
                    val file = obj as File
                    val uri = UriUtils.fromFile(this@WriteAticleActivity, file) as Uri
                    setAlbumImage(uri)
                }
            })
    }

    override fun initView() {
        super.initView()
        WindowUtils.setupWindow(this)
        // Starting state before any cover, with the placeholder visible and the change-image
        // control hidden; setAlbumImage flips both.
        layout_default.visibility = View.VISIBLE
        changeAlbum.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Camera and album results are both parsed with MatisseResultParser and only the first Uri
        // is used; a result that is not RESULT_OK, or one with another request code, is forwarded
        // to the toolbar.
        if (resultCode == RESULT_OK && requestCode == albumRequestCode) {
            val newUriList = MatisseResultParser.parse(intent)
            setAlbumImage(newUriList[0])
        } else {
            areToolbar.onActivityResult(requestCode, resultCode, intent)
        }
        // Runs after every result, whichever branch took it.
        KeyboardUtils.hideSoftInput()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so the activity finishes only through confirmExit; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTopBarBack(v: View?) {
        confirmExit()
    }

    /**
     * Removes all three draft keys; called on discard, before a new draft is saved and after a
     * successful post.
     */
    private fun clearSavedDraft() {
        StorageUtils.remove(AppInfoManager.getInstance().context, titleKey)
        StorageUtils.remove(AppInfoManager.getInstance().context, coverKey)
        StorageUtils.remove(AppInfoManager.getInstance().context, contentKey)
    }

    /**
     * 获取选中的图片
     */
    fun getSelectedImages(): List<Uri> {
        return selectedImages
    }

    /**
     * HTML中是否含有图片节点
     */
    fun hasEditorImage(): Boolean {
        // Asks the presenter to parse image nodes from the current HTML; a non-empty result counts
        // as having an image.
        val html = arEditText.html
        return presenter.parseImages(html).isNotEmpty()
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_write_article, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.write_article_title//标题由这个设置
    }

    /**
     * 初始化富文本工具栏：空白、话题、好友按钮
     */
    private fun initToolbar() {
        // Items appear in the order they are added (blank, topic, friend), not the order they are
        // built here.
        val toolbarBlankItem = ToolbarBlankItem()
        val friendToolItem = FriendToolItem()
        val topicToolItem = TopicToolItem()

        areToolbar.addToolbarItem(toolbarBlankItem)
        areToolbar.addToolbarItem(topicToolItem)
        areToolbar.addToolbarItem(friendToolItem)
        areEditText_setToolbar()
    }

    private fun areEditText_setToolbar() {
        // Links the editor to the toolbar; the toolbar starts hidden until the focus listener
        // shows it.
        arEditText.setToolbar(areToolbar)
        areToolbar.visibility = View.GONE
        // 编辑器获得焦点时才显示工具栏
        arEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) areToolbar.visibility = View.VISIBLE else areToolbar.visibility =
                View.GONE
        }
    }

    /**
     * 检测提交按钮是否可以点击
     */
    private fun checkSubmittable(): Boolean {
        // All four conditions must hold: a non-empty title, a non-empty editor, a chosen cover,
        // and either at least 10 characters of trimmed editor text or an image in the HTML. For
        // example, title "Hi", body "  hello  " (5 characters after trimming) and a cover give
        // false; the result becomes true once the HTML contains an image.
        val etTitleNotEmpty = !TextUtils.isEmpty(etTiele.text)
        val editTextNotEmpty = !TextUtils.isEmpty(arEditText.text)
        return (etTitleNotEmpty && editTextNotEmpty && selectedImages.isNotEmpty()
                && (arEditText.text.toString().trim().length >= 10 || hasEditorImage()))
    }

    /**
     * 从相册或拍照更改图片
     */
    private fun showPhotoDialog() {
        val itemStrs: Array<String> =
            resources.getStringArray(R.array.image_take_photo_list)
        // Items come from the image_take_photo_list array; the handler tells them apart by the id
        // of the clicked view, not by their position.
        LoadingDialog.showListDialog(currActivity, itemStrs, object : BaseDialogFragment.OnDialogHandleListener {
            override fun onDialogHandle(data: Bundle?, id: Int) {
                when (id) {
                    R.id.tv_bottom_item2 -> {
                        //拍照
                        ImagePicker.openCamera(currActivity, albumRequestCode)
                    }
                    // The album opens with an empty preselection and a count of 1, matching the
                    // single cover.
                    R.id.tv_bottom_item1 -> {
                        val selectedUris : ArrayList<Uri> = arrayListOf()
                        val bool: Boolean = false
                        //相册
                        ImagePicker.openAlbum(currActivity, bool, selectedUris, 1, albumRequestCode)
                    }
                    else -> {
                        //取消
                        LoadingDialog.cancel(currActivity)
                    }
                }
            }
        }, true)
    }

    /**
     * 确认退出页面
     */
    private fun confirmExit() {
        // Title and HTML are read once here, so a saved draft holds what the screen showed when
        // the prompt opened.
        val html = arEditText.html
        val title = etTiele.text.toString()
        // The prompt shows whenever the editor holds any HTML.
        if (!TextUtils.isEmpty(html)) {
            LoadingDialog.showConfirmDialog(
                this,
                R.string.alert_postrelease_notempty,
                R.string.alert_postrelease_left,
                R.string.alert_postrelease_right,
                object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(data: Bundle?, id: Int) {
                        when (id) {
                            // Id 0 discards the draft and leaves, and id 1 saves the draft and
                            // leaves; any other id does nothing and the screen stays open.
                            0 -> {
                                clearSavedDraft()
                                finish()
                            }
                            1 -> {
                                // Clearing first makes sure a cover from an older draft does not
                                // survive when no cover is selected now.
                                clearSavedDraft()
                                StorageUtils.put(AppInfoManager.getInstance().context, titleKey, title)
                                if (selectedImages.isNotEmpty()) {
                                    StorageUtils.put(
                                        AppInfoManager.getInstance().context,
                                        coverKey,
                                        selectedImages[0].toString()
                                    )
                                }
                                StorageUtils.put(AppInfoManager.getInstance().context, contentKey, html)
                                LoadingDialog.dismiss(this@WriteAticleActivity)
                                finish()
                            }
                        }
                    }
                })
        } else {
            finish()
        }
    }

    /**
     * Called by the presenter after a post succeeds. Clears the draft so it is not restored next
     * time, sends "post_release_Success" through the presenter, and returns RESULT_OK with a
     * boolean extra of the same name set to true.
     */
    override fun onPostSuccess() {
        showToast(R.string.postSuccess)
        clearSavedDraft()
        presenter.post("post_release_Success")
        val intent = Intent()
        intent.putExtra("post_release_Success", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 在编辑区下方显示添加图片
     */
    private fun setAlbumImage(uri: Uri) {
        // Clearing first makes a new pick replace the old cover; choosing a second photo leaves
        // only that photo in the list.
        selectedImages.clear()
        selectedImages.add(uri)

        if (selectedImages.isNotEmpty()) {
            // With a cover present, the placeholder hides and the change-image control shows.
            layout_default.visibility = View.GONE
            changeAlbum.visibility = View.VISIBLE
        } else {
            layout_default.visibility = View.VISIBLE
            changeAlbum.visibility = View.GONE
        }

        if (selectedImages.isNotEmpty()) {
            imgAlbum.loadImage(selectedImages[0], 4f)
        }

        // The cover is one of the submit conditions, so the button is checked again here.
        tvSubmit.isEnabled = checkSubmittable()
    }

    /**
     * 文章编辑后文字数量实时提示
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // The counter uses only the trimmed editor text, not the title. For example, "  hello  "
        // shows "5/3000".
        override fun afterTextChanged(s: Editable) {
            tvSubmit.isEnabled = checkSubmittable()
            val content = arEditText.text.toString().trim()
            txtCount.text = "${content.length}/${maxContentLength}"
        }
    }

    /**
     * 空白item
     */
    private class ToolbarBlankItem : ToolItemBase() {
        /**
         * Inflates are_item_toolbar once and caches it in mToolItemView; later calls, and calls
         * with a null context, return the cached view as it is.
         */
        override fun getView(context: Context?): View {
            if (context == null) return mToolItemView
            return if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context)
                    .inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView?.bringToFront()
                mToolItemView
            } else mToolItemView
        }
    }

    /**
     * 好友item
     */
    private class FriendToolItem : ToolItemBaseAt() {
        /**
         * Uses the same inflate-once cache as the blank item, and sets the button label and a left
         * drawable only on the first inflation.
         */
        override fun getView(context: Context?): View {
            if (context == null) return mToolItemView
            return if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context)
                    .inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView?.bringToFront()
                (mToolItemView?.findViewById<TextView>(R.id.tvButton) as TextView).text = "好友"
                (mToolItemView?.findViewById<TextView>(R.id.tvButton) as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.post_release_at,
                        0,
                        0,
                        0
                    )
                mToolItemView
            } else mToolItemView
        }
    }

    /**
     * 话题item
     */
    private class TopicToolItem : ToolItemBaseTip() {
        /**
         * Same cached inflation as the friend item, with the topic label and the topic-select
         * drawable.
         */
        override fun getView(context: Context?): View {
            if (context == null) return mToolItemView
            return if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context)
                    .inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView?.bringToFront()
                (mToolItemView?.findViewById<TextView>(R.id.tvButton) as TextView).text = "话题"
                (mToolItemView?.findViewById<TextView>(R.id.tvButton) as TextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_phonerelease_topicselect,
                        0,
                        0,
                        0
                    )
                mToolItemView
            } else mToolItemView
        }
    }
}
