package com.lidroid.xutils.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * LogcatHelper's dumper: reads the platform log of one process (logcat) and writes its lines to a
 * file in the log folder, named after the day, until stopped with a().
 */
class e extends Thread {

    private final String pid;
    private final String dir;
    private volatile boolean running = true;
    private Process process;

    e(LogcatHelper helper, String pid, String dir) {
        this.pid = pid;
        this.dir = dir;
    }

    /** Stops the dump. */
    void a() {
        running = false;
        // Destroying logcat ends the blocked readLine, so run() can leave its loop.
        if (process != null) {
            process.destroy();
        }
    }

    @Override
    public void run() {
        // The day is fixed at start, so a dump running past midnight stays in that day's file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(dir, "log-" + day + ".log");
        // Append mode: restarts on the same day add to one file.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (running && (line = reader.readLine()) != null) {
                // Keeps any line containing the pid text anywhere in it.
                if (line.contains(pid)) {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException ignored) {
            // no platform log here, or the folder can't be written: nothing is dumped
        } finally {
            // Ends logcat on every way out of run(), failures included.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
