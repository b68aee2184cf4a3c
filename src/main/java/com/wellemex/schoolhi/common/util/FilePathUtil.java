/*
 * Returns app directories under the external storage root and creates the last directory level
 * when it is missing. If storage is not mounted, the no-argument form returns "" and the typed
 * form returns null, so callers must handle the two differently.
 */
package com.wellemex.schoolhi.common.util;

import android.os.Environment;

import java.io.File;

public class FilePathUtil {

	public static String getCachePath() {
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否已安装SD卡
			File sdCardDir = Environment.getExternalStorageDirectory();
			File schoolhi = new File(sdCardDir.getAbsolutePath() + File.separator + "schoolhi");
			if (!schoolhi.exists()) {
				schoolhi.mkdir();
			}
			path = schoolhi.getAbsolutePath();
		}
		return path;
	}

	public static String getCachePath(String type) {
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否已安装SD卡
			File sdCardDir = Environment.getExternalStorageDirectory();
			// Type "img" gives <storage root>/schoolhi/img; File drops the trailing slash, so the
			// returned path has none.
			File file = new File(sdCardDir.getAbsolutePath() + "/schoolhi/" + type + "/");
			if (!file.exists()) {
				file.mkdir();
			}
			path = file.getAbsolutePath();
		}
		return path;
	}
}
