package com.mirilio.booster.junkcleaner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirilio.booster.junkcleaner.R;
import com.mirilio.booster.junkcleaner.fulldevicescanactivities.FSReport;
import com.mirilio.booster.junkcleaner.reportsactivities.AfterCC;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Junk cleaner. Scans the app's cache folders and shared storage for junk (*.tmp, *.log and files
 * inside .thumbnails folders) off the main thread, shows count and size, and Clean deletes them.
 */
public class JunkCleanActivity extends AppCompatActivity {
    /** Size of the last clean, shown by the report screens. */
    public static String jnkString;
    /**
     * One background thread for scans and deletes; tasks run in order, so a task submitted after
     * a scan ends after it.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    TextView TxCount, TxSize;
    Button BtnClean;
    private List<File> junk = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junkclean_activity);
        TxCount = findViewById(R.id.tx_count_jc);
        TxSize = findViewById(R.id.tx_size_jc);
        BtnClean = findViewById(R.id.btn_clean_jc);
        BtnClean.setEnabled(false);
        BtnClean.setOnClickListener(new CleanClickListener());
        final File[] roots = {getCacheDir(), getExternalCacheDir(), Environment.getExternalStorageDirectory()};
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<File> found = findJunk(roots);
                final long size = sizeOf(found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        junk = found;
                        TxCount.setText(found.size() + " junk files");
                        TxSize.setText(Formatter.formatFileSize(JunkCleanActivity.this, size));
                        BtnClean.setEnabled(true);
                    }
                });
            }
        });
    }

    class CleanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Disabled so a second tap cannot start a second clean.
            BtnClean.setEnabled(false);
            final List<File> toDelete = junk;
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final long size = deleteJunk(toDelete);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jnkString = Formatter.formatFileSize(JunkCleanActivity.this, size);
                            next();
                        }
                    });
                }
            });
        }
    }

    private void next() {
        Intent intent;
        if (getIntent().getStringExtra("DStoJC") != null) {
            // Last step of the full scan chain.
            intent = new Intent(this, FSReport.class);
        } else {
            intent = new Intent(this, AfterCC.class)
                    .putExtra("datatoCC", getIntent().getStringExtra("junkcllforinterstitial"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Junk files under the given folders (null folders are skipped); a file reached through two
     * folders, e.g. the external cache inside shared storage, is listed once.
     */
    public static List<File> findJunk(File... roots) {
        Set<File> found = new LinkedHashSet<>();
        for (File root : roots) {
            if (root != null) {
                collect(root, false, found);
            }
        }
        return new ArrayList<>(found);
    }

    private static void collect(File dir, boolean inThumbnails, Set<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, inThumbnails || f.getName().equals(".thumbnails"), found);
            } else if (inThumbnails || f.getName().endsWith(".tmp") || f.getName().endsWith(".log")) {
                found.add(f.getAbsoluteFile());
            }
        }
    }

    private static long sizeOf(List<File> files) {
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        return size;
    }

    /** Deletes the files and returns the size of those that were deleted. */
    public static long deleteJunk(List<File> files) {
        long size = 0;
        for (File f : files) {
            long length = f.length();
            if (f.delete()) {
                size += length;
            }
        }
        return size;
    }
}
