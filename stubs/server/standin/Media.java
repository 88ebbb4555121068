// Stands in for the backend's media and image hosts: small files generated on request (no media is fetched):
// WAV clips for streams, an HLS playlist with a silent MPEG-TS audio segment for lessons, WebVTT subtitles, PNG posters, the APK.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Media {
    /** Half a second of a 440 Hz tone, 8 kHz mono 8-bit PCM: 4044 bytes. */
    static byte[] wav() {
        int n = 4000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return b.array();
    }

    /**
     * An MPEG-TS segment of four seconds of silence (3.996 s): a PAT, a PMT naming one MPEG-1 Layer II audio stream (PID 0x100),
     * and one PES holding 111 silent frames (32 kHz mono, 32 kbit/s: a 4-byte header and no allocated bits, 144 bytes each).
     */
    static byte[] ts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(packet(0, 0, section(new byte[] {0x00, 0, 0, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xF0, 0x00})));
        out.writeBytes(packet(0x1000, 0, section(new byte[] {0x02, 0, 0, 0, 1, (byte) 0xC1, 0, 0, (byte) 0xE1, 0x00, (byte) 0xF0, 0, 0x03, (byte) 0xE1, 0x00, (byte) 0xF0, 0})));
        byte[] frame = new byte[144];
        frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFD; frame[2] = 0x18; frame[3] = (byte) 0xC0;
        long pts = 90000;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0, (byte) ((111 * 144 + 8) >> 8), (byte) (111 * 144 + 8), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)});
        for (int i = 0; i < 111; i++) pes.writeBytes(frame);
        byte[] body = pes.toByteArray();
        for (int at = 0, cc = 0; at < body.length; at += 184, cc++)
            out.writeBytes(packet(0x100, cc, java.util.Arrays.copyOfRange(body, at, Math.min(body.length, at + 184))));
        return out.toByteArray();
    }

    /** A PSI section (pointer field first) from the table id up to the CRC: section length filled in, MPEG-2 CRC-32 appended. */
    private static byte[] section(byte[] table) {
        byte[] s = java.util.Arrays.copyOf(table, table.length + 4);
        s[1] = (byte) 0xB0; s[2] = (byte) (s.length - 3);
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < table.length; i++) {
            crc ^= (s[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[table.length + i] = (byte) (crc >>> 24 - 8 * i);
        byte[] withPointer = new byte[s.length + 1];
        System.arraycopy(s, 0, withPointer, 1, s.length);
        return withPointer;
    }

    /** One 188-byte packet; a short payload is preceded by adaptation-field stuffing. The first of a PID starts its unit. */
    private static byte[] packet(int pid, int cc, byte[] payload) {
        byte[] p = new byte[188];
        int stuffing = 184 - payload.length;
        p[0] = 0x47; p[1] = (byte) ((cc == 0 ? 0x40 : 0) | pid >> 8); p[2] = (byte) pid; p[3] = (byte) ((stuffing > 0 ? 0x30 : 0x10) | cc & 0x0F);
        if (stuffing > 0) p[4] = (byte) (stuffing - 1); // adaptation field length, then a zero flags byte and 0xFF stuffing
        if (stuffing > 2) java.util.Arrays.fill(p, 6, 4 + stuffing, (byte) 0xFF);
        System.arraycopy(payload, 0, p, 4 + stuffing, payload.length);
        return p;
    }

    static byte[] m3u8(String segment) {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\n" + segment + "\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** WebVTT of cues [en, es], one every 4 seconds; lang picks the column. */
    static String vtt(List<List<String>> cues, int lang) {
        StringBuilder s = new StringBuilder("WEBVTT\n");
        for (int i = 0; i < cues.size(); i++)
            s.append('\n').append(time(i * 4)).append(" --> ").append(time(i * 4 + 4)).append('\n').append(cues.get(i).get(lang)).append('\n');
        return s.toString();
    }

    private static String time(int sec) { return String.format("00:%02d:%02d.000", sec / 60, sec % 60); }

    /** A small one-colour PNG whose colour follows the name. */
    static byte[] png(String name) throws java.io.IOException {
        boolean wide = name.contains("fondo") || name.contains("w780") || name.contains("w1280");
        BufferedImage img = new BufferedImage(wide ? 32 : 20, wide ? 18 : 30, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0x7F7F7F | 0x202020;
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A zip with one small entry, standing for the update APK. */
    static byte[] apk() throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write("stand-in update".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
