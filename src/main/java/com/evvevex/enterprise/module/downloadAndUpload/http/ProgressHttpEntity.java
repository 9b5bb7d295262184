/*
 * Reports upload progress for a multipart request body. writeTo wraps the output stream so every
 * byte the superclass writes passes through ProgressOutputStream, which adds it to a running total
 * and hands that total to the listener.
 */
package com.evvevex.enterprise.module.downloadAndUpload.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 进度回调的实体，写出时回调已写入的字节数
 */
public class ProgressHttpEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressHttpEntity(ProgressListener listener) {
        this.listener = listener;
    }

    /** 包装输出流后写出，以回调进度 */
    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A new wrapper per call restarts the count at 0, so writing the entity a second time
        // reports from zero again.
        super.writeTo(new ProgressOutputStream(outstream, listener));
    }

    public static interface ProgressListener {
        void onProgress(long progress);
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.bytesWritten = 0L;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            this.bytesWritten += length;
            // The listener gets the cumulative count, not the increment: writes of 1024 then 500
            // bytes report 1024 then 1524. It is called on every write, so it must not be null.
            listener.onProgress(this.bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            this.bytesWritten++;
            listener.onProgress(this.bytesWritten);
        }
    }
}
