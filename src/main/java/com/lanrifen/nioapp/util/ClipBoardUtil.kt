/*
 * Turns a link copied to the clipboard into in-app navigation. readPasteAndJump reads the first
 * clip item. If the text starts with the app scheme, it rewrites the splash prefix into the
 * local-page form, hands the result to the page router and clears the clipboard so the same link
 * is not handled twice.
 */
package com.lanrifen.nioapp.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

import com.lanrifen.common.router.LocalPageNavigationHandlerV2
import com.lanrifen.nioapp.application.NIOApplication

import java.net.URLDecoder

object ClipBoardUtil{

    fun readPasteAndJump():Boolean{
        try {
            val clipboardManager = NIOApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboardManager.hasPrimaryClip() && clipboardManager.primaryClip!!.itemCount > 0) {
                val text: String =
                    clipboardManager.primaryClip!!.getItemAt(0).text.toString()
                // Non-matching text stays on the clipboard, and false is returned.
                if(!TextUtils.isEmpty(text) && text.startsWith("dalviren:")){
                    URLDecoder.decode(text, "UTF-8")
                    val transURL = text.replace("dalviren://com.lanrifen.nioapp/splash", "http://localpage.navigation.example")
                    LocalPageNavigationHandlerV2.analyzePageUrl(transURL, NIOApplication.getContext())
                    clearPaste()
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and reported as false, the same as a non-matching clip.
            e.printStackTrace()
        }
        return false
    }

    fun clearPaste(){
        val clipboardManager = NIOApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData =  ClipData.newPlainText("","")
        clipboardManager.setPrimaryClip(clipData)
    }
}
