/*
 * Lets the user lay out a sign design from a picked image plus an optional white "- NO.x -" number
 * text, then renders that design into PNG files. initData loads the typeface, decodes the image
 * and places it on stickerView as imageSticker; the switch listener adds or removes the number
 * sticker. On preview, restoreImageFile rebuilds the layout on two more boards. stickerLeft copies
 * each sticker's matrix as is, while stickerRight shifts it left by twice its moveX and uses a
 * horizontally mirrored foreground. Each board is saved twice, first without and then with the
 * foreground mask, and the four paths go to RestoreImageObserver.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.commonui.PicPickUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.charging.iview.OnlineSelectNumView
import com.rentafen.car.charging.presenter.OnlineSelectNumPresenter
import com.rentafen.car.common.event.SelectNumSuccessEvent
import com.rentafen.car.common.extension.onlinePickSuccess
import com.rentafen.car.common.extension.selectNumSuccess
import com.rentafen.car.common.widget.sticker.BitmapStickerIcon
import com.rentafen.car.common.widget.sticker.DrawableSticker
import com.rentafen.car.common.widget.sticker.Sticker
import com.rentafen.car.common.widget.sticker.StickerView
import com.rentafen.car.common.widget.sticker.TextSticker
import com.rentafen.car.common.widget.sticker.ZoomIconEvent
import com.rentafen.car.databinding.ActivityPersonalitySignCustomDesignBinding
import com.rentafen.toolkit.extension.callPCGContext
import com.rentafen.toolkit.extension.dealBackground
import com.rentafen.toolkit.extension.getBitmapFormUri
import com.rentafen.toolkit.extension.rotateBitmapByDegree
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.tintDrawable
import com.rentafen.toolkit.storage.AppStorage
import com.rentafen.toolkit.storage.FilePathHelpers
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * 自定义设计
 */
class PersonalitySignCustomDesignActivity : BaseKtActivity<OnlineSelectNumPresenter>(), OnlineSelectNumView {

  /**
   * Built lazily on first use; setContentViewToRoot hands its root to the base class, so every
   * view access goes through this one inflated layout.
   */
  val binding by lazy { ActivityPersonalitySignCustomDesignBinding.inflate(layoutInflater) }

  // 第一个选中的图片Uri
  var uri: Uri? = null

  // 标志id
  var signId: Int = 0

  /**
   * Assigned only in initData; addText, addLeftImage and addRightImage read it and throw
   * UninitializedPropertyAccessException if they run before initData.
   */
  lateinit var typeface: Typeface

  // 底图
  var imageSticker: DrawableSticker? = null

  // 号码
  var numberTicker: TextSticker? = null

  // 所有选中的图片uri
  var selectUriList = mutableListOf<Uri?>()

  /**
   * 1 selects the bitmap path in createTransNewImage (EXIF rotation, dealBackground, tint); any
   * other value decodes the Uri stream directly and only tints it.
   */
  var transitionType: Int = 1

  /**
   * May stay null when the extra is absent; both pick callbacks pass it on as "" in that case.
   */
  var orderId: String? = null

  /**
   * The number shown in every number sticker as "- NO.$selectNumber -"; refreshed from AppStorage
   * each time the switch is turned on.
   */
  var selectNumber = ""

  /**
   * Passed to callPCGContext by the tvPgc click; -1 when the PGC_ID extra is missing.
   */
  var pgcId: Int = -1

  /**
   * Taken from the STATUS extra, -1 when absent.
   */
  var status = -1

  // 设置标题
  override fun setToolbarTitle(): Int = R.string.custom_design

  // 设置Content View
  override fun setContentViewToRoot(): LinearLayout = binding.root

