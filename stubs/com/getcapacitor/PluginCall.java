// Stand-in for Capacitor's PluginCall: holds what goes back to the web page.
package com.getcapacitor;

public class PluginCall {
  private final JSObject data;
  private JSObject result;
  private String errorMessage;

  public PluginCall(JSObject data) {
    this.data = data;
  }

  public String getString(String name) {
    // Gives null for a missing key.
    return data.optString(name, null);
  }

  public void resolve() {
    resolve(new JSObject());
  }

  public void resolve(JSObject result) {
    this.result = result;
  }

  public void reject(String message) {
    errorMessage = message;
  }

  /**
   * Ignores the exception, which Capacitor keeps with the rejection.
   */
  public void reject(String message, Exception e) {
    reject(message);
  }

  public JSObject getResult() {
    return result;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
