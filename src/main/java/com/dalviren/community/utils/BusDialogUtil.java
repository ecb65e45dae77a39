/*
 * Shows and hides the app's dialog fragments through the activity's support FragmentManager, using
 * one tag per dialog kind. Each show method looks for a fragment already registered under its tag.
 * If one is found it is reused; otherwise a new one is built from the arguments. Show is called
 * only when the dialog is not already showing, so repeated calls do not stack duplicates. Dismiss
 * methods pass the same tag to DialogUtil.dismissDialog, so a dialog can be closed only under the
 * tag it was shown with. The new-year red packet dialog is the one kind whose tag is built per
 * record.
 */
package com.dalviren.community.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.dalviren.community.bean.PopDetailVo;
import com.dalviren.community.dialog.CarPurchaseRemindFragment;
import com.dalviren.community.dialog.NewYearRpDialogFragment;
import com.dalviren.community.dialog.QuestionPosterDialogFragment;
import com.dalviren.community.dialog.QuestionStrategyDialogFragment;
import com.dalviren.community.dialog.QuestionWeekToastDialogFragment;
import com.dalviren.community.dialog.RedPaperDialogFragment;
import com.dalviren.community.dialog.UpdateDialogFragment;

/**
 * 弹窗管理类
 */
public class BusDialogUtil {
    /**
     * Each constant is the FragmentManager tag under which one dialog kind is shown, found again
     * and dismissed.
     */
    public static final String TAG_UPDATE = "app_update";
    public static final String TAG_QUESTION_STRATERGY = "question_strategy";
    public static final String TAG_QUESTION_WEEK_TOAST = "question_week_toast";
    public static final String TAG_QUESTION_POSTER_DIALOG = "question_pyq_poster";
    public static final String TAG_REMOTE_DIALOG = "server_remote_dialg";
    public static final String TAG_REDPAPER_REMIND = "surprise_redpaper_dialog";
    /**
     * Used only as a prefix joined with a record id, never as a complete tag on its own.
     */
    public static final String TAG_REDPAPER_NEWYEAR = "newyear_redpaper_dialog";
    public static final String TAG_OPERATIONS_DIALOG = "server_operations_dialog";


    /**
     * 显示更新Dialog，强制更新不能点击back隐藏
     *
     * @param activity          activity
     * @param updateTitle       标题
     * @param updateDescription 更新描述
     * @param listener          按钮点击事件回调
     * @param isNeedShield      强制更新
     * @return BaseAlertDialogFragment
     */
    public static BaseAlertDialogFragment showUpdateDialog(
            AppCompatActivity activity,
            String updateTitle,
            String updateDescription,
            BaseDialogFragment.OnDialogHandleListener listener,
            boolean isNeedShield) {
        // A fragment already registered under TAG_UPDATE is reused as is, so this call's title,
        // description, listener and shield flag take effect only when no update dialog exists yet.
        BaseAlertDialogFragment dialogFragment = (BaseAlertDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(TAG_UPDATE);
        if (dialogFragment == null) {
            dialogFragment = UpdateDialogFragment.newInstance(updateTitle, updateDescription, listener, false, isNeedShield);
        }
        // Skipping show when the dialog is already showing avoids adding a second fragment under
        // the same tag. The returned instance gives the caller a handle whether it is new or
        // reused.
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_UPDATE);
        }

