package com.wellemex.schoolhi.common.core.file;

import com.wellemex.schoolhi.common.util.FilePathUtil;

import java.io.File;

/**
 * SD 卡上的存储，根目录是 FilePathUtil.getCachePath()。每次调用都重新取根目录，
 * 没有 SD 卡（根目录为 ""）时不创建也不删除任何东西。
 */
public class SdFile {

	/**
	 * 存储目录下 dir 目录的绝对路径，不存在时创建
	 */
	public String path(String dir) {
		String root = FilePathUtil.getCachePath();
		File folder = new File(root + File.separator + dir);
		if (root.length() > 0 && !folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

	/**
	 * dir 目录下按 URL 最后一段命名的文件（BaseService.download 保存的位置），不存在时返回 null
	 */
	public File getFile(String url, String dir) {
		String root = FilePathUtil.getCachePath();
		if (root.length() == 0) return null;
		File file = new File(root + File.separator + dir, url.substring(url.lastIndexOf("/") + 1));
		return file.isFile() ? file : null;
	}

	/**
	 * 清空 dir 目录（目录本身保留）
	 */
	public void deleteAll(String dir) {
		String root = FilePathUtil.getCachePath();
		if (root.length() == 0) return;
		deleteChildren(new File(root + File.separator + dir));
	}

	private static void deleteChildren(File folder) {
		File[] children = folder.listFiles();
		if (children == null) return;
		for (File child : children) {
			if (child.isDirectory()) deleteChildren(child);
			child.delete();
		}
	}
}
