package com.dortano.protocols;

import com.dortano.command.FrameParser;
import com.dortano.command.ReceiveCommand;
import com.dortano.command.ReportCommand;
import com.dortano.command.SnCommand;
import com.dortano.protocols.measure.MeasureType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Routes a protocol's traffic: received bytes to its parser, requests to the send buffer framed
 * as the protocol wants, and the send buffer to the link.
 */
public class ProtocolDispatcher {

    /**
     * One dispatcher per protocol, made on first use. get() is synchronized, so two threads never
     * make two.
     */
    private static final Map<ProtocolVersion, ProtocolDispatcher> DISPATCHERS = new EnumMap<>(ProtocolVersion.class);
    private static ProtocolVersion active;

    private final ProtocolVersion version;

    private ProtocolDispatcher(ProtocolVersion version) {
        this.version = version;
    }

    public static synchronized ProtocolDispatcher get(ProtocolVersion version) {
        ProtocolDispatcher dispatcher = DISPATCHERS.get(version);
        if (dispatcher == null) {
            dispatcher = new ProtocolDispatcher(version);
            DISPATCHERS.put(version, dispatcher);
        }
        return dispatcher;
    }

    public static ProtocolDispatcher forVersion(ProtocolVersion version) {
        return get(version);
    }

    /** Switches to a protocol: bytes still queued in the former protocol's framing are dropped. */
    public static synchronized void setProtocol(ProtocolVersion version) {
        if (active != null && active != version) {
            // This is the lock takeOutgoing uses, so the buffer is not emptied while it is being
            // read.
            synchronized (SnCommand.class) {
                SnCommand.sendStart = SnCommand.sendEnd;
            }
        }
        active = version;
    }

    /** Hands one received byte to the protocol's parser. */
    public void feed(byte b) {
        // The wrapped protocols go through the frame parser. WL_1 and TRIVIDIA_BLE bytes go
        // straight to ReceiveCommand.
        if (version == ProtocolVersion.WL_WEIXIN || version == ProtocolVersion.WL_WEIXIN_BLE) {
            FrameParser.feedByte(b);
        } else {
            ReceiveCommand.feed(b);
        }
    }

    /** Queues a request for the meter (only glucose meters are served). */
    public void send(MeasureType measureType, byte[] data) {
        // The wrapped protocols send the meter frame inside a report frame, the others send it as
        // is. measureType is not consulted.
        byte[] frame = version == ProtocolVersion.WL_WEIXIN || version == ProtocolVersion.WL_WEIXIN_BLE
                ? ReportCommand.buildReportFrame(data) : data;
        SnCommand.addToSendBuffer(frame, frame.length);
    }

    /** Takes what the send buffer holds for the link, oldest first; empty if nothing waits. */
    public static byte[] takeOutgoing() {
        synchronized (SnCommand.class) {
            int start = SnCommand.sendStart;
            int end = SnCommand.sendEnd;
            // The ring runs from start to end and wraps past the array's end. E.g. length 256,
            // start 250, end 4: 256 - 250 + 4 = 10 bytes. start == end means empty.
            int length = end >= start ? end - start : SnCommand.sendBuffer.length - start + end;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = SnCommand.sendBuffer[(start + i) % SnCommand.sendBuffer.length];
            }
            // Everything copied counts as taken. The next call starts at end.
            SnCommand.sendStart = end;
            return data;
        }
    }
}
