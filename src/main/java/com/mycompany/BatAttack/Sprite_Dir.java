/*
 * One node of a Sprite's linked direction list, holding that direction's tile list and current
 * tile.
 */
package com.mycompany.BatAttack;

class Sprite_Dir {
    public Sprite_Dir next;
    public Sprite_Dir prev;

    public Sprite_Tile Tile_start;
    public Sprite_Tile Tile_node;

    public Sprite_Dir() {
        next = null;
        prev = null;

        Tile_start = null;
        Tile_node  = null;
    }
}
