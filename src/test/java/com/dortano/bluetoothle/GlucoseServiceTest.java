package com.dortano.bluetoothle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.domain.BloodSugarData;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolDispatcher;
import com.dortano.protocols.ProtocolVersion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Plays a meter that offers the standard Bluetooth LE glucose service, through Robolectric's GATT
 * shadow: the SDK subscribes to its measurements, asks for its records on the record access
 * control point and turns a measurement into a reading.
 */
@RunWith(RobolectricTestRunner.class)
public class GlucoseServiceTest {

    /**
     * Standard 16-bit Bluetooth UUIDs for the glucose service, glucose measurement and record
     * access control point. uuid() places each one on the Bluetooth base UUID.
     */
    private static final UUID GLUCOSE_SERVICE = uuid("1808");
    private static final UUID MEASUREMENT = uuid("2A18");
    private static final UUID RECORD_ACCESS = uuid("2A52");

    private final SN_MainHandler sdk = SN_MainHandler.getBlueToothInstance();

    @After
    public void close() {
        sdk.close();
    }

    @Test
    public void recordsAreRequestedAndMeasurementsBecomeReadings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestBase.grantAndLocate();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        sdk.initSDK(app, ProtocolVersion.TRIVIDIA_BLE);
        List<BloodSugarData> readings = new ArrayList<>();
        sdk.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                readings.add(data);
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
            }

            @Override
            public void onStatusChange(int status) {
            }
        });
        ProtocolDispatcher.takeOutgoing();

        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7C:8D:00:11:22");
        List<Integer> connected = new ArrayList<>();
        sdk.connectBlueTooth(meter, connected::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Once the main looper is idle, connectBlueTooth has opened a GATT client. The test drives
        // its callback by hand below.
        BluetoothGatt gatt = shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(GLUCOSE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic recordAccess = characteristic(RECORD_ACCESS,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        service.addCharacteristic(measurement);
        service.addCharacteristic(recordAccess);
        // The service must be discoverable before the connection is reported, so that discovery
        // finds both characteristics.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(meter.getAddress());
        await(sdk::isConnected);
        // The connect callback is called once, with 0x10, the same code MeterSessionTest expects.
        assertEquals(List.of(0x10), connected);
        // Subscribing must write the notification-enable value to the measurement's client
        // characteristic configuration descriptor (2902).
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                measurement.getDescriptor(uuid("2902")).getValue());

        sdk.requestAllRecord();
        // This is record access opcode 0x01 (report stored records) with operator 0x01 (all
        // records). The write arrives asynchronously, so the test polls for it.
        await(() -> Arrays.equals(new byte[]{0x01, 0x01}, shadowOf(gatt).getLatestWrittenBytes()));
        assertArrayEquals(new byte[]{0x01, 0x01}, recordAccess.getValue());

        // flags, sequence number 1, 2024-05-20 08:30:15, 108 mg/dL
        measurement.setValue(new byte[]{0x00, 0x01, 0x00, (byte) 0xE8, 0x07, 5, 20, 8, 30, 15, 108, (byte) 0xB0});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        await(() -> !readings.isEmpty());
        // A measurement of 108 mg/dL is expected back as 6.0.
        assertEquals(6.0f, readings.get(0).getBloodSugarValue(), 0.001f);
        Calendar taken = Calendar.getInstance();
        taken.setTime(readings.get(0).getCreatTime());
        assertEquals(2024, taken.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, taken.get(Calendar.MONTH));
        assertEquals(30, taken.get(Calendar.MINUTE));

        // sequence number 2, 300 mg/dL (mantissa 300, exponent -5): the value takes both its bytes
        measurement.setValue(new byte[]{0x00, 0x02, 0x00, (byte) 0xE8, 0x07, 5, 20, 8, 30, 15, 0x2C, (byte) 0xB1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        await(() -> readings.size() == 2);
        assertEquals(16.6f, readings.get(1).getBloodSugarValue(), 0.001f);
    }

    private static BluetoothGattCharacteristic characteristic(UUID id, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(id, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * For example, uuid("2902") gives 00002902-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * The condition is checked before idling, so a condition that is already true returns at once.
     * Each pass runs the posted main-looper work, for about 10 s at most.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
