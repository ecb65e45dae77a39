/*
 * Collects small unrelated static helpers: a year-only age from a dashed date string, HTML
 * highlighting of a keyword, a latitude/longitude range check, a network check that shows a toast
 * when offline, Glide memory and target clearing, and a cursor-drawable setter. The cursor setter
 * uses the platform API on newer Android and reflection on older versions. The methods share no
 * state beyond the log tag.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CToast;

public class GeneralUtil {
    public static final String TAG = "GeneralUtil";

    /**
     * Only the year counts, so month and day are ignored: "1990-05-20" splits into three parts,
     * 1990 is parsed, and the result is the current year minus 1990. Empty input, fewer than three
     * parts, a "0000" year or an unparsable year all give 0.
     */
    public static int getAge(@NonNull String birthday){
        try {
            if (!TextUtils.isEmpty(birthday)){
                String[] birthData = birthday.split("-");
                if (birthData.length > 2 && !"0000".equals(birthData[0])){
                    int birthYear = Integer.parseInt(birthData[0]);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    return cal.get(Calendar.YEAR) - birthYear;
                }
            }
        } catch (NumberFormatException e){
            L.e(TAG, e);
        }
        return 0;
    }

    /**
     * Each exact, case-sensitive occurrence of keyword is wrapped in a font tag that carries color
     * as a decimal int, and the whole string is then parsed as HTML. For keyword "ab" and target
     * "xaby" the markup is "x<font color='…'>ab</font>y". Returns null when either string is
     * empty.
     */
    public static Spanned getHeightLightText(@NonNull String keyword, @NonNull String target, int color){
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(target)){
            return null;
        }
        String replaceStr = "<font color='" + color + "'>" + keyword + "</font>";
        String afterReplaceStr = target.replace(keyword, replaceStr);
        return Html.fromHtml(afterReplaceStr);
    }

    /**
     * A value of exactly 0 for either coordinate counts as invalid, as does anything outside ±90
     * latitude or ±180 longitude.
     */
    public static boolean isCoordinateValid(double latitude, double longitude){
        // 判断经纬度是否正常
        return latitude != 0 && longitude != 0 &&
                longitude <= 180 && longitude >= -180 && latitude <= 90 && latitude >= -90;
    }

    /**
     * Returns true when NetUtils reports an open network; otherwise it shows the network toast and
     * returns false.
     */
    public static boolean isNetworkConnectToast(@NonNull Context context) {
        if(!NetUtils.isOpenNetWork(context)){
            if(Looper.myLooper() == Looper.getMainLooper()) {
				CToast.show(net.fennora.sytaren.common.R.string.stander_network_avoid);
            } else {
                // Off the main thread, a Looper is prepared on the calling thread so the toast can
                // be shown there.
                Looper.prepare();
				CToast.show(net.fennora.sytaren.common.R.string.stander_network_avoid);
                Looper.loop();
            }
            return false;
        }
        return true;
    }

    public static void onClearGlideMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Clears through the application instance's request manager, so the context argument plays no
     * part.
     */
    public static void onClearTarget(Context context, @Nullable Target target) {
        if(target != null) {
            Glide.with(MainApplication.getInstance()).clear(target);
        }
    }

    public static void setEditTextCursorDrawable(@NonNull final EditText editText, Drawable drawable) {
        // API 29 and above offer setTextCursorDrawable directly, so reflection is only needed
        // below that.
        if (Build.VERSION.SDK_INT > 28) {
            editText.setTextCursorDrawable(drawable);
            return;
        }
        // The lookup expects editText's direct superclass to declare mEditor. When it does not,
        // getDeclaredField throws and the outer catch logs it.
        try {
            //兼容低版本反射
            Field editorField = editText.getClass().getSuperclass().getDeclaredField("mEditor");
            if (editorField == null){
                return;
            }
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            if (editor == null){
                return;
            }
            //先尝试mCursorDrawable
            try {
                // This editor field holds an array of two cursor drawables, so the same drawable
                // fills both slots. Each attempt returns on success; a failure falls through to
                // the next field name.
                Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
                cursorDrawableField.setAccessible(true);
                cursorDrawableField.set(editor, new Drawable[]{drawable, drawable});
                return;
            } catch (Exception e) {
                //继续向下
            }

            //再尝试mDrawableForCursor
            try {
                Field drawableForCursorField = editor.getClass().getDeclaredField("mDrawableForCursor");
                drawableForCursorField.setAccessible(true);
                drawableForCursorField.set(editor, drawable);
                return;
            } catch (Exception e) {
                //继续向下
            }

            // The last attempt looks for mDrawableForCursor on the editor's superclass, for when
            // the runtime editor is a subclass. Only this attempt logs its failure.
            try {
                Class <?> editorSuper = editor.getClass().getSuperclass();
                if (editorSuper != null){
                    Field drawableForCursorField = editorSuper.getDeclaredField("mDrawableForCursor");
                    drawableForCursorField.setAccessible(true);
                    drawableForCursorField.set(editor, drawable);
                    return;
                }
                L.e(TAG, "superClass null");
            } catch (Exception e) {
                L.e(TAG, e);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }
}
