/*
 * Saves, loads and clears post drafts in two separate stores, chosen by an isVideo flag. A video
 * draft goes into one MMKV instance as a single Parcelable, under a key that appends the current
 * user id, so each user keeps their own. Other drafts are split into four SharedPreferences
 * entries with fixed keys that are shared by all users. The save, load and clear dispatchers route
 * to the matching store, so a draft saved with one flag is found only when loading with the same
 * flag.
 */
package com.dalviren.community.model

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.storage.SharePreferenceUtil
import com.tencent.mmkv.MMKV

object UgcDraftModel {
    /**
     * Names the MMKV instance and is also the prefix of the per-user entry key; for example, user
     * 42 is stored under MMKV_VIDEO_KEY42.
     */
    const val MMKV_VIDEO_KEY = "MMKV_VIDEO_KEY"
    fun userId() = UserInfoManager.getInstance().userId
    /**
     * These fixed keys hold the four fields of a non-video draft and carry no user id.
     */
    const val POSTRELEASE_CONTENT = "POSTRELEASE_CONTENT"
    const val POSTRELEASE_IMGLIST = "POSTRELEASE_IMGLIST"
    const val TOPIC_ID = "TOPIC_ID"
    const val TOPIC_TEXT = "TOPIC_TEXT"

    /**
     * 读取发布草稿箱
     */
    fun loadUgcDraft(): UgcDraft? {
        try {
            // Each read passes a default. The cast to CharSequence or String throws if a stored
            // value has another type, and that exception lands in the catch, so the method returns
            // null.
            val content = SharePreferenceUtil.get(
                AppInfoManager.getInstance().context,
                POSTRELEASE_CONTENT,
                ""
            ) as CharSequence
            val imgList =
                SharePreferenceUtil.get(
                    AppInfoManager.getInstance().context,
                    POSTRELEASE_IMGLIST,
                    ""
                ) as String
            val topicId =
                SharePreferenceUtil.get(
                    AppInfoManager.getInstance().context,
                    TOPIC_ID,
                    ""
                ) as String
            val topicText =
                SharePreferenceUtil.get(
                    AppInfoManager.getInstance().context,
                    TOPIC_TEXT,
                    ""
                ) as String
            // The image-list entry comes back as the draft's uriString, matching how saveUgcDraft
            // stores it.
            return UgcDraft(content, imgList, topicId, topicText)
        } catch (e: Exception) {
            e.printStackTrace()
            return null;
        }
    }

    /**
     * 读取动态草稿箱
     */
    fun loadVideoDraft(): UgcDraft? {
        val mmkvWithID = MMKV.mmkvWithID(MMKV_VIDEO_KEY)
        // This is a per-user lookup, and MMKV returns null when no entry exists for the key;
        // hasVideoDraft depends on that null.
        return mmkvWithID.decodeParcelable(MMKV_VIDEO_KEY + userId(), UgcDraft::class.java)
    }


    fun loadDraft(isVideo: Boolean): UgcDraft? {
        return if (isVideo) {
            loadVideoDraft()
        } else {
            loadUgcDraft()
        }
    }

    fun clearUgcDraft() {
        // Each field is removed separately, so this list must name the same four keys that
        // saveUgcDraft writes.
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, POSTRELEASE_CONTENT)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, POSTRELEASE_IMGLIST)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, TOPIC_ID)
        SharePreferenceUtil.remove(AppInfoManager.getInstance().context, TOPIC_TEXT)
    }


    fun clearVideoDraft() {
        // Removes only the current user's entry; other users' video drafts stay in the instance.
        MMKV.mmkvWithID(MMKV_VIDEO_KEY).remove(MMKV_VIDEO_KEY + userId())
    }


    /**
     * 清空指定存储的草稿箱
     */
    fun clearDraft(isVideo: Boolean) {
        if (isVideo) {
            clearVideoDraft();
        } else {
            clearUgcDraft();
        }
    }


    //======================== 保存草稿箱==================================

    /**
     * 保存社区草稿
     */
    fun saveUgcDraft(ugcDraft: UgcDraft) {
        SharePreferenceUtil.put(
            AppInfoManager.getInstance().context,
            TOPIC_ID,
            ugcDraft.topicId
        )
        SharePreferenceUtil.put(
            AppInfoManager.getInstance().context,
            TOPIC_TEXT,
            ugcDraft.topicText
        )
        SharePreferenceUtil.put(
            AppInfoManager.getInstance().context,
            POSTRELEASE_CONTENT,
            ugcDraft.content
        )
        SharePreferenceUtil.put(
            AppInfoManager.getInstance().context,
            POSTRELEASE_IMGLIST,
            ugcDraft.uriString
        )
    }


    /**
     * 保存动态草稿箱
     */
    fun saveVideoDraft(ugcDraft: UgcDraft) {
        // Stores the whole draft as one Parcelable, replacing any earlier draft for the same user.
        MMKV.mmkvWithID(MMKV_VIDEO_KEY).encode(MMKV_VIDEO_KEY + userId(), ugcDraft)
    }


    /**
     * 保存草稿箱
     */
    fun saveDraft(ugcDraft: UgcDraft?, isVideo: Boolean) {
        // A null draft is ignored, so any existing draft stays in place.
        if (ugcDraft == null) return

        if (isVideo) {
            saveVideoDraft(ugcDraft);
        } else {
            saveUgcDraft(ugcDraft);
        }
    }


    fun hasVideoDraft(): Boolean {
        // Decodes the full draft only to test for presence; it is true when an entry exists for
        // the current user.
        return loadVideoDraft() != null
    }


}
