/*
 * Returns the channel string or null: it finds the ZIP end-of-central-directory record, reads the
 * central directory offset, checks the signing-block footer just before it, walks its ID-value
 * pairs and parses the CHANNEL_ID value as JSON; any exception also yields null.
 */
package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads the channel that a Walle-style packer stores in the APK signing block (ID 0x71777777). */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static String getChannel(Context context) {
        try (RandomAccessFile f = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long len = f.length();
            // The end record is 22 bytes plus a comment of up to 65535 bytes, so its signature
            // lies within the last 65557 bytes.
            int tailLen = (int) Math.min(len, 22 + 65535);
            ByteBuffer tail = read(f, len - tailLen, tailLen);
            int eocd = tailLen - 22;
            while (tail.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            ByteBuffer footer = read(f, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = footer.getLong(0);
            // size counts the pairs, the second size field and the 16-byte magic, so the pairs
            // start at cdOffset - size and span size - 24 bytes; e.g. cdOffset 1000 and size 124
            // give 100 bytes at 876.
            ByteBuffer pairs = read(f, cdOffset - size, (int) (size - 24));
            while (pairs.hasRemaining()) {
                long pairLen = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLen - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int n) throws IOException {
        byte[] b = new byte[n];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
