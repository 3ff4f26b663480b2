/*
 * Turns source images into cell-sized images with a soft drop shadow and keeps one per source
 * image. drawImage builds an entry the first time an image is drawn. setSize changes the target
 * size and drops every entry, so each image is rebuilt at the new size. To build an entry, the
 * image is scaled with a 2-pixel margin and the load is awaited. It is drawn into a translucent
 * buffer and reduced to a black silhouette that keeps its alpha. That silhouette is blurred, and
 * the scaled image is drawn on top of the blurred shadow.
 */
package com.brividex.mm.gui;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {

    private Component parent;
    /**
     * Keyed by the source Image; each value is the finished image with its shadow, at the size in
     * effect when it was built.
     */
    private Map<Image,BufferedImage> cachedImages = new ConcurrentHashMap<Image, BufferedImage>();
    
    private int width;
    private int height;

    public ImageCache(Component parent, int width, int height) {
        this.parent = parent;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    private void cacheImage(Image image) {
        // If an entry already exists, the source image's loaded resources are flushed first; the
        // put at the end then replaces the old entry.
        if(cachedImages.get(image) != null) image.flush();

        GraphicsConfiguration gc = parent.getGraphicsConfiguration();
        BufferedImage shadow = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        Graphics2D shadowg = shadow.createGraphics();
        // Four pixels smaller, which leaves a 2-pixel border on each side for the blur to spread
        // into.
        Image scaled = image.getScaledInstance(width - 4, height - 4, java.awt.Image.SCALE_SMOOTH);

        //the getScaledInstance method does not wait for the parts of the image to be loaded.
        MediaTracker tracker = new MediaTracker(parent);
        tracker.addImage(scaled, 0);
        try {
            // If interrupted, the trace is printed and the build goes on with whatever pixels have
            // loaded.
            tracker.waitForAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        shadowg.drawImage(scaled, 2, 2, null);
        shadowg.dispose();

        // clear the RGB parts
        for (int x = 0; x < shadow.getWidth(); x++)
        {
            for (int y = 0; y < shadow.getHeight(); y++)
            {
                // Keeps alpha and zeroes the colour; for example, 0x80FF0000 becomes 0x80000000, a
                // half-transparent black.
                int alpha = shadow.getRGB(x, y) & 0xFF000000;
                shadow.setRGB(x, y, 0 | alpha);
            }
        }

        GaussianBlurrer gb = new GaussianBlurrer();
        gb.setAmount(50);
        gb.setRadius(2);

        BufferedImage blurredShadow = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        gb.filter(shadow, blurredShadow);

        // A fresh buffer, so no sharp black silhouette stays: the blurred shadow, then the image
        // on top.
        BufferedImage finalImg = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);

        Graphics2D finalg = finalImg.createGraphics();
        finalg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        finalg.drawImage(blurredShadow, 0, 0, null);
        // Drawn at the same 2-pixel offset as the silhouette, so the shadow shows only where the
        // blur spreads past the image's edges.
        finalg.drawImage(scaled, 2, 2, null);

        finalg.dispose();

        blurredShadow.flush();

        cachedImages.put(image, finalImg);
    }

    Rectangle drawImage(Graphics2D g, Image image, int x, int y) {
        // A null image draws nothing and yields an empty dirty rectangle.
        if(image == null) return new Rectangle(0,0,0,0);
        if(cachedImages.get(image) == null) cacheImage(image);
        BufferedImage bufferedImage = cachedImages.get(image);
        g.drawImage(bufferedImage, x, y, null);
        // The dirty area is the cached image's own size, which is the cell size when the entry was
        // built.
        return new Rectangle(x, y, bufferedImage.getWidth(), bufferedImage.getHeight());
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;

        for (BufferedImage bufferedImage : cachedImages.values())
        {
            bufferedImage.flush();
        }
        // After clearing, the next drawImage of each image rebuilds it at the new size.
        cachedImages.clear();
    }

    public Rectangle getDrawRectangle(Image image, int x, int y)
    {
        // The current cell size placed at (x, y), which matches what drawImage returns for entries
        // built at this size.
        return new Rectangle(x, y, width, height);
    }
}
