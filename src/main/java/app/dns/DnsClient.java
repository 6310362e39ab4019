/*
 * Sends a DNS query to port 53 of one server, trying UDP first and TCP when UDP throws an
 * IOException or the reply is marked truncated. Both transports serialise the message and allow
 * five seconds. Each parses the reply and throws IdMismatchException when the reply's id differs
 * from the query's. query keeps the exception from each failed attempt and, when TCP fails too,
 * passes both to IoExceptions.throwCombined.
 */
package app.dns;

import datasource.DnsDataSource;

import app.protocol.IdMismatchException;

import dnsmessage.DnsMessage;

import dnsresult.DnsQueryResult;

import dnssec.IoExceptions;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DnsClient extends DnsDataSource {
    public static final Logger LOGGER = Logger.getLogger(DnsClient.class.getName());

    public static DnsMessage queryTcp(
            DnsMessage q, InetAddress address
    ) throws IOException {
        Socket s = null;
        try {
            s = new Socket();
            // Connecting and each later read both give up after 5000 ms, and a read timeout
            // surfaces as an IOException.
            s.connect(new InetSocketAddress(address, 53), 5 * 1000);
            s.setSoTimeout(5 * 1000);
            DataOutputStream dos = new DataOutputStream(s.getOutputStream());
            // Over TCP each message is preceded by its two-byte length.
            byte[] data = q.toArray();
            DataOutputStream qdos = new DataOutputStream(dos);
            qdos.writeShort(data.length);
            qdos.write(data);
            dos.flush();

            DataInputStream dis = new DataInputStream(s.getInputStream());
            // The length prefix is read as unsigned, so it ranges from 0 to 65535 and sizes the
            // buffer exactly.
            int length = dis.readUnsignedShort();
            byte[] responseData = new byte[length];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full. A negative count means the connection closed early.
            while (read < length) {
                int n = dis.read(responseData, read, length - read);
                if (n < 0)
                    throw new EOFException();
                read += n;
            }

            DnsMessage responseMessage = new DnsMessage(
                    responseData);
            if (responseMessage.id != q.id)
                throw new IdMismatchException(q, responseMessage);

            return responseMessage;
        } finally {
            // s stays null only if the Socket constructor threw; otherwise the socket is closed
            // both on success and on every exception.
            if (s != null)
                s.close();
        }
    }

    public static DnsMessage queryUdp(
            DnsMessage q, InetAddress address
    ) throws IOException {
        final byte[] data = q.toArray();
        DatagramPacket packet = new DatagramPacket(data, data.length, address,
                53);
        // receive cuts a reply longer than 1024 bytes down to the buffer's size.
        final int bufferSize = 1024;
        byte[] answerData = new byte[bufferSize];
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();

            datagramSocket.setSoTimeout(5 * 1000);
            datagramSocket.send(packet);
            DatagramPacket answer = new DatagramPacket(answerData, bufferSize);
            // Blocks for at most five seconds. On timeout a SocketTimeoutException reaches query,
            // which then tries TCP.
            datagramSocket.receive(answer);
            DnsMessage responseMessage = new DnsMessage(answer.getData());
            if (responseMessage.id != q.id)
                throw new IdMismatchException(q, responseMessage);
            return responseMessage;
        } finally {
            if (datagramSocket != null)
                datagramSocket.close();
        }
    }

    public final DnsQueryResult query(
            DnsMessage q, InetAddress address
    ) {
        ArrayList<IOException> exceptions = new ArrayList<>(2);
        DnsMessage response = null;
        try {
            response = queryUdp(q, address);
        } catch (IOException e) {
            exceptions.add(e);
        }
        // response is null only when queryUdp threw, so exceptions.get(0) then holds that error
        // for the log message.
        if (response == null || response.truncated) {
            Object reason = response != null ? "response is truncated" : exceptions.get(0);
            LOGGER.log(Level.FINE, "Fallback to TCP because {0}", reason);
            try {
                response = queryTcp(q, address);
            } catch (IOException e2) {
                exceptions.add(e2);
                IoExceptions.throwCombined(exceptions);
            }
        }
        return new DnsQueryResult(response);
    }

    public DnsClient() {
        super(0);
    }
}
