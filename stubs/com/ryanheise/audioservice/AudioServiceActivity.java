// Stand-in for the audio_service plug-in's activity (not served): a plain FlutterActivity.
package com.ryanheise.audioservice;

import io.flutter.embedding.android.FlutterActivity;

public class AudioServiceActivity extends FlutterActivity {
}
