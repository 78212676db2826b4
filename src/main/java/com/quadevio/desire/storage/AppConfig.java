/*
 * Builds the app's storage paths once, when the class loads, from the external storage directory.
 * Every path ends with a slash, so file names can be appended directly.
 */
package com.quadevio.desire.storage;

import android.os.Environment;

/**
 * App常量配置：存储路径
 */
public class AppConfig {
	public static final String rootPath = Environment.getExternalStorageDirectory() + "/";
	public static final String APP_DIR = rootPath + "Desire" + "/";
	public static final String LOG_DIR = APP_DIR + "log/";
	public static final String thumbnailPath = rootPath + "Desire" + "/tumbnail/";
	public static final String tempPath = rootPath + "Desire" + "/temp/";
	public static final String dataPath = new StringBuilder(rootPath)
										.append("Desire")
										.append("/data/").toString();
}
