/*
 * Mutable int holder that starts at zero, with no logic of its own.
 */
package com.mycompany.BatAttack;

class Stack_Number {
    public int number;
    public Stack_Number() {
        number = 0;
    }
}
