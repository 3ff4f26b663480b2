/*
 * Builds the main frame as a two-column grid, with the board's drawing panel on the left and a
 * text area for the score on the right. The constructor runs $$$setupUI$$$ to create the panels.
 * It then gives both panels a BorderLayout so each single child fills its panel. Last, it
 * registers a board listener in which only the score callback does anything: it rewrites the text
 * area with the board's running total.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.FallenPieceInfo;
import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.GameBoardListener;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MatchingMadnessWindow extends JFrame {
    private JPanel superPanel;
    private JPanel scoreBoard;
    private JPanel gameBoardPanel;
    private GameBoard board;

    public MatchingMadnessWindow(GameBoard gameBoard) {
        super("Matching Madness");
        // Must run before any use of superPanel, gameBoardPanel or scoreBoard, because it is what
        // assigns them; until then they are null.
        $$$setupUI$$$();
        add(superPanel);
        gameBoardPanel.setLayout(new BorderLayout());
        scoreBoard.setLayout(new BorderLayout());
        this.board = gameBoard;
        gameBoardPanel.add(new MatchingMadnessPanel(board));
        // Declared final so the anonymous listener below can capture it.
        final JTextArea ta = new JTextArea();
        ta.setWrapStyleWord(true);
        ta.setLineWrap(true);
        scoreBoard.add(ta);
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
                // Shows the total read back from the board, not the scoreIncreasedBy amount, so
                // each call replaces the text instead of adding to it.
                ta.setText(board.getScoreBoard().getScore().toString());
            }
        });
    }

    // Lays out the game board panel and the score board side by side.
    private void $$$setupUI$$$() {
        JPanel panel = new JPanel();
        superPanel = panel;
        panel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        JPanel panel1 = new JPanel();
        gameBoardPanel = panel1;
        // Row 0, column 0, spanning one cell; the score panel below takes column 1 of the same
        // row.
        panel.add(panel1, new GridConstraints(0, 0, 1, 1, 0, 3, 7, 7, null, null, null));
        panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), null));
        JPanel panel2 = new JPanel();
        scoreBoard = panel2;
        panel.add(panel2,
                new GridConstraints(0, 1, 1, 1, 0, 3, 1, 7, new Dimension(100, -1), null, new Dimension(45, -1)));
    }

}
