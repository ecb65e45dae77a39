/*
 * initStetho has an empty body, so calls to it do nothing.
 */
package com.lanrifen.nioapp;

import android.app.Application;

public class StethoUtil {

    public static void initStetho(Application app) {
    }
}
