// Stand-in for the YouTube player library (a video player is not rebuilt here): it opens the video
// named by the "video_id" extra with an ACTION_VIEW intent and closes.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class YouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoId = getIntent().getStringExtra("video_id");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        finish();
    }
}
