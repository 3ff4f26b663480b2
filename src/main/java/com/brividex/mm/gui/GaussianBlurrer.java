package com.brividex.mm.gui;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Gaussian blur of an image, alpha included, mixed with the source by amount. Used for the drop
 * shadows of ImageCache and TextAnimation.
 */
public class GaussianBlurrer {

    private int amount = 100;
    private int radius = 1;

    /**
     * @param amount percentage of the blur in the result: 100 is the full blur, 0 the source as it was
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * @param radius kernel radius in pixels; nothing spreads further than this
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Writes the blurred src into dst, which has the same size.
     */
    public void filter(BufferedImage src, BufferedImage dst) {
        int width = src.getWidth();
        int height = src.getHeight();
        // A transparent border as wide as the radius lets the edge pixels blur like the rest.
        BufferedImage padded = new BufferedImage(width + 2 * radius, height + 2 * radius, BufferedImage.TYPE_INT_ARGB);
        Graphics2D paddedGraphics = padded.createGraphics();
        paddedGraphics.drawImage(src, radius, radius, null);
        paddedGraphics.dispose();

        // ConvolveOp premultiplies by alpha before it convolves, so colour does not bleed from
        // transparent pixels.
        BufferedImage blurred = new ConvolveOp(createKernel(), ConvolveOp.EDGE_NO_OP, null).filter(padded, null);

        Graphics2D dstGraphics = dst.createGraphics();
        dstGraphics.setComposite(AlphaComposite.Src);
        dstGraphics.drawImage(blurred.getSubimage(radius, radius, width, height), 0, 0, null);
        dstGraphics.dispose();
    }

    private Kernel createKernel() {
        int size = 2 * radius + 1;
        // Sigma is half the radius, so the weight at the radius is exp(-2) of the centre's.
        double sigma = Math.max(radius, 1) / 2.0;
        double[] weights = new double[size];
        double sum = 0;
        for (int i = 0; i < size; i++) {
            int distance = i - radius;
            weights[i] = Math.exp(-distance * distance / (2 * sigma * sigma));
            sum += weights[i];
        }
        float blur = amount / 100f;
        float[] data = new float[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                data[y * size + x] = (float) (blur * weights[x] * weights[y] / (sum * sum));
            }
        }
        // The weight the blur does not take stays on the centre, which mixes the source back in.
        data[radius * size + radius] += 1 - blur;
        return new Kernel(size, size, data);
    }
}
