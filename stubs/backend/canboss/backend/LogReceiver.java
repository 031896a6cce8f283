/*
 * Stand-in for the log host that MLog streams to: listens on 127.0.0.1 and keeps each entry that
 * arrives (varint length, then the entry's bytes), so a test can see what a job logged.
 */
package canboss.backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LogReceiver {
    private final ServerSocket mServer;
    private final List<byte[]> mEntries = new ArrayList<>();

    public LogReceiver(int port) throws IOException {
        mServer = new ServerSocket();
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::accept, "log-receiver");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        while (!mServer.isClosed()) {
            try {
                Socket socket = mServer.accept();
                Thread reader = new Thread(() -> read(socket), "log-receiver-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                int length = readVarint(in);
                if (length < 0) {
                    return;
                }
                byte[] entry = new byte[length];
                in.readFully(entry);
                synchronized (mEntries) {
                    mEntries.add(entry);
                }
            }
        } catch (IOException e) {
            // the sender went away
        }
    }

    private static int readVarint(InputStream in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            int b = in.read();
            if (b < 0) {
                return -1;
            }
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("bad length");
    }

    public int port() {
        return mServer.getLocalPort();
    }

    /** The entries received so far, in order. */
    public List<byte[]> entries() {
        synchronized (mEntries) {
            return new ArrayList<>(mEntries);
        }
    }
}
