package com.dalviren.community.utils;

import com.lanrifen.common.bean.TopicBean;

import java.util.Iterator;
import java.util.List;

public class FormatTopicCharSequenceUtil {
    /**
     * Arguments in order: type, id, name, shown text. Each tag is wrapped in &nbsp; so it stays
     * separated from the text around it.
     */
    private final static String TAGS = "&nbsp;<tag type='%s' id='%s' name='%s'>%s</tag>&nbsp;";

    /**
     * 处理&nbsp;后期有需求如有多个标签，可在此处修改
     *
     * @param list 接口返回的list
     * @return 显示在搜索框中的#xxx# 或者空字符串
     */
    public static CharSequence formatCharSequence(List<TopicBean> list) {
        // A null or empty list returns "", never null.
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {
            Iterator<TopicBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                TopicBean topicBean = iterator.next();
                // A topic named "A" with id 5 gives: &nbsp;<tag type='topic' id='5'
                // name='A'>#A#</tag>&nbsp;. The name is inserted without escaping.
                stringBuilder.append(String.format(TAGS, "topic", topicBean.getId(), topicBean.getName(), "#" + topicBean.getName() + "#"));
                break;//外面控制了只能添加一个topic，所以这里取出第一个之后不再处理
            }
            return stringBuilder.toString();
        }
        return "";
    }
}
