package com.brividex.mm.board;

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
import com.brividex.mm.pieces.ScoreBoard;
import com.brividex.mm.pieces.SpecialGamePiece;
import com.brividex.mm.pieces.SwappingCivilian;
import com.brividex.mm.pieces.Wild;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The board on which all game logic happens
 * <p>
 * The board contains all active pieces and is responsible for handling all logic related to manipulating 
 * the board, which includes activating, moving, killing, and swapping pieces
 * <p>
 * Events fired by the game board itself are also controlled here and are to be controlled by an interested
 * listener that is decoupled from this logic
 * 
 */
public class GameBoard {
	private static final Random RANDOMIZER = new Random();

	// probability that a newly spawned game piece is a special piece rather than a regular one
	private static final float SPECIAL_PROBABILITY = .03f;

	private MatchManager matchManager;

	private int width;
	private int height;

	private GamePiece[][] board;
	// Containers used primarily for game board events
	private List<GameBoardListener> listeners = new CopyOnWriteArrayList<GameBoardListener>();
	// Caching for performance purposes, to avoid polling piece locations excessively
	private Map<GamePiece, Position> positionCache = new ConcurrentHashMap<>();

	public ScoreBoard scoreBoard;

	/**
	 * Counts match groups activated since the last swap. The swap's own match is 1, and each
	 * cascade raises it.
	 */
	private int comboNumber = 0;
	// true to allow swapping of two pieces even if they don't result in a match
	private boolean allowUnmatchedSwapping = false;

	// probability that a newly spawned game piece is a special piece rather than a regular one
	private float specialProbability = SPECIAL_PROBABILITY;

	public GameBoard(int width, int height) {
		this.height = height;
		this.width = width;
		// The board is indexed [x][y], where x is the column and y the row. y = 0 is the top, and
		// pieces fall toward height - 1.
		board = new GamePiece[width][height];
		this.scoreBoard = new ScoreBoard(this);
		// MatchManager must exist before generateBoard runs, because generateBoard checks every
		// placed piece for matches.
		this.matchManager = new MatchManager(this);
		generateBoard();
	}

	public ScoreBoard getScoreBoard() {
		return scoreBoard;
	}

