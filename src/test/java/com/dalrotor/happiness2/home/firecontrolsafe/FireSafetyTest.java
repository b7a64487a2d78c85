package com.dalrotor.happiness2.home.firecontrolsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong.AnQuanActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.exam.FireExamineActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.exam.NewFireExamineActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha.FangHuoActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian.MHQYJActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu.XianLuActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian.XFSYJActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing.NewYanGanActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing.YanGanActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;

public class FireSafetyTest extends AppTestBase {

    @Test
    public void theGridOpensEveryRecordKindWithItsRecords() throws Exception {
        // Each row holds the tile's label, the screen it must open, and a text that one of that
        // list's records shows.
        String[][] kinds = {
                {"烟感报警器检查记录", YanGanActivity.class.getName(), "烟感探测器"},
                {"消防安全活动记录", AnQuanActivity.class.getName(), "消防演练"},
                {"水电线路检查记录", XianLuActivity.class.getName(), "线路完好"},
                {"消防栓检查记录", XFSYJActivity.class.getName(), "合格"},
                {"防火巡查记录", FangHuoActivity.class.getName(), "合格"},
                {"灭火器检测记录", MHQYJActivity.class.getName(), "合格"},
                {"消防栓照片记录", FireExamineActivity.class.getName(), "张三"},
        };
        FireControlActivity grid = openFireControl();
        for (int i = 0; i < kinds.length; i++) {
            ((RecyclerView) grid.findViewById(R.id.home_recycler)).scrollToPosition(i);
            Ui.idle();
            Ui.click(grid, kinds[i][0]);
            Activity list = Ui.follow(grid);
            assertEquals(kinds[i][1], list.getClass().getName());
            Ui.find(list, kinds[i][2]);
        }
    }

    @Test
    public void aSmokeAlarmCheckIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("烟感报警器检查记录");
        Activity form = openForm(list);
        Ui.type(form, "et_device_name", "2号烟感");
        Ui.type(form, "et_floor", "3楼");
        Ui.type(form, "et_specific_position", "活动室");
        Ui.type(form, "et_status", "故障");
        Ui.type(form, "et_note", "已报修");
        sign(form);
        submit(form, list);

