/*
 * Fixed integer ids, one per data binding variable name, used by binding code to refer to layout
 * variables. The numbers follow the case-sensitive sort order of the names, so ViewModel (1) and
 * viewmodel (22) are separate ids.
 */
package com.lanrifen.business.common;

public class BR {
  /**
   * Id 0 is reserved for _all, the id that stands for every variable at once rather than a single
   * one.
   */
  public static final int _all = 0;

  public static final int ViewModel = 1;

  public static final int authTimeDesc = 2;

  public static final int avator = 3;

  public static final int clickListener = 4;

  public static final int customViewClickListener = 5;

  public static final int data = 6;

  public static final int groupName = 7;

  public static final int isGarageModeSwitch = 8;

  public static final int item = 9;

  public static final int itemChild = 10;

  public static final int listener = 11;

  public static final int model = 12;

  public static final int module = 13;

  public static final int monitoringLocation = 14;

  public static final int nickname = 15;

  public static final int spa1d5Finish = 16;

  public static final int status = 17;

  public static final int textWatcher = 18;

  public static final int time = 19;

  public static final int uiData = 20;

  public static final int value = 21;

  public static final int viewmodel = 22;
}
