/*
 * Drives VideoCompressorActivity's compression chain under Robolectric. Temporary files of random
 * bytes are handed to the activity as a picker result. The activity compresses them, fills
 * progressItems and its adapter, and uploads each result through the shared Volley queue. The
 * tests observe adapter changes, count finished Volley requests and read the latest
 * SweetAlertDialog, then compare the output and uploaded bytes with the input.
 * CompressController.currentJob outlives a single pick, so a test compares it against the job it
 * saw before picking.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.videocompress.VideoDetailsModel;
import compressor.CompressController;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import server.ApiServer;

/** The compression chain: pick, compress on the stand-in compressor, list, upload. */
@RunWith(RobolectricTestRunner.class)
public class CompressChainTest {
    /**
     * Seeding Random with the size gives each size the same bytes on every run, and size 0 gives
     * an empty file addressed by a file Uri.
     */
    private static Uri video(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = File.createTempFile("video", ".mp4");
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    private static void pick(VideoCompressorActivity activity, Uri... uris) {
        // The first Uri creates the ClipData and the rest are added as items, so at least one Uri
        // is required; an empty call fails on uris[0].
        ClipData clip = ClipData.newRawUri("videos", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        VideoScreenTest.pick(activity, Activity.RESULT_OK, data);
    }

    private static VideoDetailsModel item(VideoCompressorActivity activity, int index) {
        return (VideoDetailsModel) activity.progressItems.get(index);
    }

    // The row of a compressed video: its output path is set (progress rows have none).
    private static boolean done(VideoCompressorActivity activity, int index) {
        return !item(activity, index).playableVideoPath.isEmpty();
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickedVideosAreCompressedListedAndUploaded() throws Exception {
        ApiServer server = TestServer.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("mid", "101").commit();
        VideoCompressorActivity activity = VideoScreenTest.open();
        List<Float> seen = new ArrayList<>();
        // Records row 0's progress on each full data-set change, which gives the sequence that the
        // progress assertions check.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (!activity.progressItems.isEmpty()) {
                    seen.add(item(activity, 0).progress);
                }
            }
        });
        AtomicInteger answered = new AtomicInteger();
        // Counts every finished Volley request, whatever its outcome; the upload checks wait on
        // this count.
        app.network.VolleySingleton.getInstance(activity).queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.incrementAndGet();
            }
        });
        // 1572864 is 1.5 × 1024 × 1024 bytes, which the row shows as 1.5 MB. A size of 1023 stays
        // in bytes as 1,023 B, and the empty file shows 0.
        Uri big = video(1572864);
        pick(activity, big, video(1023), video(0));
        TestServer.until(() -> activity.progressItems.size() == 3 && done(activity, 0) && done(activity, 1) && done(activity, 2));
        // The first recorded change must show 0, and some later change must show a value strictly
        // between 0 and 100. Progress therefore has to be reported in steps rather than jumping
        // straight to done.
        assertEquals(0f, seen.get(0), 0f);
        assertTrue(seen.toString(), seen.stream().anyMatch(p -> p > 0f && p < 100f));
        assertEquals(100f, item(activity, 0).progress, 0f);
        assertEquals("1.5 MB", item(activity, 0).newSize);
        assertEquals("1,023 B", item(activity, 1).newSize);
        assertEquals("0", item(activity, 2).newSize);
        File out = new File(item(activity, 0).playableVideoPath);
        // The output lands in a folder named after the app under Movies, and its bytes must equal
        // the input's.
        assertTrue(out.getPath(), out.getParentFile().getPath().endsWith("Movies/" + activity.getString(R.string.app_name)));
        assertArrayEquals(Files.readAllBytes(new File(big.getPath()).toPath()), Files.readAllBytes(out.toPath()));
        // The count must reach three, matching the three picked videos, before the result dialog
        // is read.
        TestServer.until(() -> answered.get() == 3);
        assertEquals("Upload successful", dialog().getContentText());
        assertTrue(dialog().getTitleText(), dialog().getTitleText().startsWith("Uploaded " + activity.getString(R.string.app_name)));
        for (int i = 0; i < 3; i++) {
            File compressed = new File(item(activity, i).playableVideoPath);
            File uploaded = new File(server.uploadDir, compressed.getName());
            // Each uploaded file is awaited until it exists with the compressed file's length, and
            // only then compared byte for byte.
            TestServer.until(() -> uploaded.length() == compressed.length() && uploaded.exists());
            assertArrayEquals(Files.readAllBytes(compressed.toPath()), Files.readAllBytes(uploaded.toPath()));
        }
    }

    // Every selection on one screen ends with finished rows that show their sizes.
    @Test
    public void laterSelectionsOnOneScreenEndFinished() throws Exception {
        TestServer.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("mid", "101").commit();
        VideoCompressorActivity activity = VideoScreenTest.open();
        AtomicInteger answered = new AtomicInteger();
        app.network.VolleySingleton.getInstance(activity).queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.incrementAndGet();
            }
        });
        // Runs six rounds of two videos on one activity. Each round waits for a currentJob newer
        // than the one seen before the pick, and for that job to complete, so the finished job
        // from the previous round cannot end the wait.
        for (int round = 0; round < 6; round++) {
            Job before = CompressController.currentJob;
            pick(activity, video(1572864), video(700));
            TestServer.until(() -> CompressController.currentJob != before && CompressController.currentJob.isCompleted());
            assertEquals("1.5 MB", item(activity, 0).newSize);
            assertEquals("700 B", item(activity, 1).newSize);
        }
        // Two uploads per round over six rounds gives 12 finished requests.
        TestServer.until(() -> answered.get() == 12);
    }

    @Test
    public void compressorFailureShowsItsMessage() throws Exception {
        VideoCompressorActivity activity = VideoScreenTest.open();
        // A file Uri to a path that does not exist makes compression fail, and the error dialog
        // must carry the file name.
        pick(activity, Uri.parse("file:///missing/video.mp4"));
        VideoScreenTest.settle(activity, 1);
        assertEquals("Error", dialog().getTitleText());
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("video.mp4"));
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
    }

    @Test
    public void cancelStopsEveryJobAndFinishes() throws Exception {
        VideoCompressorActivity activity = VideoScreenTest.open();
        Job before = CompressController.currentJob;
        pick(activity, video(4096), video(2048), video(1024));
        // Polls every 10 ms, for at most 10 seconds, until a new currentJob has at least as many
        // children as videos were picked, so that cancel hits work that is running.
        long end = System.currentTimeMillis() + 10000;
        while ((CompressController.currentJob == before || SequencesKt.count(CompressController.currentJob.getChildren()) < 3)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        activity.findViewById(R.id.cancel).performClick();
        // Right after the click, the parent job and all three children must already report
        // cancelled; completion is awaited only afterwards.
        assertTrue(CompressController.currentJob.isCancelled());
        assertEquals(3, SequencesKt.count(SequencesKt.filter(CompressController.currentJob.getChildren(), Job::isCancelled)));
        assertTrue(activity.isFinishing());
        TestServer.until(() -> CompressController.currentJob.isCompleted());
        // Once the cancelled job completes, no rows remain.
        assertTrue(activity.progressItems.isEmpty());
    }
}
