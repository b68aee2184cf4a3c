package com.wellemex.schoolhi.common.core.file;

/**
 * 文件管理，目前只有 SD 卡上的存储
 */
public class TankFile {

	private final SdFile sdFile = new SdFile();

	/**
	 * SD 卡上本应用的存储（FilePathUtil 给出的 schoolhi 目录）
	 */
	public SdFile sdFile() {
		return this.sdFile;
	}
}
