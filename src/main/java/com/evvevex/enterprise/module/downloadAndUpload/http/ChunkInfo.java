/*
 * Carries one upload chunk's position alongside the file data inherited from CloudFileBean: the
 * chunk index, the total number of chunks and the chunk's starting byte offset. ChunkFileEntity
 * reads these together with getLocalPath to cut its slice. The defaults describe chunk 0 of 1 at
 * offset 0.
 */
package com.evvevex.enterprise.module.downloadAndUpload.http;

import com.evvevex.enterprise.bean.CloudFileBean;

import java.io.Serializable;

public class ChunkInfo extends CloudFileBean implements Serializable {
    private int chunk = 0;
    private int chunks = 1;
    private int progress = 1;
    private long offset = 0;

    public int getChunks() {
        return chunks;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    /**
     * The progress accessors are overridden to use this class's own field, so progress read
     * through a ChunkInfo starts at 1.
     */
    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "ChunkInfo{" +
                "chunk=" + chunk +
                ", chunks=" + chunks +
                ", progress=" + progress +
                ", offset=" + offset +
                '}';
    }
}
