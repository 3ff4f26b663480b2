/*
 * Exercises the Swing side of the game without showing a window. It checks that every Image in
 * ImageHolder loads and that MatchingMadnessPanel gives each kind of piece its own image. It
 * checks that the panel's cell sizes follow the board's columns and rows, and that GaussianBlurrer
 * spreads alpha only within its radius. It also checks that ScoreBoardPanel paints a red gradient
 * with the score in black. Painting goes into BufferedImages whose pixels are unpacked from ARGB
 * ints with shifts and masks.
 */
package com.brividex.mm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.CherryBomb;
import com.brividex.mm.pieces.Flavor;
import com.brividex.mm.pieces.GamePiece;
import com.brividex.mm.pieces.Grenade;
import com.brividex.mm.pieces.LineMatch;
import com.brividex.mm.pieces.Mole;
import com.brividex.mm.pieces.Monkey;
import com.brividex.mm.pieces.MysteryPiece;
import com.brividex.mm.pieces.NullGamePiece;
import com.brividex.mm.pieces.Phoenix;
import com.brividex.mm.pieces.RocketsPiece;
import com.brividex.mm.pieces.SwappingCivilian;
import com.brividex.mm.pieces.Wild;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GuiTest {

    @Test
    void everyImageLoadsAndEachPieceIsDrawnWithItsOwn() throws Exception {
        int images = 0;
        // Only fields typed Image are counted. get(null) reads a static field, so a non-static
        // Image field would fail here.
        for (Field field : ImageHolder.class.getDeclaredFields()) {
            if (field.getType() == Image.class) {
                assertNotNull(field.get(null), field.getName());
                images++;
            }
        }
        // 18 is the 10 special-piece images plus the 8 fruit images checked below, so adding an
        // Image field changes this count.
        assertEquals(18, images);

        GameBoard board = new GameBoard(8, 8);
        MatchingMadnessPanel panel = new MatchingMadnessPanel(board);
        // Map.of accepts at most ten key-value pairs, which these ten specials fill exactly; one
        // more would need Map.ofEntries.
        Map<GamePiece, Image> specials = Map.of(new Grenade(board), ImageHolder.grenade,
                new LineMatch(board), ImageHolder.basket, new CherryBomb(board), ImageHolder.bomb,
                new Mole(board), ImageHolder.mole, new Monkey(board), ImageHolder.monkey,
                new MysteryPiece(board), ImageHolder.mystery, new RocketsPiece(board), ImageHolder.rockets,
                new Phoenix(board), ImageHolder.bird, new SwappingCivilian(board), ImageHolder.swapingCivilian,
                new Wild(board), ImageHolder.wild);
        specials.forEach((piece, image) -> assertSame(image, panel.getFruitImage(piece)));
        Map<Flavor, Image> fruits = Map.of(Flavor.APPLE, ImageHolder.apple, Flavor.BANANA, ImageHolder.banana,
                Flavor.COCONUT, ImageHolder.coconut, Flavor.GRAPES, ImageHolder.grapes, Flavor.ORANGE,
                ImageHolder.orange, Flavor.PINEAPPLE, ImageHolder.pineapple, Flavor.STRAWBERRY,
                ImageHolder.strawberry, Flavor.WATERMELON, ImageHolder.watermelon);
        fruits.forEach((flavor, image) -> assertSame(image, panel.getFruitImage(new GamePiece(board, flavor))));
        // A NullGamePiece, the empty cell, gets no image at all.
        assertNull(panel.getFruitImage(new NullGamePiece(board)));
    }

    @Test
    void cellsFitTheBoardsColumnsAcrossAndItsRowsDown() throws Exception {
        MatchingMadnessPanel panel = new MatchingMadnessPanel(new GameBoard(8, 4));

        // 400 / 8 columns = 50 and 200 / 4 rows = 50.
        panel.setSize(400, 200);
        // Runs an empty task on the event dispatch thread and waits for it, so events queued there
        // by setSize are handled before the cell sizes are read.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(50, panel.getCellWidth());
        assertEquals(50, panel.getCellHeight());
    }

    private static int alpha(BufferedImage image, int x, int y) {
        // The unsigned shift yields the alpha byte as 0 to 255, without sign extension to a
        // negative int.
        return image.getRGB(x, y) >>> 24;
    }

    @Test
    void blurSpreadsAPixelWithinItsRadiusAndAmountZeroKeepsTheSource() {
        BufferedImage source = new BufferedImage(11, 11, BufferedImage.TYPE_INT_ARGB);
        // A single opaque black pixel sits in the middle of a transparent image, so only its alpha
        // can spread.
        source.setRGB(5, 5, 0xFF000000);
        BufferedImage blurred = new BufferedImage(11, 11, BufferedImage.TYPE_INT_ARGB);
        GaussianBlurrer blurrer = new GaussianBlurrer();
        blurrer.setRadius(2);
        blurrer.setAmount(100);

        blurrer.filter(source, blurred);

        // With radius 2, sigma is 1, and the weights for distances 0, 1 and 2 are 1, 0.61 and
        // 0.14, summing to about 2.48. The centre keeps about (1 / 2.48)^2 ≈ 0.16 of its alpha,
        // near 41.
        assertTrue(alpha(blurred, 5, 5) < 255);
        // Two pixels away along one axis, the share is 0.14 / 2.48^2 ≈ 0.022, an alpha of about 5
        // or 6, still above zero.
        assertTrue(alpha(blurred, 7, 5) > 0 && alpha(blurred, 5, 3) > 0);
        // Alphas are never negative, so a zero sum means both pixels three away, beyond the
        // radius, stay fully transparent.
        assertEquals(0, alpha(blurred, 8, 5) + alpha(blurred, 5, 2));

        // Amount 0 leaves a kernel that is a single 1 at the centre, so the output must equal the
        // source pixel for pixel, transparent pixels included.
        blurrer.setAmount(0);
        blurrer.filter(source, blurred);

        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 11; y++) {
                assertEquals(source.getRGB(x, y), blurred.getRGB(x, y));
            }
        }
    }

    @Test
    void scoreBoardPanelPaintsTheScoreInBlackOverARedGradient() {
        GameBoard board = new GameBoard(4, 4);
        // 123456790 plus the kill's 10 makes 123456800, the text measured below, even though the
        // panel is built before the kill.
        board.getScoreBoard().addToScore(BigInteger.valueOf(123456790));
        ScoreBoardPanel panel = new ScoreBoardPanel(board);
        // a kill scores 10 while the panel is not shown
        board.killPiece(new Position(0, 0));
        panel.setSize(120, 50);
        BufferedImage image = new BufferedImage(120, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();

        panel.paintComponent(graphics);

        // Masking with 0xFFFFFF drops the alpha byte. After that, & 0xFFFF is green and blue
        // together, and >> 16 is red.
        int topLeft = image.getRGB(0, 0) & 0xFFFFFF;
        int bottomRight = image.getRGB(119, 49) & 0xFFFFFF;
        // Both corners must be pure red: bright above 150 at the top left, dark below 80 at the
        // bottom right.
        assertTrue((topLeft & 0xFFFF) == 0 && topLeft >> 16 > 150);
        assertTrue((bottomRight & 0xFFFF) == 0 && bottomRight >> 16 < 80);
        // the score's line, with its baseline at 40, is black as far as the score's text reaches
        int right = -1;
        // Rows 25 to 44 bracket the score's line. right ends as the rightmost pure black pixel, or
        // stays -1 if there is none, which fails the check.
        for (int x = 0; x < 120; x++) {
            for (int y = 25; y < 45; y++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0) {
                    right = x;
                }
            }
        }
        int width = graphics.getFontMetrics(new Font("Impact", Font.BOLD, 14)).stringWidth("123456800");
        // The last black pixel must fall inside the string's advance width but no more than 8
        // pixels short of it, allowing for the spacing after the last glyph.
        assertTrue(right > width - 8 && right < width, right + " of " + width);
    }
}
