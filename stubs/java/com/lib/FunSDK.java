package com.lib;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native entry points. The cameras, the decoder and the renderer
 * can't be had here: a device is one FunSupport knows, and a stream, a talk link or a state
 * request "reaches" it when it is online. Results reach the registered user as messages on the
 * main thread, as the SDK's managers expect: START_PLAY (arg1 0 on success, negative on failure)
 * then BUFFER_END once the picture shows; FIND_FILE with the number of files found; DEV_STATE,
 * TALK_LINK and CLOUD_ACCOUNT for the requests of those kinds. The maker's cloud (cloud login,
 * cloud recordings) can't be had: those requests fail with ERROR_NO_CLOUD.
 */
public class FunSDK {

    public static final int FIND_FILE = 5101;
    public static final int START_PLAY = 5501;
    public static final int BUFFER_END = 5517;
    public static final int CLOUD_SEARCH = 6200;
    public static final int DEV_STATE = 5000;
    public static final int TALK_LINK = 5100;
    public static final int CLOUD_ACCOUNT = 5001;

    public static final int ERROR_DEV_OFFLINE = -10005;
    public static final int ERROR_NO_CLOUD = -10006;

    /** Attribute read with GetAttr: the picture's width and height (two ints). */
    public static final int ATTR_VIDEO_SIZE = 10008;
    /** The stand-in cameras stream at this size. */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<Integer, IFunSDKResult> USERS = new HashMap<>();
    private static final Map<String, String> LOCAL_PASSWORDS = new HashMap<>();
    private static final Map<Integer, String> STR_ATTRS = new HashMap<>();
    private static final Map<Integer, Stream> STREAMS = new HashMap<>();
    private static int nextId = 1;

    /** A stream, a talk link or a playback opened on a device. */
    private static final class Stream {
        final String devSn;
        final Map<Integer, Integer> intAttrs = new HashMap<>();
        View view;
        boolean paused;
        int volume = 100;

        Stream(String devSn, View view) {
            this.devSn = devSn;
            this.view = view;
        }
    }

    public static synchronized int RegUser(IFunSDKResult user) {
        int id = nextId++;
        USERS.put(id, user);
        return id;
    }

    public static synchronized void UnRegUser(int userId) {
        USERS.remove(userId);
    }

    /**
     * The id under which the result receiver is registered: the one given, when it is already
     * that receiver's, else a new registration.
     */
    public static synchronized int GetId(int userId, IFunSDKResult user) {
        if (userId != 0 && USERS.get(userId) == user) {
            return userId;
        }
        return RegUser(user);
    }

    public static int Init(int param, byte[] initParam) {
        return 0;
    }

    /** The SDK keeps the app's handle; the stand-in needs none. */
    public static void SetApplication(Application app) {
    }

    /**
     * Opens the language file among the app's assets; 0 when it is there, negative when not.
     */
    public static int InitLanguage(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Remote logging: the log server is not contacted here. */
    public static void LogInit(int user, String server, int port, String file, int type) {
    }

    public static synchronized void SetFunStrAttr(int attr, String value) {
        STR_ATTRS.put(attr, value);
    }

    /** Starts and stops the SDK's network layer; the stand-in's devices need none. */
    public static void MyInitNetSDK() {
    }

    public static void MyUnInitNetSDK() {
    }

    /** Registers the app with the maker's cloud, which can't be had here: kept, never checked. */
    public static void XMCloundPlatformInit(String uuid, String appKey, String appSecret, int moveCard) {
    }

    public static synchronized void DevSetLocalPwd(String devSn, String user, String password) {
        LOCAL_PASSWORDS.put(devSn + "/" + user, password);
    }

    /**
     * Opens the live stream of a device channel into the view; answers a play handle.
     */
    public static synchronized int MediaRealPlay(int userId, String devSn, int channel, int streamType, View view, int seq) {
        int handle = nextId++;
        STREAMS.put(handle, new Stream(devSn, view));
        boolean online = isOnline(devSn);
        report(userId, START_PLAY, online ? 0 : ERROR_DEV_OFFLINE, 0, handle, seq, devSn, null);
        if (online) {
            report(userId, BUFFER_END, 0, 0, handle, seq, devSn, null);
        }
        return handle;
    }

    /**
     * Opens the live stream of a device channel for its data, without a view.
     */
    public static int DevReturnRealStream(int userId, String devSn, int channel, int streamType, int seq) {
        return MediaRealPlay(userId, devSn, channel, streamType, null, seq);
    }

    public static synchronized void DevCloseReturnRealStream(int handle) {
        STREAMS.remove(handle);
    }

    public static synchronized void MediaStop(int playHandle) {
        STREAMS.remove(playHandle);
    }

    public static synchronized void MediaPause(int playHandle, int pause, int seq) {
        Stream stream = STREAMS.get(playHandle);
        if (stream != null) {
            stream.paused = pause == 1;
        }
    }

    /** Moves a stream to another view: 0, or negative when the stream is not open. */
    public static synchronized int MediaSetPlayView(int playHandle, View view, int seq) {
        Stream stream = STREAMS.get(playHandle);
        if (stream == null) {
            return -1;
        }
        stream.view = view;
        return 0;
    }

    public static synchronized void SetIntAttr(int handle, int attr, int value) {
        Stream stream = STREAMS.get(handle);
        if (stream != null) {
            stream.intAttrs.put(attr, value);
        }
    }

    public static synchronized int GetIntAttr(int handle, int attr) {
        Stream stream = STREAMS.get(handle);
        Integer value = stream == null ? null : stream.intAttrs.get(attr);
        return value == null ? 0 : value;
    }

    /**
     * Reads an attribute of a stream into the buffer: the picture size (ATTR_VIDEO_SIZE) of an
     * open stream; negative for anything else.
     */
    public static synchronized int GetAttr(int handle, int attr, byte[] buf) {
        if (attr != ATTR_VIDEO_SIZE || !STREAMS.containsKey(handle) || buf.length < 8) {
            return -1;
        }
        ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).putInt(VIDEO_WIDTH).putInt(VIDEO_HEIGHT);
        return 0;
    }

