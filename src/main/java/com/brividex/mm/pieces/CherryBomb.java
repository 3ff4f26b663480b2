/*
 * When matched, the bomb removes every piece in its own column and then every piece in its own
 * row. Both lines are looked up from the bomb's position on the board.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.List;

public class CherryBomb extends SpecialGamePiece
{

    public CherryBomb(GameBoard gameBoard)
    {
        super(gameBoard);

    }

    @Override
    public void goAwayMatched()
    {
        Position position = parentBoard.locateGamePiece(this);

        // x selects the column and y the row. Both lists are fetched before the first kill.
        List<GamePiece> columnToKill = parentBoard.getPiecesInColumn(position.getX());
        List<GamePiece> rowToKill = parentBoard.getPiecesInRow(position.getY());

        for (int i = 0; i < columnToKill.size(); i++)
            parentBoard.killPiece(columnToKill.get(i));

        for (int i = 0; i < rowToKill.size(); i++)
            parentBoard.killPiece(rowToKill.get(i));
    }

}
