package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.rentafen.car.charging.model.PicShowModel

/**
 * Full-screen viewer of the personality sign pictures (left and right door). The pictures are
 * paged in the order given, so callers put the tapped one first; a tap on a picture closes the
 * viewer. Each picture is its url or, when set, its drawable resource.
 */
class PreviewPictureActivity : AppCompatActivity() {

    companion object {
        private const val PICTURES = "pictures"

        @JvmStatic
        fun start(context: Context, pictures: ArrayList<PicShowModel>) {
            val intent = Intent(context, PreviewPictureActivity::class.java)
            intent.putParcelableArrayListExtra(PICTURES, pictures)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pictures: List<PicShowModel> =
            intent.getParcelableArrayListExtra<PicShowModel>(PICTURES) ?: emptyList()
        val pager = ViewPager(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pictures.size

            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                val picture = pictures[position]
                val res = picture.drawableRes
                if (res != null) {
                    imageView.setImageResource(res)
                } else {
                    Glide.with(imageView).load(picture.url).into(imageView)
                }
                imageView.setOnClickListener { finish() }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        setContentView(pager)
    }
}
