/*
 * LIFO stack built as a singly linked list of Object_Item nodes. Push links a new node in front of
 * start, and Pop unlinks that front node.
 */
package com.mycompany.BatAttack;

public class Stack {
    private Object_Item start = null;

    public Stack() {
    }

    public boolean Push(Object obj) {
        Object_Item temp = new Object_Item();
        temp.obj = obj;
        temp.next = null;

        if (start == null) {
            start = temp;
        } else {
            temp.next = start;
            start = temp;
        }

        return true;
    }

    /**
     * Returns null when empty, so a pushed null can't be told from an empty stack; check Empty
     * first.
     */
    public Object Pop() {
        if (start == null) {
            return null;
        } else {
            Object_Item temp = start;
            Object obj = start.obj;
            start = start.next;

            return obj;
        }
    }

    public Object Peek() {
        if (start == null) {
            return null;
        } else {
            return start.obj;
        }
    }

    public boolean Empty() {
        if (start == null) {
            return true;
        } else {
            return false;
        }
    }



}
