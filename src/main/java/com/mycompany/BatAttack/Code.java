/*
 * One token of a Calc expression, chained through next.
 */
package com.mycompany.BatAttack;

class Code
{
    Variable variable;
    Object data=null;
    char[] word=null;
    int type=0;
    int command=0;//ADD,SUB ... other_code
    int data_value=0;
    Code next=null;
    Task task=null;
}
