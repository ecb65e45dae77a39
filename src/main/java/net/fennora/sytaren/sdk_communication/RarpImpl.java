package net.fennora.sytaren.sdk_communication;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import net.fennora.sytaren.utils.L;

/** Finds the peer on a network interface from the kernel's ARP table (/proc/net/arp). */
public class RarpImpl {
    private static final String TAG = "RarpImpl";
    private static final String ARP_TABLE = "/proc/net/arp";

    /** The IP address of the first complete entry on the interface, or null when there is none. */
    @Nullable
    public String execRarp(@Nullable String intf) {
        if (TextUtils.isEmpty(intf)) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] cols = line.trim().split("\\s+");
                if (cols.length >= 6 && intf.equals(cols[5]) && !"0x0".equals(cols[2])
                        && !"00:00:00:00:00:00".equals(cols[3])) {
                    return cols[0];
                }
            }
        } catch (IOException e) {
            L.e(TAG, e);
        }
        return null;
    }
}