  // 点击返回提示框键
  override fun onTopBarBack(view: View?) {
    // Callback index 0 ("give up") finishes the activity; any other index only dismisses the
    // dialog. onOptionsItemSelected and onBackPressed repeat this rule.
    DialogUtil.showAlertDialog(this, R.string.cancel_editor_design, R.string.give_up, R.string.continue_edit
    ) { _, which ->
      when (which) {
        0 -> this@PersonalitySignCustomDesignActivity.finish()
        else -> DialogUtil.dismissAlertDialog(this)
      }
    }
  }

  // 初始化监听事件
  override fun initListener() {
    super.initListener()

    // Seeds the number before any toggle so the field is not left empty.
    selectNumber = AppStorage.getCarSelectNum()
    // 选择招牌靓号监听事件
    binding.btnSwitch.setOnCheckedChangeListener { _, checked ->
      when (checked) {
        true -> {
          // Re-read on every switch-on, so a number saved by the online pick flow shows up without
          // restarting the screen.
          selectNumber = AppStorage.getCarSelectNum()
          if (TextUtils.isEmpty(selectNumber)) {
            // Turning the switch back off fires this listener again with false, which runs the
            // removal branch below.
            binding.btnSwitch.setChecked(false)
            DialogUtil.showAlertDialog(
              this,
              content = "未选择个性化号码",
              checkedString = "取消",
              unCheckedString = "去选号"
            ) { _, type ->
              if (type != 0) {
                // Reached only for the "去选号" choice; index 0 ("取消") does nothing beyond the
                // already reverted switch.
                presenter.onLinePick()
              }
            }
          } else {
            // Each switch-on builds a new TextSticker and stores it in numberTicker; the previous
            // one is not reused.
            setSelectNum()
          }
        }
        // Removes the sticker from the main board, but numberTicker keeps the reference, which is
        // why the left and right builds also check isChecked.
        false -> binding.stickerView.remove(numberTicker)
      }
    }

    // 切换车标图片监听事件
    binding.tvSwitchPic.setOnRxClick {
      PicPickUtil.openImage(1).forResult(ImagePickCallback(this))
    }

    // 预览按钮监听事件
    binding.btnPreview.setOnRxClick {
      restoreImageFile()
    }

    // A successful number selection turns the switch on, and that reruns the listener above, which
    // reads the stored number and adds the sticker.
    presenter.toObservable(SelectNumSuccessEvent::class.java) {
      binding.btnSwitch.setChecked(true)
    }

    binding.tvPgc.setOnRxClick {
      callPCGContext(this@PersonalitySignCustomDesignActivity, pgcId)
    }

    binding.tvPgc.text = "设计攻略&示范样例"

  }

  //设置号码
  fun setSelectNum() {
    addText()
  }

  // 生成新的图片背景
  fun restoreImageFile() {
    // Subscribed and observed on the main thread, so decoding, compositing and file writes all run
    // on the UI thread. The emitter sends one list ordered left, right, left export, right export,
    // and never calls onComplete.
    val observable = Observable.create { emitter: ObservableEmitter<List<String>> ->
      // 清空所有效果
      clearStickerView()
      // The press time goes into all four file names, so each preview writes new files instead of
      // overwriting earlier ones.
      val curPressTime = TimeAsyncManager.getCurrentTimeMillis()
      // ivSource is loaded with a fixed resource just to obtain the foreground; both mask helpers
      // cast this drawable to BitmapDrawable.
      binding.ivSource.setImageResource(R.drawable.custom_pic_decorative_loukong)
      val foreDrawable = binding.ivSource.drawable

      val leftName = "sticker_view_left$curPressTime.png"
      val leftExportName = "sticker_view_left_export$curPressTime.png"
      val rightName = "sticker_view_right$curPressTime.png"
      val rightExportName = "sticker_view_right_export$curPressTime.png"

      val leftPath = FilePathHelpers.getLocalImagePath(this, leftName)
      val leftExportPath = FilePathHelpers.getLocalImagePath(this, leftExportName)
      val rightPath = FilePathHelpers.getLocalImagePath(this, rightName)
      val rightExportPath = FilePathHelpers.getLocalImagePath(this, rightExportName)

      // 综合效果图
      storeLeftView(foreDrawable, leftPath, leftExportPath)
      // 综合预览图
      storeRightView(foreDrawable, rightPath, rightExportPath)
      val pathList = arrayListOf<String>()
      pathList.add(leftPath)
      pathList.add(rightPath)
      pathList.add(leftExportPath)
      pathList.add(rightExportPath)

      emitter.onNext(pathList)
    }
    observable.subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(RestoreImageObserver(binding, this))
  }

