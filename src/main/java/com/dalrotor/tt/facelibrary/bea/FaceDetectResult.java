package com.dalrotor.tt.facelibrary.bea;

import java.util.List;

/**
 * The detect reply of the face service: how many faces, and each face's token and box (pixels).
 */
public class FaceDetectResult {
    private int face_num;
    private List<FacesBean> faces;

    public int getFace_num() {
        return face_num;
    }

    public List<FacesBean> getFaces() {
        return faces;
    }

    public static class FacesBean {
        private String face_token;
        private FaceRectangleBean face_rectangle;

        public String getFace_token() {
            return face_token;
        }

        public FaceRectangleBean getFace_rectangle() {
            return face_rectangle;
        }
    }

    /**
     * left and top give the top-left corner; the right edge is left + width, e.g. left 100 and
     * width 50 end at 150.
     */
    public static class FaceRectangleBean {
        private int width;
        private int height;
        /**
         * The bottom edge is top + height, e.g. top 40 and height 60 end at 100.
         */
        private int left;
        private int top;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }
    }
}
