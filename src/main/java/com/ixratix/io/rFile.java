/*
 * Holds one upload's file, MIME type, sent file name and form field name, set once and read
 * through the getters. An empty field name lets the loader choose file, file1 and so on.
 */
package com.ixratix.io;

import java.io.File;

/**
 * One file of a multipart upload: the file, its MIME type, the name sent to the server and the form
 * field name ("" keeps the loader's default name).
 */
public class rFile {
	private File file;
	private String mimeType;
	private String fileName;
	private String param;

	public rFile(File File, String MimeType, String FileName, String Param) {
		file = File;
		mimeType = MimeType;
		fileName = FileName;
		param = Param;
	}
	public File getFile() {
		return file;
	}
	public String getMimeType() {
		return mimeType;
	}
	public String getFileName() {
		return fileName;
	}
	public String getParam() {
		return param;
	}
}