  // 清空画板
  fun clearStickerView() {
    binding.stickerLeft.removeAllStickers()
    binding.stickerRight.removeAllStickers()
  }

  /**
   * 生成上传图片效果图
   */
  fun storeRightView(forceDrawable: Drawable, rightPath: String, rightExportPath: String) {
    // Matching stickerRight to stickerView's size keeps the copied sticker matrices in the same
    // coordinate space as the main board.
    val layoutParams = binding.stickerRight.layoutParams
    layoutParams.width = binding.stickerView.width
    layoutParams.height = binding.stickerView.height
    binding.stickerRight.layoutParams = layoutParams

    val rightFile = File(rightPath)
    addRightImage()
    val rightExportFile = File(rightExportPath)
    val rightView = this.binding.stickerRight
    // The export file is written before addRightMask runs, so the foreground is only added to the
    // board for the second save.
    rightView.save(rightExportFile, rightView.width, this.binding.stickerRight.height, true)
    addRightMask(rightView, this.binding.stickerView.width, this.binding.stickerView.height, forceDrawable)
    rightView.save(rightFile, rightView.width, this.binding.stickerRight.height, false)
  }

  // 添加效果图图片
  fun addRightImage() {
    // Throws if no image Uri was received; initData fails the same way first.
    val uri = this@PersonalitySignCustomDesignActivity.uri!!
    val drawable = createTransNewImage(uri)
    val imageSticker = DrawableSticker(drawable)
    binding.stickerRight.addSticker(imageSticker, 1)
    // Starts from the main sticker's matrix and moves it horizontally by -2 × moveX, e.g. moveX 30
    // gives a 60 px shift left; the Log line records the resulting size and center.
    imageSticker.matrix = calculateMove(this.imageSticker!!)
    Log.d(TAG, "${imageSticker.width}${imageSticker.height}${imageSticker.centerPoint}")
    if (binding.btnSwitch.isChecked) {
      numberTicker?.let {
        // A fresh TextSticker with the same text and style is built for this board; only the main
        // board's number sticker's matrix is reused, shifted the same way as the image.
        val numberTicker = TextSticker(this@PersonalitySignCustomDesignActivity)
        numberTicker.text = "- NO.$selectNumber -"
        numberTicker.typeface = typeface
        numberTicker.textColor = Color.WHITE
        numberTicker.textAlign = Layout.Alignment.ALIGN_CENTER
        numberTicker.maxTextSize = 12f
        numberTicker.resizeText()
        binding.stickerRight.addSticker(numberTicker)
        numberTicker.matrix = calculateMove(it)
      }
    }
  }

  // 添加前景
  fun addRightMask(view: StickerView, width: Int, height: Int, forceDrawable: Drawable) {
    val drawable = forceDrawable as BitmapDrawable
    val bitmap = drawable.bitmap
    // convert mirrors the foreground horizontally and stretches it to the main board's width and
    // height before it becomes the mask.
    val newBitmap = convert(bitmap, width, height)
    val drawableNew = BitmapDrawable(resources, newBitmap)
    view.addMask(DrawableSticker(drawableNew, true, width, height))
  }

