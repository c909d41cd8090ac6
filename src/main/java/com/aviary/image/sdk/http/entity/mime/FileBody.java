/*
 * Sends a file as a named binary part. The file is opened afresh on every writeTo, so the same
 * entity can be written more than once. The declared length is the file's size at the moment it is
 * asked for.
 */
package com.aviary.image.sdk.http.entity.mime;

import com.aviary.image.sdk.util.CopyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A binary body read from a file each time it is written, under the file's own name.
 */
public class FileBody extends BinaryBody {

	private final File file;

	public FileBody(File file, String mimeType) {
		super(mimeType);
		this.file = file;
	}

	public String getFilename() {
		return file.getName();
	}

	public long getContentLength() {
		// File.length gives 0 for a file that does not exist, so a missing file declares an empty
		// part, and writeTo then fails when it opens the file.
		return file.length();
	}

	public void writeTo(OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			CopyUtils.copy(in, out);
		} finally {
			// The stream is closed even when the copy throws, because CopyUtils.copy leaves both
			// streams open.
			in.close();
		}
	}
}
