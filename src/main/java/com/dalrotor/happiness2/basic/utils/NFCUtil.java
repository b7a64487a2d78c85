package com.dalrotor.happiness2.basic.utils;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import java.util.Locale;

/**
 * Reads elder cards whose number is not the 10-digit one: cards with a 7-byte id, whose number is
 * the id's 14 hex digits in the order the card sends them.
 */
public class NFCUtil {

    private NFCUtil() {
    }

    /** The card number of the tag in an NFC intent, or null when there is no 7-byte id. */
    public static String get7or14Card(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The Tag is preferred. The raw EXTRA_ID is used only when no Tag came with the intent.
        byte[] id = tag == null ? intent.getByteArrayExtra(NfcAdapter.EXTRA_ID) : tag.getId();
        if (id == null || id.length != 7) {
            return null;
        }
        StringBuilder number = new StringBuilder();
        for (byte b : id) {
            // Upper case, first byte first. Locale.ROOT keeps the digits ASCII.
            number.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return number.toString();
    }
}
