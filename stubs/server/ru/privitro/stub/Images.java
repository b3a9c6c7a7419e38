package ru.privitro.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Image files the server hands out: the bytes of a file uploaded in a multipart body, and for a
 * seed row that names a picture but holds no bytes a plain one: 48x48 pixels of {@link #COLOUR}.
 */
public final class Images {
    /** The colour (RGB) of the plain pictures. */
    public static final int COLOUR = 0x3F7FBF;

    private static final Pattern FILE = Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"");

    private Images() {
    }

    /** The file parts of a multipart body, in order: {name, filename, base64 (the bytes as sent)}. */
    static List<JsonObject> files(Req req) {
        List<JsonObject> files = new ArrayList<>();
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return files;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        // One char per byte, so a part's text turns back into its bytes.
        String body = new String(req.bytes(), StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            Matcher m = FILE.matcher(headEnd < 0 ? "" : chunk.substring(0, headEnd));
            if (!m.find()) continue;
            byte[] content = chunk.substring(headEnd + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            files.add(Json.obj("name", m.group(1), "filename", m.group(2), "base64", Base64.getEncoder().encodeToString(content)));
        }
        return files;
    }

    /**
     * The plain picture as PNG (a NAME ending in .png) or JPEG, made size bytes long with a
     * comment (a JPEG COM segment, a PNG tEXt chunk) when it is shorter.
     */
    static byte[] plain(String name, int size) throws IOException {
        boolean png = name.toLowerCase(Locale.ROOT).endsWith(".png");
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, COLOUR);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpg", out);
        byte[] bytes = out.toByteArray();
        int pad = size - bytes.length;
        if (pad < (png ? 20 : 4)) return bytes;
        ByteBuffer padded = ByteBuffer.allocate(size);
        if (png) {
            // before the IEND chunk (the last 12 bytes): length, "tEXt", "Comment\0" and spaces, CRC
            byte[] text = new byte[pad - 12];
            java.util.Arrays.fill(text, (byte) ' ');
            System.arraycopy("Comment\0".getBytes(StandardCharsets.ISO_8859_1), 0, text, 0, 8);
            CRC32 crc = new CRC32();
            crc.update("tEXt".getBytes(StandardCharsets.ISO_8859_1));
            crc.update(text);
            padded.put(bytes, 0, bytes.length - 12).putInt(text.length).put("tEXt".getBytes(StandardCharsets.ISO_8859_1))
                    .put(text).putInt((int) crc.getValue()).put(bytes, bytes.length - 12, 12);
        } else {
            // after SOI and the JFIF segment: FF FE, the segment's length (with its two bytes), zeros
            int at = 4 + ((bytes[4] & 0xFF) << 8 | bytes[5] & 0xFF);
            padded.put(bytes, 0, at).put((byte) 0xFF).put((byte) 0xFE).putShort((short) (pad - 2))
                    .put(new byte[pad - 4]).put(bytes, at, bytes.length - at);
        }
        return padded.array();
    }

    /** 200 with the picture, typed by its NAME's ending. */
    static MockResponse response(String name, byte[] bytes) {
        String type = name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** The bytes of a stored upload ({base64}), or the plain picture when there is none. */
    static MockResponse stored(JsonObject upload, String name) throws IOException {
        return response(name, upload != null && Json.str(upload, "base64") != null
                ? Base64.getDecoder().decode(Json.str(upload, "base64")) : plain(name, 0));
    }
}