	public MatchManager getMatchManager() {
		return matchManager;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	private void generateBoard() {
		// fill the board with empty placeholder pieces before placing any actual pieces
		clearBoard();

		// Cells are filled column by column, top to bottom. lookForMatch therefore sees already
		// filled cells and the NullGamePiece placeholders not yet replaced.
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// assign a piece that is of random flavor at the moment
				setGamePiece(x, y, new GamePiece(this));
				// this makes sure we don't have any matches on the board coming into the game.
				// a match would be 3 or more adjacent pieces that are the same flavor
				while (!matchManager.lookForMatch(board[x][y]).isEmpty()) {
					// Just reassign the next flavor
					board[x][y].nextFlavor();
				}
			}
		}
	}

	private void clearBoard() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// On a new board the cells are still null, so this only installs a NullGamePiece;
				// no goAwayUnmatched call and no pieceKilled event happen.
				killPiece(new Position(x, y));
			}
		}
	}

	public void regenerateBoard() {
		// Every piece is killed, firing pieceKilled for each. comboNumber is not reset here, so
		// refill cascades continue the previous count.
		clearBoard();
		runFillUpFallDownLoop();
	}

	public void printBoardToConsole() {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				GamePiece piece = board[x][y];
				String flavorString;
				if (piece instanceof NullGamePiece) {
					flavorString = "---";
				} else {
					Flavor flavor = piece.getFlavor();
					if (flavor == null) {
						flavorString = piece.getClass().getName();
					} else {
						flavorString = flavor.name();
					}
				}
				System.out.print(flavorString.substring(0, 3) + "\t");
			}
			System.out.print("\n");
		}
	}

	/**
	 * Swaps pieces in the direction given and returns if that swap leads to a match. If not, swap back (the same
	 * logic here is used to check if it resulted in a match) see MatchManager for the logic of detecting a match
	 * <p>
	 * If the passed-in direction is pointing off the board, nothing occurs and no match is found.
	 * 
	 * @param selected Selected game piece
	 * @param direction Direction in which to swap. If the direction is pointing off the board, nothing will be
	 *        done and no matches will be found
	 * @return True if a match was found
	 */
	public boolean swap(GamePiece selected, Direction direction) {
		// Reset so that combo numbers restart with each player move.
		comboNumber = 0;
		Position positionOfSelectedPiece = locateGamePiece(selected);

		if (positionOfSelectedPiece == null) {
			// it's possible that another piece was activated by the time the previous command was sent in
			// Can't swap a piece that doesn't exist anymore
			return false;
		}
		// For a direction off the board this is the selected position itself, so other is the
		// selected piece.
		Position positionOfOtherPiece = getSwappedPosition(positionOfSelectedPiece, direction);
		GamePiece other = locateGamePiece(positionOfOtherPiece);

		// The swap comes first because lookForMatch reads the board. Both pieces are checked,
		// since either one can complete a match.
		switchPieces(positionOfOtherPiece, positionOfSelectedPiece);
		Set<GamePiece> matchGamePiecesSelected = matchManager.lookForMatch(selected);
		Set<GamePiece> matchGamePiecesOther = matchManager.lookForMatch(other);

		boolean foundMatch = !matchGamePiecesSelected.isEmpty() || !matchGamePiecesOther.isEmpty();
		if (foundMatch || allowUnmatchedSwapping) {
			// drop pieces already in the selected piece's match so none is activated twice
			matchGamePiecesOther.removeAll(matchGamePiecesSelected);
			if (!matchGamePiecesSelected.isEmpty()) {
				activateMatches(matchGamePiecesSelected);
			}
			if (!matchGamePiecesOther.isEmpty()) {
				activateMatches(matchGamePiecesOther);
			}
			runFillUpFallDownLoop();

		} else {
			// a failed move means instantly switch back
			switchPieces(positionOfOtherPiece, positionOfSelectedPiece);
		}

		// With allowUnmatchedSwapping set, the swap stays in place even when this returns false.
		return foundMatch;
	}

	/**
	 * Repeats fall, refill and activation until findAllMatches finds nothing. The same run comes
	 * back once per member, so piecesAlreadyMatched stops a piece from being activated twice in
	 * one pass.
	 */
	private void runFillUpFallDownLoop() {
		fillUpFallDown();
		List<Set<GamePiece>> allMatches = matchManager.findAllMatches();
		Set<GamePiece> piecesAlreadyMatched = new HashSet<>();

		do {
			piecesAlreadyMatched.clear();
			for (Set<GamePiece> match : allMatches) {
				match.removeAll(piecesAlreadyMatched);
				if (!match.isEmpty()) {
					activateMatches(match);
				}
				piecesAlreadyMatched.addAll(match);
			}
			fillUpFallDown();
			allMatches = matchManager.findAllMatches();
		} while (!allMatches.isEmpty());
	}

	/**
	 * Returns a new Position. At an edge in the given direction the coordinates are left
	 * unchanged, e.g. UP from y = 0.
	 */
	private Position getSwappedPosition(Position positionOfSelectedPiece, Direction direction) {
		Position positionOfOtherPiece = new Position();

		positionOfOtherPiece.setX(positionOfSelectedPiece.getX());
		positionOfOtherPiece.setY(positionOfSelectedPiece.getY());

		if (direction == Direction.UP && positionOfSelectedPiece.getY() != 0) {
			positionOfOtherPiece.setY(positionOfOtherPiece.getY() - 1);
		} else if (direction == Direction.DOWN && positionOfSelectedPiece.getY() != height - 1) {
			positionOfOtherPiece.setY(positionOfOtherPiece.getY() + 1);
		} else if (direction == Direction.RIGHT && positionOfSelectedPiece.getX() != width - 1) {
			positionOfOtherPiece.setX(positionOfOtherPiece.getX() + 1);
		} else if (direction == Direction.LEFT && positionOfSelectedPiece.getX() != 0) {
			positionOfOtherPiece.setX(positionOfOtherPiece.getX() - 1);
		}
		return positionOfOtherPiece;
	}

	private void fillUpFallDown() {
		// Falling runs before filling, so each column's empty cells collect at the top. Both lists
		// go out in one pieceFell event.
		List<FallenPieceInfo> fallenPieceInfo = fallDown();
		List<FallenPieceInfo> fillerPieceInfo = fillUpBoard();
		fallenPieceInfo.addAll(fillerPieceInfo);
		if (!fallenPieceInfo.isEmpty()) {
			for (GameBoardListener listener : listeners) {
				listener.pieceFell(fallenPieceInfo);
			}
		}
	}

	/**
	 * Fires piecePlaced() and piecesSwitched() events
	 */
	public void switchPieces(Position first, Position second) {
		// Both pieces are read before either is placed. Each placement fires piecePlaced, and one
		// piecesSwitched follows.
		GamePiece secondGP = locateGamePiece(second);
		GamePiece firstGP = locateGamePiece(first);
		placeGamePiece(firstGP, second);
		placeGamePiece(secondGP, first);
		for (GameBoardListener listener : listeners) {
			listener.piecesSwitched(firstGP, secondGP);
		}
	}

	public void fireScoreIncrease(BigInteger scoreIncreasedBy, Position source) {
		for (GameBoardListener listener : listeners) {
			listener.increaseScore(scoreIncreasedBy, source);
		}
	}

	/**
	 * Fires piecePlaced() and piecesSwitched() events
	 */
	public void switchPieces(GamePiece first, GamePiece second) {
		// The positions are passed in reverse, so piecesSwitched names second before first.
		Position source = locateGamePiece(second);
		Position destination = locateGamePiece(first);
		switchPieces(source, destination);
	}

	public GamePiece locateGamePiece(int x, int y) {
		if (isOffBoard(new Position(x, y))) {
			return null;
		} else {
			return board[x][y];
		}
	}

	/**
	 * Scans the board for the specific piece to determine where it is IMPORTANT - if it is not possible to locate a
	 * gamepiece, then it is not currently on the board.
	 * 
	 * @param selected The piece to look for
	 * @return The position of the piece, or null if it is not on the board
	 */
	public Position locateGamePiece(GamePiece selected) {

		// The returned Position is the cached instance. A caller that changes it makes the next
		// lookup fail the board check below and rescan.
		if (selected == null) {
			return null;
		} else {

			Position cached;
			cached = positionCache.get(selected);
			// The cache is used only if the board still holds this piece at that spot. A missing
			// entry yields null, which never equals a non-null piece.
			boolean correct = locateGamePiece(cached) == selected;

			if (correct) {
				if (cached != null)
					return cached;
			} else {
				// cache is not correct!
				cachePosition(selected, null);
			}
			// failed cached, search for game piece now
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					if (board[x][y] == selected) {
						// A full scan reads up to width * height cells, so the hit is cached for
						// the next call.
						Position spot = new Position(x, y);
						cachePosition(selected, spot);
						return spot;
					}
				}
			}
			return null;
		}
	}

	private void cachePosition(GamePiece selected, Position spot) {
		// Off-board spots are never cached. Entries for pieces that left the board stay until that
		// piece is looked up again.
		if (spot == null || (isOffBoard(spot))) {
			positionCache.remove(selected);
		} else {
			positionCache.put(selected, spot);
		}
	}

	public GamePiece locateGamePiece(Position position) {
		return position == null ? null : locateGamePiece(position.getX(), position.getY());
	}

	/**
	 * Find the position of all pieces of the given flavor
	 */
	public List<Position> findPiecesOfFlavors(Flavor flavor) {
		List<Position> positions = new ArrayList<>();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (flavor == board[x][y].getFlavor()) {
					positions.add(new Position(x, y));
				}
			}
		}
		return positions;
	}

	public void killPiece(Position spot) {
		if (!isOffBoard(spot)) {
			GamePiece pieceToKill = locateGamePiece(spot);
			if (pieceToKill != null) {
				// goAwayUnmatched runs while the piece is still on the board, so it can locate
				// itself. pieceKilled fires only after removal.
				pieceToKill.goAwayUnmatched();
			}
			removePieceFromBoard(spot);
			if (pieceToKill != null) {
				for (GameBoardListener listener : listeners) {
					listener.pieceKilled(spot, pieceToKill);
				}
			}
		}
	}

	/**
	 * Removes the given piece from the GameBoard entirely. Events are fired for this action. DO THIS ONLY IF YOU HAVE
	 * NO FUTURE INTENDED USE FOR THE PIECE - this method is used when we are killing a GamePiece for good
	 * <p>
	 * Events are fired for this action. Removal by reference happens and if the piece is not found nothing occurs
	 * <p>
	 * Event "pieceKilled" fired only on success, with position of the piece and game piece being passed
	 * 
	 * @param pieceToKill The piece to kill. If it is not found on the board, nothing occurs
	 */
	public void killPiece(GamePiece pieceToKill) {
		Position spot = locateGamePiece(pieceToKill);
		if (spot != null) {
			killPiece(spot);
		}
	}

	/**
	 * Removes passed-in piece from the game board
	 */
	public void removePieceFromBoard(GamePiece toBeRemoved) {
		Position spot = locateGamePiece(toBeRemoved);
		if (spot != null) {
			removePieceFromBoard(spot);
		}
	}

	/**
	 * Removes piece at given location from the board
	 * 
	 * @param toBeRemoved Position in question to remove piece from
	 */
	public void removePieceFromBoard(Position toBeRemoved) {
		// The cell gets a fresh NullGamePiece rather than null, and no event fires. There is no
		// bounds check, so an off-board position throws ArrayIndexOutOfBoundsException.
		setGamePiece(toBeRemoved.getX(), toBeRemoved.getY(), new NullGamePiece(this));
	}

	private void setGamePiece(int x, int y, GamePiece piece) {
		cachePosition(piece, new Position(x, y));
		board[x][y] = piece;
	}

	public boolean isOffBoard(Position spot) {
		int x = spot.getX();
		int y = spot.getY();
		return x >= width || x < 0 || y >= height || y < 0;
	}

	/**
	 * Moves the existing piece to the new location and fires the pieceMoved event. If the piece is not on the
	 * board, it is placed at the destination instead
	 * 
	 * @param destination Destination to move piece to
	 * @param gamePieceToMove Game piece to move
	 */
	public void moveMeTo(Position destination, GamePiece gamePieceToMove) {
		Position start = locateGamePiece(gamePieceToMove);
		if (start == null) {
			// we'll try to be helpful here and default to placing piece instead
			placeGamePiece(gamePieceToMove, destination);
		} else {
			// Whatever sits at the destination is overwritten without an event, and the start cell
			// becomes a NullGamePiece.
			removePieceFromBoard(start);
			setGamePiece(destination.getX(), destination.getY(), gamePieceToMove);
			for (GameBoardListener listener : listeners) {
				listener.pieceMoved(start, destination);
			}
		}
	}

	/**
	 * Places a game piece in passed-in destination slot. Events are fired for this action
	 */
	public void placeGamePiece(GamePiece gamePieceToPlace, Position destination) {
		setGamePiece(destination.getX(), destination.getY(), gamePieceToPlace);
		for (GameBoardListener listener : listeners) {
			listener.piecePlaced(destination, gamePieceToPlace);
		}
	}

	/**
	 * Returns a list of GamePieces in the passed-in row number
	 */
	public List<GamePiece> getPiecesInRow(int y) {
		List<GamePiece> entireRow = new ArrayList<GamePiece>();
		for (int x = 0; x < width; x++) {
			entireRow.add(board[x]
			[y]);
		}
		return entireRow;
	}

	/**
	 * Returns a list of GamePieces in the passed-in column number
	 */
	public List<GamePiece> getPiecesInColumn(int x) {
		List<GamePiece> entireColumn = new ArrayList<GamePiece>();
		for (int y = 0; y < height; y++) {
			entireColumn.add(board[x]
			[y]);
		}
		return entireColumn;
	}

	/**
	 * Fills every empty square with a new random piece dropping in from above the board
	 */
	public List<FallenPieceInfo> fillUpBoard() {

		List<FallenPieceInfo> newPieces = new ArrayList<FallenPieceInfo>();

		for (int x = 0; x < width; x++) {
			// count numbers this column's new pieces upward from above the board. Empty cells at y
			// = 0, 1 and 2 get start rows -3, -2 and -1, so each piece falls three rows.
			int count = 0;
			for (int y = height - 1; y >= 0; y--) {
				if (board[x]
				[y] instanceof NullGamePiece) {
					Position currentPosition = new Position(x, y);
					Position imaginarySpot = new Position(x, -1 - count);
					FallenPieceInfo newGamePiece = new FallenPieceInfo(generateRandomGamePiece(), imaginarySpot,
							currentPosition);
					setGamePiece(x, y, newGamePiece.gamePiece);
					newPieces.add(newGamePiece);
					count++;
				}
			}
		}
		return newPieces;
	}

	private GamePiece generateRandomGamePiece() {
		GamePiece newGamePiece;
		// The bound is 10 / specialProbability cast to int. With .03 it is 333, so each of the ten
		// specials has a 1 in 333 chance and a regular piece gets the other 323. At 1 or more no
		// regular pieces appear; above 10 the bound is 0 and nextInt throws
		// IllegalArgumentException.
		int randomNumber = RANDOMIZER.nextInt((int) (10 / specialProbability));

		switch (randomNumber) {
		case 0:
			newGamePiece = new Monkey(this);
			break;
		case 1:
			newGamePiece = new Mole(this);
			break;
		case 2:
			newGamePiece = new SwappingCivilian(this);
			break;
		case 3:
			newGamePiece = new CherryBomb(this);
			break;
		case 4:
			newGamePiece = new Grenade(this);
			break;
		case 5:
			newGamePiece = new Phoenix(this);
			break;
		case 6:
			newGamePiece = new MysteryPiece(this);
			break;
		case 7:
			newGamePiece = new RocketsPiece(this);
			break;
		case 8:
			newGamePiece = new LineMatch(this);
			break;
		case 9:
			newGamePiece = new Wild(this);
			break;
		default:
			newGamePiece = new GamePiece(this);
			break;
		}
		return newGamePiece;
	}

	/**
	 * Forces all GamePieces to fall down all the way to fill in NullGamePiece squares on the board
	 */
	public List<FallenPieceInfo> fallDown() {
		List<FallenPieceInfo> fallenPieces = new ArrayList<FallenPieceInfo>();

		// iterate from bottom right to top left
		for (int x = width - 1; x >= 0; x--) {
			// Scanning bottom up means everything below a piece has already settled. Each piece
			// therefore moves once, straight to its final row.
			for (int y = height - 1; y >= 0; y--) {
				// starting at bottom, not moving pieces that are already at bottomost position
				GamePiece top = board[x]
				[y];
				if (!(top instanceof NullGamePiece)) {
					int dropped = 0;
					for (int offset = y + 1; offset < height; offset++) {

						GamePiece bottom = board[x]
						[offset];
						if (!(bottom instanceof NullGamePiece)) {
							break;
						} else {
							// The silent swap moves the piece down one cell and the NullGamePiece
							// up. Only the summary FallenPieceInfo reaches listeners.
							secretSwitchPieces(top, bottom);
							dropped++;
						}
					}
					if (dropped >= 1) {
						Position newPos = new Position(x, y + dropped);
						Position oldPos = new Position(x, y);
						FallenPieceInfo fallenPiece = new FallenPieceInfo(top, oldPos, newPos);
						fallenPieces.add(fallenPiece);
					}
				}
			}
		}
		return fallenPieces;
	}

	public void activatePiece(GamePiece toBeActivated) {
		Position position = locateGamePiece(toBeActivated);
		if (position != null) {
			// goAwayMatched may move or remove the piece, so its position is looked up again
			// before clearing. No event fires here; listeners learn of it through piecesMatched.
			toBeActivated.goAwayMatched();
			Position newPosition = locateGamePiece(toBeActivated);
			if (newPosition != null) {
				removePieceFromBoard(newPosition);
			}
		}
	}

	/**
	 * This notifies game board listeners about the match with pieces, and then activates the pieces themselves
	 * 
	 * @param gamePieces The matched pieces
	 */
	public void activateMatches(Set<GamePiece> gamePieces) {
		// Listeners hear of the match before any piece goes away, so every piece in the set can
		// still be located.
		comboNumber++;
		for (GameBoardListener listener : listeners) {
			listener.piecesMatched(gamePieces, comboNumber);
		}

		// Separate out specials, special pieces must activate last
		List<GamePiece> specials = new ArrayList<>();

		// base case - playable piece just get destroyed
		for (GamePiece gamePiece : gamePieces) {
			if (gamePiece instanceof SpecialGamePiece) {
				specials.add(gamePiece);
			} else {
				activatePiece(gamePiece);
			}
		}

		// Specials run only after every regular piece has been through activatePiece. A special
		// already removed by then is skipped.
		for (GamePiece gamePiece : specials) {
			activatePiece(gamePiece);
		}
	}

	/**
	 * Adds a listener
	 * <p>
	 * Registers a listener to be plugged in to all listeners that are bound to this board in the future. Any
	 * game-related call that doesn't change the state of the board is safe to do directly in the callback method, any
	 * call that does change the board state should be called from a separate thread outside of the call stack in order
	 * to avoid concurrency errors.
	 */
	public void addListener(GameBoardListener toBeAdded) {
		// CopyOnWriteArrayList lets a listener add or remove listeners during dispatch. A loop
		// already running keeps seeing the old list.
		this.listeners.add(toBeAdded);
	}

	/**
	 * Removes a listener
	 * 
	 * @param toBeRemoved Registered Listener to be removed.
	 */
	public void removeListener(GameBoardListener toBeRemoved) {
		this.listeners.remove(toBeRemoved);
	}

	/**
	 * Switches pieces on the game board without firing any events
	 * 
	 * @param first Position to swap from
	 * @param second Position to swap to
	 */
	public void secretSwitchPieces(Position first, Position second) {
		GamePiece secondGP = locateGamePiece(second);
		GamePiece firstGP = locateGamePiece(first);
		secretPlaceGamePiece(firstGP, second);
		secretPlaceGamePiece(secondGP, first);
	}

	/**
	 * Swaps pieces but silently, without firing any game board events. DO NOT USE this as a general swapping
	 * mechanism, as it will make the GUI out of sync
	 * <p>
	 * For a safe swap method, see switchPieces(Position first, Position second)
	 * 
	 * @param first First piece to swap
	 * @param second Second piece to swap
	 */
	public void secretSwitchPieces(GamePiece first, GamePiece second) {
		// Calling this twice with the same arguments restores the board. MatchManager relies on
		// this for trial swaps.
		Position source = locateGamePiece(second);
		Position destination = locateGamePiece(first);
		secretSwitchPieces(source, destination);
	}

	/**
	 * Places the piece without firing any events
	 * 
	 * @param gamePieceToPlace GP to place
	 * @param destination Destination for GP to be placed
	 */
	public void secretPlaceGamePiece(GamePiece gamePieceToPlace, Position destination) {
		setGamePiece(destination.getX(), destination.getY(), gamePieceToPlace);
	}

}