  /**
   * 生成左边效果图
   */
  fun storeLeftView(foreDrawable: Drawable, leftPath: String, leftExportPath: String) {
    val layoutParams = this.binding.stickerLeft.layoutParams
    layoutParams.width = this.binding.stickerView.width
    layoutParams.height = this.binding.stickerView.height
    this.binding.stickerLeft.layoutParams = layoutParams
    val leftFile = File(leftPath)
    addLeftImage()
    // 先保存遮罩的view
    val leftExportFile = File(leftExportPath)
    val leftView = this.binding.stickerLeft
    leftView.save(leftExportFile, leftView.width, this.binding.stickerLeft.height, true)
    addLeftMask(leftView, this.binding.stickerView.width, this.binding.stickerView.height, foreDrawable)
    leftView.save(leftFile, leftView.width, this.binding.stickerLeft.height, false)
  }

  // 添加效果图图片
  fun addLeftImage() {
    val uri = this@PersonalitySignCustomDesignActivity.uri!!
    val drawable = createTransNewImage(uri)
    val imageSticker = DrawableSticker(drawable)
    binding.stickerLeft.addSticker(imageSticker, 1)
    // The left board keeps the main sticker's placement unchanged; if imageSticker is null the new
    // sticker keeps its own initial matrix.
    imageSticker.matrix = this.imageSticker?.matrix ?: imageSticker.matrix
    if (binding.btnSwitch.isChecked) {
      numberTicker?.let {
        val numberTicker = TextSticker(this@PersonalitySignCustomDesignActivity)
        numberTicker.text = "- NO.$selectNumber -"
        numberTicker.textColor = Color.WHITE
        numberTicker.typeface = typeface
        numberTicker.textAlign = Layout.Alignment.ALIGN_CENTER
        numberTicker.maxTextSize = 12f
        numberTicker.resizeText()
        binding.stickerLeft.addSticker(numberTicker)
        // A copy of the matrix, so later changes on either board do not move the other sticker.
        numberTicker.matrix = Matrix(it.matrix)
      }
    }
  }

  // 添加前景
  fun addLeftMask(leftView: StickerView, width: Int, height: Int, foreDrawable: Drawable) {
    val leftDrawable = foreDrawable as BitmapDrawable
    val leftBitmap = leftDrawable.bitmap
    Log.d(TAG, "drawable 1当前图片宽${leftDrawable.intrinsicWidth} + 高${leftDrawable.intrinsicHeight}")
    // origin resamples the foreground to exactly width × height, so the mask covers the whole
    // board.
    val newBitmap = origin(leftBitmap, width, height)
    val bitmapDrawable = BitmapDrawable(resources, newBitmap)
    Log.d(
      TAG,
      "drawable true 2 当前图片宽 ${leftDrawable.intrinsicWidth} + 高${leftDrawable.intrinsicHeight}"
    )
    Log.d(
      TAG,
      "drawable 2 当前图片宽 ${bitmapDrawable.intrinsicWidth} + 高${bitmapDrawable.intrinsicHeight}"
    )
    val drawableSticker = DrawableSticker(bitmapDrawable, true, width, height)
    Log.d(TAG, "当前图片宽${drawableSticker.width} + 高${drawableSticker.height}")
    leftView.addMask(drawableSticker)
  }

