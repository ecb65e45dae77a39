/*
 * Tells a separate keep-alive service package about the SDK's vehicle connection lifecycle by
 * sending explicit broadcasts. Each public sender logs and returns early when the context is null.
 * Otherwise it builds an Intent for one action, attaches the VIN when the event concerns a
 * vehicle, and targets the Intent at a package name resolved at send time. getAlivePackageName
 * resolves that name. It uses decodeString to decode a class name and a method name from the byte
 * table, then calls that method on the context by reflection.
 */
package com.quariria.key.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;

public class AliveServiceNotifier {
    // 加密字符串表，由 decodeString 解出
    private static byte[] stringTable = {95, 89, -82, -45, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    public static final int STRING_TABLE_SEED;

    static {
        STRING_TABLE_SEED = 184;
    }

    /**
     * Reports that a connection attempt is starting. Unlike sendManualDisconnect, this method does
     * not check the VIN for emptiness and sends it as given.
     */
    public static void sendConnectBroadcast(Context context, String vin) {
        LogUtils.d(AliveServiceNotifier.class, "开始连接:" + DKString.captchaString(vin));
        if (context == null) {
            LogUtils.d(AliveServiceNotifier.class, "数据异常，Context is null");
            return;
        }
        Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_START_CONNECT");
        // Setting the package makes the Intent explicit, so only receivers in the resolved package
        // get it. Any exception from getAlivePackageName leaves this method before sendBroadcast
        // runs.
        intent.setPackage(getAlivePackageName(context));
        intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
        context.sendBroadcast(intent);

    }

    /**
     * 连接成功的时候，把VIN号码信息传递给保活服务
     *
     * @param context {@link Context}
     * @param vin     建立连接的VIN
     */
    public static void sendConnectSuccess(Context context, String vin) {
        LogUtils.d(AliveServiceNotifier.class, "车辆连接成功，同步信息给保活服务...");
        if (context == null) {
            LogUtils.d(AliveServiceNotifier.class, "数据异常，Context is null");
            return;
        }

        Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_CONNECT_SUCCESS");
        intent.setPackage(getAlivePackageName(context));
        intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
        context.sendBroadcast(intent);
    }

    /**
     * 手动断开车辆连接， 把VIN 号码告诉保活服务
     * @param context {@link Context}
     * @param vin 车辆VIN
     */
    public static void sendManualDisconnect(Context context, String vin) {
        LogUtils.d(AliveServiceNotifier.class, "手动断开车辆连接，通知保活服务移除监听列表...");
        // Unlike the other senders, this one also stops on a null or empty VIN, so the service
        // never gets a manual disconnect without a VIN.
        if (context == null || TextUtils.isEmpty(vin)) {
            LogUtils.d(AliveServiceNotifier.class, "数据异常，不通知保活服务");
            return;
        }

        Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_DISCONNECT_MANUAL");
        intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
        intent.setPackage(getAlivePackageName(context));
        context.sendBroadcast(intent);
    }

    /**
     * 连接未成功， 将VIN号码告知给保活服务
     * @param context {@link Context}
     * @param vin 车辆VIN
     */
    public static void sendConnectFailed(Context context, String vin) {
        LogUtils.d(AliveServiceNotifier.class, "连接未成功，更新到保活服务...");
        if (context == null) {
            LogUtils.d(AliveServiceNotifier.class, "数据异常，Context is null");
            return;
        }
        
        Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_CONNECT_FAILED");
        intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
        intent.setPackage(getAlivePackageName(context));
        context.sendBroadcast(intent);
    }
    
    /**
     * 向保活服务发送心跳广播
     * @param context {@link Context}
     */
    public static void sendHeartbeat(Context context) {
        // The heartbeat carries no extras, and a null context is logged at error level rather than
        // debug.
        if (context == null) {
            LogUtils.e(AliveServiceNotifier.class, "数据异常，Context is null");
            return;
        }
    
        Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_SDK_HEARTBEAT");
        intent.setPackage(getAlivePackageName(context));
        context.sendBroadcast(intent);
    }

    // 通过反射取得广播的目标包名，类名与方法名从加密字符串表中解出
    private static String getAlivePackageName(Context context) {
        // Both names are decoded again on every call and nothing is cached. Each broadcast
        // therefore pays for two decodes, a Class.forName lookup and one reflective call.
        try {
            // Table byte 38 is both the index seed and the length seed for the class name, and
            // that byte plus one is its value seed. Changing any table byte changes the decoded
            // names.
            byte classIndexSeed = stringTable[38];
            byte classLengthSeed = classIndexSeed;
            Object[] className = new Object[1];
            decodeString(classIndexSeed, classLengthSeed, (byte) (classLengthSeed + 1), className);
            Class<?> clazz = Class.forName((String) className[0]);
            byte[] table = stringTable;
            // The method name takes its seeds from other table bytes: byte 5 minus one is both the
            // index and the length seed, and byte 38 is the value seed.
            byte methodSeed = (byte) (table[5] - 1);
            byte methodValueSeed = table[38];
            Object[] methodName = new Object[1];
            decodeString(methodSeed, methodSeed, methodValueSeed, methodName);
            // The decoded method is looked up with no parameter types and invoked on the context
            // with no arguments. A non-String result fails the cast with ClassCastException, which
            // the catch below rethrows.
            return (String) clazz.getMethod((String) methodName[0], null).invoke(context, null);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the invoked method in
            // InvocationTargetException, so the cause is rethrown when one exists. Otherwise the
            // caught throwable itself goes out unchecked to the sender.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    // 从 stringTable 中按种子解出一个字符串，结果写入 out[0]
    private static void decodeString(byte indexSeed, byte lengthSeed, short valueSeed, Object[] out) {
        // The seeds set the output length, the start position in the table and the first output
        // byte. For example, a length seed of 1 gives 23 - 9 = 14 bytes. The length must be at
        // least 1, or the first store into chars fails.
        int length = 23 - lengthSeed * 9;
        int index = indexSeed * 22 + 4;
        int value = 103 - valueSeed * 6;
        byte[] table = stringTable;
        byte[] chars = new byte[length];
        int pos;
        if (table == null) {
            index++;
            value = length + -value - 8;
            pos = 0;
        } else {
            pos = 0;
        }
        // Each round stores the current value as the next byte and stops once length bytes are
        // written. Otherwise it subtracts the next table byte and 8 to get the next value. For
        // example, 100 with a table byte of -3 gives 100 + 3 - 8 = 95. Values wrap on the byte
        // cast, and length - 1 table bytes are read from index onward.
        while (true) {
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == length) {
                // This String constructor makes each char from one byte with a zero high byte, so
                // no charset is involved.
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value + -delta - 8;
            pos = next;
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is not checked at runtime and the throwable, checked
        // or not, is thrown unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

}
