/*
 * Shows a dialog card with a title, a subtitle, an image and a progress line that reads either as
 * achieved or as still in progress. newInstance fills plain properties, and onSaveInstanceState
 * and onCreate carry them across recreation. onCreateView inflates the binding, onViewCreated
 * binds the values and starts a pop-in animation, and onDestroyView drops the binding. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.lanrifen.commonui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.fragment.app.DialogFragment
import com.lanrifen.commonui.R
import com.lanrifen.commonui.anim.YScaleAnim
import com.lanrifen.commonui.databinding.DialogResilienceBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadGray

class ResilienceDialog : DialogFragment() {


    /**
     * Values are held in plain properties, not arguments; they are saved in onSaveInstanceState and
     * restored in onCreate when the system recreates the fragment.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            imageUrl: String,
            title: String,
            subTitle: String,
            progress: String,
            enable: Boolean,
        ): ResilienceDialog {
            // The values are set on this instance after construction, so they survive recreation
            // only once onSaveInstanceState has written them.
            val dialog = ResilienceDialog()
            dialog.imageUrl = imageUrl
            dialog.title = title
            dialog.subTitle = subTitle
            dialog.progress = progress
            dialog.isEnable = enable
            return dialog
        }
    }

    var title: String? = null
    var subTitle: String? = null
    var progress: String? = null
    var imageUrl: String? = null

    /**
     * Has three states: true shows the achieved look, false shows the progress text in grey, and
     * null skips the progress line and the image entirely.
     */
    var isEnable: Boolean? = null

    private var _binding: DialogResilienceBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on first creation, when the bundle is null, so values from newInstance stay in
        // place.
        savedInstanceState?.let {
            title = it.getString("title")
            subTitle = it.getString("subTitle")
            progress = it.getString("progress")
            imageUrl = it.getString("imageUrl")
            // containsKey keeps a flag that was never set as null instead of reading it as false,
            // which matches the save side: it writes the key only for a non-null flag.
            isEnable = if (it.containsKey("isEnable")) it.getBoolean("isEnable") else null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("subTitle", subTitle)
        outState.putString("progress", progress)
        outState.putString("imageUrl", imageUrl)
        isEnable?.let { outState.putBoolean("isEnable", it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogResilienceBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // 去掉背景 会留出一点边距，如果想要边距可以不用设置
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return root
    }

    override fun onStart() {
        super.onStart()
        //设置全屏， 实际外边框还是会存在的
        dialog?.window?.apply { setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialog?.window?.attributes?.height?: 0) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        // With isEnable null, only the title and subtitle are bound, and the text, icon and image
        // keep their layout defaults.
        isEnable?.let { isEnable ->
            if (isEnable) {
                //已点亮
                binding.tvProgress.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_radio_check,
                    0,
                    0,
                    0
                )
                binding.tvProgress.setTextColor(resources.getColor(R.color.white))
                binding.tvProgress.text = "已达成"
                // The image loads only when imageUrl is non-null; the achieved state loads it in
                // full colour.
                imageUrl?.let { binding.ivImage.load(it) }
            } else{
                //未点亮
                binding.tvProgress.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                binding.tvProgress.setTextColor(resources.getColor(R.color.contentSub))
                binding.tvProgress.text = progress
                // The not-achieved state shows the same image through loadGray.
                imageUrl?.let { binding.ivImage.loadGray(it) }
            }
        }
        //400ms动画时长
        val duration = 400
        return view.startAnimation(AnimationSet(true).apply {

            //缩放动画
            val scale = ScaleAnimation(
                0.2f, 1f, 0.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply { setDuration(duration.toLong()) }

            //透明度动画
            val alpha = AlphaAnimation(0.4f, 1f).apply {
                setDuration((duration / 8).toLong())
            }

            // 设置持续时间
            setDuration((duration + duration / 4).toLong())
            // Y轴缩放动画
            val yScaleAnim = YScaleAnim()
            // 4.toLong() binds before the division, so this evaluates to 400 + 100 = 500 as a
            // Long, the same length as the set.
            yScaleAnim.duration = duration + duration / 4.toLong()
            //添加动画
            addAnimation(scale)
            addAnimation(yScaleAnim)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the destroyed view tree while the fragment instance may
        // still be kept.
        _binding = null
    }
}
