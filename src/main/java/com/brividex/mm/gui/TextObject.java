package com.brividex.mm.gui;

import com.brividex.mm.pieces.GameObject;

import java.awt.Color;

/**
 * A string to write on the panel, with where and in what colour; TextAnimation floats it.
 */
public class TextObject extends GameObject {

    private int x;
    private int y;
    private String string;
    private Color color;

    public TextObject(int x, int y, String string, Color color) {
        this.x = x;
        this.y = y;
        this.string = string;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getString() {
        return string;
    }

    public Color getColor() {
        return color;
    }
}
