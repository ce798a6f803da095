/*
 * Stand-in backend (see Backend): the image files. An uploaded image is served as it was stored;
 * any other path under /images/ is a small PNG of one solid colour picked from its name, so
 * different images look different.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class ImageApi {

    static void register() {
        Backend.open("/images/", (form, account) -> {
            byte[] uploaded = Backend.image(Backend.path().substring("/images/".length()));
            return uploaded != null ? uploaded : png(Backend.path().hashCode());
        });
    }

    private static byte[] png(int seed) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
