package com.dalrotor.happiness2.basic.utils.smallvideo.configuration;

import java.io.Serializable;

/**
 * What VideoCaptureActivity records: size and quality, a time limit in seconds and a size limit in
 * megabytes (each -1 or 0 for none), and whether the time recorded is shown.
 */
public class CaptureConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PredefinedCaptureConfigurations.CaptureResolution resolution;
    private final PredefinedCaptureConfigurations.CaptureQuality quality;
    private final int maxDurationSecs;
    private final int maxFileSizeMb;
    private final boolean showTimer;

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality,
                                int maxDurationSecs, int maxFileSizeMb, boolean showTimer) {
        this.resolution = resolution;
        this.quality = quality;
        this.maxDurationSecs = maxDurationSecs;
        this.maxFileSizeMb = maxFileSizeMb;
        this.showTimer = showTimer;
    }

    public int getVideoWidth() {
        return resolution.width;
    }

    public int getVideoHeight() {
        return resolution.height;
    }

    public int getVideoBitrate() {
        // Bits per second from pixels per frame: 1280 × 720 at MEDIUM (2 bits per pixel) gives
        // 1,843,200.
        return (int) (resolution.width * resolution.height * quality.bitsPerPixel);
    }

    /** The limit in milliseconds, 0 for none. */
    public int getMaxDurationMs() {
        // Zero and negative both mean no limit; 90 seconds gives 90,000.
        return maxDurationSecs > 0 ? maxDurationSecs * 1000 : 0;
    }

    /** The limit in bytes, 0 for none. */
    public long getMaxFileSizeBytes() {
        // The 1024L factors make this long arithmetic before the multiply; 5 MB gives 5,242,880
        // bytes.
        return maxFileSizeMb > 0 ? maxFileSizeMb * 1024L * 1024L : 0;
    }

    public boolean getShowTimer() {
        return showTimer;
    }
}
