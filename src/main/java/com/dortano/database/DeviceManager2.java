package com.dortano.database;

import com.dortano.command.ReceiveCommand;
import com.dortano.command.ReportCommand;
import com.dortano.command.SnCommand;
import com.dortano.utils.LogUtil;

/**
 * Keeps the meter link going: runs the pump that hands received bytes to the protocol parsers,
 * and answers the authentication request of a meter the SDK is not licensed to serve.
 */
public class DeviceManager2 {

    /**
     * Answers request seqNo with a frame that carries no body, so the meter gets no session:
     * without the maker's licence the SDK authorises nothing. A WL_1 meter numbers no requests
     * (seqNo null) and gets no answer.
     */
    public static void sendAck(Integer seqNo) {
        LogUtil.log("SN_DeviceManager", "not authorised by the meter maker");
        if (seqNo == null) {
            return;
        }
        int command = ReportCommand.RESQ_AUTH.getCommandCode();
        // Laid out the way the parser reads a frame: sync 0xfe, then 0x01, the length 0x0008 (all
        // eight bytes), then the command id and the sequence number, high byte first. For example,
        // seqNo 0x0102 ends the frame with 0x01 0x02.
        byte[] frame = {(byte) 0xfe, 0x01, 0x00, 0x08, (byte) (command >> 8), (byte) command,
                (byte) (seqNo >> 8), (byte) (int) seqNo};
        SnCommand.addToSendBuffer(frame, frame.length);
    }

    private static Thread pump;

    /**
     * Starts the pump on its own thread, at the given thread priority (null: normal), unless it
     * runs. A pump that was stopped is let end first, so that two never share the received bytes.
     */
    public static synchronized void start(Integer priority) {
        if (ReceiveCommand.isRunning()) {
            return;
        }
        if (pump != null) {
            try {
                pump.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and starts no pump.
                Thread.currentThread().interrupt();
                return;
            }
        }
        pump = new Thread(ReceiveCommand::start, "SN_ReceivePump");
        if (priority != null) {
            pump.setPriority(priority);
        }
        pump.start();
        // Waits until the pump reports running, or has died, so a start right after this one finds
        // it running.
        while (!ReceiveCommand.isRunning() && pump.isAlive()) {
            Thread.yield();
        }
    }
}
