/*
 * Evaluates integer expressions stored as linked Code tokens. Create_RN reorders an infix token
 * list into postfix with a shunting-yard pass, and Evaluate runs the postfix chain on a fixed
 * number stack. Create_RN must run first, because Evaluate follows the code.next links that
 * Create_RN rewrites to match the new order. The output and sign stacks and the number array are
 * static and shared by every call. Missing operands yield 0 rather than an error.
 */
package com.mycompany.BatAttack;

import java.util.Random;

public class Calc extends Object
{
/**
 * Command codes: NUMBER up to just before MULTY_CALC are operands, and the codes below NUMBER are
 * signs ranked in precedence.
 */
public static final int ADD 		= 0x00;
public static final int SUB 		= 0x01;
public static final int MUL 		= 0x02;
public static final int DIV 		= 0x03;
public static final int OPEN_BRACKET  	= 0x04;
public static final int CLOSE_BRACKET 	= 0x05;
public static final int NEG 		= 0x06;
public static final int BIT_NOT 	= 0x07;
public static final int BIT_AND		= 0x08;
public static final int BIT_OR		= 0x09;
public static final int BIT_XOR		= 0x0a;
public static final int BIT_MOD		= 0x0b;
public static final int BIT_SHIFT_LEFT  = 0x0c;
public static final int BIT_SHIFT_RIGHT = 0x0d;
public static final int RAND		= 0x0e;
public static final int ARRAY		= 0x0f;
public static final int NUMBER		= 0x10;
public static final int INT		= 0x11;
public static final int VARIABLE	= 0x12;
public static final int DATA		= 0x13;
public static final int MULTY_CALC	= 0x14;//nested calculation held in data

/**
 * Scratch stacks for Create_RN; both are drained before it returns.
 */
public static Stack output = new Stack();
public static Stack signs  = new Stack();
/**
 * Operand stack for Evaluate, holding at most 64 pending values.
 */
private static int[] number     = new int[64];
/**
 * Rank per sign: brackets and ARRAY 1, additive and bitwise 2, MUL and DIV 3, unary signs and RAND
 * 4; a higher rank binds tighter.
 */
private static int[] precedence = new int[16];

/**
 * Seeded from the clock when the class loads, so each run gives a different sequence.
 */
public static Random rand;

/**
 * Set by Evaluate to the last ARRAY token it indexed, or null if none, so a caller can find which
 * element was read.
 */
public static Code code;

