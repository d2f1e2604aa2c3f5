// Stand-in for Capacitor's JSObject.
package com.getcapacitor;

/**
 * Adds nothing to JSONObject here.
 */
public class JSObject extends org.json.JSONObject {
}
