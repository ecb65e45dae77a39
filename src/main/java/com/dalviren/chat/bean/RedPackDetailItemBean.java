/*
 * Empty class with no fields or methods.
 */
package com.dalviren.chat.bean;

public class RedPackDetailItemBean {
}
