package com.dalrotor.happiness2.basic.utils.smallvideo.configuration;

/**
 * The video sizes and qualities a capture can be asked for.
 */
public class PredefinedCaptureConfigurations {

    /**
     * Width comes first and is the larger side, so each size is landscape.
     */
    public enum CaptureResolution {
        RES_1080P(1920, 1080),
        RES_720P(1280, 720),
        RES_480P(640, 480);

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Video bit rate per pixel of a frame. */
    public enum CaptureQuality {
        /**
         * getVideoBitrate multiplies this by width × height: 720p at HIGH gives 1280 × 720 × 4 =
         * 3,686,400.
         */
        HIGH(4f),
        MEDIUM(2f),
        LOW(1f);

        public final float bitsPerPixel;

        CaptureQuality(float bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }
    }
}
