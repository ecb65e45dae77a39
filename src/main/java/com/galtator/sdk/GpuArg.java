/*
 * Caches the device's OpenGL renderer and vendor strings in the "gpu" SharedPreferences file so
 * later calls can read them without creating a GL context. readGpuArgs first checks the cache, and
 * if either string is empty it attaches a 1x1 GLSurfaceView to the given view's group. When the
 * surface is created, the renderer reads both strings on the GL thread, writes them together, and
 * posts the surface's removal back to the view's thread. getDefaultGpuArg only reads the cache and
 * reports "unknown" for any key not yet stored.
 */
package com.galtator.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.galtator.logger.VMOSLogger;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuArg {
    public static SharedPreferences getPreferences(Context context) {
        // MODE_MULTI_PROCESS makes the file reload from disk, so values written by one process can
        // be seen by the others.
        return context.getSharedPreferences("gpu", Context.MODE_MULTI_PROCESS);
    }

    public static void readGpuArgsFromActivity(Activity activity) {
        // The decor view is a ViewGroup, so the probe surface is added to it directly.
        readGpuArgs(activity.getWindow().getDecorView());
    }

    public static final String GPU_RENDERER = "GPU_RENDERER";
    public static final String GPU_VENDOR = "GPU_VENDOR";

    public static void readGpuArgs(View view) {
        try {
            ViewGroup viewGroup = null;
            if (view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            } else {
                // A non-group view falls back to its parent. If that parent is not a ViewGroup,
                // the ClassCastException is caught below. If the parent is null, the surface is
                // never attached.
                viewGroup = (ViewGroup) view.getParent();
            }
            Context applicationContext = view.getContext().getApplicationContext();
            SharedPreferences preferences = getPreferences(applicationContext);
            String renderer = preferences.getString(GPU_RENDERER, "");
            String vendor = preferences.getString(GPU_VENDOR, "");
            // Both strings are written together, so an empty value in either one triggers a new
            // probe. Once both are stored, this call does nothing.
            if (TextUtils.isEmpty(renderer) || TextUtils.isEmpty(vendor)) {
                // A 1x1 GL surface is attached only long enough to read the GL strings
                WeakReference<ViewGroup> weakReference = new WeakReference<>(viewGroup);
                GLSurfaceView glSurfaceView = new GLSurfaceView(view.getContext());
                glSurfaceView.setEGLContextClientVersion(2);
                // Asks for 8-bit red, green, blue and alpha, a 16-bit depth buffer and no stencil.
                glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                glSurfaceView.setZOrderOnTop(true);
                glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                glSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
                    @Override
                    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                        // glGetString needs a current GL context, which exists only here on the GL
                        // thread.
                        VMOSLogger.d(gl.glGetString(GL10.GL_RENDERER) + " read gpu args " + gl.glGetString(GL10.GL_VENDOR));
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(GPU_RENDERER, gl.glGetString(GL10.GL_RENDERER));
                        editor.putString(GPU_VENDOR, gl.glGetString(GL10.GL_VENDOR));
                        // apply() commits in memory now and writes to disk in the background, so
                        // the GL thread is not blocked.
                        editor.apply();
                        final ViewGroup viewGroup = weakReference.get();
                        if (viewGroup != null) {
                            // View changes must run on the view's thread, not the GL thread, so
                            // the removal is posted.
                            viewGroup.post(() -> {
                                viewGroup.removeView(glSurfaceView);
                            });
                        }
                    }

                    @Override
                    public void onSurfaceChanged(GL10 gl, int width, int height) {

                    }

                    @Override
                    public void onDrawFrame(GL10 gl) {
                    }
                });
                // setRenderMode must come after setRenderer. WHEN_DIRTY draws only on request,
                // which fits the empty onDrawFrame.
                glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                if (weakReference.get() != null) {
                    weakReference.get().addView(glSurfaceView);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the cache stays empty and the next call tries the
            // probe again.
            e.printStackTrace();
        }
    }

    /**
     * The pair's first element is the vendor and its second is the renderer, the reverse of the
     * order readGpuArgs stores them in.
     */
    public static Pair<String, String> getDefaultGpuArg(Context context) {
        SharedPreferences preferences = getPreferences(context.getApplicationContext());
        String vendor = preferences.getString(GPU_VENDOR, "unknown");
        String renderer = preferences.getString(GPU_RENDERER, "unknown");
        VMOSLogger.d("engin getDefaultGpuArg: %s, %s", vendor, renderer);
        return Pair.create(vendor, renderer);
    }
}
