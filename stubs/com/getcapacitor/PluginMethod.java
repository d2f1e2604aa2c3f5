// Stand-in for Capacitor's PluginMethod annotation.
package com.getcapacitor;

/**
 * No runtime retention here, unlike Capacitor's.
 */
public @interface PluginMethod {
}
