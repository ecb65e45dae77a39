package net.fennora.sytaren.speech.inter;

import java.util.regex.Pattern;

import net.fennora.sytaren.speech.IProcessInterceptor;

/**
 * A screen that voice results are handed to: the business types it takes, and what it does with a
 * recognised command (true: handled).
 */
public interface ITxzController {

    /** The spoken "go back" command. */
    Pattern BACK = Pattern.compile("返回(上一页|上一级|上一步)?|后退");

    String[] getBizTypes();

    boolean mvwSuccess(String text, IProcessInterceptor interceptor);

    /** Name of the screen in usage statistics. */
    String getStatFriendlyName();
}
