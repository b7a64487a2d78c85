package com.dalrotor.happiness2.home.face;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.testing.Ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;

/**
 * What the face, assessment and rehabilitation tests play: photos (real JPEG files), the photo
 * picker's answer, the signature pad, and the home grid's tiles further down the list.
 */
public final class FaceTesting {
    private FaceTesting() {
    }

    /**
     * A JPEG of a "face": a light background with a dark oval, on the left or the right; the two
     * are different pictures.
     */
    public static File photo(String name, boolean left, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 225, 210));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(60, 40, 30));
        // The oval starts at a tenth or at half the width and covers 2/5 of the width and 2/3 of
        // the height from height/6. At 160x120 that is 64x80 at y=20, with x=16 for left and x=80
        // for right, so the two photos differ.
        g.fillOval(left ? width / 10 : width / 2, height / 6, width * 2 / 5, height * 2 / 3);
        g.dispose();
        // Every photo goes to target/external-storage under its name, so a second photo with the
        // same name overwrites the first.
        File file = new File("target/external-storage", name + ".jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    public static File photo(String name, boolean left) throws Exception {
        return photo(name, left, 160, 120);
    }

    /** A large JPEG full of fine detail (over 100 KB), as a camera's photo is. */
    public static File noisyPhoto(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The fixed seed makes the noise, and with it the JPEG's size, the same on every run.
        // nextInt(0xFFFFFF) gives colours from 0 to 0xFFFFFE.
        java.util.Random random = new java.util.Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File("target/external-storage", name + ".jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A photo of one even colour (nothing on it). */
    public static File plainPhoto(String name) throws Exception {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 200, 200));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        File file = new File("target/external-storage", name + ".jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Puts a photo into the face library as an elder's face, as 老人人脸录入 does: the photo is
     * uploaded, then bound (requests to the stand-in, unsigned).
     */
    public static void bindFace(backend.Backend backend, String oldmanId, File photo) throws Exception {
        // The photo is uploaded first and its file_id is used in the bind, always under user id
        // "1".
        okhttp3.RequestBody bind = new okhttp3.FormBody.Builder().add("from", "app").add("user_id", "1")
                .add("oldman_id", oldmanId).add("file_id", upload(backend, photo).getString("file_id")).build();
        // The "code" field in the JSON body is checked, not the HTTP status.
        if (call(new okhttp3.Request.Builder().url(backend.url() + "api/oldman_face/bind").post(bind)).getInt("code") != 200) {
            throw new AssertionError("face not bound");
        }
    }

    /** Compares a photo with an ID card's face at the face service, as the sign-in does (a recognition record). */
    public static void compare(backend.Backend backend, String idCard, File photo) throws Exception {
        // facePhoto is the backend's own address for the uploaded file, built from its returned
        // path.
        String url = backend.url() + upload(backend, photo).getString("path");
        String body = new org.json.JSONObject().put("idCard", idCard).put("facePhoto", url).put("createrName", "").toString();
        call(new okhttp3.Request.Builder().url("http://face.vendor.example/faceext/face/compare").header("oauth", "oauth")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)));
    }

    private static org.json.JSONObject upload(backend.Backend backend, File photo) throws Exception {
        okhttp3.RequestBody upload = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("from", "app")
                .addFormDataPart("files", "files.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), photo))
                .build();
        // Returns the "data" object of the answer; org.json throws if it is missing.
        return call(new okhttp3.Request.Builder().url(backend.url() + "api/upload/doUpload.html").post(upload)).getJSONObject("data");
    }

    private static org.json.JSONObject call(okhttp3.Request.Builder request) throws Exception {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            // The body is parsed whatever the HTTP status; try-with-resources closes the response.
            return new org.json.JSONObject(response.body().string());
        }
    }

    /** Answers the photo picker the screen opened last with one photo. */
    public static void pick(Activity screen, File photo) {
        // This takes the last intent started for a result, so it must follow the click that opens
        // the picker before anything else is started.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The picker's answer is a list of absolute paths under "select_result".
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Ui.settle();
    }

    /** Plays the signature pad the screen opened last: a signature is left in sign(type+1).png, result 100. */
    public static void sign(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pad = shadowOf(screen).getNextStartedActivityForResult();
        // A missing sign_type counts as 0, so the file is sign1.png.
        int type = pad.intent.getIntExtra("sign_type", 0);
        photo("sign" + (type + 1), true);
        // photo() always writes a .jpg, so the file is renamed. Its content stays JPEG, and the
        // result of renameTo is not checked.
        new File("target/external-storage/sign" + (type + 1) + ".jpg")
                .renameTo(new File("target/external-storage/sign" + (type + 1) + ".png"));
        // The pad answers with result code 100, not RESULT_OK, and with no data.
        shadowOf(screen).receiveResult(pad.intent, 100, null);
        Ui.settle();
    }

    /** Clicks a tile of the home grid, scrolling the grid to it first. */
    public static void openTile(Activity main, String name) {
        RecyclerView grid = main.findViewById(R.id.home_recycler);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Only tiles laid out in view can be found, so the grid is scrolled one position at a
            // time. Ui.click throws AssertionError while the tile is not shown.
            grid.scrollToPosition(i);
            Ui.idle();
            try {
                Ui.click(main, name);
                return;
            } catch (AssertionError notShown) {
                // further down
            }
        }
        // Reached only after every position has been tried.
        throw new AssertionError("no tile " + name);
    }
}
