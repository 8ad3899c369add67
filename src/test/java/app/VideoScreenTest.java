/*
 * Exercises VideoCompressorActivity under Robolectric. Tapping the pick button starts a chooser,
 * and its result fills selectedUris and progressItems and shows or hides the video list. Rows are
 * bound by calling the adapter directly. VideoCompressorCallbacks is fed Volley answers and errors
 * to check the dialogs and whether the screen closes. Picks launch jobs in CompressController's
 * coroutine scope, so tests that pick wait in settle until no child job of that scope is left,
 * keeping work from running into the next test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkResponse;
import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.VideoItemBinding;
import app.videocompress.VideoCompressorCallbacks;
import app.videocompress.VideoDetailsModel;
import compressor.CompressController;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import viewholders.VideoViewHolder;

/** The video screen: the pick result, the list rows and the upload outcomes. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    static VideoCompressorActivity open() {
        return Robolectric.buildActivity(VideoCompressorActivity.class).setup().get();
    }

    // Taps "Pick videos" and answers the chooser with resultCode and data.
    static void pick(VideoCompressorActivity activity, int resultCode, Intent data) {
        activity.findViewById(R.id.pick).performClick();
        // The pick must arrive as a chooser started for a result; getNextStartedActivityForResult
        // also consumes it, so each pick finds its own chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // receiveResult calls onActivityResult with the chooser's request code, as the system
        // would.
        shadowOf(activity).receiveResult(chooser, resultCode, data);
    }

    // Waits for rows rows and for every compression job to end, so none outlives the test.
    static void settle(VideoCompressorActivity activity, int rows) throws InterruptedException {
        // The Job in the controller's coroutine context is the parent of every compression job it
        // launches, so its children are the work still running.
        Job scope = CompressController.instance.getCoroutineContext().get(Job.Key);
        // progressItems can still grow after the pick returns, so the row count and the absence of
        // live child jobs are polled together with the main looper idling.
        TestServer.until(() -> activity.progressItems.size() == rows && SequencesKt.none(scope.getChildren()));
    }

    private static VideoItemBinding row(VideoCompressorActivity activity, VideoDetailsModel item) {
        activity.progressItems.add(item);
        // Creating and binding the holder directly checks one row without a layout pass; 0 is the
        // only view type passed.
        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(activity.binding.videoList, 0);
        activity.adapter.onBindViewHolder(holder, activity.progressItems.size() - 1);
        return ((VideoViewHolder) holder).binding;
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickedVideosAreListedAndBound() throws Exception {
        VideoCompressorActivity activity = open();
        Uri first = Uri.parse("file:///missing/one.mp4");
        Uri second = Uri.parse("file:///missing/two.mp4");
        // A multiple selection comes back as ClipData, one item per video, rather than as getData.
        ClipData clip = ClipData.newRawUri("videos", first);
        clip.addItem(new ClipData.Item(second));
        Intent both = new Intent();
        both.setClipData(clip);
        pick(activity, Activity.RESULT_OK, both);
        assertEquals(2, activity.selectedUris.size());
        assertEquals(second, activity.selectedUris.get(1));
        assertEquals(View.VISIBLE, activity.binding.videoList.getVisibility());
        settle(activity, 2);
        RecyclerView list = activity.binding.videoList;
        // A RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand before its children are counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals(first, ((VideoDetailsModel) activity.progressItems.get(0)).uri);

        // A single pick comes back through getData and replaces the earlier selection, leaving one
        // URI.
        pick(activity, Activity.RESULT_OK, new Intent().setData(first));
        assertEquals(1, activity.selectedUris.size());
        settle(activity, 1);
    }

    @Test
    public void rowShowsProgressAndSizeOnlyWhenThereAreSome() {
        VideoCompressorActivity activity = open();
        Uri uri = Uri.parse("file:///v.mp4");
        // Progress 42.9 shows as 42 in both the text and the bar, so the fraction is dropped, not
        // rounded.
        VideoItemBinding compressing = row(activity, new VideoDetailsModel("", uri, "", 42.9f));
        assertEquals(View.VISIBLE, compressing.progressText.getVisibility());
        assertEquals("Compressing - 42%", compressing.progressText.getText().toString());
        assertEquals(42, compressing.progressBar.getProgress());
        // While the size string is empty, the size line stays hidden.
        assertEquals(View.GONE, compressing.sizeText.getVisibility());
        VideoItemBinding done = row(activity, new VideoDetailsModel("/out.mp4", uri, "1.5 MB", 100f));
        // At 100% with a size, both progress views go and only the size line shows.
        assertEquals(View.GONE, done.progressText.getVisibility());
        assertEquals(View.GONE, done.progressBar.getVisibility());
        assertEquals("Video size after compressed: 1.5 MB", done.sizeText.getText().toString());
        assertEquals(View.VISIBLE, done.sizeText.getVisibility());
        // A size of a single space at 0% still leaves the bar hidden.
        assertEquals(View.GONE, row(activity, new VideoDetailsModel("", uri, " ", 0f)).progressBar.getVisibility());
    }

    @Test
    public void cancelledPickClearsAndHidesTheList() {
        VideoCompressorActivity activity = open();
        // Seeds the state a pick would leave, so the clearing done by a cancelled result can be
        // seen.
        activity.selectedUris.add(Uri.parse("file:///v.mp4"));
        activity.progressItems.add(new VideoDetailsModel("", Uri.parse("file:///v.mp4"), "", 0f));
        activity.binding.videoList.setVisibility(View.VISIBLE);
        pick(activity, Activity.RESULT_CANCELED, null);
        assertTrue(activity.selectedUris.isEmpty());
        assertTrue(activity.progressItems.isEmpty());
        assertEquals(View.GONE, activity.binding.videoList.getVisibility());
    }

    @Test
    public void uploadOutcomesShowTheirDialogs() {
        VideoCompressorActivity activity = open();
        // The callbacks are built directly on the activity, so no upload request is made.
        VideoCompressorCallbacks callbacks = new VideoCompressorCallbacks(activity);
        // With e true, the server's d becomes the title and the content is the fixed "Upload
        // failed"; confirming keeps the screen open.
        callbacks.onResponse(answer("{\"d\":\"Rejected\",\"e\":true}"));
        assertEquals("Rejected", dialog().getTitleText());
        assertEquals("Upload failed", dialog().getContentText());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertFalse(activity.isFinishing());

        // A Volley error shows the "Error" dialog, whose confirm closes the screen.
        callbacks.onErrorResponse(new com.android.volley.TimeoutError());
        assertEquals("Error", dialog().getTitleText());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first one is already finishing.
        VideoCompressorActivity other = open();
        new VideoCompressorCallbacks(other).onResponse(answer("{\"d\":\"Uploaded a.mp4 (3 bytes)\",\"e\":false}"));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());
        assertEquals("Upload successful", dialog().getContentText());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The success confirm closes the screen only after the main looper runs, hence the idle
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    private static NetworkResponse answer(String json) {
        // A response holding just the body bytes, which the callbacks read as the JSON answer.
        return new NetworkResponse(json.getBytes(StandardCharsets.UTF_8));
    }
}
