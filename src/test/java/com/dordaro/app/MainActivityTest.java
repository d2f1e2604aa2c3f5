/*
 * Drives the NativeAudio plugin through a Robolectric activity and checks both what each call
 * answers and which files remain in the cache directory. call() invokes a plugin method
 * synchronously, so each PluginCall's result or error can be read right away. ShadowMediaPlayer's
 * media info provider sets the reported duration to 500 ms, and idling the main looper past that
 * lets playback completion run.
 */
package com.dordaro.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * JUnit makes one instance per test, so each test gets a fresh activity; setup() runs onCreate,
   * which registers the plugin.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  /**
   * A null base64 becomes JSONObject.NULL, which the stub's getString reads as the text "null".
   */
  private PluginCall call(String method, String base64) throws Exception {
    JSObject data = new JSObject();
    data.put("base64", base64);
    PluginCall call = new PluginCall(data);
    activity.callPluginMethod("NativeAudio", method, call);
    return call;
  }

  private File[] files() {
    return activity.getCacheDir().listFiles();
  }

  @Test
  public void playBase64AnswersDurationAndKeepsOneFileUntilCompletion() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
    byte[] bytes = {1, 2, 3};
    PluginCall call = call("playBase64", Base64.encodeToString(bytes, Base64.DEFAULT));
    assertEquals(500, call.getResult().getInt("durationMs"));
    // The only cache file must hold exactly the decoded bytes.
    assertArrayEquals(bytes, Files.readAllBytes(files()[0].toPath()));
    // A second play while the first is still running must still leave just one file.
    call("playBase64", "AQI=");
    assertEquals(1, files().length);
    // 600 ms passes the 500 ms duration, so completion runs and deletes the file.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertEquals(0, files().length);
  }

  @Test
  public void stopDuringPlaybackResolvesAndDeletesFile() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
    call("playBase64", "AQI=");
    assertNotNull(call("stop", null).getResult());
    assertEquals(0, files().length);
  }

  @Test
  public void rejectsMissingAndUnplayableData() throws Exception {
    // An empty base64 string counts as missing data.
    assertEquals("Missing audio data", call("playBase64", "").getErrorMessage());
    // No media info provider is set in this test, so this data is expected to fail to play.
    String error = call("playBase64", "AQI=").getErrorMessage();
    assertTrue(error, error.startsWith("Native audio playback failed"));
    // Neither rejection may leave a file behind.
    assertEquals(0, files().length);
  }
}
