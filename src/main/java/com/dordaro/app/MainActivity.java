/*
 * Starts the Capacitor activity, registering NativeAudioPlugin before the superclass onCreate
 * builds the bridge.
 */
package com.dordaro.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(NativeAudioPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
