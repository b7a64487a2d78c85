package com.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;

/**
 * Stand-in for the camera SDK's file helpers (not served).
 */
public class FileUtils {

    /** A size in bytes in the largest unit it reaches, e.g. 1536 gives "1.50KB". */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** A path with doubled separators made single, e.g. "/a//b.jpg" gives "/a/b.jpg". */
    public static String filePathFormat(String path) {
        return path == null ? null : path.replaceAll("/{2,}", "/");
    }

    public byte[] readSDFile(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** Writes the text as the file's whole content, making its folder when missing. */
    public void writeSDFile(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
