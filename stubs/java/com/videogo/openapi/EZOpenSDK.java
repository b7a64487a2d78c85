package com.videogo.openapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EZVIZ camera SDK (not served). The cameras are devices that can't be had here:
 * the cameras "on line" are the ones added with {@link #addCamera} (by a test or the launcher).
 * Each keeps what the app does with it: the pan/tilt direction it is turning in (-1 when still),
 * the moves it has made and whether talk-back is on.
 */
public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private final Map<String, Camera> cameras = new LinkedHashMap<>();

    /** A camera on line. */
    public static final class Camera {
        public final String serial;
        int movingDirection = -1;
        final List<Integer> moves = new ArrayList<>();
        boolean talking;

        Camera(String serial) {
            this.serial = serial;
        }

        public int getMovingDirection() {
            return movingDirection;
        }

        /** Directions of the finished moves (0 up, 1 down, 2 left, 3 right), oldest first. */
        public List<Integer> getMoves() {
            return moves;
        }

        public boolean isTalking() {
            return talking;
        }

        /** Starts turning in a direction; a stop ends the turn and counts the move. */
        public synchronized void turn(int direction, boolean start) {
            if (start) {
                movingDirection = direction;
            } else if (movingDirection >= 0) {
                moves.add(movingDirection);
                movingDirection = -1;
            }
        }
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public synchronized Camera addCamera(String serial) {
        Camera camera = new Camera(serial);
        cameras.put(serial, camera);
        return camera;
    }

    /** The camera of that serial number when it is on line, else null. */
    public synchronized Camera findCamera(String serial) {
        return serial == null ? null : cameras.get(serial);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }
}
