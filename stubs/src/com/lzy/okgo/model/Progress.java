// Stands in for OkGo's Progress (com.lzy.okgo.model): how far a download has come.
package com.lzy.okgo.model;

public class Progress {

    /** Bytes received so far. */
    public long currentSize;
    /** Total bytes, or -1 when the server gives no length. */
    public long totalSize;
    /** currentSize / totalSize, 0 when the length is unknown. */
    public float fraction;
}
