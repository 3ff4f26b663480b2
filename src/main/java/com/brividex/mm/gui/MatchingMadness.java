/*
 * Program entry point: it builds an 8 by 8 board, shows it in a 450 by 400 window and ends the JVM
 * when the window closes.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.GameBoard;

import java.awt.Toolkit;

import javax.swing.JFrame;

public class MatchingMadness {

    public static void main(String[] args)
    {
        // Set before any window is created, since the Java2D rendering pipeline reads this
        // property when it starts up.
        System.setProperty("sun.java2d.opengl", "true");
        Toolkit.getDefaultToolkit().setDynamicLayout(true);

        GameBoard board = new GameBoard(8,8);
        
        MatchingMadnessWindow matchingMadness = new MatchingMadnessWindow(board);
        matchingMadness.setSize(450,400);
        matchingMadness.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        matchingMadness.setVisible(true);
    }
    
}
