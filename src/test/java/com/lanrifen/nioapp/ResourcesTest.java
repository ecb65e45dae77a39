package com.lanrifen.nioapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import com.lanrifen.commonui.databinding.ActivityDefaultProfileBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, the R classes and src/main/res work together. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestRAndResourcesAgree() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.lanrifen.nioapp", app.getPackageName());
        assertTrue(app.getString(R.string.app_name).length() > 0);
        // another package's R carries the app's ids; an AAR's R resolves to its merged resource
        assertEquals(R.layout.activity_default_profile, com.lanrifen.commonui.R.layout.activity_default_profile);
        assertEquals("Navigate home", app.getString(androidx.appcompat.R.string.abc_action_bar_home_description));
        // a first-commit view binding inflates its layout and finds every view it binds
        ActivityDefaultProfileBinding binding = ActivityDefaultProfileBinding.inflate(LayoutInflater.from(app));
        assertNotNull(binding.sampleText);
        assertNotNull(binding.sampleImage);
    }
}
