/*
 * Tells the head unit that input is starting and describes the field being edited, as the class
 * comment says. The public constants are input-type values and IME action and flag values for
 * callers to pass to setInputType and setImeOptions. The class stores those ints as given and
 * never checks or combines them. Other setters fill in the original text and the line and length
 * limits. preRequest then serializes all six settings as one JSON object into the request payload.
 * toString decodes that payload back to text, so it only shows current settings after preRequest
 * has run.
 */
package net.fennora.sytaren.sdk_communication.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Description :该命令用于告知车机开始输入，其中需要包含输入内容相关信息 <br/>
 */

public class ECP_P2C_INPUT_START extends SendCmdProcessor {
    /**
     * Command code returned by getCMD for this request.
     */
    public final static int CMD = 0x000202C0;
    public static final String TAG = ECP_P2C_INPUT_START.class.getSimpleName();
    /**
     * 空输入类型，按默认设置适配
     */
    public final static int ECP_INPUT_TYPE_NONE = 0;
    /**
     * 该输入类型可以输入各种字符
     */
    public final static int ECP_INPUT_TYPE_TEXT = 1;
    /**
     * 该输入类型输入的都是数字
     */
    public final static int ECP_INPUT_TYPE_NUMBER = 2;
    /**
     * 该输入类型输入的都是电话号码
     */
    public final static int ECP_INPUT_TYPE_PHONE = 3;
    /**
     * 该输入类型输入的都是日期时间
     */
    public final static int ECP_INPUT_TYPE_DATETIME = 4;
    /**
     * 该输入类型输入的都是日期
     */
    public final static int ECP_INPUT_TYPE_DATE = 20;
    /**
     * 该输入类型输入的都是时间
     */
    public final static int ECP_INPUT_TYPE_TIME = 36;

    /**
     * Passed only as a plain int through setInputType, like every other input-type constant.
     */
    public final static int ECP_INPUT_TYPE_TEXT_WEB_EMAIL_ADDRESS = 209;
    /**
     * 尝试自动更正用户输入
     */
    public final static int ECP_INPUT_TYPE_TEXT_AUTO_CORRECT = 32769;
    /**
     * 自动完成输入的单词
     */
    public final static int ECP_INPUT_TYPE_TEXT_AUTO_COMPLETE = 65537;
    /**
     * preRequest sends whichever single int was last given to setInputType, without translating
     * it.
     */
    public final static int ECP_INPUT_TYPE_TEXT_MULTI_LINES = 131073;
    /**
     * 输入法中可多行输入
     */
    public final static int ECP_INPUT_TYPE_TEXT_IME_MULTI_LINES = 262145;
    /**
     * 从不建议任何建议的输入类型
     */
    public final static int ECP_INPUT_TYPE_TEXT_NO_SUGGESTIONS = 524289;
    /**
     * 每一句话的头词大写
     */
    public final static int ECP_INPUT_TYPE_TEXT_CAP_SEQUENCE = 16385;
    /**
     * 每一个字大写
     */
    public final static int ECP_INPUT_TYPE_TEXT_CAP_WORDS = 8193;
    /**
     * 所有字母大写
     */
    public final static int ECP_INPUT_TYPE_TEXT_CAP_CHARACTERS = 4097;

    /**
     * 带符号的数字
     */
    public final static int ECP_INPUT_TYPE_NUMBER_SIGNED = 4098;

    /**
     * 数字十进制
     */
    public final static int ECP_INPUT_TYPE_NUMBER_DECIMAL = 8194;

    /**
     * 密码输入
     */
    public final static int ECP_INPUT_TYPE_NUMBER_PASSWORD = 18;

    /**
     * 电子邮箱地址
     */
    public final static int ECP_INPUT_TYPE_TEXT_EMAIL_ADDRESS = 33;
    /**
     * 短消息文本
     */
    public final static int ECP_INPUT_TYPE_TEXT_SHORT_MESSAGE = 65;
    /**
     * 用于输入长消息
     */
    public final static int ECP_INPUT_TYPE_TEXT_LONG_MESSAGE = 81;
    /**
     * 用于输入邮件主题
     */
    public final static int ECP_INPUT_TYPE_TEXT_EMAIL_SUBJECT = 49;
    /**
     * 用于筛选过滤
     */
    public final static int ECP_INPUT_TYPE_TEXT_FILTER = 177;
    /**
     * 输入邮寄地址
     */
    public final static int ECP_INPUT_TYPE_TEXT_POSTAL_ADDRESS = 113;
    /**
     * 用于输入密码
     */
    public final static int ECP_INPUT_TYPE_TEXT_PASSWORD = 129;

    /**
     * Only a value for callers to choose. Nothing in this class refers to it.
     */
    public final static int ECP_INPUT_TYPE_TEXT_URI = 17;

    /**
     * Only a value for callers to choose. Nothing in this class refers to it.
     */
    public final static int ECP_INPUT_TYPE_TEXT_PHONETIC = 193;
    /**
     * 用于输入联系人名字
     */
    public final static int ECP_INPUT_TYPE_TEXT_PERSON_NAME = 97;
    /**
     * Only a value for callers to choose. Nothing in this class refers to it.
     */
    public final static int ECP_INPUT_TYPE_TEXT_VISIBLE_PASSWORD = 145;
    /**
     * 除输入密码之外的其他Web表单文本
     */
    public final static int ECP_INPUT_TYPE_TEXT_WEB_EDIT_TEXT = 161;
    /**
     * 输入web表单密码
     */
    public final static int ECP_INPUT_TYPE_TEXT_WEB_PASSWORD = 225;