        return dialogFragment;
    }

    /**
     * 隐藏更新Dialog
     */
    public static void dismissUpdateDialog(AppCompatActivity activity) {
        // A null activity makes this a no-op, so callers need no check of their own.
        if (activity != null) {
            DialogUtil.dismissDialog(activity, TAG_UPDATE);
        }
    }

    /**
     * 打开攻略
     *
     * @param activity    Activity
     * @param isFirstInto 区分显示新手指引
     */
    public static void showQuestionStrategyDialog(AppCompatActivity activity, boolean isFirstInto) {
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_STRATERGY);
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            // The cast assumes TAG_QUESTION_STRATERGY is only used for a
            // QuestionStrategyDialogFragment. A reused instance keeps the isFirstInto value it was
            // created with.
            dialogFragment = (QuestionStrategyDialogFragment) fragmentByTag;
        } else {
            dialogFragment = QuestionStrategyDialogFragment.newInstance(isFirstInto);
        }
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_QUESTION_STRATERGY);
        }
    }

    /**
     * 隐藏攻略Dialog
     */
    public static void dismissQuestionStrategyDialog(AppCompatActivity activity) {
        if (activity != null) {
            DialogUtil.dismissDialog(activity, TAG_QUESTION_STRATERGY);
        }
    }

    /**
     * 周回答次数提示弹窗
     */
    public static void showQuestionWeekDialog(
            AppCompatActivity activity, boolean isMondayQuestionsBeingAnswered, boolean isRight,
            String toast, int curRemindWeek) {
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_WEEK_TOAST);
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            dialogFragment = (QuestionWeekToastDialogFragment) fragmentByTag;
        } else {
            // The arguments are read only when no dialog exists under the tag. An attached week
            // dialog keeps the toast text, flags and week value from its first creation.
            dialogFragment = QuestionWeekToastDialogFragment.newInstance(isMondayQuestionsBeingAnswered, isRight, toast, curRemindWeek);
        }
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_QUESTION_WEEK_TOAST);
        }
    }

    /**
     * 隐藏周答题次数提示Dialog
     */
    public static void dismissQuestionWeekDialog(AppCompatActivity activity) {
        if (activity != null) {
            DialogUtil.dismissDialog(activity, TAG_QUESTION_WEEK_TOAST);
        }
    }

    /**
     * 分享朋友圈送积分
     *
     * @param activity        Activity
     * @param isCheckShareBtn 是否可点击
     * @param nowScore        当前答题积分数
     * @param shareScore      分享朋友圈积分数
     * @param perCent         百分比数值
     * @param isWinTheBout    是否赢得本次pk
     */
    public static void showQuestionPosterDialog(AppCompatActivity activity, boolean isCheckShareBtn, String nowScore,
                                                String shareScore, String perCent, boolean isWinTheBout, String typeName) {
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(TAG_QUESTION_POSTER_DIALOG);
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            dialogFragment = (QuestionPosterDialogFragment) fragmentByTag;
        } else {
            // As with the other question dialogs, the scores, percentage and type name apply only
            // to a newly built poster dialog.
            dialogFragment = QuestionPosterDialogFragment.newInstance(isCheckShareBtn, nowScore, shareScore, perCent, isWinTheBout, typeName);
        }
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_QUESTION_POSTER_DIALOG);
        }
    }

    /**
     * 隐藏朋友圈分享海报Dialog
     */
    public static void dismissQuestionPosterDialog(AppCompatActivity activity) {
        if (activity != null) {
            DialogUtil.dismissDialog(activity, TAG_QUESTION_POSTER_DIALOG);
        }
    }

    /**
     * 在首页弹出远程被动推送的弹框
     *
     * @param activity Activity
     * @param title    提醒文字
     * @param listener 按钮的监听器
     */
    public static void showRemoteDialog(
            AppCompatActivity activity,
            String title,
            BaseDialogFragment.OnDialogHandleListener listener) {
        // Delegates with the default tag, so this dialog shares one slot with the three-argument
        // getRemoteDialog and with dismissRemoteDialog.
        showRemoteDialog(activity, title, listener, TAG_REMOTE_DIALOG);
    }

    /**
     * 在首页弹出远程被动推送的弹框
     *
     * @param activity Activity
     * @param title    提醒文字
     * @param listener 按钮的监听器
     * @param tag      弹窗的tag
     */
    public static void showRemoteDialog(
            AppCompatActivity activity,
            String title,
            BaseDialogFragment.OnDialogHandleListener listener,
            String tag) {
        // The dialog is looked up under the tag passed in, so an attached dialog is reused.
        BaseAlertDialogFragment dialogFragment = getRemoteDialog(activity, title, listener, tag);

        // Showing under the same tag that was used for the lookup lets later calls find and reuse
        // this instance.
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * 得到在首页弹出远程被动推送的弹框
     *
     * @param activity Activity
     * @param title    提醒文字
     * @param listener 按钮的监听器
     */
    public static BaseAlertDialogFragment getRemoteDialog(
            AppCompatActivity activity,
            String title,
            BaseDialogFragment.OnDialogHandleListener listener) {
        return getRemoteDialog(activity, title, listener, TAG_REMOTE_DIALOG);
    }

    /**
     * 得到在首页弹出远程被动推送的弹框
     *
     * @param activity Activity
     * @param title    提醒文字
     * @param listener 按钮的监听器
     * @param tag      弹窗的tag
     */
    public static BaseAlertDialogFragment getRemoteDialog(
            AppCompatActivity activity,
            String title,
            BaseDialogFragment.OnDialogHandleListener listener,
            String tag) {
        // This method only looks up or creates. A new fragment is not attached until the caller
        // shows it, so two calls made before showing return two separate instances.
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(tag);
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            dialogFragment = (BaseAlertDialogFragment) fragmentByTag;
        } else {
            // A found fragment is returned without applying the title or listener passed to this
            // call.
            dialogFragment = CarPurchaseRemindFragment.newInstance(title, listener);
        }
        return dialogFragment;
    }

    /**
     * 隐藏远程被动Dialog
     */
    public static void dismissRemoteDialog(AppCompatActivity activity) {
        if (activity != null) {
            // Only the default tag is dismissed; a remote dialog shown with a custom tag stays
            // open.
            DialogUtil.dismissDialog(activity, TAG_REMOTE_DIALOG);
        }
    }

    /**
     * 首次进入社区app弹出红包提醒
     *
     * @param activity
     * @param listener
     */
    public static void showRedPaperDialog(AppCompatActivity activity, BaseDialogFragment.OnDialogHandleListener listener) {
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(TAG_REDPAPER_REMIND);
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            // The cast is to the base type, so any BaseAlertDialogFragment under this tag is
            // accepted and reused.
            dialogFragment = (BaseAlertDialogFragment) fragmentByTag;
        } else {
            dialogFragment = RedPaperDialogFragment.newInstance(listener);
        }
        if (!dialogFragment.isShowing()) {
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_REDPAPER_REMIND);
        }
    }

    /**
     * 检查头部红包
     *
     * @param activity
     * @param popDetailVo
     * @param listener
     */
    public static void showNewYearRpDialog(FragmentActivity activity, PopDetailVo popDetailVo, BaseDialogFragment.OnDialogHandleListener listener) {
        // The tag is the prefix with the record id appended, so record id 42 gives
        // "newyear_redpaper_dialog42". Each record gets its own dialog, and a repeated call for
        // the same record reuses it. popDetailVo must be non-null.
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(TAG_REDPAPER_NEWYEAR + popDetailVo.getRecordId());
        BaseAlertDialogFragment dialogFragment = null;
        if (fragmentByTag != null) {
            dialogFragment = (BaseAlertDialogFragment) fragmentByTag;
        } else {
            // Only the image URL of popDetailVo reaches the new dialog; the record id serves just
            // to build the tag.
            dialogFragment = NewYearRpDialogFragment.newInstance(listener, popDetailVo.getPopImageUrl());
        }
        if (!dialogFragment.isShowing()) {
            // This tag must match the one used for the lookup above, or the reuse check would miss
            // and a second dialog would be shown.
            dialogFragment.show(activity.getSupportFragmentManager(), TAG_REDPAPER_NEWYEAR + popDetailVo.getRecordId());
        }
    }

    /**
     * Closes only the first-entry red packet dialog. New-year dialogs are tagged with a different
     * prefix and are left open.
     */
    public static void dismissRedPaperDialog(AppCompatActivity activity) {
        if (activity != null) {
            DialogUtil.dismissDialog(activity, TAG_REDPAPER_REMIND);
        }
    }

    /**
     * Matches by the prefix, since shown dialogs carry the prefix plus a record id.
     */
    public static void dismissNewYearDialog(AppCompatActivity activity) {
        if (activity != null) {
            // Scans the activity's top-level support fragments, so one call closes the new-year
            // dialogs for all records.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                String tag = fragment.getTag();
                // The null check is needed because a fragment added without a tag returns null
                // from getTag.
                if (tag != null && tag.startsWith(TAG_REDPAPER_NEWYEAR)) {
                    DialogUtil.dismissDialog(activity, tag);
                }
            }
        }
    }
}
