/*
 * Loads each game sprite once, when the class is first initialised, and keeps it in a static
 * field. Any field whose resource cannot be found holds null. drawImage in ImageCache treats a
 * null image as nothing to draw.
 */
package com.brividex.mm.gui;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageHolder {

	static Image apple = loadImage("apple.png");
	static Image banana = loadImage("banana.png");
	static Image coconut = loadImage("coconut.png");
	static Image grapes = loadImage("grapes.png");
	static Image orange = loadImage("orange.png");
	static Image pineapple = loadImage("pineapple.png");
	static Image strawberry = loadImage("strawberry.png");
	static Image watermelon = loadImage("watermelon.png");
	static Image monkey = loadImage("monkey.png");
	static Image mole = loadImage("mole.png");
	static Image bomb = loadImage("bomb.png");
	static Image grenade = loadImage("grenade.png");
        static Image basket = loadImage("basket.png");
        static Image swapingCivilian = loadImage("swapingcivilian.png");
        static Image bird = loadImage("bird.png");
        static Image mystery = loadImage("mystery.png");
        static Image rockets = loadImage("rockets.png");
        static Image wild = loadImage("wild.png");

	
	static Image loadImage(String imageName) {
		URL resource =
			ImageHolder.class.getResource("/" + imageName);
                // Prints the resolved URL, or null when the resource is missing.
                System.out.println(resource);
		if (resource != null) {
			// ImageIcon waits for the image to load before returning it.
			return new ImageIcon(resource).getImage();
		}
		return null;
	}
}