        for (String shown : new String[]{"2号烟感", "活动室", "故障", "已报修"}) {
            Ui.find(list.get(), shown);
        }
    }

    @Test
    public void aSafetyActivityIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("消防安全活动记录");
        Activity form = openForm(list);
        Ui.type(form, "et_activity_content", "疏散演练");
        Ui.type(form, "et_address", "二楼餐厅");
        Ui.type(form, "et_underwriting_department", "后勤部");
        Ui.type(form, "et_branch_and_person", "护理部全员");
        Ui.type(form, "et_convenor", "李四");
        Ui.type(form, "et_main_event", "演练按时完成");
        sign(form);
        submit(form, list);

        for (String shown : new String[]{"疏散演练", "二楼餐厅", "后勤部", "护理部全员", "李四", "演练按时完成"}) {
            Ui.find(list.get(), shown);
        }
    }

    @Test
    public void aLineInspectionIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("水电线路检查记录");
        Activity form = openForm(list);
        Ui.type(form, "et_project_1", "插座老化");
        Ui.type(form, "et_project_2", "厨房插座发热");
        Ui.type(form, "et_project_3", "已更换插座");
        sign(form);
        submit(form, list);

        for (String shown : new String[]{"插座老化", "厨房插座发热", "已更换插座"}) {
            Ui.find(list.get(), shown);
        }
    }

    @Test
    public void aHydrantCheckIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("消防栓检查记录");
        Activity form = openForm(list);
        Ui.click(form, "rb_p3_2");
        Ui.type(form, "et_other", "水枪缺失");
        sign(form);
        submit(form, list);

        // Columns are counted from 0, so 2 is the third.
        assertEquals("水枪 is the third column", "不合格", cellText(list.get(), "水枪缺失", 2));
        assertEquals("合格", cellText(list.get(), "水枪缺失", 0));
    }

    @Test
    public void aFirePatrolIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("防火巡查记录");
        Activity form = openForm(list);
        Ui.click(form, "rb_p2_2");
        sign(form);
        submit(form, list);

        TextView failed = (TextView) Ui.find(list.get(), "不合格");
        ViewGroup row = (ViewGroup) failed.getParent();
        // The failed item is the second cell of its row, and the cell before it still reads 合格.
        assertEquals(1, row.indexOfChild(failed));
        assertEquals("合格", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void anExtinguisherCheckIsSavedAndListed() throws Exception {
        ActivityController<? extends Activity> list = openList("灭火器检测记录");
        Activity form = openForm(list);
        Ui.click(form, "rb_p7_2");
        sign(form);
        submit(form, list);

        TextView failed = (TextView) Ui.find(list.get(), "不合格");
        ViewGroup row = (ViewGroup) failed.getParent();
        assertEquals("位置 is the seventh column", 6, row.indexOfChild(failed));
    }

    @Test
    @Config(shadows = ImageDecoderFromFile.class)
    public void aSecurityCheckWithPhotosIsSavedAndListed() throws Exception {
        // The form saves its photos to external storage, which must be mounted for that to work.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> list = openList("消防栓照片记录");
        // The list starts with one record showing 张三; a submit adds a second.
        assertEquals(1, rowsShowing(list.get(), "张三"));
        Activity form = openForm(list);
        takePhoto(form, "iv_upload_photo1");
        takePhoto(form, "iv_upload_photo2");
        assertEquals(1, photos(form, R.id.ry_start_service1));
        assertEquals(1, photos(form, R.id.ry_start_service2));
        submit(form, list);

        assertEquals(2, rowsShowing(list.get(), "张三"));
    }

    @Test
    @Config(shadows = ImageDecoderFromFile.class)
    public void aSecurityCheckOpensWithItsPhotosFullSizeAndTakesAnEdit() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> list = openList("消防栓照片记录");
        Ui.click(list.get(), "张三");
        Activity form = Ui.follow(list.get());
        assertEquals("修改消防栓照片", form.getTitle().toString());
        assertEquals(1, photos(form, R.id.ry_start_service1));
        assertEquals(1, photos(form, R.id.ry_start_service2));

        // Clicking the first thumbnail of the first group opens it in a dialog.
        Ui.click(((RecyclerView) form.findViewById(R.id.ry_start_service1)).getChildAt(0).findViewById(R.id.iv_photo));
        Dialog large = Ui.openDialog(form);
        assertNotNull("the photo opens full-screen", large);
        ImageView photo = large.findViewById(R.id.image);
        Ui.waitUntil(() -> photo.getDrawable() != null);
        // Tapping the full-size photo closes the dialog.
        Ui.click(photo);
        assertFalse(large.isShowing());

        takePhoto(form, "iv_upload_photo2");
        assertEquals(2, photos(form, R.id.ry_start_service2));
        submit(form, list);

        // The reopened record is updated in place, so 张三 still shows only once.
        assertEquals("edited, not added", 1, rowsShowing(list.get(), "张三"));
        Ui.click(list.get(), "张三");
        Activity reopened = Ui.follow(list.get());
        assertEquals(2, photos(reopened, R.id.ry_start_service2));
    }

    @Test
    public void aListedRecordOpensReadOnlyAndItsSignatureFullSize() throws Exception {
        ActivityController<? extends Activity> list = openList("烟感报警器检查记录");
        Ui.click(list.get(), "烟感探测器");
        Activity record = Ui.follow(list.get());
        assertTrue(record instanceof NewYanGanActivity);
        EditText device = record.findViewById(R.id.et_device_name);
        assertEquals("烟感探测器", device.getText().toString());
        assertFalse(device.isEnabled());
        assertEquals(View.GONE, record.findViewById(R.id.bt_commit).getVisibility());

        Ui.click(record, "iv_sign");
        Intent big = Ui.nextScreen(record);
        assertEquals(BigImage.class.getName(), big.getComponent().getClassName());
        BigImage image = Ui.start(BigImage.class, big);
        ImageView shown = image.findViewById(R.id.iv_big_image);
        Ui.waitUntil(() -> shown.getDrawable() != null);
    }

    @Test
    public void formsMissingTheirSignatureOrPhotosAreRefused() throws Exception {
        ActivityController<? extends Activity> list = openList("烟感报警器检查记录");
        Activity form = openForm(list);
        Ui.type(form, "et_device_name", "3号烟感");
        Ui.click(form, "bt_commit");
        assertEquals("请签名", Ui.latestToast());
        assertFalse(form.isFinishing());

        // Started directly, with no list behind it, to check only that a form without photos is
        // refused.
        Activity exam = Ui.start(NewFireExamineActivity.class);
        Ui.click(exam, "bt_commit");
        assertEquals("请选择照片", Ui.latestToast());
        assertFalse(exam.isFinishing());
    }

    @Test
    public void theSignaturePadWritesTheDrawnSignatureForTheForm() throws Exception {
        ActivityController<? extends Activity> list = openList("烟感报警器检查记录");
        Activity form = openForm(list);
        Ui.click(form, "bt_sign");
        Intent request = Ui.nextScreen(form);
        HandWriteActivity pad = Ui.start(HandWriteActivity.class, request);
        // The pad writes to this path; deleting it first means the bitmap read below can only come
        // from this save.
        File file = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
        file.delete();

        Ui.click(pad, "bt_save");
        // Saving an empty pad is refused, and the pad stays open.
        assertEquals("请先签名", Ui.latestToast());
        assertFalse(pad.isFinishing());

        draw(pad);
        Ui.click(pad, "bt_save");
        assertTrue(pad.isFinishing());
        assertEquals(100, shadowOf(pad).getResultCode());
        View drawn = pad.findViewById(R.id.sign_view);
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image has the size of the signature view.
        assertEquals(drawn.getWidth(), saved.getWidth());
        assertEquals(drawn.getHeight(), saved.getHeight());

        // The pad's result is handed to the form by hand; the form then shows the signature.
        shadowOf(form).receiveResult(request, 100, null);
        Ui.idle();
        assertNotNull(((ImageView) form.findViewById(R.id.iv_sign)).getDrawable());
    }

    /**
     * The form adds each photo to the gallery (MediaStore.Images.Media.insertImage), which on SDK
     * 35 decodes the file through an ImageDecoder entry Robolectric's legacy shadow lacks: it is
     * handed to the one it has.
     */
    @Implements(ImageDecoder.class)
    public static class ImageDecoderFromFile extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // The descriptor is read as a stream through a 16 KB buffer. The length it is given is
            // not used.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
        }
    }

    // --- the way through the app -----------------------------------------------------------

    private FireControlActivity openFireControl() throws Exception {
        Activity main = login("zhangsan", "123456");
        Ui.click(main, "消防安全");
        return (FireControlActivity) Ui.follow(main);
    }

    /** Opens a record list from the grid, kept by its controller so it can be resumed. */
    private ActivityController<? extends Activity> openList(String tile) throws Exception {
        FireControlActivity grid = openFireControl();
        RecyclerView tiles = grid.findViewById(R.id.home_recycler);
        // Scrolls to the last tile so tiles further down are laid out before the click.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        Ui.idle();
        Ui.click(grid, tile);
        Intent next = Ui.nextScreen(grid);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The list is built with its own controller, not through Ui.follow, so that openForm can
        // pause it and submit can resume it.
        ActivityController<? extends Activity> list = Robolectric.buildActivity(cls, next).setup();
        Ui.settle();
        return list;
    }

    private static Activity openForm(ActivityController<? extends Activity> list) throws Exception {
        // The list is paused before the form opens. submit() resumes it after the form closes, as
        // the app brings it back.
        list.pause();
        Ui.click(list.get(), "bt_add");
        return Ui.follow(list.get());
    }

    /** Signs on the pad the form opens and hands the result back to the form. */
    private static void sign(Activity form) {
        Ui.click(form, "bt_sign");
        Intent request = Ui.nextScreen(form);
        HandWriteActivity pad = Ui.start(HandWriteActivity.class, request);
        draw(pad);
        Ui.click(pad, "bt_save");
        // The form gets whatever result code and intent the pad actually set.
        shadowOf(form).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        Ui.idle();
    }

    private static void draw(HandWriteActivity pad) {
        View view = pad.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        // Four points make one stroke: DOWN, two MOVEs, then UP, all inside the view.
        float[][] stroke = {{20, 30}, {60, 80}, {120, 40}, {180, 90}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time t and comes 16 ms after the one before it.
            MotionEvent event = MotionEvent.obtain(t, t + i * 16L, action, stroke[i][0], stroke[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Submits the form, waits for it to close and shows the list again. */
    private static void submit(Activity form, ActivityController<? extends Activity> list) {
        Ui.click(form, "bt_commit");
        // The form closes itself once it has saved, so the list is resumed only after that.
        Ui.waitUntil(form::isFinishing);
        Ui.settle();
        list.resume();
        Ui.settle();
    }

    /** Plays the camera: a photo comes back as the thumbnail the form reads. */
    private static void takePhoto(Activity form, String button) {
        Ui.click(form, button);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera gives back only a 160x120 thumbnail in the "data" extra, which is what the
        // form reads.
        Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        Ui.settle();
    }

    private static int photos(Activity form, int recycler) {
        return ((RecyclerView) form.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** How many table cells show the text. */
    private static int rowsShowing(Activity list, String text) {
        return count(list.findViewById(R.id.table), text);
    }

    private static int count(View view, String text) {
        // Only whole-text matches count. contentEquals compares the characters of any CharSequence
        // the view holds.
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    /** The text of a cell in the row that shows the given text. */
    private static String cellText(Activity list, String inRow, int column) {
        // Assumes the cell showing inRow is a direct child of its row.
        ViewGroup row = (ViewGroup) Ui.find(list, inRow).getParent();
        return ((TextView) row.getChildAt(column)).getText().toString();
    }
}
