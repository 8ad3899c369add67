/*
 * Sets up the progress list and three buttons sharing CompressorClickListener, told apart by kind
 * 0 pick, 1 cancel and 2 record; the result of whatever pickerLauncher starts goes to
 * VideoCompressorCallbacks. The fields are public for code outside the activity.
 */
package com.sanglisoftware.vishwaurja.activities.compress;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sanglisoftware.vishwaurja.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.VideoCompressorBinding;
import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;
import app.videocompress.CompressorClickListener;
import app.videocompress.VideoCompressorCallbacks;
import app.videocompress.VideoListAdapter;

/**
 * Picks or records videos, compresses each and uploads it, listing their progress.
 */
public class VideoCompressorActivity extends AppCompatActivity {
    public ArrayList selectedUris = new ArrayList();
    /**
     * The adapter gets this same list object, so items added here show up once the adapter is
     * notified; being final, it is never replaced.
     */
    public final List progressItems = new ArrayList();
    public VideoListAdapter adapter;
    public VideoCompressorBinding binding;
    public ActivityResultLauncher pickerLauncher;
    public AlertDialogHelper dialogHelper;
    public CallPreferences preferences;
    // The compressed file that is uploaded, and its name.
    public String filePath;
    public String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressor);
        binding = VideoCompressorBinding.bind(getWindow().getDecorView());
        dialogHelper = new AlertDialogHelper(this);
        preferences = new CallPreferences(this);
        adapter = new VideoListAdapter(this, progressItems);
        // Without a layout manager the RecyclerView shows nothing; LinearLayoutManager stacks the
        // rows vertically.
        binding.videoList.setLayoutManager(new LinearLayoutManager(this));
        binding.videoList.setAdapter(adapter);
        findViewById(R.id.pick).setOnClickListener(new CompressorClickListener(this, 0));
        findViewById(R.id.cancel).setOnClickListener(new CompressorClickListener(this, 1));
        findViewById(R.id.record).setOnClickListener(new CompressorClickListener(this, 2));
        // registerForActivityResult must run before the activity starts, hence onCreate; launching
        // happens later through pickerLauncher.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VideoCompressorCallbacks(this));
    }
}
