package com.dalrotor.happiness2.recoveryreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.ChildClickableLinearLayout;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A person's records: needs assessments (a new one, then read back read-only) and rehabilitation
 * services (content, a photo and a video, then read back).
 */
public class RehabRecordsTest extends AppTestBase {

    /** The person's own screen, from the header of their row. */
    private static Activity wang() throws Exception {
        Activity people = RehabTesting.people();
        Ui.click(people, "王秀英");
        return Ui.follow(people);
    }

    @Test
    public void anAssessmentIsSubmittedAndReadBack() throws Exception {
        Activity person = wang();
        Ui.click(person, "bt_assess_records");
        Activity records = Ui.follow(person);
        // No assessments exist yet for 王秀英, so the list gets no adapter at all.
        assertNull(((RecyclerView) records.findViewById(R.id.rv_order)).getAdapter());

        RehabTesting.toolbarItem(records, R.id.action_add);
        Activity form = Ui.follow(records);
        assertEquals("王秀英", Ui.textOf(form, "tv_oldman_name"));
        assertEquals("肢体残疾", Ui.textOf(form, "tv_disability_category"));
        // Committing before the diagnosis is filled in is refused.
        shadowOf(form).clickMenuItem(R.id.action_commit);
        assertEquals("请填写诊断", Ui.latestToast());

        Ui.type(form, "et_diagnosis", "脑梗死后遗症");
        Ui.click(form, "cb_is_fracture");
        Ui.click(form, "et_fracture_time");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 counts from zero, which is May, and it is saved as 2023-05-12.
        date.updateDate(2023, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The two tool boxes act as one choice: ticking "false" after "true" leaves only "false",
        // saved as 0.
        Ui.click(form, "cb_has_tool_true");
        Ui.click(form, "cb_has_tool_false");
        RecyclerView base = form.findViewById(R.id.rv_base_capacity);
        // Option 2 in the second row is saved as base_2 = "2". The unanswered first row is saved
        // as an empty string.
        Ui.click(base.getChildAt(1).findViewById(R.id.rb_capacity_2));
        shadowOf(form).clickMenuItem(R.id.action_commit);
        // The upload runs off the main thread, so the result toast needs the settle.
        Ui.settle();
        assertEquals("提交成功", Ui.latestToast());
        assertTrue(form.isFinishing());

        JsonObject saved = backend.records("rehab_assessments").get(0);
        assertEquals("1", saved.get("oldman_id").getAsString());
        assertEquals("1", saved.get("is_fracture").getAsString());
        assertEquals("2023-05-12", saved.get("fracture_time").getAsString());
        assertEquals("0", saved.get("has_auxiliary_tool").getAsString());
        assertEquals("2", saved.get("base_2").getAsString());
        assertEquals("", saved.get("base_1").getAsString());

        Ui.click(person, "bt_assess_records");
        Activity listed = Ui.follow(person);
        assertEquals(1, RehabTesting.rows(listed, R.id.rv_order));
        // A listed assessment opens read-only: children cannot be clicked, and there is no commit
        // item.
        Ui.click(((RecyclerView) listed.findViewById(R.id.rv_order)).getChildAt(0));
        Activity read = Ui.follow(listed);
        assertEquals("脑梗死后遗症", Ui.textOf(read, "et_diagnosis"));
        assertTrue(((CheckBox) read.findViewById(R.id.cb_is_fracture)).isChecked());
        assertTrue(((CheckBox) read.findViewById(R.id.cb_has_tool_false)).isChecked());
        assertTrue(((RadioButton) ((RecyclerView) read.findViewById(R.id.rv_base_capacity)).getChildAt(1)
                .findViewById(R.id.rb_capacity_2)).isChecked());
        assertFalse(((ChildClickableLinearLayout) read.findViewById(R.id.ll_root)).isChildClickable());
        assertNull(((androidx.appcompat.widget.Toolbar) read.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_commit));
    }

    @Test
    public void aServiceWithAPhotoAndAVideoIsUploadedAndReadBack() throws Exception {
        Activity person = wang();
        Ui.click(person, "bt_service_records");
        Activity records = Ui.follow(person);
        RehabTesting.toolbarItem(records, R.id.action_add);
        Activity service = Ui.follow(records);

        Ui.click(service, "btn_upload");
        // Uploading with no service content is refused.
        assertEquals("尚未填写服务内容", Ui.latestToast());

        Ui.type(service, "et_service_content", "下肢力量训练30分钟");
        Ui.click(service, "btn_add_photo");
        Ui.choose("从拍照选择");
        // The camera intent is captured, not run. The test writes the photo itself to the
        // EXTRA_OUTPUT path.
        ShadowActivity.IntentForResult camera = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output folder may not exist yet.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A real 320×240 JPEG at quality 90, so the file is a decodable image.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the photo is found through the output path given to the
        // camera.
        shadowOf(service).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Ui.click(service, "btn_add_video");
        ShadowActivity.IntentForResult recorder = shadowOf(service).getNextStartedActivityForResult();
        File clip = new File("target/external-storage/rehab-clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // A few bytes, so the clip file exists and is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // The recorder hands back the clip's path in this extra.
        shadowOf(service).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.jmolsmobile.extraoutputfilename", clip.getAbsolutePath()));

        Ui.click(service, "btn_upload");
        Ui.settle();
        assertEquals("上传成功", Ui.latestToast());
        assertTrue(service.isFinishing());
        JsonObject saved = backend.records("rehab_services").get(0);
        assertEquals("下肢力量训练30分钟", saved.get("service_content").getAsString());
        // The backend stores the photo under /uploads/file/, and the video keeps its .mp4 name.
        assertTrue(saved.get("photopath").getAsString().startsWith("/uploads/file/"));
        assertTrue(saved.get("videopath").getAsString().endsWith(".mp4"));

        Ui.click(person, "bt_service_records");
        Activity listed = Ui.follow(person);
        assertEquals("下肢力量训练30分钟", Ui.textOf(listed, "tv_content"));
        Ui.click(listed, "下肢力量训练30分钟");
        Activity read = Ui.follow(listed);
        assertEquals("下肢力量训练30分钟", Ui.textOf(read, "et_service_content"));
        // The read screen shows assess_time without its first 11 characters.
        assertEquals(saved.get("assess_time").getAsString().substring(11), Ui.textOf(read, "tv_time"));
    }
}