  // 将图片绘制到指定尺寸
  fun origin(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // These are old/new ratios. For a 1000×500 source and a 500×250 target both are 2, so bitmap2
    // becomes 2000×1000. The drawBitmap below still stretches it to exactly newWidth × newHeight.
    val scaleWidth = width.toFloat() / newWidth
    val scaleHeight = height.toFloat() / newHeight

    val matrix2 = Matrix()
    matrix2.postScale(scaleWidth, scaleHeight)
    Log.d(TAG, "当前图片宽$width  高$height")
    Log.d(TAG, "缩放大小$scaleWidth $scaleHeight")
    val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix2, true)
    // The returned bitmap's size comes only from newWidth and newHeight; bitmap2 only supplies the
    // pixels drawn into it.
    val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)
    val rect2 = Rect(0, 0, bitmap2.width, bitmap2.height)
    val re2 = Rect(0, 0, newWidth, newHeight)
    canvas.drawBitmap(bitmap2, rect2, re2, null)

    Log.d(TAG, "缩放前 当前图片宽$width  高$height  缩放后宽${newBitmap.width}高${newBitmap.height}")
    return newBitmap
  }

  // 设置号码
  fun addText(): TextSticker? {
    // Replaces the stored number sticker on every call, so numberTicker always points at the most
    // recently added one.
    numberTicker = TextSticker(this@PersonalitySignCustomDesignActivity)
    numberTicker?.text = "- NO.$selectNumber -"
    numberTicker?.typeface = typeface
    numberTicker?.maxTextSize = 12f
    numberTicker?.textColor = Color.WHITE
    numberTicker?.textAlign = Layout.Alignment.ALIGN_CENTER
    numberTicker?.resizeText()
    // Non-null here because the field was assigned just above on the main thread.
    binding.stickerView.addSticker(numberTicker!!)
    return numberTicker
  }

  // 左上角返回键
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      DialogUtil.showAlertDialog(this, R.string.cancel_editor_design, R.string.give_up, R.string.continue_edit
      ) { _, which ->
        when (which) {
          0 -> this@PersonalitySignCustomDesignActivity.finish()
          else -> DialogUtil.dismissAlertDialog(this)
        }
      }
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun initData() {
    super.initData()
    // The Uri may be null if the extra is missing; selectUriList stores it as is, but the uri!!
    // below throws in that case.
    uri = intent.getParcelableExtra(URI)

    signId = intent.getIntExtra(ID, -1)

    transitionType = intent.getIntExtra(TRANSITION_TYPE, 1)

    orderId = intent.getStringExtra(ORDER_ID)

    selectUriList.add(uri)

    pgcId = intent.getIntExtra(PGC_ID, -1)

    status = intent.getIntExtra(STATUS, -1)
    // 设置字体
    typeface = Typeface.createFromAsset(assets, "Saira-Regular.ttf")
    // The main board gets a single handle icon whose event is ZoomIconEvent; with isLocked false
    // the stickers stay editable and isConstrained is turned on.
    val blueDeleteIcon = BitmapStickerIcon(
      ContextCompat.getDrawable(this, R.drawable.custom_icon_circle_blue),
      1
    )
    blueDeleteIcon.iconEvent = ZoomIconEvent()
    binding.stickerView.icons = Arrays.asList(blueDeleteIcon)
    binding.stickerView.isLocked = false
    binding.stickerView.isConstrained = true
    val uri = this@PersonalitySignCustomDesignActivity.uri!!
    addImageSticker(uri)
  }

  // 添加主图片
  fun addImageSticker(uri: Uri): StickerView {
    // The sticker is kept as imageSticker because storeLeftView and storeRightView copy its matrix
    // when building the preview boards.
    val drawable = createTransNewImage(uri)
    val first = DrawableSticker(drawable)
    imageSticker = first
    return binding.stickerView.addSticker(first, 1)
  }

  // 计算偏移
  fun calculateMove(originSticker: Sticker): Matrix {
    // Copying keeps the source sticker's matrix unchanged; only the horizontal offset is added,
    // and Y is left as is.
    val newMatrix2 = Matrix(originSticker.matrix)
    val moveX = originSticker.moveX
    val moveY = originSticker.moveY
    newMatrix2.postTranslate(-moveX * 2, 0f)
    return newMatrix2
  }

  // 镜像翻转图片
  fun convert(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height

    val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)

    val matrix = Matrix()
    //水平镜像
    matrix.postScale(-1F, 1F)
    // The -1 X scale mirrors the bitmap at its own size. Drawing it into the new canvas then
    // stretches it, so a 400×200 source with a 800×400 target is doubled in both directions.
    val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    val rect2 = Rect(0, 0, bitmap2.width, bitmap2.height)
    val re2 = Rect(0, 0, newWidth, newHeight)

    canvas.drawBitmap(bitmap2, rect2, re2, null)
    return newBitmap
  }

  // 创建新的效果图
  fun createTransNewImage(uri: Uri): Drawable {
    val drawable: Drawable =
    //创建转场
      if (transitionType == 1) {
        // Decodes the bitmap, makes a mutable ARGB_8888 copy, rotates it by the EXIF angle, then
        // runs dealBackground and tints the result. A failed decode leaves copyBitmap null, and
        // the !! throws.
        val imageBitmap = getBitmapFormUri(this@PersonalitySignCustomDesignActivity, uri)
        val degree = getBitmapDegree(uri)
        val copyBitmap = imageBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        copyBitmap?.let {
          val newBitmap = rotateBitmapByDegree(it, degree)
          val dealBackground = dealBackground(newBitmap)
          val bitmapDrawable = BitmapDrawable(resources, dealBackground)
          bitmapDrawable.tintDrawable()
        }!!
      } else {
        // Here the image is neither rotated nor background-processed; the !! throws if the stream
        // cannot be decoded into a drawable.
        Drawable.createFromStream(
          contentResolver.openInputStream(uri),
          "src"
        )!!.tintDrawable()
      }
    return drawable
  }

  // 获取图片旋转角度
  @Throws(IOException::class)
  fun getBitmapDegree(uri: Uri): Int {
    var degree = 0
    val exifInterface = ExifInterface(contentResolver.openInputStream(uri)!!)
    val orientation: Int =
      exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    // Only the three pure rotations are mapped; normal, missing and mirrored orientations all
    // leave the angle at 0.
    when (orientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
      ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
      ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
    }
    return degree
  }

  // 生命周期返回
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any RESULT_OK, whatever the request code, closes this screen as well.
    if (resultCode == Activity.RESULT_OK) {
      this@PersonalitySignCustomDesignActivity.finish()
    }
  }

  override fun onBackPressed() {
    // super.onBackPressed is not called, so back only leaves through the dialog's index-0 choice,
    // with different strings than the toolbar back.
    DialogUtil.showAlertDialog(
      this,
      R.string.confirm_exit_person_design,
      R.string.give_up,
      R.string.continue_editor
    ) { _, which ->
      when (which) {
        0 -> this@PersonalitySignCustomDesignActivity.finish()
        else -> DialogUtil.dismissAlertDialog(this)
      }
    }
  }

  override fun onLinePickSuccess(result: OnLinePickResult) {
    // A start with a null orderId goes on with an empty one, as the sign screen falls back to.
    onlinePickSuccess(orderId ?: "", result, presenter)

  }

  override fun onGetUserSelectNumSuccess(result: OnLinePickResult) {
    // The result is forwarded with the same null-to-empty rule for orderId as onLinePickSuccess.
    selectNumSuccess(orderId ?: "", result)
  }

  companion object {

    const val URI = "URI"

    const val ID = "ID"

    const val TRANSITION_TYPE = "TRANSITION_TYPE"

    const val ORDER_ID = "ORDER_ID"

    const val PGC_ID = "PGC_ID"

    const val STATUS = "STATUS"

    const val REQUEST_CODE = 2

    /**
     * Puts every argument into the Intent under the keys above and launches with startActivity,
     * not for a result; the non-null uri satisfies initData's requirement.
     */
    fun start(
      context: Context,
      uri: Uri,
      id: Int,
      transitionType: Int,
      orderId: String?,
      pcgId: Int,
      status: Int
    ) {
      val intent =
        Intent(context, PersonalitySignCustomDesignActivity::class.java).also {
          it.putExtra(URI, uri)
          it.putExtra(ID, id)
          it.putExtra(TRANSITION_TYPE, transitionType)
          it.putExtra(ORDER_ID, orderId)
          it.putExtra(PGC_ID, pcgId)
          it.putExtra(STATUS, status)
        }
      context.startActivity(intent)
    }
  }
}
