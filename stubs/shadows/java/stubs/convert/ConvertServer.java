/*
 * Replacement for the reader's conversion server (a public host in the program): a small HTTP
 * server on this machine answering the program's multipart requests, POST
 * /api/v1/convert/pdf/word and /api/v1/convert/pdf/text with the PDF in "fileInput", with the
 * converted file (stubs.convert.Converter). Test class path; a test starts it and points
 * ConvertHttpUtils.baseUrl at url().
 */
package stubs.convert;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Runs a loopback HTTP server on a port the system picks, with two routes that each take the
 * "fileInput" part of a multipart POST, write it to a temporary PDF, convert it with Converter to
 * .docx or .txt and send back the converted bytes. A request that is not POST, has no boundary in
 * its Content-Type or lacks that part gets 400 with no body. A conversion that throws IOException
 * gets 500. Both temporary files are deleted either way.
 */
public final class ConvertServer implements AutoCloseable {
    private final HttpServer server;

    /** Starts on a free port of this machine. */
    public ConvertServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/convert/pdf/word", exchange -> answer(exchange, ".docx"));
        server.createContext("/api/v1/convert/pdf/text", exchange -> answer(exchange, ".txt"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String suffix) throws IOException {
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] pdf = type == null || !type.contains("boundary=") ? null
                    : part(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), "fileInput");
            if (!"POST".equals(exchange.getRequestMethod()) || pdf == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            File in = File.createTempFile("upload", ".pdf");
            File out = File.createTempFile("converted", suffix);
            try {
                Files.write(in.toPath(), pdf);
                if (suffix.equals(".docx")) {
                    Converter.pdfToDocx(in, out);
                } else {
                    Converter.pdfToText(in, out);
                }
                byte[] body = Files.readAllBytes(out.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(body);
                }
            } catch (IOException e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                in.delete();
                out.delete();
            }
        } finally {
            exchange.close();
        }
    }

    /** The content of the form field [name] in a multipart/form-data body, or null. */
    private static byte[] part(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int headers = start + delimiter.length;
            int contentStart = indexOf(body, headerEnd, headers);
            int next = indexOf(body, delimiter, headers);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String head = new String(body, headers, contentStart - headers, StandardCharsets.ISO_8859_1);
            if (head.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, contentStart + headerEnd.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
