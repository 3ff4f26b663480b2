/*
 * Floats a text up from its starting point while it sways sideways and fades out. On the first
 * render the text is drawn once into a translucent image, with a blurred black shadow behind it
 * and a size taken from the panel's cell height. Every later frame only draws that cached image
 * with a falling alpha.
 */
package com.brividex.mm.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class TextAnimation extends Animation {

    private static final int ANIMATION_TIME = 2031;

    private BufferedImage cachedImage;

    private int x;

    private int y;

    private static final int RADIUS = 3;

    private int imgWidth = 0;
    private int imgHeight = 0;

    public TextAnimation(MatchingMadnessPanel parent, TextObject text) {
        super(parent, text, null);
        this.x = text.getX();
        this.y = text.getY();
    }


    public Rectangle render(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;
        double percentDone = getPercentDone();
        // One full sine cycle of sideways sway, at most 10 pixels either way, plus a steady climb
        // of 50 pixels by the end; at 0.25 done the text is 10 right and 12 up.
        int xShift = (int) (10 * Math.sin(percentDone * 2 * Math.PI));
        int yShift = (int) (50 * percentDone);
        int x = this.x + xShift;
        int y = this.y - yShift;
        // The clamp comes after the position is computed, so only the alpha is held at 0, while
        // the position keeps following progress past 1.
        if (percentDone > 1) {
            percentDone = 1;
        }
        // Built lazily because measuring the string needs a Graphics2D; imgWidth and imgHeight
        // stay 0 until then.
        if (cachedImage == null) {
            cacheImage(g2);
        }

        Composite old = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - (float) percentDone));
        g2.drawImage(cachedImage, null, x, y);
        g2.setComposite(old);

        return new Rectangle(x, y, cachedImage.getWidth(), cachedImage.getHeight());

    }

    private void cacheImage(Graphics2D g) {
        // Scales a 24-point font to the cell size: a 50-pixel cell gives 24, a 75-pixel cell 36.
        double sizeMultipier = getParent().getCellHeight() / 50.0;
        int fontSize = (int) (24 * sizeMultipier);
        Font myFont = new Font("Impact", Font.BOLD, fontSize);
        String text = ((TextObject) getGameObject()).getString();
        g.setFont(myFont);
        FontMetrics fm = g.getFontMetrics();
        int width = fm.stringWidth(text);

        GraphicsConfiguration gc = getParent().getGraphicsConfiguration();
        imgWidth = width + 2 * RADIUS;
        imgHeight = fontSize + 2 * RADIUS;
        BufferedImage bi = gc.createCompatibleImage(imgWidth, imgHeight, Transparency.TRANSLUCENT);
        Graphics2D imageGraphics = bi.createGraphics();
        imageGraphics.setFont(myFont);
        imageGraphics.setColor(Color.BLACK);
        // The baseline at fontSize + RADIUS takes the font size as the text's height.
        imageGraphics.drawString(text, RADIUS, fontSize + RADIUS);
        imageGraphics.dispose();

        GaussianBlurrer gb = new GaussianBlurrer();
        gb.setAmount(100);
        // The blur spreads no further than the padding.
        gb.setRadius(RADIUS);
        BufferedImage blurredShadow = gc.createCompatibleImage(imgWidth, imgHeight, Transparency.TRANSLUCENT);

        gb.filter(bi, blurredShadow);

        // The shadow is drawn into a fresh image, so the sharp black text of bi stays out. The
        // coloured text then goes on top, RADIUS up and left of the shadow.
        BufferedImage out = gc.createCompatibleImage(imgWidth, imgHeight, Transparency.TRANSLUCENT);

        Graphics2D imgg2 = out.createGraphics();
        imgg2.drawImage(blurredShadow, null, 0, 0);
        imgg2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        imgg2.setFont(myFont);
        imgg2.setColor(((TextObject) getGameObject()).getColor());
        imgg2.drawString(text, 0, fontSize);
        imgg2.dispose();
        bi.flush();
        this.cachedImage = out;
    }


    protected int getAnimationTime() {
        return ANIMATION_TIME;
    }


    public Rectangle getNextRectangle() {
        // Uses the starting point, not the swayed and raised one, and adds one pixel each way;
        // before the first render the size is 1 by 1.
        return new Rectangle(x, y, imgWidth + 1, imgHeight + 1);
    }
}
