package com.mycompany.BatAttack;

/**
 * Linked-list node holding up to three Code steps.
 */
class Task {
    Code what_to_do;
    Code var1;
    Code var2;

    Task next;

    public Task() {
        what_to_do = null;
        var1 = null;
        var2 = null;

        next = null;
    }
}
