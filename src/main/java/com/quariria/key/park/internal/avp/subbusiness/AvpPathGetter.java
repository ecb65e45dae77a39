package com.quariria.key.park.internal.avp.subbusiness;

import com.quariria.key.park.internal.avp.subbusiness.bean.AvpPathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the routes from the vehicle's route report: a count byte, then per route its id (1 byte)
 * and length in metres (2 bytes, big-endian); id 0 marks an empty slot.
 */
public class AvpPathGetter {
    public List<AvpPathInfo> get(byte[] route) {
        List<AvpPathInfo> paths = new ArrayList<>();
        if (route == null || route.length == 0) return paths;
        int count = route[0] & 0xFF;
        for (int i = 0, o = 1; i < count && o + 3 <= route.length; i++, o += 3) {
            int id = route[o] & 0xFF;
            if (id != 0) paths.add(new AvpPathInfo(id, ((route[o + 1] & 0xFF) << 8) | (route[o + 2] & 0xFF)));
        }
        return paths;
    }
}