    /**
     * IME 操作：无
     */
    public final static int ECP_INPUT_IME_ACTION_NONE = 1;
    /**
     * IME 操作：未指定
     */
    public final static int ECP_INPUT_IME_ACTION_UNSPECIFIED = 0;
    /**
     * IME 操作："Go"
     */
    public final static int ECP_INPUT_IME_ACTION_GO = 2;
    /**
     * IME 操作："搜索"
     */
    public final static int ECP_INPUT_IME_ACTION_SEARCH = 3;
    /**
     * IME 操作："发送"
     */
    public final static int ECP_INPUT_IME_ACTION_SEND = 4;
    /**
     * IME 操作："下一个"
     */
    public final static int ECP_INPUT_IME_ACTION_NEXT = 5;
    /**
     * IME 操作："完成"
     */
    public final static int ECP_INPUT_IME_ACTION_DONE = 6;
    /**
     * IME 操作："上一个"
     */
    public final static int ECP_INPUT_IME_ACTION_PREVIOUS = 7;

    /**
     * 标识输入法不进行个性化学习
     */
    public final static int ECP_INPUT_IME_FLAG_NO_PERSONALIZED_LEARNING = 16777216;
    /**
     * 标识 IME 永远不应该替换整个屏幕
     */
    public final static int ECP_INPUT_IME_FLAG_NO_FULL_SCREEN = 33554432;
    /**
     * 标识客户端不允许使用全屏提取编辑界面
     */
    public final static int ECP_INPUT_IME_FLAG_NO_EXTRACT_UI = 268435456;
    /**
     * 标识不显示附加操作区域
     */
    public final static int ECP_INPUT_IME_FLAG_NO_ACCESSORY_ACTION = 536870912;
    /**
     * 标识没有 Enter 操作与此编辑器关联
     */
    public final static int ECP_INPUT_IME_FLAG_NO_ENTER_ACTION = 1073741824;
    /**
     * 标识可导航到上一个输入项
     */
    public final static int ECP_INPUT_IME_FLAG_NAVIGATE_PREVIOUS = 67108864;
    /**
     * 标识可导航到下一个输入项
     */
    public final static int ECP_INPUT_IME_FLAG_NAVIGATE_NEXT = 134217728;
    /**
     * 请求强制 ASCII 字母数字输入
     */
    public final static int ECP_INPUT_IME_FLAG_FORCE_ASCII = -2147483648;
    /**
     * rawText：表示输入内容原有文本
     * minLines：最小输入行数
     * maxLines：最大输入行数
     * maxLength：最大输入长度
     */
    private int mInputType;
    /**
     * Defaults to 0, the same value as ECP_INPUT_IME_ACTION_UNSPECIFIED, until setImeOptions is
     * called.
     */
    private int mImeOptions;
    /**
     * Starts as an empty string, so the rawText key is present even if setRawText is never called.
     */
    private String mRawText = "";
    /**
     * The defaults of 1 and 3 are sent as they are unless the setters change them.
     */
    private int mMinLines = 1;
    /**
     * setMaxLines does not compare against mMinLines, so a maximum below the minimum is stored and
     * sent unchanged.
     */
    private int mMaxLines = 3;
    /**
     * The default of 1024 is also what setMaxLength substitutes for 0.
     */
    private int mMaxLength = 1024;

    public ECP_P2C_INPUT_START(@NonNull Context context) {
        super(context);
    }

    public int getInputType() {
        return mInputType;
    }

    /**
     * Until this is called, mInputType stays 0, which matches ECP_INPUT_TYPE_NONE.
     */
    public void setInputType(int inputType) {
        mInputType = inputType;
    }

    public int getImeOptions() {
        return mImeOptions;
    }

    /**
     * Stores the int unchanged. Any combining of action and flag values has to be done by the
     * caller.
     */
    public void setImeOptions(int imeOptions) {
        mImeOptions = imeOptions;
    }

    public String getRawText() {
        return mRawText;
    }

    /**
     * A null here is stored. org.json's put then removes the rawText key, so the payload omits it
     * instead of sending null.
     */
    public void setRawText(String rawText) {
        mRawText = rawText;
    }

    public int getMinLines() {
        return mMinLines;
    }

    /**
     * No lower bound is enforced, so 0 or negative values are sent as given.
     */
    public void setMinLines(int minLines) {
        mMinLines = minLines;
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    /**
     * No relation to mMinLines is enforced.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        // Only 0 is remapped: setMaxLength(0) stores 1024, setMaxLength(200) stores 200, and
        // setMaxLength(-1) stores -1.
        if (maxLength == 0) {
            mMaxLength = 1024;
        } else {
            mMaxLength = maxLength;
        }
    }

    @Override
    public int preRequest() {
        JSONObject json = new JSONObject();
        try {
            // Key order here does not matter to JSON, but each of the six keys must match what the
            // receiver parses.
            json.put("inputType", mInputType);
            json.put("imeOptions", mImeOptions);
            json.put("rawText", mRawText);
            json.put("minLines", mMinLines);
            json.put("maxLines", mMaxLines);
            json.put("maxLength", mMaxLength);
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        // Uses the platform default charset. If a put threw, the JSON written here holds only the
        // keys added before it.
        mCmdBaseReq.setByteData(json.toString().getBytes());
        return 0;
    }

    @Override
    public int getCMD() {
        return CMD;
    }

    @NonNull
    @Override
    public String toString() {
        // Decodes exactly getByteDataLength bytes of the current payload with the default charset.
        // It therefore reflects the last preRequest and not any setters called since.
        return super.toString() + new String(mCmdBaseReq.getByteData(),
                0, mCmdBaseReq.getByteDataLength(), Charset.defaultCharset());
    }
}
