package cn.com.mirarex.vip;

import java.io.File;
import java.io.IOException;

import android.os.Environment;

/**
 * Folders and files under external storage; paths are given from its root, e.g. "/vip/".
 */
public class FileUtils {

	private final String SDPATH = Environment.getExternalStorageDirectory().getPath();

	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public File creatSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}
}
