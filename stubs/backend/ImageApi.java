/*
 * Stand-in backend (see Backend): the image files. An uploaded image is served as it was stored;
 * any other path under /images/ is a small PNG of one solid colour picked from its name, so
 * different images look different. A stored face path (an uploaded face, a user's or an order's)
 * is turned into the address it is loaded from.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class ImageApi {

    /** The tables and fields that hold face paths. */
    private static final String[][] FACES = {{"faces", "url"}, {"children", "faceImageUrl"},
            {"supplierUsers", "faceImageUrl"}, {"orders", "picUrl"}};

    static void register() {
        Backend.route("/base/api/v1/getfile", (form, account) -> {
            String url = form.getOrDefault("url", "");
            for (String[] face : FACES) {
                if (!url.isEmpty() && Backend.find(face[0], face[1], url) != null) {
                    return Backend.baseUrl() + url;
                }
            }
            throw new Backend.ApiError(404, "404", "文件不存在");
        });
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
