/*
 * Runs an article composer with a title field, a rich-text body and one cover image, and keeps an
 * unsent draft in shared preferences. initData builds the editor toolbar and restores any saved
 * title, body and cover. Cover images come from the album or camera picker (through
 * onActivityResult) or from the crop listener, and both paths end in setCoverImage. Every text
 * change and cover change re-runs canSubmit to enable or disable the submit button. The back key
 * and the top-bar back button both go through confirmExit, which discards or saves the draft
 * before finishing.
 */
package com.lanrifen.nioapp.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.nioapp.R
import com.tencent.mars.xlog.Log

import app.base.util.ImmersionBarUtils
import app.base.util.KeyboardUtils
import app.base.util.ext.ImageUtils
import app.base.util.ext.clickWithTrigger
import app.base.util.manager.AppInfoManager
import app.base.util.prefs.SharedPrefsUtils
import app.picker.core.config.PickerListenerManager
import app.picker.core.config.listener.OnCutListener
import app.picker.core.config.listener.OnSelectResultListener
import app.picker.core.util.PickerFileUtils
import app.ui.common.ImagePickerUtils
import app.ui.common.dialog.DialogUtils
import app.ui.common.richtext.RichTextHelper
import app.ui.common.richtext.styles.toolbar.items.ARE_ToolItem_Friend
import app.ui.common.richtext.styles.toolbar.items.ARE_ToolItem_Topic
import app.ui.common.richtext.styles.toolbar.items.ImageToolItemBase
import app.ui.community.presenter.ArticlePresenter
import app.ui.community.view.ArticleView
import app.ui.media.PickerResultUtils

import kotlinx.android.synthetic.main.activity_write_article.*
import kotlinx.android.synthetic.main.are_item_toolbar.view.*

import java.io.File

class WriteAticleActivity : BaseKtActivity<ArticlePresenter>(), ArticleView {

    /**
     * The album and camera picks share this code, and onActivityResult compares against it to send
     * a result to the cover rather than to the toolbar. The parameter of the same name there
     * shadows this field, so it must be read as this.requestCode.
     */
    private val requestCode = 1

    /**
     * The instance is not kept, so only the side effects of its constructor matter here.
     */
    init {
        RichTextHelper()
    }

    /**
     * Serves only as the right-hand number of the body length counter, giving for example
     * "42/3000".
     */
    private val maxImageCount = 3000

    /**
     * These three keys hold the draft. confirmExit writes them, initData reads them and clearDraft
     * removes them.
     */
    private val coverKey = "KEY_COVER"
    private val titleKey = "KEY_TITLE"
    private val contentKey = "KEY_CONTENT"

    companion object

