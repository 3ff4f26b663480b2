package com.brividex.mm.board;

import com.brividex.mm.pieces.GamePiece;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds runs of three or more matching pieces in a row or column, and tests trial swaps on the
 * board that owns it.
 */
public class MatchManager {

	private GameBoard parentBoard;

	private List<GamePiece> lastMatchedPieces;

	public MatchManager(GameBoard parentBoard) {
		this.parentBoard = parentBoard;
	}

	/**
	 * Given moved GamePiece, returns whether moving that piece has resulted in a cluster of 3 or more of these pieces adjacent to one another
	 * vertically or horizontally
	 * @param movedPiece The GamePiece last moved tha should be used as a center piece for match examining
	 * @return the GamePieces that are matching, or an empty set if no matches occur
	 */
	public Set<GamePiece> lookForMatch(GamePiece movedPiece) {
		// A run of three through the piece must start at its cell or one or two cells before it,
		// so three start rows and three start columns cover every case. The piece must be on the
		// board, or upOne is null.
		Position upOne = parentBoard.locateGamePiece(movedPiece);
		List<GamePiece> verticalMatch1 = findMatchDown(upOne);
		// upOne is the cached Position and is changed in place, so the second lookup below runs a
		// fresh search.
		upOne.setY(upOne.getY()-1);
		List<GamePiece> verticalMatch2 = findMatchDown(upOne);
		upOne.setY(upOne.getY()-1);
		List<GamePiece> verticalMatch3 = findMatchDown(upOne);

		Position leftOne = parentBoard.locateGamePiece(movedPiece);
		List<GamePiece> horizontalMatch1 = findMatchRight(leftOne);
		leftOne.setX(leftOne.getX()-1);
		List<GamePiece> horizontalMatch2 = findMatchRight(leftOne);
		leftOne.setX(leftOne.getX()-1);
		List<GamePiece> horizontalMatch3 = findMatchRight(leftOne);

		Set<GamePiece> all = new HashSet<>();
		if (horizontalMatch1 != null)
			all.addAll(horizontalMatch1);
		if (horizontalMatch2 != null)
			all.addAll(horizontalMatch2);
		if (horizontalMatch3 != null)
			all.addAll(horizontalMatch3);
		if (verticalMatch1 != null)
			all.addAll(verticalMatch1);
		if (verticalMatch2 != null)
			all.addAll(verticalMatch2);
		if (verticalMatch3 != null)
			all.addAll(verticalMatch3);
		return all;
	}

	/**
	 * Check to see if a successful match occurs, only examining gamepieces from the source towards the right
	 * @param origin the source position to start looking for matches
	 * @return A list containing all game pieces that match the rule for matching. If no matches occurred, or an invalid
	 * starting position is given, an empty list is returned
	 */
	private List<GamePiece> findMatchRight(Position origin) {
		int x = origin.getX();
		int y = origin.getY();

		List<GamePiece> foundMatch = new ArrayList<>();

		// Starts left of the board or in the last column return empty, including the -1 and -2
		// starts from lookForMatch.
		if (x < 0 || x >= parentBoard.getWidth() - 1) {
			// no room for a match starting here
			return foundMatch;
		}
		List<GamePiece> piecesToBeChecked = new ArrayList<>();
		piecesToBeChecked.add(parentBoard.locateGamePiece(origin));
		piecesToBeChecked.add(parentBoard.locateGamePiece(x+1, y));
		int shift = 2;
		while (x + shift < parentBoard.getWidth()) {
			piecesToBeChecked.add(parentBoard.locateGamePiece(x + shift, y));
			// Every pair must match, so a piece that matches both neighbours cannot join two
			// pieces that don't match each other.
			boolean currentlyMatched = areAllPiecesMatching(piecesToBeChecked);
			if (!currentlyMatched) {
				return foundMatch;
			}
			foundMatch = new ArrayList<>(piecesToBeChecked);
			lastMatchedPieces = new ArrayList<>(piecesToBeChecked);
			shift++;
		}

		return foundMatch;
	}

	/**
	 * Check to see if a successful match occurs, only examining gamepieces from the source downwards
	 * @param origin the source position to start looking for matches
	 * @return A list containing all game pieces that match the rule for matching. If no matches occurred, or an invalid
	 * starting position is given, an empty list is returned
	 */
	private List<GamePiece> findMatchDown(Position origin) {
		int x = origin.getX();
		int y = origin.getY();

		List<GamePiece> foundMatch = new ArrayList<>();

		if (y < 0 || y >= parentBoard.getHeight() - 1) {
			// no room for a match starting here
			return foundMatch;
		}
		List<GamePiece> piecesToBeChecked = new ArrayList<>();
		piecesToBeChecked.add(parentBoard.locateGamePiece(origin));
		piecesToBeChecked.add(parentBoard.locateGamePiece(x, y+1));
		int shift = 2;
		while (y + shift < parentBoard.getHeight()) {
			piecesToBeChecked.add(parentBoard.locateGamePiece(x, y + shift));
			boolean currentlyMatched = areAllPiecesMatching(piecesToBeChecked);
			if (!currentlyMatched) {
				return foundMatch;
			}
			foundMatch = new ArrayList<>(piecesToBeChecked);
			lastMatchedPieces = new ArrayList<>(piecesToBeChecked);
			shift++;
		}

		return foundMatch;
	}

