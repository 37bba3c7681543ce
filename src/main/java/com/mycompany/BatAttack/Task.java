/*
 * Singly linked node carrying up to three Code references, all null when built.
 */
package com.mycompany.BatAttack;

class Task {
    Code what_to_do;
    Code second_to_do;
    Code third_to_do;

    Task next;

    public Task() {
        what_to_do = null;
        second_to_do = null;
        third_to_do = null;

        next = null;
    }
}
