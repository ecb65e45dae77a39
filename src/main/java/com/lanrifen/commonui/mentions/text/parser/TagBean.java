package com.lanrifen.commonui.mentions.text.parser;

/**
 * One &lt;tag type='..' id='..' name='..'&gt; of a rich text: a mentioned user or a topic.
 */
public class TagBean {
    private final String type;
    private final String id;
    private final String name;

    public TagBean(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
