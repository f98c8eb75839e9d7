/*
 * Buffered okio sink that gathers writes in an in-memory Buffer and passes them on to a wrapped
 * Sink. Each write first rejects use after close with IllegalStateException, then appends to the
 * buffer and calls emitCompleteSegments. That way only full segments travel downstream while a
 * partial tail waits. flush pushes every buffered byte and then flushes the sink. close pushes
 * what is left, closes the sink and marks the wrapper closed.
 */
package com.android.launcher3;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

public final class BufferedSinkWrapper implements BufferedSink {
    /**
     * Holds bytes that were written but not yet passed to the sink.
     */
    public final Buffer buffer = new Buffer();
    /**
     * Set only by close; once true, every write method, flush and emitCompleteSegments throw.
     */
    public boolean closed;
    /**
     * The destination for all buffered bytes; its timeout is reported as this wrapper's own.
     */
    public final Sink sink;

    public BufferedSinkWrapper(Sink sink) {
        this.sink = sink;
    }

    @Override
    public BufferedSink P1akkR6dhUeqwfw66QX7uen(int i) {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.p9yto88PaVmNFpMGSIOl3DoWE(i);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "string");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeUtf8(str);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] bArr, int i, int i2) {
        Intrinsics.checkNotNullParameter(bArr, "source");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(bArr, i, i2);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink Y20g8rROfe3Smyklymam1KfgB86(int i) {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.sHfluPESQXyd7qxv8R2BT12xHliH(i);
        emitCompleteSegments();
        return this;
    }

    @Override
    public BufferedSink write(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "source");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(bArr);
        emitCompleteSegments();
        return this;
    }

    @Override
    public void close() {
        if (!this.closed) {
            // Both the final write and the close are attempted; the first failure is rethrown.
            Throwable th = null;
            try {
                Buffer buffer2 = this.buffer;
                long j = buffer2.size();
                // An empty buffer skips the write and goes straight to closing the sink.
                if (j > 0) {
                    this.sink.write(buffer2, j);
                }
            } catch (Throwable th3) {
                th = th3;
            }
            try {
                this.sink.close();
            } catch (Throwable th4) {
                if (th == null) {
                    th = th4;
                }
            }
            this.closed = true;
            if (th != null) {
                throw rethrow(th);
            }
        }
    }

    @Override
    public BufferedSink write(ByteString byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(byteString);
        emitCompleteSegments();
        return this;
    }

    @Override
    public void flush() {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        Buffer buffer2 = this.buffer;
        long j = buffer2.size();
        if (j > 0) {
            this.sink.write(buffer2, j);
        }
        this.sink.flush();
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public BufferedSink emitCompleteSegments() {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        long completeSegmentByteCount = this.buffer.completeSegmentByteCount();
        if (completeSegmentByteCount > 0) {
            this.sink.write(this.buffer, completeSegmentByteCount);
        }
        return this;
    }

    @Override
    public BufferedSink nsqOs4MxlksH1ZBxfm(int i) {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.E3q6eqBUz8WLGimeiG1DzM9z(i);
        return emitCompleteSegments();
    }

    @Override
    public void write(Buffer buffer2, long j) {
        Intrinsics.checkNotNullParameter(buffer2, "source");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(buffer2, j);
        emitCompleteSegments();
    }

    @Override
    public BufferedSink tUgBO13RdSZ9e(long j) {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.tUgBO13RdSZ9e(j);
        return emitCompleteSegments();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("buffer(");
        builder.append(this.sink);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public int write(ByteBuffer byteBuffer) {
        Intrinsics.checkNotNullParameter(byteBuffer, "source");
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        int write = this.buffer.write(byteBuffer);
        emitCompleteSegments();
        return write;
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    @Override
    public BufferedSink zPko84GXjXtR(long j) {
        boolean z = this.closed;
        if (!(!z)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.zPko84GXjXtR(j);
        emitCompleteSegments();
        return this;
    }

    // Throws any throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
