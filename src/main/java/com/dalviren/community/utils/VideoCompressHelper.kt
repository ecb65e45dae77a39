/*
 * Compresses a video with the Tencent UGC editor and reports progress as an Observable stream of
 * CompressResult. Subscribing checks the file, logs its info and clears any earlier output. It
 * then starts generation into the app cache, and the listener emits progress values until one
 * final result with the output path, or an error. Disposing cancels the editor unless generation
 * has already finished.
 */
package com.dalviren.community.utils

import com.blankj.utilcode.util.FileUtils
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.google.gson.Gson
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoInfoReader
import io.reactivex.Observable
import java.io.File

object VideoCompressHelper {

  const val MIN_LIMIT_BIT_RATE = 13000

  /**
   * The directory is resolved on first use and created again before each compression.
   */
  val outPutDir by lazy {
    File(BaseApplication.getInstance().cacheDir, "compressedVideo")
  }

  /**
   * For example, "clip.mov" becomes "clip_compressed.mp4". The same source name always maps to the
   * same output file.
   */
  fun outputFileName(videoOriginFile: File): String = "${videoOriginFile.nameWithoutExtension}_compressed.mp4"

  fun compressVideoWithObservable(videoFilePath: String): Observable<CompressResult> {
    return Observable.create { emitter ->
      try {
        val startTime = System.currentTimeMillis()

        val file = File(videoFilePath)
        if (!file.exists()) {
          emitter.onError(RuntimeException("文件不存在"))
          return@create
        }

        val videoInfo = TXVideoInfoReader.getInstance(BaseApplication.getInstance()).getVideoFileInfo(videoFilePath)
        CommonSimpleLog.i("txCompressVideo", "videoInfo:${Gson().toJson(videoInfo)}", "sam")

        outPutDir.mkdirs()

        var finish = false
        val outFile = File(outPutDir, outputFileName(file))
        // An output left from an earlier run with the same name is removed, so the new file does
        // not collide with it.
        if (outFile.exists()) {
          CommonSimpleLog.e("txCompressVideo", "find exist compressedVideo , delete..." + outFile.name, "sam")
          outFile.delete()
        }

        val editer = TXVideoEditer(BaseApplication.getInstance())

        editer.setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {

          override fun onGenerateProgress(progress: Float) {
            CommonSimpleLog.i(
                "txCompressVideo", "onGenerateProgress: ${progress},cost ${System.currentTimeMillis() - startTime}ms",
                "sam"
            )
            // hasCompress is true and outputPath stays null until completion.
            emitter.onNext(CompressResult(progress, false, true, null))
          }

          override fun onGenerateComplete(result: TXVideoEditConstants.TXGenerateResult?) {
            // Marks completion so the cancel hook below skips an editor that has already been
            // released.
            finish = true
            editer.release()
            // A retCode of 0 is treated as success. Any other value, or a null result, becomes an
            // error that includes the message and code.
            if (result?.retCode == 0) {
              CommonSimpleLog.i(
                  "txCompressVideo", "onGenerateComplete: ${result.retCode} ${result.descMsg},cost " +
                  "${System.currentTimeMillis() - startTime}ms outFile:${FileUtils.getSize(outFile)}", "sam"
              )
              emitter.onNext(CompressResult(1f, true, true, outFile.absolutePath))
              emitter.onComplete()
            } else {
              CommonSimpleLog.e("txCompressVideo", "compress fail", "sam")
              emitter.onError(Throwable("compress fail：${result?.descMsg}(${result?.retCode})"))
            }
          }

        })

        editer.setVideoPath(videoFilePath)
        editer.generateVideo(3, outFile.absolutePath)

        CommonSimpleLog.i("txCompressVideo", "start compress", "sam")

        // Registered after generation starts. Disposing then calls editer.cancel() unless
        // onGenerateComplete has already set finish.
        emitter.setCancellable {
          if (finish) {
            return@setCancellable
          }

          CommonSimpleLog.w("txCompressVideo", "cancel", "sam")
          editer.cancel()
        }

      } catch (e: Throwable) {
        CommonSimpleLog.e("txCompressVideo", e.message, "sam")
        emitter.onError(e)
      }
    }
  }


}
