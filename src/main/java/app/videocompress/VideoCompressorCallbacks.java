/*
 * Receives the compressor screen's callbacks: the result of picking or recording videos, and the
 * success and error replies of an upload. A picker result resets the video list, collects the
 * chosen URIs into the activity's selectedUris, creates the output folder and starts a
 * CompressVideosTask, which launches one compression job per URI. Upload replies are shown in
 * dialogs. A success or a Volley error hands its dialog a callback that finishes the activity,
 * while a failure reported in the reply body leaves the screen open.
 */
package app.videocompress;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import app.databinding.VideoCompressorBinding;
import app.permission.AlertDialogHelper;
import app.permission.DialogClickListener;

import jobs.CoroutineBase;
import jobs.LaunchedCoroutine;

import jobs.Builders;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;

import kotlinx.coroutines.Dispatchers;

public final class VideoCompressorCallbacks implements ActivityResultCallback, Response.Listener<Object>, Response.ErrorListener {
   public final VideoCompressorActivity activity;

   public VideoCompressorCallbacks(VideoCompressorActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityResult(Object resultObject) {
      ActivityResult result = (ActivityResult) resultObject;
      VideoCompressorActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // The reset runs for every result, cancelled or not: the old selection, the rows and the
      // list view are all cleared. binding and adapter must already be set, or the
      // uninitialized-property exception is thrown.
      activity.selectedUris.clear();
      VideoCompressorBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         binding.videoList.setVisibility(View.GONE);
         activity.progressItems.clear();
         RecyclerView.Adapter adapter = activity.adapter;
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         } else {
            adapter.notifyDataSetChanged();
            // For any code other than RESULT_OK the method ends after the reset.
            if (result.getResultCode() == Activity.RESULT_OK) {
               // A fresh list replaces the cleared one, so code that kept a reference to the old
               // list still sees it empty.
               activity.selectedUris = new ArrayList();

               ClipData clipData = null;
               Intent data = result.getData();
               Uri clipDataUri;
               if (data != null) {
                  clipData = data.getClipData();
               }

               // A multi-selection arrives as ClipData, one URI per item, and a single pick
               // arrives only through getData. With neither, the method returns with the list
               // hidden and empty, and no task is started.
               if (clipData != null) {
                  int numItems = clipData.getItemCount();
                  for (int i = 0; i < numItems; i++) {
                     ClipData.Item clipItem = clipData.getItemAt(i);
                     ArrayList fileArrayList = activity.selectedUris;
                     clipDataUri = clipItem.getUri();
                     Intrinsics.checkNotNullExpressionValue(clipDataUri, "getUri(...)");
                     fileArrayList.add(clipDataUri);
                  }
               } else {
                  if (data == null || data.getData() == null) {
                     return;
                  }

                  Uri pickedUri = data.getData();
                  ArrayList fileArrayList = activity.selectedUris;
                  Intrinsics.checkNotNull(pickedUri);
                  fileArrayList.add(pickedUri);
               }

               binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
               binding.videoList.setVisibility(View.VISIBLE);
               Configuration configuration = activity.getResources().getConfiguration();
               Intrinsics.checkNotNull(configuration);
               Locale locale;
               // On API 24 and later the first configured locale is used, and before that the
               // single legacy locale; it only shapes how the timestamp is formatted.
               if (Build.VERSION.SDK_INT >= 24) {
                  locale = configuration.getLocales().get(0);
                  Intrinsics.checkNotNullExpressionValue(locale, "get(...)");
               } else {
                  locale = configuration.locale;
                  Intrinsics.checkNotNullExpressionValue(locale, "getSystemLocaleLegacy(...)");
               }

               // Get current date to add to file name
               String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(new Date());

               // Get name of app to create folder and add to file name
               String fileName = activity.getString(R.string.app_name);
               Intrinsics.checkNotNullExpressionValue(fileName, "getString(...)");
               // The pattern yields eight date digits, an underscore and six time digits. For an
               // app name A, the output name is A/A_ followed by that stamp, so two results within
               // the same second get the same name.
               String outputName = fileName + "/" + fileName + "_" + timeStamp;

               // The app-named folder under the public Movies directory is created only when it
               // does not exist yet.
               File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName);
               if (!file.exists()) {
                  file.mkdirs();
               }

               // Quality is fixed at 3 for every run. The task reads selectedUris when it runs,
               // after the list above has been filled.
               final CompressVideosTask compressVideosTask = new CompressVideosTask(activity, outputName, 3, null);
               // Launch the task on the default dispatcher unless the context has an interceptor
               EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
               CoroutineContext combinedContext = Builders.foldContexts(emptyContext, emptyContext, true);
               CoroutineContext defaultDispatcher = Dispatchers.getDefault();
               CoroutineContext launchContext = combinedContext != defaultDispatcher && combinedContext.get(ContinuationInterceptor.Key) == null
                       ? combinedContext.plus(defaultDispatcher) : combinedContext;
               // The coroutine is started here with the task as its body. Cancelling goes through
               // CompressController.currentJob, which the task sets to its own job.
               CoroutineBase coroutine = new LaunchedCoroutine(launchContext, true);
               coroutine.start(1, coroutine, compressVideosTask);
            }

         }
      }
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      VideoCompressorActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // dialogHelper must be non-null here. The confirm callback of type 1 finishes the activity,
      // so any Volley error ends the screen once the dialog is confirmed.
      AlertDialogHelper dialogHelper = activity.dialogHelper;
      Intrinsics.checkNotNull(dialogHelper);
      dialogHelper.showConfirm("Error", error.toString(), "OK", new FinishActivityCallback(activity, 1));
   }

   @Override
   public void onResponse(Object response) {
      try {
         NetworkResponse rawResponse = (NetworkResponse) response;
         VideoCompressorActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         byte[] body = rawResponse.data;
         Intrinsics.checkNotNullExpressionValue(body, "data");
         // The body is decoded as UTF-8 JSON: d holds the message, and e is true when the server
         // reports a failure. A malformed body or a missing key throws before any dialog is shown.
         JSONObject json = new JSONObject(new String(body, Charsets.UTF_8));
         String message = json.getString("d");
         boolean failed = json.getBoolean("e");
         if (failed) {
            AlertDialogHelper dialogHelper = activity.dialogHelper;
            Intrinsics.checkNotNull(dialogHelper);
            Intrinsics.checkNotNull(message);
            // On failure the server's message becomes the title, and the screen stays open because
            // NoOpCallback does nothing.
            dialogHelper.showConfirm(message, "Upload failed", "OK", NoOpCallback.INSTANCE);
         } else if (!failed) {
            AlertDialogHelper dialogHelper = activity.dialogHelper;
            Intrinsics.checkNotNull(dialogHelper);
            Intrinsics.checkNotNull(message);
            FinishActivityCallback onConfirm = new FinishActivityCallback(activity, 0);
            // The success dialog is built directly rather than through showConfirm. Any open
            // dialog is dismissed first, then a success-type SweetAlertDialog replaces
            // dialogHelper.dialog.
            dialogHelper.dismissDialog();
            Context context = dialogHelper.context;
            (dialogHelper.dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)).setTitleText(message);
            SweetAlertDialog dialog = dialogHelper.dialog;
            if (dialog == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dialog");
               throw null;
            }
            dialog.setContentText("Upload successful");
            dialog = dialogHelper.dialog;
            if (dialog == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dialog");
               throw null;
            }
            dialog.setConfirmText("OK");
            dialog = dialogHelper.dialog;
            if (dialog == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dialog");
               throw null;
            }
            // The confirm listener wraps onConfirm, a type-0 FinishActivityCallback whose invoke
            // finishes the activity.
            dialog.setConfirmClickListener(new DialogClickListener(onConfirm, 6));
            dialog = dialogHelper.dialog;
            if (dialog == null) {
               Intrinsics.throwUninitializedPropertyAccessException("dialog");
               throw null;
            }
            dialog.show();
         }
      } catch (Throwable error) {
         // Every throwable, including unchecked ones from the casts and null checks above, leaves
         // the method as it was thrown, and no dialog is shown for it.
         throw sneakyThrow(error);
      }
   }

   // Rethrows checked exceptions (such as JSON errors) unchanged
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