    static
    {
        precedence[ADD]		= 2;
        precedence[SUB]		= 2;
        precedence[MUL]		= 3;
        precedence[DIV]		= 3;
        precedence[OPEN_BRACKET]= 1;
        precedence[CLOSE_BRACKET]= 1;
        precedence[NEG]		= 4;
        precedence[BIT_NOT]	= 4;
        precedence[BIT_AND]	= 2;
        precedence[BIT_OR]	= 2;
        precedence[BIT_XOR]     = 2;
        precedence[BIT_MOD]	= 2;
        precedence[BIT_SHIFT_LEFT]	= 2;
        precedence[BIT_SHIFT_RIGHT]	= 2;
        precedence[RAND]	= 4;
        precedence[ARRAY]	= 1;

        rand = new Random(System.currentTimeMillis());
    }
    /**
     * Converts arg in place to postfix and returns its first token. Operands go straight to
     * output. A sign goes on signs if it outranks the top; otherwise, signs of higher or equal
     * rank are moved to output first, which makes binary operators left-associative. Example: 2 +
     * 3 * 4 stacks +, then * because 3 > 2, and at the end pops * then +, giving 2 3 4 * +.
     */
    public static Code Create_RN(Node arg)
    {
        Code code,code2,code3;


        for(code=(Code)arg.First();
            code!=null;
            code=(Code)arg.Next())
        {
            if(code.command>=NUMBER&&code.command<MULTY_CALC)
            {
                output.Push(code);
            }
            else
            {
                int a = precedence[code.command];
                if((code2=(Code)signs.Peek())==null)
                {
                    signs.Push(code);
                }
                else
                {
                    int b = precedence[code2.command];
                    if(a==1)//brackets
                    {
                        if(code.command==OPEN_BRACKET)
                            signs.Push(code);
                        if(code.command==ARRAY)
                        {
                            signs.Push(code);
                        }
                        // Moves signs out down to the matching open bracket, which is dropped. An
                        // ARRAY sign directly below it then follows, so the bracket contents
                        // become its index.
                        if(code.command==CLOSE_BRACKET)
                        {
                            code2 = (Code)signs.Pop();
                            for(;code2.command!=OPEN_BRACKET;)
                            {
                                output.Push(code2);
                                code2 = (Code)signs.Pop();
                            }
                            code3=(Code)signs.Peek();
                            if(code3!=null&&code3.command==ARRAY)
                            {
                                output.Push(signs.Pop());
                            }
                        }
                    }
                    else
                    {
                        // A unary sign waits for its operand, even on another unary sign.
                        if(a>b||a==precedence[NEG])
                            signs.Push(code);
                        else
                        {
                            // Every stacked sign ranking as high goes out first.
                            for(;code2!=null&&precedence[code2.command]>=a;code2=(Code)signs.Peek())
                            {
                                output.Push(signs.Pop());
                            }
                            signs.Push(code);
                        }
                    }
                }
            }
        }
        // Signs left after the last token go out in stack order.
        for(;!signs.Empty();)
        {
            output.Push(signs.Pop());
        }
        // arg is rebuilt from output by popping it and adding each token at the start.
        arg.Delete();
        for(;!output.Empty();)
        {
            arg.Add_Start(output.Pop(),0,1);
        }
        code=(Code)arg.First();
        // Rewrites the next links to match the list order, since Evaluate walks next rather than
        // the list.
        for(code2=code;
            code2!=null;
            code2=code2.next)
        {
            code2.next=(Code)arg.Next();
        }
        return code;
    }
    /**
     * Walks the postfix chain, storing each result at number_top, the next free slot. Binary signs
     * pop the right operand first, then the left; with fewer than two values, they reset the stack
     * and produce 0. Example: 2 3 4 * + stores 2, 3 and 4, then * leaves 12 in slot 1 and + leaves
     * 14 in slot 0, which is returned. An empty chain returns 0.
     */
    public static int Evaluate(Code arg_code)
    {
        Code code;
        code=arg_code;
        // Cleared so Calc.code only reflects an ARRAY read made in this run.
        Calc.code=null;
        int result=0,number_top=0,a,b;
        int[] number=Calc.number;
        for(;code!=null;code=code.next)
        {
            if(code.command<RAND)
            {
                switch(code.command)
                {
                case ADD:
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b+a;
                        }
                    break;
                case SUB:
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b-a;
                        }
                    break;
                case MUL:
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b*a;
                        }
                    break;
                case DIV://DIVIDE
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            // Here b is the divisor; dividing by zero gives 0 instead of an
                            // exception.
                            b=number[number_top];
                            number_top-=1;
                            a=number[number_top];
                            if(b==0)
                                result=0;
                            else
                                result=a/b;
                        }
                    break;
                case NEG://NEGATIVE
                        number_top-=1;
                        if(number_top<0)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                            result=-number[number_top];
                    break;
                case BIT_NOT://NOT
                        number_top-=1;
                        if(number_top<0)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                            result=~number[number_top];
                    break;
                case BIT_AND://AND
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b&a;
                        }
                    break;
                case BIT_OR://OR
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b|a;
                        }
                    break;
                case BIT_XOR://XOR
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b^a;
                        }
                    break;
                case BIT_MOD://MODULUS
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            // A zero modulus also gives 0.
                            if(a==0)
                                result=0;
                            else
                                result=b%a;
                        }
                    break;
                case BIT_SHIFT_LEFT://SHIFT LEFT
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            // Java uses only the low five bits of an int shift count, so a count
                            // of 33 shifts by 1.
                            result=b<<a;
                        }
                    break;
                case BIT_SHIFT_RIGHT://SHIFT RIGHT
                        number_top-=1;
                        if(number_top<1)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            number_top-=1;
                            b=number[number_top];
                            result=b>>a;
                        }
                    break;
                }
            }
            else
            {
                switch(code.command)
                {
                case NUMBER:
                        result=code.data_value;
                    break;
                case RAND://RAND for example rand(100); = value between 0-99
                        number_top-=1;
                        if(number_top<0)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            a=number[number_top];
                            // a must be positive, since Random.nextInt throws for a bound of zero
                            // or less.
                            result=rand.nextInt(a);
                        }
                    break;
                case ARRAY:
                        number_top-=1;
                        if(number_top<0)
                        {
                            number_top=0;
                            result=0;
                        }
                        else
                        {
                            // The popped index is kept in data_value, and the token in Calc.code,
                            // so the element read can be located afterwards; code.data must be an
                            // int array and the index must be in range.
                            code.data_value=number[number_top];
                            result=((int[])code.data)[code.data_value];
                            Calc.code=code;
                        }
                    break;
                case INT:
                    // The value is read from the Int_Pointer in data at evaluation time, not when
                    // the expression was built.
                    result=((Int_Pointer) code.data).Get();
                    break;
                case VARIABLE:
                    result = code.variable.data;
                    break;
                }
            }
            // Every token leaves exactly one value on the stack, in place of the operands it
            // popped.
            number[number_top]=result;
            number_top+=1;
        }
        number_top-=1;
        if(number_top<0)
            result=0;
        else
            result=number[number_top];
        return result;
    }
    /**
     * Walks the chain and recurses into the nested chain held in data of each MULTY_CALC token; it
     * always returns true.
     */
    public static boolean Delete(Code arg_code)
    {
        Code code;
        for(code=arg_code;code!=null;code=code.next)
        {
            if(code.command==MULTY_CALC)
                Delete((Code)code.data);
        }
        return true;
    }
}
