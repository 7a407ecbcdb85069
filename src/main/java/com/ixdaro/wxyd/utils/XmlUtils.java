package com.ixdaro.wxyd.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class XmlUtils {
	/**
	 * 向文件写入内容
	 * @param path  文件路径
	 * @param content 要写入文件的内容
	 * @throws IOException
	 */
	public static void writeFile(String path, String content) throws IOException {
		File file = new File(path);
		// Existing content is replaced, never appended.
		if (file.exists()) {
			file.delete();
			file.createNewFile();
		}
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		PrintWriter pw = new PrintWriter(bw);
		pw.print(content);
		// Closing pw also closes bw and fw, so the two closes after it have no further effect.
		pw.close();
		bw.close();
		fw.close();
	}
	
	/**
	 * 在文件夹内建立文件并写入内容
	 * @param dirPath	文件夹路径
	 * @param fileName	文件名
	 * @param content	要写入的文件内容
	 * @throws IOException
	 */
	public static void writeFileInDir(String dirPath,String fileName,String content) throws IOException{
		File dir = new File(dirPath);
		// The mkdirs result is not checked. A directory that still does not exist surfaces as an
		// IOException from FileWriter.
		if(!dir.exists())
			dir.mkdirs();
		writeFile(dirPath + File.separator + fileName, content);
	}
}
