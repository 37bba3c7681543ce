/*
 * Coordinate pair with an optional id, which the two-argument constructor leaves 0.
 */
package com.mycompany.BatAttack;

public class Point
{
int X_pos;
int Y_pos;
int Id;

Point(int x_pos,int y_pos,int Id)
{
    this.X_pos = x_pos;
    this.Y_pos = y_pos;
    this.Id = Id;
}

Point(int x_pos,int y_pos)
{
    this.X_pos = x_pos;
    this.Y_pos = y_pos;
}

}
