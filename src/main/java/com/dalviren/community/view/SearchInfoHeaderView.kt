/*
 * Header that inflates view_search_info_header into itself and puts the given title into its
 * tv_title text view.
 */
package com.dalviren.community.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalviren.community.R

class SearchInfoHeaderView(context: Context?, title: String) : LinearLayout(context, null) {

    init {

        LayoutInflater.from(context).inflate(R.layout.view_search_info_header, this, true)

        // If the layout has no tv_title, the title is skipped without an error.
        findViewById<TextView>(R.id.tv_title)?.let {
            it.text = title
        }
    }

}
