/*
 * Fruit kinds a piece can have. SPECIAL is kept last to mark special pieces.
 */
package com.brividex.mm.pieces;

public enum Flavor
{
    BANANA, ORANGE, WATERMELON, GRAPES, APPLE, STRAWBERRY, COCONUT, PINEAPPLE, SPECIAL;

}
