/*
 * Base class for the IM models, giving them shared helpers for main-thread posting, the progress
 * dialog, response logging and user feedback on results. The core is toastOrSpeechResult, which
 * maps an IResult's errCode to one message. It then either speaks that message through VoiceBridge
 * text-to-speech or shows it as a toast. Every toast goes through the toastHintText overloads: int
 * overloads resolve the string through the MainApplication instance, and the mirror flag picks
 * MToast over CToast. Subclasses inherit the instance helpers, and the static ones can be called
 * without a model.
 */
package net.fennora.sytaren.im.model;

import androidx.annotation.NonNull;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.utils.L;

public abstract class ImBaseModel {

    /**
     * post and runOnUiThread both hand the runnable to the same CBThreadPoolExecutor main-thread
     * call, so they behave identically.
     */
    public void post(Runnable runnable) {
        CBThreadPoolExecutor.runOnMainThread(runnable);
    }

    public void runOnUiThread(@NonNull Runnable runnable) {
        CBThreadPoolExecutor.runOnMainThread(runnable);
    }

    public static void showProgressDialog(String content) {
        SytarenDialogUtil.show(content);
    }

    /**
     * The id is resolved through the application context, so it must be a valid string resource or
     * getString throws Resources.NotFoundException.
     */
    public static void showProgressDialog(int id) {
        showProgressDialog(MainApplication.getInstance().getString(id));
    }

    public static void dismissProgressDialog() {
        SytarenDialogUtil.dismiss();
    }

    /**
     * This only logs at debug level and does nothing else, so subclasses that need to react to a
     * response must override it. For example, an api named "login" answering "{}" logs "login
     * onSuccess:{}".
     */
    public void responseSuccess(String tag, @NonNull HttpApiBase api, String response) {
        L.d(tag, String.format("%s onSuccess:%s", api.getApiName(), response));
    }

    /**
     * Mirrors responseSuccess with an "onFailure" label, and is again log-only unless overridden.
     */
    public void responseFailure(String tag, @NonNull HttpApiBase api, String response) {
        L.d(tag, String.format("%s onFailure:%s", api.getApiName(), response));
    }

    /**
     * Both toastResult overloads fix isSpeech to false, so the result is always shown as a toast
     * and never spoken; this one also fixes mirror to false.
     */
    public static void toastResult(@NonNull IResult iResponse){
        toastOrSpeechResult(iResponse, false);
    }

    public static void toastResult(@NonNull IResult iResponse,boolean mirror){
        toastOrSpeechResult(iResponse, false,mirror);
    }

    /**
     * Chooses speech or toast while keeping the non-mirror toast.
     */
    public static void toastOrSpeechResult(@NonNull IResult iResponse,boolean isSpeech){
        toastOrSpeechResult(iResponse,isSpeech,false);
    }

    /**
     * Every case follows the same pattern: with isSpeech the message is spoken and the method
     * returns early, otherwise it is toasted and the switch breaks. Some codes share a message: -2
     * and -1001 both use im_do_not_have_priority, and -5 and -102 both use im_room_do_not_exist.
     * Positive codes 1 and 2 also have their own messages.
     */
    public static void toastOrSpeechResult(@NonNull IResult iResponse,boolean isSpeech,boolean mirror){
        switch (iResponse.errCode){
            case -1:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_err_token);
                    return;
                }
                toastHintText(R.string.im_err_token,mirror);
                break;
            // Two codes fall through to one shared message here.
            case -2004:
            case -1004:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.request_http_error);
                    return;
                }
                toastHintText(R.string.request_http_error);
                break;
            case -2:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_do_not_have_priority);
                    return;
                }
                toastHintText(R.string.im_do_not_have_priority,mirror);
                break;
            // This case and -15 use inline literal text instead of a string resource, so they go
            // to the String overloads of ttsDirection and toastHintText.
            case -50:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection("您没有权限加入该房间");
                    return;
                }
                toastHintText("您没有权限加入该房间",mirror);
                break;
            case -5:
            case -102:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_room_do_not_exist);
                    return;
                }
                toastHintText(R.string.im_room_do_not_exist,mirror);
                break;
            case -8:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_not_in_the_room);
                    return;
                }
                toastHintText(R.string.im_not_in_the_room,mirror);
                break;
            case -15:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection("权限不够，操作失败");
                    return;
                }
                toastHintText("权限不够，操作失败",mirror);
                break;
            case -10:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_over_max);
                    return;
                }
                toastHintText(R.string.im_over_max,mirror);
                break;
            case -11:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_over_max_person);
                    return;
                }
                toastHintText(R.string.im_over_max_person,mirror);
                break;
            case -13:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_do_not_have_room_resource);
                    return;
                }
                toastHintText(R.string.im_do_not_have_room_resource,mirror);
                break;
            case -19:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.self_be_kick);
                    return;
                }
                toastHintText(R.string.self_be_kick,mirror);
                break;
            case -1002:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.stander_network_avoid);
                    return;
                }
                toastHintText(R.string.stander_network_avoid,mirror);
                break;
            case 2:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_already_online);
                    return;
                }
                toastHintText(R.string.im_already_online,mirror);
                break;
            case 1:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_add_room_warning);
                    return;
                }
                toastHintText(R.string.im_add_room_warning,mirror);
                break;
            case -1001:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection(R.string.im_do_not_have_priority);
                    return;
                }
                toastHintText(R.string.im_do_not_have_priority,mirror);
                break;
            // An unmapped code is reported raw: errCode 7 gives the text "result:7", spoken or
            // toasted.
            default:
                if(isSpeech){
                    VoiceBridge.getImpl().ttsDirection("result:" + iResponse.errCode);
                    return;
                }
                toastHintText("result:" + iResponse.errCode,mirror);
                break;
        }
    }

    public static void toastHintText(String text){
        toastHintText(text,false);
    }

    /**
     * All toast output ends here; mirror true routes to MToast, false to CToast.
     */
    public static void toastHintText(String text,boolean mirror){
        if(mirror) MToast.show(text);
        else CToast.show(text);
    }

    /**
     * The int-only overload always uses the non-mirror toast.
     */
    public static void toastHintText(int textId){
        toastHintText(MainApplication.getInstance().getString(textId),false);
    }

    public static void toastHintText(int textId,boolean mirror){
        toastHintText(MainApplication.getInstance().getString(textId),mirror);
    }
}