    override fun setToolbarTitle(): Int? {
        return R.string.write_article_title
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_write_article, null)
    }

    override fun initData() {
        super.initData()

        setupToolbar()

        // The export action takes the editor's current HTML, logs it and opens ShowAritcleActivity
        // with it. It does not save or post anything.
        topBarView.rightTextView.apply {
            text = "导出"
            visibility = View.VISIBLE
            clickWithTrigger {
                val html = arEditText.html
                Log.e("xyz", "html = ${html}")
                ShowAritcleActivity.start(this@WriteAticleActivity, html)
            }
        }

        // An empty string is the "no draft" value, so an absent key leaves the title field as it
        // is.
        val title = SharedPrefsUtils.get(AppInfoManager.getInstance().context, titleKey, "") as String
        if (!TextUtils.isEmpty(title)) {
            etTiele.text = Editable.Factory.getInstance().newEditable(title)
        }

        // A saved draft body fills the editor; with none the editor stays empty.
        val content = SharedPrefsUtils.get(AppInfoManager.getInstance().context, contentKey, "") as String
        if (!TextUtils.isEmpty(content)) {
            arEditText.fromHtml(content)
        }

        // The body is restored before the cover on purpose. setCoverImage calls canSubmit, which
        // reads the editor, so the restored text is already in place when the button state is
        // worked out.
        val cover = SharedPrefsUtils.get(
            AppInfoManager.getInstance().context, coverKey, ""
        ) as String
        if (!TextUtils.isEmpty(cover)) {
            val uri = Uri.parse(cover)
            setCoverImage(uri)
        }

    }

    /**
     * The draft is cleared so that a posted article is not offered again the next time the screen
     * opens. The caller then receives RESULT_OK with the "post_release_Success" extra set to true.
     */
    override fun onPostSuccess() {
        showToast(R.string.postSuccess)
        clearDraft()
        presenter.post("post_release_Success")

        val intent = Intent()
        intent.putExtra("post_release_Success", true)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    override fun initView() {
        super.initView()

        ImmersionBarUtils.applyTransparent(this)

        // The screen starts with the placeholder showing and the change-cover view hidden.
        // setCoverImage swaps them once a cover exists.
        layout_default.visibility = View.VISIBLE
        changeAlbum.visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        layout_default.clickWithTrigger {
            showPhotoSourceDialog()
        }

        changeAlbum.clickWithTrigger {
            showPhotoSourceDialog()
        }

        // The empty first argument is passed as is. selectedUris[0] is the single cover, and the
        // button is enabled only while canSubmit holds, which requires selectedUris to be
        // non-empty.
        tvSubmit.clickWithTrigger {
            val html = arEditText.html
            val title = etTiele.text.toString()
            presenter.postArticle("", title, html, selectedUris[0])
        }

        // Both fields share one watcher, so an edit in either one refreshes the submit state and
        // the counter.
        etTiele.addTextChangedListener(textWatcher)
        arEditText.addTextChangedListener(textWatcher)

        //选中回调
        PickerListenerManager.getInstance().setOnSelectResultListener(object : OnSelectResultListener {
            override fun onSelectResult(o: Any?, isAdd: Boolean) {
                var toast = Toast.makeText(baseContext, if (isAdd) "选中" else "取消选中", Toast.LENGTH_SHORT)
                toast.show()
            }

            override fun onSelectMaxTip(o: Any?, isAdd: Boolean, maxCount: Int) {
                var toast = Toast.makeText(baseContext, "你最多只能选择${maxCount}张图片", Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        //裁剪回调
        PickerListenerManager.getInstance().setOnCutListener(object : OnCutListener {

            override fun onEnableCut(): Boolean {
                return true
            }

            override fun onCutItem(any: Any) {
                var toast = Toast.makeText(baseContext, "裁剪:${any}", Toast.LENGTH_SHORT)
                toast.show()
                val uri = PickerFileUtils.getUriFromFile(
                    this@WriteAticleActivity,
                    any as File
                ) as Uri

                setCoverImage(uri)
            }
        })
    }

    /**
     * All four conditions must hold. For example, with a title and a cover set, a body of "  hello
     * " trims to 5 characters and fails unless the body HTML contains an image, while a trimmed
     * length of 10 passes.
     */
    private fun canSubmit(): Boolean {
        return !TextUtils.isEmpty(etTiele.text)
                && !TextUtils.isEmpty(arEditText.text)
                && selectedUris.isNotEmpty()
                && (arEditText.text.toString().trim().length >= 10 || hasImageInContent())
    }

    /**
     * The image check relies on the presenter pulling img sources out of the body HTML. One source
     * is enough.
     */
    private fun hasImageInContent(): Boolean {
        val html = arEditText.html
        val imgSrcList = presenter.getImgSrcList(html)
        return imgSrcList.size > 0
    }

    override fun onTopBarBack(v: View?) {
        confirmExit()
    }

    /**
     * An empty body HTML finishes the screen at once, without a dialog and without touching any
     * saved draft. In the dialog, choice 0 discards the draft and choice 1 saves it. The save path
     * clears first so that an old cover key is not left behind when no cover is selected now. The
     * title is saved even when it is empty.
     */
    private fun confirmExit() {
        val html = arEditText.html
        val title = etTiele.text.toString()
        if (!TextUtils.isEmpty(html)) {
            DialogUtils.showNormalDialog(
                this,
                R.string.alert_postrelease_notempty,
                R.string.alert_postrelease_left,
                R.string.alert_postrelease_right, BaseDialogFragment.OnClickListener { bundle, which ->
                    when (which) {
                        0 -> {
                            clearDraft()
                            finish()
                        }
                        1 -> {
                            clearDraft()

                            SharedPrefsUtils.put(AppInfoManager.getInstance().context, titleKey, title)
                            if (!selectedUris.isEmpty())
                                SharedPrefsUtils.put(
                                    AppInfoManager.getInstance().context,
                                    coverKey,
                                    selectedUris[0].toString()
                                )

                            SharedPrefsUtils.put(AppInfoManager.getInstance().context, contentKey, html)
                            DialogUtils.hideCurrentDialog(this)
                            finish()
                        }
                    }
                })

        } else {
            finish()
        }
    }

    /**
     * The back key is consumed by returning true, so the default finish never runs and confirmExit
     * decides whether the screen closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only the first returned Uri is used, since the album is opened with a limit of 1. Results
     * with any other code, or that are not OK, go to the rich-text toolbar, which handles its own
     * image inserts. The keyboard is hidden after every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK
            && requestCode == this.requestCode
        ) {
            val newUriList = PickerResultUtils.getSelectionUri(data)
            setCoverImage(newUriList.get(0))
        } else {
            areToolbar.onActivityResult(requestCode, resultCode, data)
        }
        KeyboardUtils.hideKeyboard()
    }

    /**
     * Holds at most one Uri, because setCoverImage clears it before each add. Index 0 is the
     * cover.
     */
    val selectedUris = mutableListOf<Uri>()


    @SuppressLint("SetTextI18n")
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence, start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence, start: Int,
            before: Int,
            count: Int
        ) {

        }

        // Runs after every edit in either field. The counter shows the trimmed body length, so "
        // hi  " shows "2/3000".
        override fun afterTextChanged(s: Editable) {
            tvSubmit.isEnabled = canSubmit()

            val count =
                arEditText.text.toString().trim().length

            txtCount.text = "$count/$maxImageCount"

        }
    }


    /**
     * Both the album and the camera use requestCode so that onActivityResult sends their result to
     * the cover. Any other item id only dismisses the menu.
     */
    private fun showPhotoSourceDialog() {
        val photoSource = resources.getStringArray(R.array.image_take_photo_list)
        DialogUtils.showBottomMenuDialog(
            currActivity,
            photoSource,
            BaseDialogFragment.OnClickListener { bundle, which ->
                when (which) {
                    R.id.tv_bottom_item1 ->      // 本地相册
                        ImagePickerUtils.openAlbum(
                            currActivity,
                            false,
                            ArrayList(),
                            1,
                            requestCode
                        )
                    R.id.tv_bottom_item2 ->  // 相机拍摄
                        ImagePickerUtils.startCameraCrop(currActivity, requestCode)
                    else ->
                        DialogUtils.dismissBottomMenuDialog(currActivity)
                }
            }, true)
    }

    private fun clearDraft(){
        SharedPrefsUtils.remove(AppInfoManager.getInstance().context, titleKey)
        SharedPrefsUtils.remove(AppInfoManager.getInstance().context, coverKey)
        SharedPrefsUtils.remove(AppInfoManager.getInstance().context, contentKey)
    }

    /**
     * The toolbar view is inflated once and cached in mToolItemView. Later calls return the same
     * view, and a null context returns whatever view is already cached.
     */
    class ImageToolItem : ImageToolItemBase() {
        override fun onCreateView(context: Context?): View {
            context ?: return mToolItemView
            if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context).inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView!!.bringToFront()
            }
            return mToolItemView
        }
    }

    /**
     * Follows the same caching pattern. The topic label and icon are set only when the view is
     * first inflated.
     */
    class TopicToolItem : ARE_ToolItem_Topic() {
        override fun onCreateView(context: Context?): View {
            context ?: return mToolItemView
            if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context).inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView!!.bringToFront()
                mToolItemView!!.tvButton.text = "话题"
                mToolItemView!!.tvButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_phonerelease_topicselect,
                    0,
                    0,
                    0
                )
            }
            return mToolItemView
        }
    }

    /**
     * Follows the same caching pattern, with the friend label and icon set only on first
     * inflation.
     */
    class FriendToolItem : ARE_ToolItem_Friend(){
        override fun onCreateView(context: Context?): View {
            context ?: return mToolItemView
            if (mToolItemView == null) {
                mToolItemView = LayoutInflater.from(context).inflate(R.layout.are_item_toolbar, null, false)
                mToolItemView!!.bringToFront()
                mToolItemView!!.tvButton.text = "好友"
                mToolItemView!!.tvButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.post_release_at,
                    0,
                    0,
                    0
                )
            }
            return mToolItemView
        }
    }

    /**
     * The items are added before the toolbar is attached to the editor. The toolbar stays hidden
     * and appears only while the editor has focus.
     */
    private fun setupToolbar() {

        val imageToolItem = ImageToolItem()
        val friendToolItem = FriendToolItem()
        val topicToolItem = TopicToolItem()

        areToolbar.addItem(imageToolItem)
        areToolbar.addItem(topicToolItem)
        areToolbar.addItem(friendToolItem)

        arEditText.toolbar = areToolbar
        areToolbar.visibility = View.GONE

        arEditText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    areToolbar.visibility = View.VISIBLE
                } else {
                    areToolbar.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Replaces any earlier cover with this Uri and swaps the placeholder for the change-cover
     * view. It then loads the image with a 4f corner radius and re-checks whether submit is
     * allowed, since a cover is one of the conditions.
     */
    private fun setCoverImage(uri: Uri) {
        selectedUris.clear()

        selectedUris.add(uri)

        if (selectedUris.isNotEmpty()) {
            layout_default.visibility = View.GONE
            changeAlbum.visibility = View.VISIBLE
        } else {
            layout_default.visibility = View.VISIBLE
            changeAlbum.visibility = View.GONE
        }

        if (selectedUris.isNotEmpty()) {
            ImageUtils.loadRadiusImage(imgAlbum, selectedUris[0], 4f)
        }

        tvSubmit.isEnabled = canSubmit()
    }
}
