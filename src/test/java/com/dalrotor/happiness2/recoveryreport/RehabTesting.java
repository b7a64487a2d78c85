package com.dalrotor.happiness2.recoveryreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.home.face.FaceTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.xxtea.XXTEA;

/** What the rehabilitation tests play: the way in, cards, codes and the toolbar's items. */
final class RehabTesting {
    /** 王秀英's NFC card: its printed number 0012345678 is 0x00BC614E, sent low byte first */
    static final byte[] CARD_OF_WANG = {0x4E, 0x61, (byte) 0xBC, 0x00};

    /**
     * Clearing the bus's static instance makes the next EventBus.getDefault() build a new bus, so
     * a posted scan reaches only screens created after this call.
     */
    private RehabTesting() {
    }

    /** Logs in and opens 康复评估, the people in rehabilitation. */
    static Activity people() throws Exception {
        // screens of earlier tests, never destroyed, are still subscribed to the bus
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is static, so the instance argument is null.
        bus.set(null, null);
        // The NFC feature is declared before the adapter is fetched on the next line, since
        // Android gives no default adapter on a device without this feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Activity main = AppTestBase.login("zhangsan", "123456");
        FaceTesting.openTile(main, "康复评估");
        return Ui.follow(main);
    }

    /**
     * Counts the adapter's items, so rows scrolled out of view count too; the id must name a
     * RecyclerView whose adapter is set.
     */
    static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Holds an NFC card with this id to the phone while the screen is in front. */
    static void holdCard(Activity screen, byte[] id) throws Exception {
        // The tech list and the extras array go in pairs, one bundle per tech; the id bytes are
        // what the screen reads as the card's id.
        Tag tag = Tag.createMockTag(id, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // onNewIntent is protected, so it is reached by reflection; this plays the intent a screen
        // in front receives, without a lifecycle change.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(screen, intent);
        Ui.settle();
    }

    /** The scanner reads a code: an elder's code is their ID card in JSON, XXTEA-encrypted, in Base64. */
    static void scan(String text) {
        // Posted on the default bus, which people() replaced, so only screens made since then
        // receive it.
        MessageEvent event = new MessageEvent();
        event.qrresult = text;
        EventBus.getDefault().post(event);
        Ui.settle();
    }

    /**
     * The id card is spliced into the JSON unescaped, so it must hold no quote or backslash; the
     * result is standard Base64 with padding.
     */
    static String elderCode(String idCard) {
        byte[] sealed = XXTEA.encrypt(("{\"id_card\":\"" + idCard + "\"}").getBytes(StandardCharsets.UTF_8),
                "YOUR_QR_KEY".getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sealed);
    }

    /** Taps an item of the screen's own toolbar (the screens that listen to the toolbar). */
    static void toolbarItem(Activity screen, int item) {
        // Only screens whose layout has R.id.toolbar; an item missing from this toolbar's own menu
        // is not performed and nothing happens.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
        Ui.settle();
    }
}
