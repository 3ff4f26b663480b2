/*
 * Empty base type that GamePiece extends. It adds no state or behaviour.
 */
package com.brividex.mm.pieces;

public class GameObject
{
}
