/*
 * Key-value settings stored as a Java Properties file named config inside the app's private config
 * directory. There is no in-memory cache: every getValue reads the file, and every setValue reads
 * it, changes one key and rewrites it. One shared instance is created on the first getInstance
 * call.
 */
package com.telvarex.buyer.common;

import android.content.Context;

import com.telvarex.buyer.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The configuration of the application.
 */
public class PreferenceStore {

	private static PreferenceStore instance;
	private Context context;

	public static PreferenceStore getInstance(Context ctx) {
		// The context from the first call is kept; contexts passed in later calls are not used.
		if (instance == null) {
			instance = new PreferenceStore();
			instance.context = ctx;
		}

		return instance;
	}

	/**
	 * Save the properties to config file.
	 */
	private void saveProperties(final Properties configProperties) {

		FileOutputStream outputStream = null;
		try {
			try {
				File dir = context.getDir("config", Context.MODE_PRIVATE);
				File file = new File(dir, "config");
				// FileOutputStream truncates the file, so the store writes back every loaded key,
				// not just the changed one.
				outputStream = new FileOutputStream(file);
				// A null comment leaves only the timestamp header line that store always writes.
				configProperties.store(outputStream, null);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			try {
				outputStream.close();
			} catch (Exception ignored) {
			}
		}

	}

	/**
	 * Get value.
	 */
	public String getValue(final String key) {
		Properties properties = loadProperties();
		if (properties != null) {
			// A key that is absent gives null.
			return properties.getProperty(key);
		}
		return null;
	}

	/**
	 * Load properties from config file.
	 *
	 * @return Properties instance
	 */
	public Properties loadProperties() {
		Properties configProperties = new Properties();
		FileInputStream inputStream = null;
		try {
			try {
				File dir = context.getDir("config", Context.MODE_PRIVATE);
				String configPath = dir.getPath() + File.separator
						+ "config";

				Logger.debug(PreferenceStore.class.getSimpleName(), "dirconf  path===" + dir.getPath());
				inputStream = new FileInputStream(configPath);
				configProperties.load(inputStream);
			} catch (Exception e) {
				// a missing or unreadable config file yields the properties read so far
			}
		} finally {
			try {
				inputStream.close();
			} catch (Exception ignored) {
			}
		}
		return configProperties;
	}

	/**
	 * Set property value.
	 */
	public void setValue(final String key, final String value) {
		Properties properties = loadProperties();
		// setProperty rejects a null key or value with NullPointerException before anything is
		// written.
		properties.setProperty(key, value);
		saveProperties(properties);
	}
}
