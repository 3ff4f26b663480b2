/*
 * Paints the score on a red gradient. The constructor subscribes to the board and turns each score
 * increase into a repaint. paintComponent reads the current total from the board's score board on
 * every paint, so the panel itself holds no copy of the score.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.FallenPieceInfo;
import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.GameBoardListener;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

public class ScoreBoardPanel extends JPanel {

    private GameBoard board;


    public ScoreBoardPanel(GameBoard board) {
        this.board = board;
        board.addListener(new GameBoardListener() {
            public void piecesMatched(Set<GamePiece> pieces, int number) {

            }

            public void pieceMoved(Position start, Position finish) {

            }

            public void pieceKilled(Position position, GamePiece toBeKilled) {

            }

            public void piecePlaced(Position toGoTo, GamePiece toBePlaced) {

            }

            public void piecesSwitched(GamePiece firstGP, GamePiece secondGP) {

            }

            public void pieceFell(List<FallenPieceInfo> fallenPieceInfo) {

            }

            public void increaseScore(BigInteger scoreIncreasedBy, Position source) {
                // Queues a repaint, which Swing runs on the event thread once the panel is shown.
                repaint();
            }
        });

    }


    public void paintComponent(Graphics graphics) {
        int height = getHeight();
        int width = getWidth();
        Graphics2D g2D = (Graphics2D) graphics;
        // Diagonal gradient from bright red at the top-left corner to dark red at the
        // bottom-right, rebuilt from the current size on each paint so it stretches with the
        // panel.
        g2D.setPaint(new GradientPaint(0, 0, new Color(200, 0, 0), width, height, new Color(50, 0, 0)));
        g2D.fillRect(0, 0, width, height);
        g2D.setFont(new Font("Impact", Font.BOLD, 14));
        g2D.setColor(Color.BLACK);

        // Converted to text on each paint, so the number shown is whatever the board holds at that
        // moment, not the value from when the repaint was queued.
        String score = board.getScoreBoard().getScore().toString();
        // Baselines at y 20 and 40 put the label and the value on two lines at the left edge.
        g2D.drawString("Score", 0, 20);
        g2D.drawString(score, 0, 40);
    }
}
