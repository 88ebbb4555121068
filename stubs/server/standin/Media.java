// Stands in for the backend's media and image hosts: small files generated on request (no media is fetched):
// WAV clips for streams, an HLS playlist with an MPEG-TS segment for lessons, WebVTT subtitles, PNG posters, the APK.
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

    /** An MPEG-TS segment of null packets (22 x 188 bytes). */
    static byte[] ts() {
        byte[] out = new byte[22 * 188];
        java.util.Arrays.fill(out, (byte) 0xFF);
        for (int i = 0; i < out.length; i += 188) { out[i] = 0x47; out[i + 1] = 0x1F; out[i + 2] = (byte) 0xFF; out[i + 3] = 0x10; }
        return out;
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
