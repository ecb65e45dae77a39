/*
 * Swaps the typeface of built-in text widgets while layouts inflate. setFactory must run on an
 * inflater before inflation. It copies the typeface from the SDK UI config into a shared static
 * field and installs a FontFactory, whose onCreateView builds each matching widget and applies
 * that typeface. isAssetFileExist is a separate asset-existence check.
 */
package net.fennora.sytaren.common.factory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.io.InputStream;

import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.config.local.EcUiConfig;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

/**
 * font factory
 */
public class FontFactory implements LayoutInflater.Factory2 {

    /**
     * Shared by every FontFactory instance. Each successful setFactory call overwrites it, so
     * views inflated afterwards get the latest typeface.
     */
    private static Typeface typeface;


    /**
     * 传入参数 asset 下的文件路径
     *
     * @param appContext Context
     * @param fileName   asset 目录下文件的路径
     * @return true 如果文件存在
     */
    public static boolean isAssetFileExist(Context appContext, String fileName) {
        AssetManager localAssetManager = appContext.getAssets();
        try {
            // Existence is tested by opening the asset. A missing file throws IOException and
            // falls through to false; an opened stream is closed at once.
            InputStream vAssetStream = localAssetManager.open(fileName);
            if (vAssetStream != null) {
                vAssetStream.close();
                L.d("FontFactory", "setFactory, asset path = " + fileName);
                return true;
            }
        } catch (IOException localIOException) {
        }
        L.d("FontFactory", "isAssetFileExist = false, asset file path: " + fileName);
        return false;
    }

    public static void setFactory(Context context, LayoutInflater inflater) {

        // Nothing is installed if the inflater already has a Factory2 or if this is not the SDK
        // build. A null UI config or null typeface also leaves the inflater untouched.
        if (inflater.getFactory2() == null && Config.isSdk()) {
            EcUiConfig uiConfig = KeyConfig.sdkConfig().getUiConfig();
            if (uiConfig == null) return;
            typeface = uiConfig.getTypeface();
            if (typeface == null) return;
            inflater.setFactory2(new FontFactory());
        }

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returning null lets the inflater create the view its default way, so views without a
        // parent keep their default font.
        if(parent == null) return null;
        View view = null;
        // Only these exact short tag names match, so a qualified tag such as
        // android.widget.TextView returns null and keeps its default font. Every listed class
        // extends TextView, which is why the cast below holds.
        if (name.equals("TextView")) {
            view = new TextView(context, attrs);
        } else if (name.equals("Button")) {
            view = new Button(context, attrs);
        } else if (name.equals("EditText")) {
            view = new EditText(context, attrs);
        } else if (name.equals("RadioButton")) {
            view = new RadioButton(context, attrs);
        } else if (name.equals("CheckBox")) {
            view = new CheckBox(context, attrs);
        } else if (name.equals("ToggleButton")) {
            view = new ToggleButton(context, attrs);
        } else if (name.equals("CheckedTextView")) {
            view = new CheckedTextView(context, attrs);
        } else if (name.equals("AutoCompleteTextView")) {
            view = new AutoCompleteTextView(context, attrs);
        } else if (name.equals("MultiAutoCompleteTextView")) {
            view = new MultiAutoCompleteTextView(context, attrs);
        }



        if (view != null) {
            ((TextView) view).setTypeface(typeface);
        }

        return view;
    }

    /**
     * The older Factory entry point always defers to the inflater.
     */
    @Override
    public View onCreateView(String name, Context viewContext, AttributeSet attributeSet) {
        return null;
    }


}
