/*
 * Shows one picture described by a PicShowModel, from its url or its drawable resource, under a
 * left or right title. A save button copies the picture into the gallery. The model is read from
 * the argument Bundle that getInstance attaches, inside the setArguments override.
 */
package com.rentafen.car.charging.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rentafen.car.R
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.notifyInsertImage
import com.rentafen.toolkit.extension.saveDrawableResToGallery
import com.rentafen.toolkit.extension.saveImageToGallery
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.utils.TimeAsyncManager
import java.io.File

class PictureFragment : Fragment() {

    companion object {

        private const val MODEL = "MODEL"

        fun getInstance(model: PicShowModel): PictureFragment {
            val fragment = PictureFragment()
            val bundle = Bundle()
            bundle.putParcelable(MODEL, model)
            fragment.arguments = bundle
            return fragment
        }
    }

    var model: PicShowModel? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_picture, container, false)
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Any arguments set later replace model, and null args set it to null.
        model = args?.getParcelable(MODEL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val photoView: ImageView = view.findViewById(R.id.photo_view)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvTitleInfo: TextView = view.findViewById(R.id.tv_title_info)
        val btnSave: TextView = view.findViewById(R.id.btn_save)

        // A null url falls back to drawableRes with !!, so the model must carry one of the two.
        if (model?.url == null) {
            photoView.load(model?.drawableRes!!)
        } else {
            photoView.load(model?.url)
        }

        if (model?.isLeftPic == true) {
            tvTitle.setText(R.string.person_design_left)
        } else {
            tvTitle.setText(R.string.person_design_right)
        }
        tvTitleInfo.setText(R.string.person_design_hint_info)
        // The save is skipped while the fragment has no activity.
        btnSave.setOnRxClick {
            activity?.let { context ->
                if (model?.url != null) {
                    // A url that starts with "/" is treated as a local file path. That file is
                    // only registered with the gallery, and any other url goes to
                    // saveImageToGallery.
                    if (model?.url?.startsWith("/") == true) {
                        activity?.notifyInsertImage(File(model?.url!!))
                    } else {
                        context.saveImageToGallery(context, model?.url!!)
                    }
                } else {
                    // A resource image gets a file name made of the current millisecond count plus
                    // ".png", so each save gets a new name.
                    val fileName = "${TimeAsyncManager.getCurrentTimeMillis()}.png"
                    activity?.saveDrawableResToGallery(model?.drawableRes!!, fileName)
                }
            }
        }
    }
}
