/*
 * Plays audio that JavaScript sends as base64 through a Capacitor plugin. playBase64 decodes the
 * data into a temporary .mp3 in the app cache, plays it with a MediaPlayer, and resolves with its
 * length in milliseconds. The player and temp file are shared fields, and releaseCurrent frees
 * both. It runs before each new clip, on completion, on error, on failure and from stop, so one
 * clip plays at a time.
 */
package com.dordaro.app;

import android.media.MediaPlayer;
import android.util.Base64;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.File;
import java.io.FileOutputStream;

@CapacitorPlugin(name = "NativeAudio")
public class NativeAudioPlugin extends Plugin {
  private MediaPlayer player;
  private File currentFile;

  private void releaseCurrent() {
    try {
      if (player != null) {
        // Release sits in finally so it still runs when stop throws, for example on a player in an
        // illegal state.
        try {
          player.stop();
        } finally {
          player.release();
        }
      }
    } catch (Exception ignored) {
    }
    player = null;
    if (currentFile != null) {
      try {
        currentFile.delete();
      } catch (Exception ignored) {
      }
      currentFile = null;
    }
  }

  @PluginMethod
  public void stop(PluginCall call) {
    releaseCurrent();
    call.resolve();
  }

  @PluginMethod
  public void playBase64(PluginCall call) {
    String base64 = call.getString("base64");
    if (base64 == null || base64.isEmpty()) {
      call.reject("Missing audio data");
      return;
    }

    try {
      releaseCurrent();
      byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
      currentFile = File.createTempFile("lunar_voice_", ".mp3", getContext().getCacheDir());
      try (FileOutputStream out = new FileOutputStream(currentFile)) {
        out.write(bytes);
      }

      player = new MediaPlayer();
      player.setDataSource(currentFile.getAbsolutePath());
      player.prepare();
      int duration = player.getDuration();
      player.setOnCompletionListener(mp -> releaseCurrent());
      // Returning true marks the error handled, so the completion listener is not also called.
      player.setOnErrorListener((mp, what, extra) -> {
        releaseCurrent();
        return true;
      });
      player.start();

      JSObject ret = new JSObject();
      ret.put("durationMs", duration);
      call.resolve(ret);
    } catch (Exception e) {
      releaseCurrent();
      call.reject("Native audio playback failed: " + e.getMessage(), e);
    }
  }
}
