package com.galrovio.base.log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Streams log entries to the log host over TCP, each as a varint length followed by its bytes
 * (protobuf's delimited form). A background thread takes the entries from the queue in order,
 * reconnecting while the host cannot be reached; an entry is taken off the queue only once it
 * was written.
 */
public class Sender {
    private static final int CONNECT_TIMEOUT_MILLIS = 3000;
    private static final long RETRY_MILLIS = 1000;
    private static final long IDLE_MILLIS = 50;
    private final String mHost;
    private final int mPort;
    private volatile boolean mRunning;
    private volatile Socket mSocket;
    private Thread mThread;

    public Sender(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public synchronized void send(ArrayBlockingQueue<byte[]> queue) {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mThread = new Thread(() -> drain(queue), "log-sender");
        mThread.setDaemon(true);
        mThread.start();
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void stop() {
        mRunning = false;
        closeSocket();
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    private void drain(ArrayBlockingQueue<byte[]> queue) {
        while (mRunning) {
            try {
                // The entry stays at the head until it is written, so one that a sender stopped
                // meanwhile could not write is left to the next sender.
                byte[] entry = queue.peek();
                if (entry == null) {
                    Thread.sleep(IDLE_MILLIS);
                    continue;
                }
                boolean written = false;
                while (mRunning && !(written = write(entry))) {
                    Thread.sleep(RETRY_MILLIS);
                }
                if (written) {
                    queue.remove(entry);
                }
            } catch (InterruptedException e) {
                break;
            }
        }
        closeSocket();
    }

    private boolean write(byte[] entry) {
        try {
            Socket socket = mSocket;
            if (socket == null) {
                socket = new Socket();
                socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT_MILLIS);
                mSocket = socket;
            }
            OutputStream out = socket.getOutputStream();
            int length = entry.length;
            while ((length & ~0x7F) != 0) {
                out.write((length & 0x7F) | 0x80);
                length >>>= 7;
            }
            out.write(length);
            out.write(entry);
            out.flush();
            return true;
        } catch (IOException e) {
            closeSocket();
            return false;
        }
    }

    private void closeSocket() {
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
