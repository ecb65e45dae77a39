/*
 * Inflates header_experience into this LinearLayout and fills one task row. The row shows either a
 * score or a completed label, and the header offers hooks for clicks on the person area and the
 * back icon. Child views are looked up lazily on first use, which is always after init has
 * inflated the layout.
 */
package com.dalviren.community.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.dalviren.community.R
import com.dalviren.community.bean.ExperienceRequest

class ExperienceHeaderView(context: Context?) : LinearLayout(context ){
    private val tvContent: TextView by lazy {
        findViewById(R.id.tvContent)
    }
    private val tvScore : TextView by lazy {
        findViewById(R.id.tvScore)
    }

    private val tvComplete : TextView by lazy {
        findViewById(R.id.tvComplete)
    }



    private val experienceTitle : MediumBoldTextView by lazy {
        findViewById(R.id.experienceTitle)
    }

    private val  personLayout : LinearLayout by lazy {
        findViewById(R.id.personLayout)
    }

    private val icBack : View by lazy {
        findViewById(R.id.icBack)
    }



    init {
        LayoutInflater.from(context).inflate(R.layout.header_experience,this)

    }

    fun setData(aboutMe: ExperienceRequest){
        tvContent.text = aboutMe.taskName
        // The score text is set even when the completed state hides it.
        tvScore.text = aboutMe.taskScore.toString()
        // A taskStatus of 1 hides the score and shows the completed label. Any other value shows
        // the score instead.
        if(aboutMe.taskStatus == 1){
            tvScore.gone()
            tvComplete.visible()
        }else{
            tvScore.visible()
            tvComplete.gone()
        }
    }

    fun hideTitle(){
        experienceTitle.gone()
    }

    /**
     * The listener is attached only to personLayout, not to the whole header.
     */
    fun setOnViewClickListener(listener : OnClickListener){
        personLayout.setOnClickListener(listener)
    }

    fun setOnBackClickListener(listener: OnClickListener){
        icBack.setOnClickListener(listener)
    }





}
