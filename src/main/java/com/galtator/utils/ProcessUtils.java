/*
 * Lists processes by reading Linux /proc entries and the ActivityManager, and kills or traces the
 * processes that share the app's uid. Uid-scoped lookups merge the ActivityManager's running app
 * processes with a scan of /proc. The two lists are deduplicated through ProcessStatus equality on
 * pid and uid, and the kill helpers act on this merged list. The descendant lookup first stores
 * that list in a static field, then recursively rereads each pid's PPid from /proc. Also offers a
 * shell-based user lookup and a three-digit kernel version parsed from os.version.
 */
package com.galtator.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galtator.logger.VMOSLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class ProcessUtils {
    public static String logTag = "ProcessUtils";

    /**
     * Kills every process found for the caller's own uid except the calling process and any pid
     * contained in whiteList; an empty whiteList leaves only the caller alive.
     */
    public static void killAnotherPid(Context context, List<Integer> whiteList) {
        int curPid = android.os.Process.myPid();
        List<ProcessStatus> appProcessList = getMyPidListByUid(context, android.os.Process.myUid());
        for (ProcessStatus pidInfo : appProcessList) {
            if (pidInfo.pid != curPid && !whiteList.contains(pidInfo.pid)) {
                android.os.Process.killProcess(pidInfo.pid);
            }
        }
    }

    /**
     * Same as the list variant, but exempts processes by exact name match against the whitelist;
     * null whitelist entries never match, and processes whose name could not be read are killed
     * unless exempt by pid.
     */
    public static void killAnotherPid(Context context, String... whiteListProcess) {
        int curPid = android.os.Process.myPid();
        List<ProcessStatus> appProcessList = getMyPidListByUid(context, android.os.Process.myUid());
        for (ProcessStatus pidInfo : appProcessList) {
            if (pidInfo.pid == curPid) {
                continue;
            }
            boolean skip = false;
            for (String whiteProcessName : whiteListProcess) {
                if (whiteProcessName != null && whiteProcessName.equals(pidInfo.processName)) {
                    skip = true;
                    break;
                }
            }
            if (!skip) {
                android.os.Process.killProcess(pidInfo.pid);
            }
        }
    }


    public static String getProcessName(int pid) {
        return getProcessName(String.valueOf(pid));
    }

    public static String getProcessName(String pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL-separated arguments; trim strips
            // leading and trailing characters up to space, which includes trailing NUL padding. An
            // empty file makes readLine return null, and null is returned.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the status file is absent. If a line fails to parse, the logger records it
     * and the partly filled result is still returned, so any of ppid, uid or rss may be null.
     */
    public static ProcessStatus readProcStatus(int pid) {
        File procStatus = new File("/proc/" + pid + "/status");
        if (procStatus.exists()) {
            ProcessStatus result = new ProcessStatus();
            result.pid = pid;
            result.processName = getProcessName(pid);
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(procStatus));
                String line;
                boolean ppidInited = false;
                boolean uidInited = false;
                boolean rssInited = false;
                while ((line = bufferedReader.readLine()) != null) {
                    String line2lower = line.toLowerCase();
                    if (line2lower.startsWith("ppid:")) {
                        // PPid lines look like "PPid:\t123"; the text after the last tab is the
                        // whole value.
                        int pos = line.lastIndexOf("\t");
                        String ppidStr = line.substring(pos + 1);
                        result.ppid = Integer.parseInt(ppidStr);
                        ppidInited = true;
                    } else if (line2lower.startsWith("uid:")) {
                        // The Uid line carries four tab-separated ids, so only the last is kept;
                        // "Uid:\t10123\t10123\t10123\t10123" yields 10123.
                        int pos = line.lastIndexOf("\t");
                        String uidStr = line.substring(pos + 1).trim();
                        result.uid = Integer.parseInt(uidStr);
                        uidInited = true;
                    } else if (line2lower.startsWith("vmrss:")) {
                        // For "VmRSS:\t  1234 kB" this splits out "1234", and multiplying by 1024
                        // gives 1263616 bytes.
                        String rssStr = line.split(":")[1].trim().split(" ")[0];
                        result.rss = Long.parseLong(rssStr) * 1024L;
                        rssInited = true;
                    }
                    // Stops reading once all three fields are found. Processes without a VmRSS
                    // line, such as kernel threads, are read to the end and keep rss null.
                    if (ppidInited && uidInited && rssInited) {
                        break;
                    }
                }
            } catch (IOException e) {

            } catch (Exception e) {
                VMOSLogger.w(e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return result;
        }
        return null;
    }

    public static List<ProcessStatus> getAppProcessStatus() {
        return getProcessStatus(android.os.Process.myUid());
    }


    /**
     * A null targetUid returns every readable process. Otherwise a process is kept only when its
     * parsed uid equals targetUid, and an unparsed uid excludes it.
     */
    public static List<ProcessStatus> getProcessStatus(Integer targetUid) {
        List<ProcessStatus> ret = new ArrayList<>();

        File proc = new File("/proc");
        File[] files = proc.listFiles((dir, name) -> isNumeric(name));
        if (files != null) {
            for (File pidPath : files) {
                String pidStr = pidPath.getName();
                int pid = Integer.parseInt(pidStr);
                ProcessStatus processStatus = readProcStatus(pid);
                // A process that exits between the directory listing and the status read yields
                // null and is skipped.
                if (processStatus != null) {
                    if (targetUid != null && (processStatus.uid == null || processStatus.uid.intValue() != targetUid.intValue())) {
                        continue;
                    }
                    ret.add(processStatus);
                }

            }
        }
        return ret;
    }

    /**
     * Returns the direct children of parentPid and their children, two levels only, among the app
     * uid's processes. For parent 100, child 200 (ppid 100) and grandchild 300 (ppid 200) are
     * returned, but 400 with ppid 300 is not.
     */
    public static List<ProcessStatus> getChildProcessesByPid(int parentPid) {
        List<ProcessStatus> statusList = getAppProcessStatus();

        List<Integer> childPids = new ArrayList<>();

        for (ProcessStatus processStatus : statusList) {
            if (processStatus.ppid != null && processStatus.ppid == parentPid) {
                childPids.add(processStatus.pid);
            }
        }

        List<ProcessStatus> ret = new ArrayList<>();

        for (ProcessStatus status : statusList) {
            if (childPids.contains(status.pid) || (status.ppid != null && childPids.contains(status.ppid))) {
                ret.add(status);
            }
        }
        return ret;
    }


    /**
     * Scans every all-digit /proc entry and keeps those whose last Uid field equals uid. Only pid,
     * uid and name are filled; ppid and rss stay null. A failure on one pid is logged and the scan
     * goes on.
     */
    public static List<ProcessStatus> getNativeProcessesByUid(int uid) {
        List<ProcessStatus> result = new ArrayList<>();

        File procDir = new File("/proc");
        File[] files = procDir.listFiles();
        if (null == files) return result;
        for (File file : files) {
            if (isAllDigits(file.getName())) {
                File statusFile = new File("/proc/" + file.getName() + "/status");
                if (statusFile.exists()) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new FileReader(statusFile));
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            if (line.substring(0, 3).equalsIgnoreCase("Uid")) {
                                int pos = line.lastIndexOf("\t");
                                String uidStr = line.substring(pos + 1);
                                if (Integer.parseInt(uidStr.trim()) == uid) {
                                    ProcessStatus processStatus = new ProcessStatus();
                                    processStatus.pid = Integer.parseInt(file.getName());
                                    processStatus.uid = uid;
                                    processStatus.processName = getProcessName(processStatus.pid);
                                    result.add(processStatus);
                                    // A status file holds one Uid line, so reading stops after a
                                    // match.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        VMOSLogger.e(e);
                    } finally {
                        if (null != bufferedReader) {
                            try {
                                bufferedReader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }
        Log.d(logTag, "getNativeProcessesByUid() returned: \n" + result);
        return result;
    }

    /**
     * Only pid, uid and name come from RunningAppProcessInfo; ppid and rss are left null.
     */
    public static List<ProcessStatus> getZygoteForkedProcessesByUid(Context context, int uid) {
        List<ProcessStatus> result = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.uid != uid) {
                continue;
            }
            ProcessStatus processStatus = new ProcessStatus();
            processStatus.pid = processInfo.pid;
            processStatus.uid = processInfo.uid;
            processStatus.processName = processInfo.processName;
            result.add(processStatus);
        }
        return result;
    }

    /**
     * The HashSet merges entries with equal pid and uid. The ActivityManager entries are added
     * first and HashSet keeps the existing element, so their process names win over the /proc
     * ones. The returned order is the set's iteration order, not pid order. If the ActivityManager
     * call throws, the /proc scan is skipped and an empty list results.
     */
    public static List<ProcessStatus> getProcessesByUid(Context context, int uid) {
        Set<ProcessStatus> result = new HashSet<>();
        try {
            result.addAll(getZygoteForkedProcessesByUid(context, uid));
            result.addAll(getNativeProcessesByUid(uid));
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return new ArrayList<>(result);
    }

    public static List<ProcessStatus> getMyPidListByUid(Context context, int uid) {
        return getProcessesByUid(context, uid);
    }

    /**
     * Walks from the last character to the first. An empty string returns true, and
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isAllDigits(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (!Character.isDigit(chr)) return false;
        }
        return true;
    }

    /**
     * Unlike isAllDigits, an empty string returns false, and \d matches only ASCII digits.
     */
    public static boolean isNumeric(String myString) {
        return Pattern.matches("^\\d+$", myString);
    }


    /**
     * Shared state filled by getAllChildPidByParent and read by getChildPids; getChildPids needs
     * it assigned first, and each new call to getAllChildPidByParent replaces it.
     */
    public static List<ProcessStatus> cachedProcesses;

    /**
     * Returns all descendants of parentPid within the app uid. Direct children come first,
     * followed depth-first by each child's own descendants.
     */
    public static List<Integer> getAllChildPidByParent(Context context, int parentPid) {
        List<Integer> childPids = new ArrayList<>();
        cachedProcesses = getMyPidListByUid(context, android.os.Process.myUid());
        //递归获取子进程
        collectChildPids(childPids, parentPid);
        return childPids;
    }

    public static void collectChildPids(List<Integer> totalChildPids, int parentPid) {
        List<Integer> childPidList = getChildPids(parentPid);
        if (childPidList.size() > 0) {
            totalChildPids.addAll(childPidList);
            for (int s : childPidList) {
                collectChildPids(totalChildPids, s);
            }
        }
    }


    /**
     * 通过父进程获取子进程的列表
     */
    public static List<Integer> getChildPids(int parentPid) {
        // PPid is reread from /proc for each cached pid because entries from getProcessesByUid
        // never have ppid filled. The comparison is done on strings, so a pid whose status cannot
        // be read returns null and never matches.
        List<Integer> childPids = new ArrayList<>();
        String targetPpid = parentPid + "";
        for (ProcessStatus status : cachedProcesses) {
            String ppid = getPpidByPid(status.pid + "");
            if (TextUtils.equals(targetPpid, ppid)) {
                childPids.add(status.pid);
            }
        }
        return childPids;
    }


    /**
     * 读取 /proc/$PID/status 文件
     * 获取PPID数值
     */
    public static String getPpidByPid(String pid) {
        File statusFile = new File("/proc/" + pid + "/status");
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(statusFile));
        } catch (Exception e) {
            return null;
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matches "PPid:" case-insensitively and returns the text after the last tab, e.g.
                // "1234" from "PPid:\t1234".
                if (line.substring(0, 4).equalsIgnoreCase("Ppid")) {
                    int pos = line.lastIndexOf("\t");
                    String ppidStr = line.substring(pos + 1);
                    reader.close();
                    return ppidStr;
                }
            }
        } catch (IOException e) {
            // read failure falls through to null
        }
        return null;
    }


    /**
     * 通过进程名字 ，去获取运行当前进程的用户
     */
    public static String getUsername(String name) {
        // Each single quote in the name becomes '\'' so it cannot end the quoted grep pattern
        // early; a null name is searched as "null". awk prints the first column of the first
        // matching ps line, and the result of ShellUtils.execForResult is returned as is.
        return ShellUtils.execForResult("ps -ef|grep '" + String.valueOf(name).replace("'", "'\\''")
                + "'|awk 'NR==1{print $1}'");
    }

    /**
     * key is matched case-sensitively as a prefix, so passing "PPid:" rather than "PPid" avoids
     * matching a longer key that begins the same way. The value after the last tab is returned, or
     * null if the file cannot be opened or no line matches.
     */
    public static String getProcStatusByKey(int pid, String key) {
        File statusFile = new File("/proc/" + pid + "/status");
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(statusFile));
        } catch (Exception e) {
            return null;
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    int pos = line.lastIndexOf("\t");
                    String valueStr = line.substring(pos + 1);
                    reader.close();
                    return valueStr;
                }
            }
        } catch (IOException e) {
            // read failure falls through to null
        }
        return null;
    }

    /**
     * Turns os.version into a three-digit number and returns 100 when the value is empty, has no
     * dot, or fails to parse.
     */
    public static int getFormattedKernelVersion() {
        String procVersionStr = System.getProperty("os.version");
        if (TextUtils.isEmpty(procVersionStr)) {
            return 100;
        }
        int kernelversion = 100;
        final int begin = procVersionStr.indexOf('.');
        if (begin != -1) {
            try {
                int end = procVersionStr.indexOf('.', begin + 1);
                if (end != -1) {
                    // Keeps only major.minor: "4.14.117-x" becomes "4.14" and "5.4.86" becomes
                    // "5.4".
                    procVersionStr = procVersionStr.substring(0, end);
                }
                // A two-digit minor drops the dot ("4.14" gives 414). A one-digit minor pads with
                // a zero ("5.4" gives 504), so both forms sort numerically.
                if (procVersionStr.length() >= 4) {
                    procVersionStr = procVersionStr.replace(".", "").substring(0, 3);
                } else {
                    procVersionStr = procVersionStr.replace(".", "0").substring(0, 3);
                }
                kernelversion = Integer.parseInt(procVersionStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return kernelversion;
    }

    /**
     * Equality and hash use only pid and uid, which lets getProcessesByUid merge entries from its
     * two sources even when their names or other fields differ.
     */
    public static class ProcessStatus implements Comparable {
        public int pid;
        public Integer ppid;
        public Integer uid;
        public Long rss;
        public String processName;

        @Override
        public String toString() {
            return "ProcessInfo{" +
                    "pid=" + pid +
                    ", ppid=" + ppid +
                    ", uid=" + uid +
                    ", rss=" + rss +
                    ", processName='" + processName + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProcessStatus that = (ProcessStatus) o;

            return pid == that.pid && Objects.equals(uid, that.uid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pid, uid);
        }

        @Override
        public int compareTo(Object o) {
            int pid2;
            // A null or non-ProcessStatus argument is compared as pid 0.
            if (o != null && o instanceof ProcessStatus) {
                pid2 = ((ProcessStatus) o).pid;
            } else {
                pid2 = 0;
            }
            return Integer.compare(this.pid, pid2);
        }
    }
}