	/**
	 * Returns list of GamePieces that caused the last successful match call to be true
	 * 
	 * @return List containing 3 or more matching GamePieces
	 */
	public List<GamePiece> getLastMatchedPieces() {
		// Null until the first run is found. Every successful check overwrites it, including trial
		// swaps from findPossibleMoves.
		return lastMatchedPieces;
	}

	/**
	 * Given multiple GamePieces, returns whether they all match.
	 * @param gamePiecesToCheck List containing GamePieces to check. Every GamePiece in this list is compared against
	 * every other piece
	 * @return true if every piece matches every other piece
	 */
	public boolean areAllPiecesMatching(List<GamePiece> gamePiecesToCheck) {
		for (GamePiece gamePiece : gamePiecesToCheck) {
			for (GamePiece gamePieceOther : gamePiecesToCheck) {
				if (!areMatching(gamePiece, gamePieceOther)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns if two game pieces match one another
	 * @param first The first piece to check
	 * @param second The second piece to check
	 * @return true if either piece considers the other to be of the same flavor, false otherwise
	 */
	private boolean areMatching(GamePiece first, GamePiece second) {
		assert first != null && second != null;
		// Matching in either direction is enough, so this test is symmetric even where
		// isSameFlavor is not.
		return first.isSameFlavor(second) || second.isSameFlavor(first);
	}

	/**
	 * Goes through entire board and returns all valid moves available for usage in game UI
	 * @return every pair of neighbouring pieces (to the right or below) that would result in a match if swapped
	 */
	public List<List<GamePiece>> findPossibleMoves() {
		List<List<GamePiece>> listOfPairs = new ArrayList<>();

		for (int x = 0; x < parentBoard.getWidth(); x++) {
			for (int y = 0; y < parentBoard.getHeight(); y++) {
				GamePiece first = parentBoard.locateGamePiece(x, y);
				// Off-board neighbours come back null, so pairs at the right and bottom edges are
				// skipped. Each adjacent pair is tested once.
				GamePiece second = parentBoard.locateGamePiece(x+1, y);
				GamePiece third = parentBoard.locateGamePiece(x, y+1);
				if (second != null && getMatchesIfSwapped(first, second) != null) {
					// Moving this piece to the right on the board will cause it match
					List<GamePiece> pairOfPieces = new ArrayList<>();
					pairOfPieces.add(first);
					pairOfPieces.add(second);
					listOfPairs.add(pairOfPieces);
				}
				if (third != null && getMatchesIfSwapped(first, third) != null) {
					List<GamePiece> pairOfPieces = new ArrayList<>();
					pairOfPieces.add(first);
					pairOfPieces.add(third);
					listOfPairs.add(pairOfPieces);
				}
			}
		}
		return listOfPairs;
	}

	/**
	 * Gets matching pieces on the board if the two given pieces are hypothetically swapped
	 * @param first First piece to swap
	 * @param second Second piece to swap
	 * @return A set containing all matching GamePieces that result from the swap, or null if the swap makes no match
	 */
	private Set<GamePiece> getMatchesIfSwapped(GamePiece first, GamePiece second) {

		// Swapping the same pieces again restores the board. No events fire, so listeners never
		// see these trial swaps.
		parentBoard.secretSwitchPieces(first, second);
		if (lookForMatch(first).isEmpty() && lookForMatch(second).isEmpty()) {
			parentBoard.secretSwitchPieces(first, second);
			return null;
		}
		Set<GamePiece> match = new HashSet<>();
		match.addAll(lookForMatch(first));
		match.addAll(lookForMatch(second));
		parentBoard.secretSwitchPieces(first, second);
		return match;
	}

	/**
	 * Find all matches currently on the board
	 * @return Every match on the board, at least of size 3, with possible duplicates
	 */
	public List<Set<GamePiece>> findAllMatches() {
		List<Set<GamePiece>> matchesFound = new ArrayList<>();
		for (int x = 0; x < parentBoard.getWidth(); x++) {
			for (int y = 0; y < parentBoard.getHeight(); y++) {
				// A run is found once from each of its members, so the list holds duplicates. Each
				// entry is a new set that the caller may change.
				if (!lookForMatch(parentBoard.locateGamePiece(x, y)).isEmpty()) {
					matchesFound.add(lookForMatch(parentBoard.locateGamePiece(x, y)));
				}
			}
		}
		return matchesFound;
	}
}
