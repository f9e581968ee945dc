// Stand-in media made in code for the stand-in servers: a short silent MPEG-TS (PAT, PMT, one
// MPEG-1 Layer III audio PES), a small solid PNG for posters, logos and backdrops, and a small
// zip served as the update's apk (it carries no app signature, so the app's signature check refuses it).
package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Builds each payload on first call and caches it in a static field, and the synchronized getters
 * stop concurrent server threads from building one twice. The transport stream is built by
 * appending a checksum to each section table, then passing every payload to packets, which splits
 * it into 188-byte packets and advances one continuity counter per stream in the shared cc array.
 */
final class Media {
    private static byte[] ts, png, apk;

    private Media() {}

    /** About a second of silence: 38 mono 128 kbit/s 44.1 kHz MP3 frames (all-zero side info) in one PES. */
    static synchronized byte[] ts() {
        if (ts != null) return ts;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[3];
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00};
        packets(out, 0x0000, withCrc(pat), cc, 0);
        byte[] pmt = {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1, 0x01, (byte) 0xF0, 0x00,
                0x03, (byte) 0xE1, 0x01, (byte) 0xF0, 0x00};
        packets(out, 0x1000, withCrc(pmt), cc, 1);
        int frames = 38, frameLen = 417;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int len = 3 + 5 + frames * frameLen;
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0, (byte) (len >> 8), (byte) len, (byte) 0x80, (byte) 0x80, 5});
        long pts = 90000;
        pes.writeBytes(new byte[] {(byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (((pts >> 14) & 0xFE) | 1),
                (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1)});
        for (int i = 0; i < frames; i++) {
            byte[] f = new byte[frameLen];
            f[0] = (byte) 0xFF; f[1] = (byte) 0xFB; f[2] = (byte) 0x90; f[3] = (byte) 0xC0;
            pes.writeBytes(f);
        }
        packets(out, 0x0101, pes.toByteArray(), cc, 2);
        return ts = out.toByteArray();
    }

    /** Splits a payload into 188-byte packets; a section (PAT/PMT) gets a pointer field; the tail is stuffed. */
    private static void packets(ByteArrayOutputStream out, int pid, byte[] payload, int[] cc, int slot) {
        boolean section = pid < 0x0100 || pid == 0x1000;
        int pos = 0;
        boolean first = true;
        while (pos < payload.length) {
            byte[] p = new byte[188];
            p[0] = 0x47;
            p[1] = (byte) ((first ? 0x40 : 0) | (pid >> 8));
            p[2] = (byte) pid;
            int room = 184 - (first && section ? 1 : 0);
            int n = Math.min(room, payload.length - pos);
            int stuff = room - n;
            int i = 4;
            if (stuff > 0 && !section) {
                p[3] = (byte) (0x30 | (cc[slot] & 0x0F));
                p[4] = (byte) (stuff - 1);
                if (stuff > 1) p[5] = 0;
                for (int k = 6; k < 4 + stuff; k++) p[k] = (byte) 0xFF;
                i = 4 + stuff;
            } else {
                p[3] = (byte) (0x10 | (cc[slot] & 0x0F));
                if (first && section) p[i++] = 0;
            }
            System.arraycopy(payload, pos, p, i, n);
            for (int k = i + n; k < 188; k++) p[k] = (byte) 0xFF;
            pos += n;
            cc[slot]++;
            first = false;
            out.writeBytes(p);
        }
    }

    private static byte[] withCrc(byte[] section) {
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        byte[] r = java.util.Arrays.copyOf(section, section.length + 4);
        for (int k = 0; k < 4; k++) r[section.length + k] = (byte) (crc >>> (24 - 8 * k));
        return r;
    }

    static synchronized byte[] png() {
        if (png != null) return png;
        BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) img.setRGB(x, y, new Color(0x33, 0x55, 0x88).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png = out.toByteArray();
    }

    static synchronized byte[] apk() {
        if (apk != null) return apk;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("stand-in update package\n".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return apk = out.toByteArray();
    }
}
