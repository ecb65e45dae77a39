/*
 * Browses files under FileStorageManager.getLogDir in a list, newest first, leaving out
 * zero-length entries. Tapping a directory replaces the list with that directory's contents plus a
 * synthetic "<<Back" entry at the top. Tapping that entry lists the directory above, and the back
 * entry is dropped once the log root is reached again. Tapping any other file hands it to the
 * LogListener. The adapter holds the same list object as logFiles, so each clear, addAll and
 * notifyDataSetChanged sequence refreshes the rows.
 */
package net.fennora.sytaren.system.dialogs;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.FileStorageManager;

public class WhichLogDialog extends EcMirrorDialog {
    private ListView lv_which_log;
    private WhichLogDialog.MyAdapter myAdapter;
    private List<File> logFiles;
    private WhichLogDialog.LogListener logListener;
    /**
     * Name of the placeholder entry; it is built with new File and never created on disk.
     */
    private static final String BACK_ITEM_FILE_NAME = "<<Back";
    private View vRoot;
    private TextView vTitle;

    public WhichLogDialog(@NonNull DialogContainer container) {
        super(container);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight());
        layoutParams.gravity = Gravity.CENTER;
        setContentView(R.layout.which_log_dialog, layoutParams);
        initView();
    }

    public void initView() {
        lv_which_log = findViewById(R.id.lv_which_log);
        logFiles = new ArrayList<>();
        // The adapter shares logFiles by reference; assigning a new list to logFiles instead of
        // mutating it would leave the adapter showing the old rows.
        myAdapter = new WhichLogDialog.MyAdapter(logFiles);
        lv_which_log.setAdapter(myAdapter);
        lv_which_log.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                File logFile = logFiles.get(i);
                // Directories are checked before the back name; the placeholder does not exist on
                // disk, so isDirectory is false for it.
                if (logFile.isDirectory()) {
                    logFiles.clear();
                    logFiles.addAll(getAllLogFiles(logFile, true));
                    myAdapter.notifyDataSetChanged();
                } else if (logFile.getName().equals(BACK_ITEM_FILE_NAME)) {
                    // The back entry is new File(currentDir, "<<Back"), so its parent is the shown
                    // directory and its grandparent is the one to return to. For example, inside
                    // logs/a the entry is logs/a/<<Back; going back lists logs, and because logs
                    // is the log root, no back entry is added.
                    File parentFile = logFile.getParentFile();
                    if (parentFile != null && parentFile.exists()) {
                        File grandPareFile = parentFile.getParentFile();
                        if (null != grandPareFile && grandPareFile.exists()) {
                            {
                                boolean addBack = !grandPareFile.getAbsolutePath().equals(FileStorageManager.getLogDir().getAbsolutePath());
                                logFiles.clear();
                                logFiles.addAll(getAllLogFiles(grandPareFile, addBack));
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (logListener != null) {
                    logListener.logFile(logFile);
                }
            }
        });
        // The first listing is the log root itself, so it has no back entry.
        logFiles.addAll(getAllLogFiles(FileStorageManager.getLogDir(), false));
        myAdapter.notifyDataSetChanged();
        vRoot = findViewById(R.id.v_root);
        vTitle = findViewById(R.id.title);
    }

    public void setListener(WhichLogDialog.LogListener listener) {
        logListener = listener;
    }

    public int getDialogWidth() {
        // Width is the shorter screen side minus 32 dp, and height is that side minus 64 dp, so
        // the same size holds in either orientation.
        return ScreenParams.getMin() - DimenUtil.dp2PixelSize(getContext(), 32);
    }

    public int getDialogHeight() {
        return ScreenParams.getMin() - DimenUtil.dp2PixelSize(getContext(), 64);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        vTitle.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        lv_which_log.setSelector(theme.drawable(getContext(), R.drawable.theme_phone_selector_list_item_bg));
    }

    public interface LogListener {
        void logFile(File file);
    }


    public static class MyHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_size;

        private MyHolder() {
        }
    }

    public class MyAdapter extends BaseAdapter {
        @NonNull
        public SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd HH:mm", Locale.ENGLISH);
        private List<File> files;

        public MyAdapter(List<File> mFiles) {
            files = mFiles;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        @Nullable
        @Override
        public View getView(int i, @Nullable View view, ViewGroup viewGroup) {
            WhichLogDialog.MyHolder holder;
            // Each inflated row looks its views up once and caches them in the tag, so reused rows
            // skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.which_log_dialog_item, null);
                holder = new WhichLogDialog.MyHolder();
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_time = view.findViewById(R.id.tv_time);
                holder.tv_size = view.findViewById(R.id.tv_size);
                view.setTag(holder);
            } else {
                holder = (WhichLogDialog.MyHolder) view.getTag();
            }
            File file = files.get(i);
            holder.tv_name.setText(file.getName());
            String time = format.format(new Date(file.lastModified()));
            holder.tv_time.setText(getContext().getString(R.string.file_last_modify_time, time));

            String fileSize = formetFileSize(file.length());
            holder.tv_size.setText(getContext().getString(R.string.file_size, fileSize));
            // 换肤
            {
                // Theme colors are applied again on every bind, so reused rows follow the current
                // phone theme.
                Theme theme = ThemeManager.get().getPhoneTheme();
                holder.tv_name.setTextColor(theme.color(R.color.C_Pop_Text_Main));
                holder.tv_time.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
                holder.tv_size.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
            }
            return view;
        }
    }

    @NonNull
    public List<File> getAllLogFiles(File dir, boolean showBackItem) {
        List<File> target = new ArrayList<>();
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (File file : files) {
                    // Zero-length entries are dropped; whether a directory is kept depends on the
                    // length File reports for it.
                    if (file.length() > 0) {
                        target.add(file);
                    }
                }
            }
        }
        // 按修改时间从新到旧排序
        Collections.sort(target, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        if (showBackItem) {
            target.add(0, new File(dir, BACK_ITEM_FILE_NAME));
        }
        return target;
    }

    /**
     * 通过文件长度计算大小
     *
     * @param size Long型数据
     * @return 通过B/K/M/G的方式表示大小
     */

    public static String formetFileSize(Long size) {//使用long 类型处理大文件
        // A null size gives an empty string.
        if (size == null) return "";
        DecimalFormat df;
        df = new DecimalFormat("#.00");
        // The thresholds are 1 KiB, 1 MiB and 1 GiB, and the size is divided by the base of the
        // unit chosen: 1536 gives "1.50 K " and 1048576 gives "1.00 M ". The "#.00" pattern always
        // prints two decimals.
        return size < 1024
                ? df.format((double) size) + " B "
                : size < 1048576
                ? df.format((double) size / 1024) + " K "
                : size < 1073741824
                ? df.format((double) size / 1048576) + " M "
                : df.format((double) size / 1073741824) + " G ";
    }

}