    public static synchronized void MediaSetSound(int playHandle, int volume, int seq) {
        Stream stream = STREAMS.get(playHandle);
        if (stream != null) {
            stream.volume = volume;
        }
    }

    /** Snapshots, recordings and thumbnails need the decoder, which isn't here: none is written. */
    public static int MediaSnapImage(int playHandle, String path, int seq) {
        return 0;
    }

    public static int MediaStartRecord(int playHandle, String path, int seq) {
        return 0;
    }

    public static int MediaStopRecord(int playHandle, int seq) {
        return 0;
    }

    public static int MediaGetThumbnail(int playHandle, String path, int seq) {
        return 0;
    }

    public static int DevSaveRealTimeStream(int userId, String devSn, int channel, int codeType, String path, int mSec) {
        return 0;
    }

    public static void MediaSeekToTime(int playHandle, int absTime, int relTime, int seq) {
    }

    public static void StopDevSearchPic(int userId, String devSn, int seq) {
    }

    /**
     * Searches the files recorded on a device: the stand-in cameras keep none, so an online device
     * answers FIND_FILE with 0 files; answers 1 when the request was sent.
     */
    public static int DevFindFile(int userId, String devSn, byte[] findInfo, int maxCount, int timeout, int seq) {
        report(userId, FIND_FILE, isOnline(devSn) ? 0 : ERROR_DEV_OFFLINE, 0, 0, seq, devSn, new byte[0]);
        return 1;
    }

    /** Plays a recording from the maker's cloud, which can't be had: START_PLAY fails. */
    public static synchronized int MediaCloudRecordPlay(int userId, String devSn, int channel, String streamName,
                                                        int startTime, int endTime, View view, int seq) {
        int handle = nextId++;
        STREAMS.put(handle, new Stream(devSn, view));
        report(userId, START_PLAY, ERROR_NO_CLOUD, 0, handle, seq, devSn, null);
        return handle;
    }

    /** Searches the maker's cloud (com.lib.cloud), which can't be had: CLOUD_SEARCH fails. */
    public static int searchCloud(int userId, String devSn, int seq) {
        report(userId, CLOUD_SEARCH, ERROR_NO_CLOUD, 0, 0, seq, devSn, null);
        return 0;
    }

    /**
     * A time given as year, month (1-12), day, hour, minute, second, as the SDK counts it: seconds
     * since 1970 in the phone's time zone.
     */
    public static int ToTimeType(int[] time) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * Asks a device's state: DEV_STATE with arg1 1 when online, 0 when not; str is the device.
     */
    public static int SysGetDevState(int userId, String devSn, int seq) {
        report(userId, DEV_STATE, isOnline(devSn) ? 1 : 0, 0, 0, seq, devSn, null);
        return 0;
    }

    /** Logs in to the maker's cloud account service, which can't be had: CLOUD_ACCOUNT fails. */
    public static int SysLoginToCloud(int userId, String account, String credential, int oemId, int seq) {
        report(userId, CLOUD_ACCOUNT, ERROR_NO_CLOUD, 0, 0, seq, account, null);
        return 0;
    }

    /** Asks the maker's cloud account service for a login code: CLOUD_ACCOUNT fails likewise. */
    public static int SysSendLoginCode(int userId, String account, int seq) {
        report(userId, CLOUD_ACCOUNT, ERROR_NO_CLOUD, 0, 0, seq, account, null);
        return 0;
    }

    /**
     * Opens a talk link to a device; TALK_LINK answers 0 when the device took it, negative when
     * not. Answers the link's handle.
     */
    public static synchronized int DevStartTalk(int userId, String devSn, int seq) {
        int handle = nextId++;
        boolean online = isOnline(devSn);
        if (online) {
            STREAMS.put(handle, new Stream(devSn, null));
        }
        report(userId, TALK_LINK, online ? 0 : ERROR_DEV_OFFLINE, 0, handle, seq, devSn, null);
        return handle;
    }

    /** Sends recorded sound over a talk link: the number of bytes taken, negative when closed. */
    public static synchronized int DevSendTalkData(int talkHandle, byte[] data, int length) {
        return STREAMS.containsKey(talkHandle) ? length : -1;
    }

    public static synchronized void DevStopTalk(int talkHandle) {
        STREAMS.remove(talkHandle);
    }

    private static boolean isOnline(String devSn) {
        FunDevice device = FunSupport.getInstance().findDeviceBySn(devSn);
        return device != null && device.devStatus == FunDevStatus.STATUS_ONLINE;
    }

    private static synchronized void report(int userId, int what, int arg1, int arg2, int sender, int seq,
                                            String str, byte[] data) {
        final IFunSDKResult user = USERS.get(userId);
        if (user == null) {
            return;
        }
        final Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        final MsgContent content = new MsgContent();
        content.sender = sender;
        content.seq = seq;
        content.str = str;
        content.pData = data;
        HANDLER.post(() -> user.OnFunSDKResult(msg, content));
    }
}
