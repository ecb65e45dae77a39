/*
 * Wraps a dark-mode integer; @JvmOverloads gives Java callers a no-argument constructor that sets
 * it to 0.
 */
package com.dalviren.community.bean

class DarkModeModel @JvmOverloads constructor(val isDarkMode:Int = 0){
}
