/*
 * Streams one slice of a local file as a multipart body part, so a large upload can go out as a
 * series of requests of at most 2621440 bytes each. The ChunkInfo constructor places the slice at
 * the chunk's byte offset. It sizes the slice to the smaller of that cap and the bytes left in the
 * file. writeTo then seeks to the offset and copies in 1024-byte reads, and a slice shorter than
 * the cap is copied through to end of file.
 */
package com.evvevex.enterprise.module.downloadAndUpload.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 允许分包上传文件
 */
public class ChunkFileEntity extends org.apache.http.entity.mime.content.AbstractContentBody {
	/** Indicate the partition currently being sent */
	private int chunkIndex = 0;
	/** Indicate the total number of packets to send */
	private int chunkCount = 1;

	public ChunkFileEntity(File file, String mimeType) {
		super(mimeType);
		if (file == null) {
			throw new IllegalArgumentException("File may not be null");
		}
		this.file = file;
		this.length = file.length() > 2621440L ? 2621440L : file.length();
	}

	public ChunkFileEntity(ChunkInfo chunkInfo) {
		// The delegated constructor rejects a null file and sets a length measured from byte 0;
		// the lines below replace that with the offset-based length.
		this(new File(chunkInfo.getLocalPath()), "application/octet-stream");
		this.chunkIndex = chunkInfo.getChunk();
		this.chunkCount = chunkInfo.getChunks();
		this.file = new File(chunkInfo.getLocalPath());
		this.offset = chunkInfo.getOffset();
		// Example: a 6000000-byte file at offset 5242880 leaves 757120 bytes, below the cap, so
		// length is 757120 and writeTo takes its read-to-end branch.
		this.length = (file.length() - offset) > 2621440L ? 2621440L : (file
				.length() - offset);
	}

	private File file = null;
	/** Upload offset */
	private long offset = 0;
	/** The length of the upload section */
	private long length = 2621440L;

	/** 文件名 */
	@Override
	public String getFilename() {
		return this.file.getName();
	}

	/** 字符集 */
	@Override
	public String getCharset() {
		return null;
	}

	/** 传输编码 */
	@Override
	public String getTransferEncoding() {
		return "binary";
	}

	/** 内容长度 */
	@Override
	public long getContentLength() {
		return length;
	}

	/** 写出当前分包的数据 */
	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		if (outstream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		final int max = 1024;
		try {
			final byte[] tmp = new byte[max];
			long read = 0;
			int len = 0;
			randomAccessFile.seek(offset);
			if (this.length != 2621440L) {
				// 最后一个分包，读到文件末尾
				while ((len = randomAccessFile.read(tmp, 0, max)) != -1) {
					outstream.write(tmp, 0, len);
				}
			} else {
				// The condition admits read values 0, 1024, … 2620416, which is 2560 passes of
				// 1024 bytes, exactly the 2621440-byte length.
				while (read <= (length - max)) {
					len = randomAccessFile.read(tmp, 0, max);
					read += max;
					outstream.write(tmp, 0, len);
				}
			}
			outstream.flush();
		} finally {
			randomAccessFile.close();
		}
	}

}
