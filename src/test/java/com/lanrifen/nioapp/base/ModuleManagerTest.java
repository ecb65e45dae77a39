package com.lanrifen.nioapp.base;

import static org.junit.Assert.assertEquals;

import cn.rentafen.it.database.model.ModuleEntity;
import com.lanrifen.nioapp.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main-tab modules: the first start takes them from res/xml/module_config (names resolved from
 * their string resources) and stores them; a module the user switches off stays off at the next
 * start, where the stored state overrides the config.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    private static List<String> enabled(ModuleManager manager) {
        List<String> names = new ArrayList<>();
        for (ModuleEntity e : manager.getMemos()) {
            if (e.getEnabled()) names.add(e.getId() + " " + e.getName());
        }
        return names;
    }

    private static String name(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void switchedOffModuleStaysOffAfterARestart() {
        ModuleManager first = new ModuleManager();
        first.init();
        List<String> all = List.of("100 " + name(R.string.main_tab_discover), "101 " + name(R.string.main_tab_dalviren),
                "102 " + name(R.string.main_tab_car), "103 " + name(R.string.main_tab_mall), "104 " + name(R.string.main_tab_mine));
        assertEquals(all, enabled(first));

        List<Long> changed = new ArrayList<>();
        first.registeModuleChangedListener(changed::add);
        first.updateModule(103, false);
        assertEquals(List.of(103L), changed);

        ModuleManager restarted = new ModuleManager();
        restarted.init();
        List<String> withoutMall = new ArrayList<>(all);
        withoutMall.remove(3);
        assertEquals(withoutMall, enabled(restarted));

        restarted.updateModule(103, true);
        ModuleManager again = new ModuleManager();
        again.init();
        assertEquals(all, enabled(again));
    }
}
