package com.lanrifen.commonui.richtext.are.styles.toolitems;

/** The @ tool with a view of the subclass's own. */
public abstract class ToolItemBaseAt extends Dalviren_ToolItem_At {
}
