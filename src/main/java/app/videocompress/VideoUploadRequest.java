/*
 * Volley POST request that uploads one compressed video as multipart/form-data. getBody writes the
 * text fields from getParams, then the file part that buildFileParams reads fully into memory,
 * then the closing delimiter. All parts are separated by the per-request boundary that
 * getBodyContentType also names. A response is passed through raw as the NetworkResponse with its
 * cache headers parsed, and deliverResponse and deliverError hand results to the two listeners,
 * which are the activity's VideoCompressorCallbacks.
 */
package app.videocompress;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sanglisoftware.vishwaurja.activities.compress.VideoCompressorActivity;

import app.permission.CallPreferences;

import kotlin.jvm.internal.Intrinsics;

import upload.FilePart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Multipart upload of the compressed file that activity.filePath names when the request is made,
 * with the member id sent as a text field.
 */
public final class VideoUploadRequest extends Request<Object> {
   public final String boundary;
   public final String twoHyphens;
   public final String crlf;
   public final String filePath;
   public final String fileName;
   public final Response.Listener<Object> responseListener;
   public final VideoCompressorActivity activity;
   public final Response.ErrorListener errorListener;

   public VideoUploadRequest(VideoCompressorActivity activity, VideoCompressorCallbacks responseListener, VideoCompressorCallbacks errorListener) {
      super(Request.Method.POST, "https://uploads.example/api/basic.asmx/video", errorListener);
      this.activity = activity;
      this.responseListener = responseListener;
      this.errorListener = errorListener;
      this.twoHyphens = "--";
      this.crlf = "\r\n";
      // The boundary is fixed per request from the current milliseconds, so the body and the
      // content type agree. For example, apiclient-<millis> gives part separators
      // --apiclient-<millis> and a final --apiclient-<millis>--.
      this.boundary = "apiclient-" + System.currentTimeMillis();
      // Each compressed video is uploaded by its own request, so its file is fixed here.
      this.filePath = activity.filePath;
      this.fileName = activity.fileName;
   }

   @Override
   public void deliverError(VolleyError error) {
      Intrinsics.checkNotNullParameter(error, "error");
      // Failures go straight to the callbacks' onErrorResponse, which shows the error dialog.
      this.errorListener.onErrorResponse(error);
   }

   @Override
   public void deliverResponse(Object response) {
      NetworkResponse rawResponse = (NetworkResponse) response;
      Intrinsics.checkNotNullParameter(rawResponse, "response");
      // The result produced by parseNetworkResponse is the raw NetworkResponse, so the cast holds,
      // and onResponse decodes the JSON body itself.
      this.responseListener.onResponse(rawResponse);
   }

   @Override
   public byte[] getBody() {
      String hyphens = this.twoHyphens;
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteStream);

      byte[] body;
      try {
         HashMap params = (HashMap)this.getParams();
         // getParams always returns the mid entry, so this branch runs on every call; a null
         // memberId is written as the text "null".
         if (!params.isEmpty()) {
            this.writeTextParts(dataOutputStream, params);
         }

         HashMap fileParams = this.buildFileParams();
         if (!fileParams.isEmpty()) {
            this.writeFilePart(dataOutputStream, fileParams);
         }

         // The closing delimiter adds two hyphens after the boundary, which ends the multipart
         // body.
         dataOutputStream.writeBytes(hyphens + this.boundary + hyphens + this.crlf);
         body = byteStream.toByteArray();
      } catch (IOException e2) {
         e2.printStackTrace();
         // An IOException, for example from a missing file, fails the request, and its error
         // listener gets the error.
         throw new RuntimeException(e2);
      }

      return body;
   }

   @Override
   public String getBodyContentType() {
      return "multipart/form-data;boundary=" + this.boundary;
   }

   @Override
   public Map getHeaders() {
      // No extra headers are sent; Volley sets Content-Type from getBodyContentType.
      return Collections.emptyMap();
   }

   @Override
   public Map getParams() {
      HashMap params = new HashMap();
      CallPreferences preferences = this.activity.preferences;
      Intrinsics.checkNotNull(preferences);
      params.put("mid", preferences.memberId);
      return params;
   }

   @Override
   public Response<Object> parseNetworkResponse(NetworkResponse response) {
      Response<Object> parsedResponse;
      try {
         Cache.Entry parsedResult = HttpHeaderParser.parseCacheHeaders(response);
         // There is no status or body check here: every response that reaches parsing succeeds,
         // and the raw response itself is the result, with a cache entry built from its headers.
         parsedResponse = Response.success(response, parsedResult);
      } catch (Exception e1) {
         // Any parse exception becomes a ParseError result instead of being thrown.
         ParseError parseError = new ParseError(e1);
         parsedResponse = Response.error(parseError);
      }

      return parsedResponse;
   }

   /**
    * Each text part is --boundary and CRLF, a Content-Disposition line naming the field, an empty
    * line, then the value and CRLF. writeBytes writes the low eight bits of each char.
    */
   public void writeTextPart(DataOutputStream stream, String name, String value) throws IOException {
      String hyphens = this.twoHyphens;
      String boundary = this.boundary;
      String crlf = this.crlf;
      stream.writeBytes(hyphens + boundary + crlf);
      stream.writeBytes("Content-Disposition: form-data; name=\"" + name + '"' + crlf);
      stream.writeBytes(crlf);
      stream.writeBytes(value + crlf);
   }

   public final void writeFilePart(DataOutputStream stream, HashMap map) throws IOException {
      Iterator it = map.entrySet().iterator();

      while(it.hasNext()) {
         Map.Entry entry = (Map.Entry)it.next();
         String key = (String)entry.getKey();
         FilePart value = (FilePart)entry.getValue();
         if (value != null) {
            String hyphens = this.twoHyphens;
            String boundary = this.boundary;
            String crlf = this.crlf;
            stream.writeBytes(hyphens + boundary + crlf);
            stream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + value.fileName + '"' + crlf);
            stream.writeBytes(crlf);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(value.data);

            // Copy in chunks of at most 1 MB
            int available = inputStream.available();
            if (available > 1048576) {
               available = 1048576;
            }
            byte[] buffer = new byte[available];
            while (inputStream.read(buffer, 0, available) > 0) {
               stream.write(buffer, 0, available);
               available = inputStream.available();
               if (available > 1048576) {
                  available = 1048576;
               }
            }

            stream.writeBytes(crlf);
         }
      }

   }

   public final HashMap buildFileParams() throws IOException {
      HashMap<String, FilePart> map = new HashMap<>();

      VideoCompressorActivity activity = this.activity;
      String filePath = this.filePath;
      File file = new File(filePath);
      FileInputStream inputStream = new FileInputStream(file);
      // The whole file is read into one byte array sized from its length, so memory use grows with
      // the size of the video.
      byte[] content = new byte[(int)file.length()];
      inputStream.read(content);
      inputStream.close();
      String fileName = this.fileName;
      // The form field is named "file", and the filename sent is the file's name.
      map.put("file", new FilePart(fileName, content));
      return map;
   }

   public final void writeTextParts(DataOutputStream stream, HashMap map) throws IOException {
      try {
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.writeTextPart(stream, (String)entry.getKey(), (String)entry.getValue());
         }
      } catch (UnsupportedEncodingException e) {
         // Only UnsupportedEncodingException is caught here; any other IOException propagates to
         // getBody.
         throw new RuntimeException("Encoding not supported: UTF-8", e);
      }

   }
}
