package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.dalrotor.happiness2.testing.Ui;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.UUID;

/**
 * A classic-Bluetooth device of the 丰拓 maker ("telronia"), bonded, played on the serial-port
 * socket (Robolectric's socket shadow; the screens open it insecurely, so the test class needs
 * QPosManagerTest.ShadowReaderDevice), speaking the maker's frames.
 */
final class TelroniaDevice {
    /**
     * The standard Serial Port Profile UUID.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** the phone's SearchDevice command */
    static final byte[] SEARCH = {0x4f, 0x02, (byte) 0xff, (byte) 0xff, 0x03, (byte) 0xff, (byte) 0xff, (byte) 0xfc, (byte) 0xb2};

    /** A device frame: header, LQI, the device's addresses around the length, command, payload, XOR. */
    static byte[] frame(int command, int... payload) {
        // Eight header bytes before the payload and the XOR byte after it.
        byte[] f = new byte[payload.length + 9];
        f[0] = 0x5f;
        f[1] = 0x02;
        f[2] = 0x12;
        f[3] = 0x34;
        // The length byte is the total less 6: 9 bytes give 3, as in SEARCH and the ack, and
        // frame(0xff, 0x00) gives 4.
        f[4] = (byte) (f.length - 6);
        f[5] = 0x56;
        f[6] = 0x78;
        f[7] = (byte) command;
        for (int i = 0; i < payload.length; i++) {
            f[8 + i] = (byte) payload[i];
        }
        byte x = 0;
        // The XOR covers every byte before it, header included.
        for (int i = 0; i < f.length - 1; i++) {
            x ^= f[i];
        }
        f[f.length - 1] = x;
        return f;
    }

    /** A waveform frame (command 02): the heart rate at byte 10, the samples from byte 11. */
    static byte[] waveFrame(int heartRate, int[] samples) {
        // Payload bytes 0 and 1, and those after the samples, stay 0; 8 samples make a 17-byte
        // payload and a 26-byte frame.
        int[] payload = new int[samples.length + 9];
        // Payload index 2 is frame byte 10, and payload index 3 is frame byte 11.
        payload[2] = heartRate;
        for (int i = 0; i < samples.length; i++) {
            payload[3 + i] = samples[i];
        }
        return frame(0x02, payload);
    }

    /** The phone's PhoneRecvOK for the device at 12 34 / 56 78. */
    static byte[] ack() {
        // The last byte starts at 0 and becomes the XOR of the eight bytes before it.
        byte[] f = {0x4f, 0x02, 0x12, 0x34, 0x03, 0x56, 0x78, (byte) 0xfe, 0};
        for (int i = 0; i < 8; i++) {
            f[8] ^= f[i];
        }
        return f;
    }


    final BluetoothDevice device;
    final OutputStream toPhone;
    final InputStream fromPhone;

    TelroniaDevice() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice("00:15:83:00:70:01");
        shadowOf(device).setName("telronia");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // So the adapter reports it among its bonded devices.
        shadowOf(adapter).setBondedDevices(Set.of(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        // Named from the device's side: the feeder is what the phone reads, and the sink is what
        // it writes.
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = shadowOf(socket).getOutputStreamSink();
    }

    /** Is found by the screen's search, is connected to and answers its SearchDevice. */
    void connect(android.app.Activity screen, String ready) throws Exception {
        // The broadcast a discovery would send on finding the device.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Strict order: the phone's search, the device's answer, then the phone's 9-byte ack; a
        // step out of order leaves waitUntil waiting.
        assertArrayEquals(SEARCH, phoneSends(SEARCH.length));
        sends(frame(0xff, 0x00));
        assertArrayEquals(ack(), phoneSends(9));
        Ui.waitUntil(() -> ready.equals(Ui.textOf(screen, "device_status")));
    }

    void sends(byte[] frame) throws Exception {
        toPhone.write(frame);
        toPhone.flush();
        // Gives the main looper time for the work the screen posts when it reads the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    byte[] phoneSends(int n) throws Exception {
        Ui.waitUntil(() -> {
            try {
                return fromPhone.available() >= n;
            } catch (java.io.IOException e) {
                // The lambda cannot throw a checked exception, so the failure is rethrown as an
                // assertion.
                throw new AssertionError(e);
            }
        });
        byte[] out = new byte[n];
        int read = 0;
        // A read may return fewer bytes than asked for.
        while (read < n) {
            read += fromPhone.read(out, read, n - read);
        }
        return out;
    }

    void close() throws Exception {
        // Only the stream to the phone is closed.
        toPhone.close();
    }
}
