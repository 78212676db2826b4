/*
 * Application subclass that holds only two untyped HashMap fields.
 */
package com.quadevio.libs.notificationcenter;

import android.app.Application;

import java.util.HashMap;

public class NSNotificationCenter extends Application {
	HashMap observers = new HashMap();
	private HashMap listeners = new HashMap();
}
