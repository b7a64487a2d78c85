/*
 * Maps a Bluetooth characteristic UUID to a constant and decodes glucose measurement notifications
 * into BloodSugarData. parseMeasurement resolves the UUID through findByUuid and findByShortUuid
 * and handles only the measurement characteristic. It reads the reading's time and concentration
 * from fixed offsets and sends the result to MessageBridge as a history record.
 */
package com.dortano.command;

import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageBridge;
import com.dortano.utils.ByteUtil;

import java.util.Calendar;

public enum GlucoseCharacteristic {

    CHAR_GLUCOSE_MEASUREMENT(0, "2A18"),
    CHAR_GLUCOSE_MEASUREMENT_CONTEXT(1, "2A34"),
    CHAR_GLUCOSE_FEATURE(2, "2A51"),
    CHAR_GLUCOSE_RECORD_ACCESS(3, "2A52"),
    CHAR_MANUFACTURER(4, "2A29"),
    CHAR_MODEL(5, "2A24"),
    CHAR_SERIAL(6, "2A25"),
    CHAR_HARDWARE(7, "2A27"),
    CHAR_FIRMWARE(8, "2A26"),
    CHAR_SOFTWARE(9, "2A26"),
    CHAR_SYSTEM_ID(10, "2A26"),
    CHAR_METER_CONTROL_EVENT(11, "556B"),
    CHAR_METER_CONTROL_COMMAND(12, "F2D8");

    /**
     * Four-hex-digit short form. Several constants share 2A26, and findByShortUuid returns the
     * first declared one.
     */
    private String uuid = null;

    private GlucoseCharacteristic(int code, String uuid) {
        this.uuid = uuid;
    }


    private static GlucoseCharacteristic findByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        // Takes characters 4 to 7 of a full UUID string, e.g. 00002a18-0000-1000-8000-00805f9b34fb
        // gives 2A18; upper-casing makes the lookup case-insensitive.
        String shortUuid = uuid.toUpperCase().substring(4, 8);

        return GlucoseCharacteristic.findByShortUuid(shortUuid);
    }

    public static void parseMeasurement(byte[] recevice, String uuidStr){
        GlucoseCharacteristic meter = GlucoseCharacteristic.findByUuid(uuidStr);
        if (meter == null) {
            return;
        }

        switch (meter) {
            case CHAR_GLUCOSE_MEASUREMENT:
                ByteUtil.toHex(recevice);

                // Base time starts at byte 3: a little-endian year, then one byte each for month,
                // day, hour, minute and second. Calendar months are zero-based, hence month - 1.
                int year = ((recevice[4] & 0xFF) << 8) + (recevice[3] & 0xFF);
                int month = (recevice[5] & 0xFF);
                int day = (recevice[6] & 0xFF);
                int hor = (recevice[7] & 0xFF);
                int min = (recevice[8] & 0xFF);
                int sec = (recevice[9] & 0xFF);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1 , day, hor, min, sec);

                BloodSugarData b = new BloodSugarData();
                b.setCreatTime(calendar.getTime());
                int flags = recevice[0] & 0xFF;
                // Flag bit 0 means a 2-byte time offset precedes the concentration, which moves it
                // from byte 10 to byte 12.
                int offset = (flags & 0x01) != 0 ? 12 : 10;
                int raw = ((recevice[offset + 1] & 0xFF) << 8) | (recevice[offset] & 0xFF);
                // The 16-bit value is an SFLOAT. The shifts sign-extend the low 12 bits as the
                // mantissa and the top 4 bits as the exponent, so raw 0xB05A gives mantissa 90 and
                // exponent -5.
                int mantissa = (raw << 20) >> 20;
                int exponent = (raw << 16) >> 28;
                float mmol;
                // Bit 2 set means mol/L, so mantissa*10^(exponent+3) is mmol/L. Otherwise the
                // value is kg/L, and *10^(exponent+5) gives mg/dL, which is then divided by 18;
                // 0xB05A gives 90 mg/dL, or 5.0 mmol/L.
                if ((flags & 0x04) != 0) {
                    mmol = (float) (mantissa * Math.pow(10, exponent + 3));
                } else {
                    mmol = (float) (mantissa * Math.pow(10, exponent + 5)) / 18f;
                }
                // Truncates rather than rounds to one decimal: 5.56 becomes 5.5.
                b.setBloodSugarValue((int) (mmol * 10) / 10f);
                b.setIsHistory("1");
                MessageBridge.send(8198, b);
                break;

        }


    }


    private static GlucoseCharacteristic findByShortUuid(String uuid) {
        for (GlucoseCharacteristic meter : GlucoseCharacteristic.values()) {
            if (meter.getUuid().equals(uuid)) {
                return meter;
            }
        }
        return null;
    }

    public String getUuid() {
        return uuid;
    }

}
