/*
 * Checks what each special piece does when activated on a 5 x 5 board. Each test places a special
 * and activates it as a match would, then compares the empty cells, the flavors left or the score
 * with an expected pattern. Some tests replace the board field, and the helpers read that field,
 * so each special must be built on the new board after a replacement. Cells are compared as sets
 * of Position, whose equals and hashCode go by x and y alone.
 */
package com.brividex.mm.pieces;

import static com.brividex.mm.Boards.layout;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

import org.junit.jupiter.api.Test;

class SpecialPiecesTest {

    /**
     * By default JUnit makes a new test instance for each test method, so each test starts with
     * its own random board.
     */
    private GameBoard board = new GameBoard(5, 5);

    private long score()
    {
        return board.getScoreBoard().getScore().longValueExact();
    }

    /**
     * Places the special at x, y and activates it as a match would; it is off the board afterwards.
     */
    private void activateAt(SpecialGamePiece special, int x, int y)
    {
        board.secretPlaceGamePiece(special, new Position(x, y));
        board.activatePiece(special);
        // Every test relies on this, so a special that stays on the board fails here before its
        // pattern is checked.
        assertNull(board.locateGamePiece(special));
    }

    private Set<Position> cellsWhere(BiPredicate<Integer, Integer> test)
    {
        Set<Position> cells = new HashSet<>();
        for (int x = 0; x < board.getWidth(); x++)
            for (int y = 0; y < board.getHeight(); y++)
                if (test.test(x, y))
                    cells.add(new Position(x, y));
        return cells;
    }

    private Set<Position> emptyCells()
    {
        // Emptied cells hold a NullGamePiece rather than null. They are not refilled after
        // activation, so the pattern of kills can be read off directly.
        return cellsWhere((x, y) -> board.locateGamePiece(x, y) instanceof NullGamePiece);
    }

    @Test
    void phoenixClearsItsRowRocketsItsColumnCherryBombBoth()
    {
        activateAt(new Phoenix(board), 1, 2);
        // Exactly row 2 is emptied, all five cells including the Phoenix's own cell at (1,2), and
        // nothing else.
        assertEquals(cellsWhere((x, y) -> y == 2), emptyCells());

        board = new GameBoard(5, 5);
        activateAt(new RocketsPiece(board), 1, 2);
        assertEquals(cellsWhere((x, y) -> x == 1), emptyCells());

        board = new GameBoard(5, 5);
        activateAt(new CherryBomb(board), 1, 2);
        // The row and the column cross at (1,2), giving 5 + 5 - 1 = 9 cells.
        assertEquals(cellsWhere((x, y) -> x == 1 || y == 2), emptyCells());
    }

    @Test
    void grenadeClearsItsNeighboursOnTheBoardOnly()
    {
        activateAt(new Grenade(board), 2, 2);
        // The 3 x 3 block around (2,2) is 9 cells.
        assertEquals(cellsWhere((x, y) -> Math.abs(x - 2) <= 1 && Math.abs(y - 2) <= 1), emptyCells());

        board = new GameBoard(5, 5);
        activateAt(new Grenade(board), 0, 0);
        // In the corner, only the 4 cells of the block that lie on the board are emptied, and
        // nothing fails for the cells that fall outside it.
        assertEquals(cellsWhere((x, y) -> x <= 1 && y <= 1), emptyCells());
    }

    @Test
    void monkeyEatsEveryBanana()
    {
        // Two BANANAs are placed far from the Monkey, so some are sure to exist and distance is
        // shown not to matter.
        board.secretPlaceGamePiece(new GamePiece(board, Flavor.BANANA), new Position(0, 0));
        board.secretPlaceGamePiece(new GamePiece(board, Flavor.BANANA), new Position(4, 3));
        activateAt(new Monkey(board), 2, 2);
        assertEquals(List.of(), board.findPiecesOfFlavors(Flavor.BANANA));
    }

    @Test
    void moleTunnelsOffTheBoardScoringTenForEachCellItEmpties()
    {
        long before = score();
        activateAt(new Mole(board), 2, 2);
        int emptied = emptyCells().size();
        // The Mole's path is not fixed, so the test checks a count rather than cells: each emptied
        // cell must add exactly 10.
        assertTrue(emptied >= 1);
        assertEquals(10L * emptied, score() - before);
    }

    @Test
    void swappingCivilianMovesOtherPiecesAndLeavesThemOnTheBoard()
    {
        SwappingCivilian civilian = new SwappingCivilian(board);
        // The civilian is placed before the snapshot, so the map holds only the other 24 pieces.
        // activateAt then places it again at the same cell.
        board.secretPlaceGamePiece(civilian, new Position(2, 2));
        Map<GamePiece, Position> before = new HashMap<>();
        for (Position cell : cellsWhere((x, y) -> x != 2 || y != 2))
            before.put(board.locateGamePiece(cell), cell);

        activateAt(civilian, 2, 2);

        boolean moved = false;
        for (Map.Entry<GamePiece, Position> entry : before.entrySet())
        {
            Position now = board.locateGamePiece(entry.getKey());
            assertNotNull(now);
            // Every other piece must still be on the board, and at least one must be in a
            // different cell.
            moved |= !now.equals(entry.getValue());
        }
        assertTrue(moved);
    }

    @Test
    void lineMatchTurnsItsColumnIntoOneFruitFlavor()
    {
        activateAt(new LineMatch(board), 3, 1);
        // The flavor is read from (3,0). Every piece in column 3 must share it, and it must be a
        // fruit, not SPECIAL.
        Flavor flavor = board.locateGamePiece(3, 0).getFlavor();
        assertNotEquals(Flavor.SPECIAL, flavor);
        for (GamePiece piece : board.getPiecesInColumn(3))
            assertEquals(flavor, piece.getFlavor());
        // No cell is left empty, not even the LineMatch's own, so the column is filled with one
        // fruit rather than killed.
        assertEquals(Set.of(), emptyCells());
    }

    @Test
    void mysteryPieceIsReplacedAndGone()
    {
        long before = score();
        activateAt(new MysteryPiece(board), 2, 2);
        assertTrue(score() > before);
        // the special it became has acted at once and gone too
        assertEquals(Set.of(), cellsWhere((x, y) -> board.locateGamePiece(x, y) instanceof SpecialGamePiece));
    }

    @Test
    void wildCompletesARunOnlyWithTwoOfOneFlavor()
    {
        board = layout("AA*S", "CGOP", "B*CG", "OPSW");
        // The Wild at (2,0) completes the two APPLEs to its left into a run of 3.
        assertEquals(3, board.getMatchManager().lookForMatch(board.locateGamePiece(2, 0)).size());
        // The Wild at (1,2) has BANANA and COCONUT beside it and GRAPES and PINEAPPLE above and
        // below it, so no two pieces of one flavor line up with it.
        assertEquals(Set.of(), board.getMatchManager().lookForMatch(board.locateGamePiece(1, 2)));
    }

    @Test
    void nextFlavorSkipsSpecialAndWraps()
    {
        // Both expectations depend on the order of Flavor's constants, so reordering the enum
        // breaks this test.
        assertEquals(Flavor.PINEAPPLE, new GamePiece(board, Flavor.COCONUT).nextFlavor());
        assertEquals(Flavor.BANANA, new GamePiece(board, Flavor.PINEAPPLE).nextFlavor());
    }
}
