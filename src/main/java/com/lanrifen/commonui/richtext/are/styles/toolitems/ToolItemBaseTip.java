package com.lanrifen.commonui.richtext.are.styles.toolitems;

/** The # (topic) tool with a view of the subclass's own. */
public abstract class ToolItemBaseTip extends Dalviren_ToolItem_Jing {
}
