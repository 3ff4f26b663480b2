/*
 * Draws a board of game pieces over a blue gradient in a Swing panel and animates the events the
 * board reports. A listener turns matches, moves, falls, kills, switches and score changes into
 * animations. Most of these are keyed by piece, and most callbacks wait on them before returning.
 * Painting happens in layers: background, then pieces with no animation, then piece animations,
 * then free-standing special animations. A 70 fps timer repaints only the rectangles queued in a
 * shared concurrent set, or the whole panel after the cell size changes. Mouse input selects a
 * cell and a neighbour to request a swap, shows the possible-move count, or regenerates the board;
 * swaps and regeneration run on a single-thread executor.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.Direction;
import com.brividex.mm.board.FallenPieceInfo;
import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.GameBoardListener;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.CherryBomb;
import com.brividex.mm.pieces.GameObject;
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

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class MatchingMadnessPanel extends JPanel {
	/**
	 * The timer delay is 1000 / 70, which integer division makes 14 ms, so the timer fires about
	 * 71 times a second.
	 */
	private static final int FRAMES_PER_SECOND = 70;
	private int cellWidth;
	private int cellHeight;
	/**
	 * A value of -1 means no cell. The selected cell is the first cell of a pending swap, and the
	 * mouse cell is the hovered cell used for highlighting.
	 */
	private int selectedX = -1, selectedY = -1, mouseX = -1, mouseY = -1;

    /**
     * Set by updateSizes when the cell size changes. Repainter reads it to repaint the whole panel
     * once and then clears it.
     */
    private boolean resized = false;
	
	private GameBoard board;

	/**
	 * A piece with an entry here is drawn by its animation instead of by paintStaticPieces. The
	 * map is concurrent because listener callbacks add entries while painting iterates and removes
	 * them.
	 */
	private Map<GameObject, Animation> animationMap = new ConcurrentHashMap<GameObject, Animation>();

	/**
	 * Holds animations not tied to a board piece, such as score text, the possible-move count and
	 * killed pieces. None of these hide a static piece.
	 */
	private List<Animation> specialAnimations = new CopyOnWriteArrayList<Animation>();

	/**
	 * Dirty rectangles queued by painting, mouse handling and listener callbacks, and drained by
	 * Repainter. A copy-on-write set lets these adds happen while another thread iterates.
	 */
	private Set<Rectangle> newAreasToRedraw = new CopyOnWriteArraySet<Rectangle>();

    /**
     * Starts at size 0 by 0; updateSizes gives it the real cell size.
     */
    private ImageCache imageCache = new ImageCache(this,0,0);

    private GradientPaint backgroundGradient;
    private Color secondPieceColor = new Color(0,0,150);
    private Color firstPieceColor = new Color(0,0,200);

    /**
     * A single thread runs board swaps and regenerations one at a time, in the order they are
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public MatchingMadnessPanel(GameBoard board) {
		super();
        setDoubleBuffered(true);
        this.board = board;
        board.addListener(new GameBoardEventListener());

        final MyMouseAdapter mouseAdapter = new MyMouseAdapter();
		addMouseListener(mouseAdapter);
		addMouseMotionListener(mouseAdapter);
		
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
                updateSizes();
			}
		});

		// A Swing Timer fires on the event thread, so Repainter calls repaint there.
		Timer timer = new Timer(0, new Repainter());
		timer.setDelay(1000 / FRAMES_PER_SECOND);
		timer.setRepeats(true);
		timer.start();
		
		// Before layout the panel is usually 0 wide, which gives a cell size of 0. The component
		// listener recomputes the size once the panel is laid out.
		updateSizes();
	}

	public GameBoard getBoard() {
		return board;
	}

    public ImageCache getImageCache() {
        return imageCache;
    }

    public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

    @Override
    protected void paintComponent(Graphics g) {
        drawBoard((Graphics2D)g);
    }

	/**
	 * Cells are square: both sides take the smaller of width / columns and height / rows. For
	 * example, a 640x480 panel on an 8x8 board gives 80 and 60, so each cell is 60x60. The board
	 * must have at least one row and one column.
	 */
	private void updateSizes() {
        int oldWidth = cellWidth;
        int oldHeight = cellHeight;
        int width = getWidth();
        int height = getHeight();

        int newCellWidth = width / board.getWidth();
        int newCellHeight = height / board.getHeight();

        cellWidth = Math.min(newCellWidth, newCellHeight);
        cellHeight = Math.min(newCellWidth, newCellHeight);

        imageCache.setSize(cellWidth,cellHeight);

        // A full repaint is requested only when the cell size changes. A resize that leaves cells
        // the same size still rebuilds the gradient but relies on normal repainting.
        resized = oldWidth != cellWidth || oldHeight != cellHeight;

        backgroundGradient = new GradientPaint(0,0,firstPieceColor,width,height,new Color(0,0,50));
	}

    /**
     * The order is the stacking order: each layer paints over the layers before it.
     */
    private void drawBoard(Graphics2D graphics) {
        paintBackground(graphics);

        paintStaticPieces(graphics);

        paintPieceAnimations(graphics);

        paintSpecialAnimations(graphics);
    }

    private void paintBackground(Graphics2D g2) {
        // draw background
        g2.setPaint(backgroundGradient);
        g2.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Pieces with a registered animation are skipped, so they are not drawn twice or left behind
     * at their old cell while they move.
     */
    private void paintStaticPieces(Graphics2D graphics) {
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < board.getHeight(); y++) {
                GamePiece pieceToDraw = board.locateGamePiece(x, y);

                Animation animation = getAnimation(pieceToDraw);
                if (animation == null) {
                    drawPiece(graphics, pieceToDraw, x, y);
                }
            }
        }
    }

    /**
     * A finished animation still renders one last frame in this pass. Its piece's current cell is
     * then queued so the static drawing takes over. Entries are removed only after the loop.
     */
    private void paintPieceAnimations(Graphics2D graphics) {
        List<Animation> doneAnimations = new ArrayList<Animation>();
        Set<Map.Entry<GameObject, Animation>> animations = animationMap.entrySet();
        for (Map.Entry<GameObject, Animation> entry : animations) {
            GameObject object = entry.getKey();
            Animation animation = entry.getValue();
            if (animation.isDone()) {
                doneAnimations.add(animation);
                if (object instanceof GamePiece) {
                    GamePiece piece = (GamePiece) object;
                    Position pos = board.locateGamePiece(piece);
                    if (pos != null) {
                        queuePieceRepaint(pos);
                    }
                }
            }
            drawAnimation(graphics, animation);
        }
        // Removes every entry whose value is one of the finished animations.
        animationMap.values().removeAll(doneAnimations);
    }

    private void queuePieceRepaint(Position pos) {
        if (pos != null) {
            queuePieceRepaint(pos.getX(), pos.getY());
        }
    }

    /**
     * Special animations have no cell to hand back to, so finished ones are simply dropped without
     * a final frame.
     */
    private void paintSpecialAnimations(Graphics2D graphics) {
        List<Animation> doneSpecials = new ArrayList<Animation>();
        for (Animation animation : specialAnimations) {
            if (animation.isDone()) {
                doneSpecials.add(animation);
            } else {
                drawAnimation(graphics, animation);
            }
        }
        specialAnimations.removeAll(doneSpecials);
    }

    private void drawAnimation(Graphics2D graphics, Animation animation) {
        // Each render reports the area it touched. Queuing that area makes the next timer tick
        // repaint it, which renders the next frame, and so on until the animation is done.
        newAreasToRedraw.add(animation.render(graphics));
    }

	/**
	 * The selected cell is filled solid blue. The hovered cell gets the darker secondPieceColor
	 * only when it is next to the selection along a row or column. For example, selected (3,4) and
	 * mouse (4,4) give |3-4| = 1 and a row difference of 0, so the cell is darker; a diagonal
	 * neighbour gets firstPieceColor.
	 */
	private void drawPiece(Graphics2D graphics, GamePiece piece, int x, int y) {
		int yOfPiece = getYOfPiece(y);
		int xOfPiece = getXOfPiece(x);
		Rectangle rect = getPieceRectangle(new Position(x, y));

		
		if (x == selectedX && y == selectedY) {
			graphics.setColor(Color.BLUE);
			graphics.fill(rect);
		} else if (x == mouseX && y == mouseY) {
			if (selectedX == -1 && selectedY == -1) {
				graphics.setColor(firstPieceColor);
			} else if ((Math.abs(selectedX - mouseX) == 1 && selectedY - mouseY == 0)
					|| (Math.abs(selectedY - mouseY) == 1 && selectedX - mouseX == 0)) {
				graphics.setColor(secondPieceColor);
			} else {
				graphics.setColor(firstPieceColor);
			}
			graphics.fill(rect);
		}

		Image image = getFruitImage(piece);
		if (image != null) {
            imageCache.drawImage(graphics,image,xOfPiece,yOfPiece);
		}
	}

	/**
	 * Converts a row index to a pixel offset, for example row 3 with 60 px cells gives 180.
	 */
	int getYOfPiece(int y) {
		return y * cellHeight;
	}

	int getXOfPiece(int x) {
		return x * cellWidth;
	}

	private Rectangle getPieceRectangle(Position pos) {
		return new Rectangle(getXOfPiece(pos.getX()), getYOfPiece(pos.getY()), getCellWidth(), getCellHeight());
	}


	/**
	 * Special piece types are tested first with instanceof, and ordinary pieces are mapped by
	 * flavor. A NullGamePiece or an unlisted flavor returns null, so only the highlight, if any,
	 * is drawn for that cell.
	 */
	Image getFruitImage(GamePiece piece) {
		Image image;
		if (piece instanceof Grenade) {
			image = ImageHolder.grenade;
		} else if (piece instanceof LineMatch) {
            image = ImageHolder.basket;
        } else if (piece instanceof CherryBomb) {
            image = ImageHolder.bomb;
        } else if (piece instanceof Mole) {
            image = ImageHolder.mole;
        } else if (piece instanceof Monkey) {
            image = ImageHolder.monkey;
        } else if (piece instanceof MysteryPiece) {
            image = ImageHolder.mystery;
        } else if (piece instanceof RocketsPiece) {
            image = ImageHolder.rockets;
        } else if (piece instanceof Phoenix) {
            image = ImageHolder.bird;
        } else if (piece instanceof SwappingCivilian) {
            image = ImageHolder.swapingCivilian;
        } else if (piece instanceof Wild) {
            image = ImageHolder.wild;
        } else if (piece instanceof NullGamePiece) {
            image = null;
		} else {
			switch(piece.getFlavor()) {
			case APPLE:
				image = ImageHolder.apple;
				break;
			case BANANA:
				image = ImageHolder.banana;
				break;
			case COCONUT:
				image = ImageHolder.coconut;
				break;
			case GRAPES:
				image = ImageHolder.grapes;
				break;
			case ORANGE:
				image = ImageHolder.orange;
				break;
			case PINEAPPLE:
				image = ImageHolder.pineapple;
				break;
			case STRAWBERRY:
				image = ImageHolder.strawberry;
				break;
			case WATERMELON:
				image = ImageHolder.watermelon;
				break;
			default:
				image = null;
			}

		}
		return image;
	}
	
	private Animation getAnimation(GamePiece piece) {
		return animationMap.get(piece);
	}
	
	/**
	 * At most one animation per piece: a replaced animation is destroyed. The new animation's
	 * first rectangle is queued so the timer starts repainting it right away.
	 */
	private void registerPieceAnimation(GamePiece matchingPiece, Animation animation) {
		Animation old = animationMap.put(matchingPiece, animation);
		if (old != null) {
			old.destroy();
		}
		newAreasToRedraw.add(animation.getNextRectangle());
	}
	
	private void registerSpecialAnimation(Animation animation) {
		specialAnimations.add(animation);
		newAreasToRedraw.add(animation.getNextRectangle());
	}

	/**
	 * Waits on the animations one after another, so the total wait is about as long as the slowest
	 * one.
	 */
	private void waitForAnimations(List<Animation> animations) {
		for (Animation animation : animations) {
			animation.waitForCompletion();
		}
	}

	/**
	 * x1,y1 hold the first cell of a gesture and are -1 while nothing is selected. x2,y2 hold the
	 * last cell seen on release or drag.
	 */
	private class MyMouseAdapter extends MouseAdapter implements MouseMotionListener {
		int x1 = -1, y1 = -1, x2 = -1, y2 = -1;

		/**
		 * Maps the offset from the first cell to the second onto a direction. For example, x1=3
		 * and x2=2 in the same row give LEFT. Cells that are not orthogonal neighbours give no
		 * direction and no swap.
		 */
		private void handleSecondClick() {
			final GamePiece selected = board.locateGamePiece(x1, y1);
			Direction direction = null;
			if (x1 - x2 == 1 && y1 == y2) {
				direction = Direction.LEFT;
            } else if (x1 - x2 == -1 && y1 == y2) {
				direction = Direction.RIGHT;
            } else if (x1 == x2 && y1 - y2 == 1) {
				direction = Direction.UP;
            } else if (x1 == x2 && y1 - y2 == -1) {
				direction = Direction.DOWN;
			}
			if (direction != null) {
				if(x2 < board.getWidth() && y2 < board.getHeight()) {
                    final Direction direction1 = direction;
                    // The swap runs on the executor rather than the event thread, so waiting on
                    // its animations does not hold up the timer's repaints.
                    executorService.execute(new Runnable() {
                        public void run() {
                            board.swap(selected, direction1);
                        }
                    });

				}
			}

			// The selection is cleared after every second cell, whether or not a swap was
			// requested.
			x1 = -1;
			y1 = -1;
			setSelectedCell(-1,-1);
		}

		/**
		 * Returns row 0 while the cell height is still 0, which avoids dividing by zero before
		 * layout.
		 */
		private int getBoardY(MouseEvent e) {
			if(cellHeight != 0) {
				return (e.getY()/cellHeight);
			}
			return 0;
		}


		private int getBoardX(MouseEvent e) {
			if(cellWidth != 0) {
				return (e.getX()/cellWidth);
			}
			return 0;
		}


		@Override
        public void mousePressed(MouseEvent e) {
			// A left press starts a selection only when none is pending. A second click on another
			// cell is handled by its release instead.
			if (x1 == -1 && y1 == -1 && SwingUtilities.isLeftMouseButton(e)) {
				int x = getBoardX(e);
				int y = getBoardY(e);
				x1 = x;
				y1 = y;
				setSelectedCell(x, y);
			} else if (SwingUtilities.isMiddleMouseButton(e)) {
				// For example, 1 move shows "1 possible move" and 3 moves show "3 possible moves"
				// at the pointer.
				List<List<GamePiece>> moves = board.getMatchManager().findPossibleMoves();
				int moveCount = moves.size();
				TextObject text = new TextObject(e.getX(),e.getY(),moveCount + " possible move" + (moveCount == 1 ? "" : "s"),Color.WHITE);
				TextAnimation ta = new TextAnimation(MatchingMadnessPanel.this,text);
                registerSpecialAnimation(ta);
			} else if (SwingUtilities.isRightMouseButton(e)) {
                executorService.submit(new Runnable() {
                    public void run() {
                        board.regenerateBoard();    
                    }
                });
				
			}
		}

		private Position getSelectedCell() {
			return new Position(selectedX, selectedY);
		}

		/**
		 * Queues both the old and new cells so the highlight moves. Off-board cells such as
		 * (-1,-1) are ignored by queuePieceRepaint.
		 */
		private void setSelectedCell(int x,int y) {
			queuePieceRepaint(getSelectedCell());
			selectedX = x;
			selectedY = y;
			queuePieceRepaint(getSelectedCell());
		}

		/**
		 * Releasing on a different cell completes the gesture. Releasing on the same cell keeps
		 * the selection for a later click.
		 */
		public void mouseReleased(MouseEvent e) {
			x2 = getBoardX(e);
			y2 = getBoardY(e);
			
			if (x1 != x2 || y1 != y2) {
				if (x1 == -1 || y1 == -1) {
					return;
				}
				handleSecondClick();
			}
		}

		/**
		 * Dragging into another cell requests the swap at once. After that x1 is -1, so the rest
		 * of the drag does nothing until the next press.
		 */
		public void mouseDragged(MouseEvent e) {
			x2 = getBoardX(e);
			y2 = getBoardY(e);
			setMouseHoverPosition(e);

			if (x1 != x2 || y1 != y2) {
				if (x1 == -1 || y1 == -1) {
					return;
				}
				handleSecondClick();
			}
		}

		public void mouseMoved(MouseEvent e) {
			setMouseHoverPosition(e);
		}

		/**
		 * Repaints only when the hovered cell changes, not on every pixel of motion.
		 */
		private void setMouseHoverPosition(MouseEvent e) {
			int newX = getBoardX(e);
			int newY = getBoardY(e);
			if (newX != mouseX || newY != mouseY) {
				queuePieceRepaint(mouseX,mouseY);
				mouseX = newX;
				mouseY = newY;
				queuePieceRepaint(newX,newY);
			}
		}
	}

	private void queuePieceRepaint(int x, int y) {
		Position pos = new Position(x, y);
		if (board.isOffBoard(pos)) {
			return;
		}
		newAreasToRedraw.add(getPieceRectangle(pos));
	}

	private class Repainter implements ActionListener {
        private Set<Rectangle> areasToRedraw = new HashSet<Rectangle>();

        public void actionPerformed(ActionEvent e) {
            // A copy, so an area that the worker queues while this runs stays queued for the
            // next tick.
            Set<Rectangle> queuedAreas = new HashSet<Rectangle>(newAreasToRedraw);
            // areasToRedraw keeps what is left over from earlier ticks along with the newly queued
            // areas.
            areasToRedraw.addAll(queuedAreas);
            // On a full repaint the queue is left untouched, so those areas are repainted again
            // one by one on a later tick.
            if (resized) {
                repaint();
                resized = false;
            } else {
                for (Rectangle rectangle : areasToRedraw) {
                    repaint(rectangle);
                }
                // Keeps only rectangles that are still queued. Rectangles compare by bounds, so an
                // equal rectangle queued again counts as the same entry.
                areasToRedraw.retainAll(newAreasToRedraw);
                newAreasToRedraw.removeAll(queuedAreas);
            }
        }
	}

	private class GameBoardEventListener implements GameBoardListener {
		/**
		 * Formats scores with grouping, for example 12345 becomes "12,345" in a locale that uses
		 * commas.
		 */
		private NumberFormat formatter = NumberFormat.getIntegerInstance();

        private GameBoardEventListener() {
			formatter.setGroupingUsed(true);
		}

        /**
         * Pieces already off the board are skipped. The callback returns only after waiting on
         * every animation it registered.
         */
        public void piecesMatched(Set<GamePiece> pieces, int number) {
			List<Animation> waiterList = new ArrayList<Animation>();
			for (GamePiece matchingPiece : pieces) {
				Position position = board.locateGamePiece(matchingPiece);
				if (position == null) {
					continue; // this piece has been removed already
				}
				MatchingPieceAnimation matchingPieceAnimation = new MatchingPieceAnimation(MatchingMadnessPanel.this, matchingPiece,position);
				registerPieceAnimation(matchingPiece, matchingPieceAnimation);
				waiterList.add(matchingPieceAnimation);
			}
			waitForAnimations(waiterList);
		}

		/**
		 * Only the piece now at finish is animated, starting from start.
		 */
		public void pieceMoved(Position start, Position finish) {
			List<Animation> waiterList = new ArrayList<Animation>();
			GamePiece second = board.locateGamePiece(finish);
			MovingPieceAnimation movingPieceAnimation = new MovingPieceAnimation(MatchingMadnessPanel.this,second,start);
			movingPieceAnimation.setValidSwap(true);
			registerPieceAnimation(second,movingPieceAnimation);
			waiterList.add(movingPieceAnimation);
			waitForAnimations(waiterList);
		}

		/**
		 * Registered as a special animation, not keyed by piece, and not waited on.
		 */
		public void pieceKilled(Position position, GamePiece toBeKilled) {
			MatchingPieceAnimation matchingPieceAnimation = new MatchingPieceAnimation(MatchingMadnessPanel.this, toBeKilled,position);
			registerSpecialAnimation(matchingPieceAnimation);
		}

		/**
		 * Placing a piece draws no animation; it shows up on the next repaint of its cell.
		 */
		public void piecePlaced(Position toGoTo, GamePiece toBePlaced) {
		}

		/**
		 * Each falling piece animates from its old position. The assert only runs when assertions
		 * are enabled.
		 */
		public void pieceFell(List<FallenPieceInfo> fallenPieceInfo) {
			List<Animation> waiterList = new ArrayList<Animation>();
			for (FallenPieceInfo pieceInfo : fallenPieceInfo) {
				assert (!pieceInfo.getNewPosition().equals(pieceInfo.getOldPosition()));

				Position oldPosition = pieceInfo.getOldPosition();

				GamePiece gamePiece = pieceInfo.getGamePiece();
				FallingPieceAnimation fallingPieceAnimation = new FallingPieceAnimation(MatchingMadnessPanel.this, gamePiece, oldPosition);
				registerPieceAnimation(gamePiece, fallingPieceAnimation);
				waiterList.add(fallingPieceAnimation);
			}
			waitForAnimations(waiterList);
		}

		/**
		 * A score change with no source cell shows no text.
		 */
		public void increaseScore(BigInteger scoreIncreasedBy, Position source) {
			if (source != null) {
				String string = formatter.format(scoreIncreasedBy);
				int x = getXOfPiece(source.getX());
				int y = getYOfPiece(source.getY());
				TextObject textObject = new TextObject(x,y,string,Color.WHITE);
				TextAnimation textAnimation = new TextAnimation(
						MatchingMadnessPanel.this, textObject);
				registerSpecialAnimation(textAnimation);
			}
		}

        /**
         * Positions are looked up when the callback runs. Each piece's animation is given the
         * other piece's current cell, the same way pieceMoved passes the cell a piece moves from.
         */
        public void piecesSwitched(GamePiece firstGP, GamePiece secondGP) {
            List<Animation> waiterList = new ArrayList<Animation>();
            Position positionFirst = board.locateGamePiece(firstGP);
            Position positionSecond = board.locateGamePiece(secondGP);

            MovingPieceAnimation movingPieceAnimation1 = new MovingPieceAnimation(MatchingMadnessPanel.this,firstGP,positionSecond);
            MovingPieceAnimation movingPieceAnimation2 = new MovingPieceAnimation(MatchingMadnessPanel.this,secondGP,positionFirst);
            movingPieceAnimation1.setValidSwap(true);
            movingPieceAnimation2.setValidSwap(true);
			registerPieceAnimation(firstGP,movingPieceAnimation1);
            registerPieceAnimation(secondGP,movingPieceAnimation2);
			waiterList.add(movingPieceAnimation1);
            waiterList.add(movingPieceAnimation2);
			waitForAnimations(waiterList);
		}
	}

}
