/*
 * Compiles a small line-based script language into a linked list of Task records and runs them in
 * steps. Each Command or Code_It call reads the current text with Get_Word and turns each word
 * into a Code in Create_Codes, resolving names against declared variables, the objects set and the
 * fixed constant sets. It then folds those Codes into one Task appended after task_at, building
 * expressions with Calc.Create_RN. Jump links for labels, checks and loops are patched through
 * lables, lost_gotos, checks and loops, so a jump whose target is on a later line is complete only
 * once that line has been compiled. Run walks the list from run and hands control back at each
 * CALL, with arguments loaded into number, items, datas and size, or at SYNC; calling Run again
 * resumes, and Restart rewinds to the first task.
 */
package com.mycompany.BatAttack;

public class Script {

    /**
     * Values for Code.type: COMMAND codes steer a task, while runs of CALC codes form the
     * expressions that Calc.Create_RN and Calc.Evaluate handle.
     */
    public static final int COMMAND = 0;
    public static final int CALC = 1;
    public static final int COPY = 2;

    /**
     * Keyword tags: Create_Codes switches on G.Id_Tag of each word, so a word acts as one of these
     * keywords when its tag equals the constant; the same constants then serve as Code.command
     * values.
     */
    public static final int NEXT = 165248116;
    public static final int ID_TAG = 1429102779;
    public static final int GOTO = 150731375;
    public static final int VARIABLE = -1492045874;
    public static final int DATA = 144210529;
    public static final int DONE = 144439141;
    public static final int TRUE = 178043621;
    public static final int FALSE = 1964224600;
    public static final int CHECK = 1167303886;
    public static final int BREAK = 917906380;
    public static final int LOOP = 161216496;
    public static final int END = 1144676;
    public static final int SKIP = 175830256;
    public static final int ID = 9412;
    public static final int TYPE = 178157669;
    public static final int STRING = 1490530512;
    public static final int CALL = 142112364;
    public static final int NODE = 165409381;
    public static final int SYNC = 176060259;
    public Code Func;
    /**
     * Sign codes, used as Code.command and as the comparison kind kept in a command's data_value;
     * Code_It merges a LESS or MORE followed by EQUAL into LESS_EQUAL or MORE_EQUAL.
     */
    public static final int NOT_EQUAL = 33;
    public static final int SET         = 1;
    public static final int MORE        = 62;
    public static final int LESS        = 60;
    public static final int EQUAL        = 61;
    public static final int LESS_EQUAL   = 7741;
    public static final int MORE_EQUAL   = 7997;

    /**
     * LABLE is also forced as the id of any word that ends in ':'.
     */
    public static final int LABLE        = 58;
    public static final int COMMA        = 44;
    public static final int HASH         = 35;
    public static final int RAND         = 63;

    public static final int BIT_NOT      = 126;
    public static final int BIT_MOD      = 37;
    public static final int BIT_AND      = 38;
    public static final int BIT_XOR      = 94;
    public static final int BIT_OR       = 124;
    public static final int BIT_SHIFT_LEFT = 7740;
    public static final int BIT_SHIFT_RIGHT = 7998;

    public boolean err;
    public char[] err2;

    /**
     * The line being compiled and the read position that Get_Word and Get_Word_Till_Char advance
     * through it; text_size is its length.
     */
    private char[] text;
    private int text_size;
    private int text_at;
    private int text_type; // 2 while the text was given as a char array
    /**
     * Last character of the previous word, which Get_Word uses to tell a negative sign from a
     * subtraction.
     */
    private char last_sign = 0;
    /**
     * Becomes 1 when a CHECK fails. It survives consecutive CHECKs, so all of them must hold, and
     * it is cleared after any other command and at each CALL or SYNC.
     */
    private int false_check_flag = 0;

    private Variables variables = new Variables();
    /**
     * Codes of the line being compiled; code_search is scratch space for one run of CALC codes.
     */
    private Node code_node = new Node();
    private Node code_search = new Node();
    /**
     * Pending TRUE and FALSE tasks that wait for the next branch or DONE to give them a jump
     * target.
     */
    private Stack checks = new Stack();
    /**
     * LOOP, SKIP and BREAK tasks that wait for a NEXT to link them.
     */
    private Stack loops = new Stack();
    /**
     * Maps a label's tag to its task; lost_gotos holds GOTO tasks, keyed by tag, whose label has
     * not been compiled yet.
     */
    private Data_Set lables = new Data_Set();
    private Node lost_gotos = new Node();

    public int running = 0;
    /**
     * Named objects from DATA lines and the script's string literals; a name or call is looked up
     * here first.
     */
    public Data_Set objects = new Data_Set();
    /**
     * Named constant sets added through Constant_Add, searched in order after objects or chosen
     * directly by a From or Into part.
     */
    private Data_Set fixed = new Data_Set();
    /**
     * Candidate object names for the CALL being compiled: each leading dotted part of the call
     * name, shortest first.
     */
    public Data_Set posible_names = new Data_Set();


    /**
     * Copies data[b..e) into a new array; gives null when data is null or the range is empty, e.g.
     * b=2 and e=2.
     */
    public static char[] Get_Word_Between(char[] data,int b,int e) {
        if (data==null) return null;
        int size = e-b;
        if (size<=0) return null;
        char[] out = new char[size];
        int i;
        for (i=0;i<size;i++) out[i] = data[b+i];
        return out;
    }

    /**
     * Copies from b up to, not including, the first c or the end, and gives null when that span is
     * empty. An empty part or b past the end therefore ends the callers' split loops. Example:
     * "Box.Type" with '.' gives "Box" for b=0, "Type" for b=4 and null for b=9.
     */
    public static char[] Get_Word_Till_Char(char[] data,int b,char c) {
        if (data==null) return null;
        int end = b;
        int size = data.length;
        while ((end<size)&&(data[end]!=c)) end++;
        int vsize = end-b;
        if (vsize<=0) return null;

        char out[] = new char[vsize];
        for (int i=0;i<vsize;i++) out[i]=data[b+i];
        return out;
    }

    /**
     * Registers a named set that name lookups search after objects; Constant_Empty clears all of
     * them.
     */
    public boolean Constant_Add(char[] name,Data_Set set) { fixed.Add(name, set); return true; }
    public boolean Constant_Add(String name,Data_Set set) { fixed.Add(name, set); return true; }
    public boolean Constant_Empty() { fixed.Delete(); return true; }

    public Variables Variables() { return variables; }
    /**
     * Compiles one line into a Task appended to the program; gives null when the line yields no
     * codes.
     */
    public Task Command(String who) { Set_Text(who); return Code_It(); }

    /**
     * Keeps the given array itself, not a copy, and reads from its start. last_sign is primed with
     * '-' so a minus at the very start reads as a negative sign.
     */
    public boolean Set_Text(char data[]) {
        if (text_type!=2) text=null;

        text = data;
        text_size = data.length;
        text_at = 0;
        last_sign = '-';
        text_type = 2;
        return true;
    }

    /**
     * Reads from a fresh char copy of the string, with the same reset of position and last_sign as
     * the array form.
     */
    public boolean Set_Text(String what) {
        if (text_type!=2) { text=null; text_type=0; }

        text = what.toCharArray();
        text_size = text.length;
        text_at = 0;
        last_sign = '-';
        return true;
    }


    /**
     * Splits the next word off text: leading spaces are skipped, letters, digits and signs such as
     * '_', '.' and ':' run together, and any other sign is a word of its own. Example: "x<<2,y"
     * yields x, <<, 2, ',' and y. Gives null at the end of the text.
     */
    public char[] Get_Word() {
        if (text==null) return null;
        boolean negative = false;
        char[] data;
        int new_at,size;

        while ((text_at < text_size) && (text[text_at] == ' ')) text_at++;
        new_at = text_at;

        while (new_at < text_size) {
            char c = text[new_at];
            if (c < '@') {
                if (c==' ') {
                    last_sign = 0;
                    break;
                }
                // Signs below '0' other than '.', such as + - ( ) , " #, end a word, or form a
                // one-character word when they come first.
                if ((c < '0') && (c!='.')) {
                    if (new_at==text_at) new_at++;
                    break;
                }
                // ':' is not above ':', so it stays in the word, and a label such as "top:" reads
                // as one word.
                if (c > ':') {
                    // a sign may be doubled, as in << and >>
                    if (new_at==text_at) {
                        new_at++;
                        if ((new_at < text_size) && (c==text[new_at]))
                            new_at++;
                    }
                    break;
                }
            }
            // '[', ']', '^' and the backslash are one-character words.
            if ((c > 'Z') && (c < '_')) {
                if (new_at==text_at) new_at++;
                break;
            }
            // '{', '|', '}' and '~' are one-character words as well.
            if (c > 'z') {
                if (new_at==text_at) new_at++;
                break;
            }
            new_at++;
        }

        size = new_at-text_at;
        // Reached only at the end of the text, since leading spaces were skipped.
        if (size<=0) {
            text_at = new_at;
            return null;
        }

        // a minus right after another sign marks a negative value
        if (text[new_at-1]=='-') {
            if (last_sign=='-') negative = true;
            if (last_sign=='=') negative = true;
            if (last_sign=='(') negative = true;
            if (last_sign==',') negative = true;
        }
        // A sign-only word such as "-" ends in that sign, so the next call sees it. In "a = -5"
        // the '=' makes the following "-" negative, while in "a - 5" the 'a' does not.
        last_sign = text[new_at-1];

        data = new char[size];
        for (int i=0;i<size;i++){ data[i]=text[text_at+i]; }
        // A negative minus is handed on as the word "$", which Create_Codes turns into a Calc.NEG
        // code.
        if (negative)  { data[0]='$'; }
        text_at = new_at;

        return data;
    }


    /**
     * Reads raw text up to the next mark without splitting on spaces or signs; this reads the body
     * of a string literal, so "hi there" in quotes comes back whole. With no mark, the rest of the
     * line is returned and text_at ends at text_size.
     */
    public char[] Get_Word_Till_Char(char mark) {
        if (text==null) return null;
        char[] data;
        int new_at,size;
        new_at = text_at;

        while ((new_at < text_size) && (text[new_at] != mark)) new_at++;

        size = new_at-text_at;
        // An empty word is an empty array, not null, so an empty literal still yields a string.
        if (size<=0) {
            text_at = (new_at<text_size)?new_at+1:new_at;
            return new char[0];
        }

        data = new char[size];
        for (int i=0;i<size;i++){ data[i] = text[text_at+i]; }
        // The mark is consumed, so reading resumes after it. A mark at the current position
        // gives an empty word.
        text_at = (new_at<text_size)?new_at+1:new_at;
        return data;
    }

    /**
     * Reads hex after an optional leading 'x' or 'h' and ignores '_'; every other character shifts
     * in four bits and adds its table index, so "xFF" gives 255 and "x1_0" gives 16. Only
     * upper-case letters match, any other character adds a zero digit, and more than eight digits
     * keep only the low 32 bits. data must not be empty.
     */
    public static int Hex_To_Dec(char[] data) {
        char table[] = { '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        int size = data.length;
        int total = 0;
        int at = 0;

        if ((data[0]=='x') || (data[0]=='h')) at = 1;
        for (int i=at;i<size;i++) {
            if (data[i]!='_') {
                total <<= 4;
                for (int j = 0; j < 16; j++) {
                    if (data[i] == table[j]) total += j;
                }
            }
        }
        return total;
    }


    /**
     * Same reading as the char[] form, for a String.
     */
    public static int Hex_To_Dec(String data) {
        char table[] = { '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        int size = data.length();
        int total = 0;
        int at = 0;

        if ((data.charAt(0)=='x') || (data.charAt(0)=='h')) at = 1;
        for (int i=at;i<size;i++) {
            if (data.charAt(i)!='_') {
                total <<= 4;
                for (int j = 0; j < 16; j++) {
                    if (data.charAt(i) == table[j]) total += j;
                }
            }
        }
        return total;
    }


    /**
     * Reads binary after an optional 'b' and ignores '_'; each character adds the low bit of its
     * offset from '0', so "b101" gives 5.
     */
    public static int Binary_To_Dec(String data) {
        int size = data.length();
        int total = 0;
        int at = 0;

        if (data.charAt(0)=='b') at = 1;
        for (int i=at;i<size;i++) {
            if (data.charAt(i)!='_') {
                total <<= 1;
                total |= (data.charAt(i) - '0')&1;
            }
        }
        return total;
    }

    /**
     * Does not skip a leading 'b', but 'b' minus '0' is even, so that letter shifts in a zero bit
     * and "b101" still gives 5.
     */
    public static int Binary_To_Dec(char[] data) {
        int size = data.length;
        int total = 0;
        int at = 0;
        int i;
        for (i=at;i<size;i++) {
            if (data[i]!='_') {
                total <<= 1;
                total |= (data[i] - '0')&1;
            }
        }
        return total;
    }

    /**
     * Compiles the current text into one Task: runs of CALC codes become expressions, the first
     * command becomes what_to_do, and jumps to and from other lines are linked through the label,
     * check and loop structures.
     */
    public Task Code_It() {

            // Rebuilt for each line, so only this line's codes are walked.
            code_node.Delete();

            Create_Codes(code_node);

            // state 1 means no command has been seen on this line yet; state 2 means one has.
            int state = 1;

            code_search.Delete();


            Code c = (Code)code_node.First();
            if (c==null) return null;

            Code argument = null;


           Task t = new Task();
            while (c!=null) {
              if (c.type==CALC) {
               // Collects the whole run of consecutive CALC codes. On a non-CALC code the cursor
               // steps back, so the outer loop's Next reaches that code.
               while (true) {
                 code_search.Add_End(c,0,2);
                 c = (Code)code_node.Next();
                 if (c!=null) {
                   if (c.type!=CALC) {
                     code_node.Prev();
                     break;
                   }
                 } else break;
               }

               // code_search is cleared after the conversion so the next run starts empty.
               Code out = Calc.Create_RN(code_search);
               code_search.Delete();


              // A run of CALC codes before any command fills second_to_do. After a command it fills
              // the current call argument if there is one, otherwise third_to_do. Example: "a = 5"
              // puts a in second_to_do, SET in what_to_do and 5 in third_to_do.
              if (state==1) { t.second_to_do = out; } else if (argument!=null) {
                argument.data = out; }
                else { t.third_to_do = out; }

              } else /* command */ {
                // The first command on the line decides the task's kind; later commands only
                // refine it.
                if (t.what_to_do==null) {
                 t.what_to_do = c;

                 switch (c.command) {
                   case SET:
                   { state = 2; } break;
                   // A call opens an argument list. The list head, which keeps the slot count in
                   // data_value, doubles as third_to_do and as the first slot, so the next CALC
                   // run fills slot one.
                   case CALL:
                   { state = 2;
                     // data_value counts the arguments
                     argument = new Code();
                     argument.type = COMMAND;
                     argument.command = Calc.MULTY_CALC;
                     argument.data_value = 1;
                     t.third_to_do = argument;
                   } break;
                   // A label that is already compiled gives the target at once; otherwise the task
                   // waits in lost_gotos under the label's tag.
                   case GOTO:
                   { Task jump = (Task)lables.Find(c.data_value);
                     if (jump==null) {
                       lost_gotos.Add(t,c.data_value,2); break;
                     }
                     c.task = jump;
                   } break;
                   // Resolves each earlier GOTO to this label, removing each before searching
                   // again so the loop ends once none remain. It then registers this task so later
                   // GOTOs find it directly.
                   case LABLE:
                   { lost_gotos.Null_Node();
                       Task lost = (Task)lost_gotos.Search(c.data_value);
                     while (lost!=null) {
                         lost.what_to_do.task = t;
                         lost_gotos.Remove();
                         lost = (Task)lost_gotos.Search(c.data_value);
                     }
                     lables.Add(c.data_value,t);
                   } break;
                   // SKIP and BREAK wait on the loops stack until a NEXT gives them its task.
                   case SKIP:
                   { loops.Push(t); } break;
                   case BREAK:
                   { loops.Push(t); } break;
                   // When the previous line is not a CHECK, this branch ends an earlier branch,
                   // which is popped and will jump here. Example: check, true, X, false, Y, done
                   // makes the TRUE task jump to the FALSE task and the FALSE task jump to DONE.
                   case TRUE:
                    if ((task_at!=null) && (task_at.what_to_do.command!=CHECK)) {
                      Task check = (Task)checks.Pop();
                      if (check!=null)
                        check.what_to_do.task = t;
                    }
                   { checks.Push(t); } break;
                   // Pairs like TRUE, so TRUE and FALSE branches may come in either order.
                   case FALSE:
                    if ((task_at!=null) && (task_at.what_to_do.command!=CHECK)) {
                      Task check = (Task)checks.Pop();
                      if (check!=null)
                        check.what_to_do.task = t;
                    }
                   { checks.Push(t); } break;
                   // LOOP sits on the stack below any SKIP and BREAK of its body.
                   case LOOP:
                   { loops.Push(t); } break;
                   // Pops the body's SKIP and BREAK tasks and then their LOOP, pointing each at
                   // this task, and points this NEXT back at the LOOP. Popping stops at the first
                   // LOOP, so nested loops pair with the nearest NEXT.
                   case NEXT:
                    Task loop = (Task)loops.Pop();
                    while (loop!=null) {
                      Code back = loop.what_to_do;
                      if (back.command==LOOP) { back.task = t; c.task = loop; break; }
                      back.task = t;
                      loop = (Task)loops.Pop();
                    }
                   break;
                 // Ends the last open TRUE or FALSE branch by making it jump to this task.
                 case DONE:
                 { Task check = (Task)checks.Pop();
                   if (check!=null)
                     check.what_to_do.task = t;
                 } break;

                 } // end of commands

                } else {

                 // force it to reset it's data
                 if (c.command==CALL) {
                  // A CALL after another command on the line takes over as what_to_do. An existing
                  // third_to_do is kept, and no argument list is made in that case.
                  t.what_to_do = null;
                  t.what_to_do = c;
                  if (t.third_to_do==null) {
                    argument = new Code();
                    argument.type = COMMAND;
                    argument.command = Calc.MULTY_CALC;
                    argument.data_value = 1;
                    t.third_to_do = argument;
                  }
                 } else if (c.command==COMMA) {
                  // A comma starts a new slot chained after the current one and raises the count
                  // in the list head, so "call f 1 , 2" ends with two slots and a count of 2. It
                  // needs an argument list opened by CALL.
                  Code new_argument = new Code();
                  new_argument.type = COMMAND;
                  new_argument.command = Calc.MULTY_CALC;
                  argument.next  = new_argument;
                  argument = new_argument;
                  t.third_to_do.data_value++;
                 } else {
                  // Any other later command is a sign. The first sign's data_value becomes the
                  // comparison kind, as in "check a < b". Get_Word reads "<=" as two words, so an
                  // EQUAL after LESS or MORE widens the kind to LESS_EQUAL or MORE_EQUAL.
                  if (t.what_to_do.data_value==0) {
                      t.what_to_do.data_value = c.data_value;
                  } else {
                    if (c.data_value==EQUAL) {
                      if (t.what_to_do.data_value==LESS) t.what_to_do.data_value = LESS_EQUAL;
                      if (t.what_to_do.data_value==MORE) t.what_to_do.data_value = MORE_EQUAL;
                    }
                  }
                  }
                // From here on, CALC runs go to the argument or to third_to_do.
                state = 2;
                }
              }
              c = (Code)code_node.Next();
            }

          // The first compiled task starts both the program and execution; each later one is
          // linked after the previous tail.
          if (begin==null) {
            begin = t;
            task_at = t;
            run = begin;
            prev = null;
          } else {
            task_at.next = t;
            task_at = t;
         }

        return t;
    }

    /**
     * Turns every remaining word of the text into Codes appended to data, except on VARIABLE and
     * DATA lines, which only declare names. Digit-only words become numbers, words ending in ':'
     * labels, keywords and signs commands or operators, and other words variables, objects or
     * constants.
     */
    public boolean Create_Codes(Node data) {
        char[] pic,name;
        int id_from,id;
        Code c;
        int zi,i,len,digits;

        pic = Get_Word();
        while (pic!=null) {
          len = G.len(pic);
          id = G.Id_Tag(pic);
          digits = 1;
          for (zi=0;zi<len;zi++) { if ((pic[zi]<'0')||(pic[zi]>'9')) digits=0; }

          // A trailing ':' makes the word a label whatever its tag.
          if (pic[len-1]==':') id=LABLE;
          if (digits!=0) id = 16;

          // Declares the next word as a variable starting at 0; later words that match it compile
          // to Calc.VARIABLE codes.
          if (id==VARIABLE) {
              pic = Get_Word();
              variables.Add(pic,0);
          } else if (id==DATA) {
              /* Find the parts of the data label */
              name = Get_Word();
              id_from = 0;
              zi = 0;
              int last_at = 0;
              int data_type = 0;
              int last_type = 0;

             // The next word is a dotted description split at '.': leading parts are the name,
             // parts after "Type" the type, parts after "Into" the constant set, and an "Id" part
             // keys the entry by the name's tag. Example: "Box.Type.Item.Into.Shelf" gives name
             // Box, type Item and set Shelf.
             pic = Get_Word_Till_Char(name,0,'.');
             char[] data_name = null;
             char[] new_type_name = null;
             char[] data_from = null;
             int aproved = 0;

             // Need 3 vars: for name, for type:, for from:, and aproval
             while (pic!=null) {
               if (G.same(pic,"Type")) data_type = TYPE;
               if (G.same(pic,"Into")) data_type = CHECK;
               if (G.same(pic,"Id")) data_type = ID;

               // When a keyword part starts a new section, the text since the previous keyword
               // goes into the slot of the section just ended, and last_at moves past the keyword
               // and its dot.
               if (data_type!=last_type) {
                i = zi;
                if (last_type==0) data_name = Get_Word_Between(name,last_at,i-1);
                if (last_type==TYPE) new_type_name = Get_Word_Between(name,last_at,i-1);
                if (last_type==CHECK) data_from = Get_Word_Between(name,last_at,i-1);
                if (last_type==ID) aproved = 1;
                last_at = zi+G.len(pic)+1;
                last_type = data_type;
               }
               zi+=G.len(pic)+1;
               pic = Get_Word_Till_Char(name,zi,'.');
             }

              // The final section runs to the end of the word, so it is stored after the loop.
              i = zi;
              if (last_type==0) data_name = Get_Word_Between(name,last_at,i-1);
              if (last_type==TYPE) new_type_name = Get_Word_Between(name,last_at,i-1);
              if (last_type==CHECK) data_from = Get_Word_Between(name,last_at,i-1);
              if (last_type==ID) aproved = 1;

              // The entry is keyed by its name, or with Id by G.Id_Tag of the name. A type made of
              // digits is read as a number, any other type as its tag. When fixed.Find gives no
              // set for Into, nothing is added.
              if (aproved==0) {
                if (new_type_name==null) {
                 if (data_from==null) {
                   objects.Add(data_name,null);
                 } else {
                   Data_Set zset = (Data_Set)fixed.Find(data_from);
                   if (zset!=null) zset.Add(data_name,null);
                 }
                } else {
                  if (G.is_number(new_type_name))
                    id_from = G.atoi(new_type_name); else
                    id_from = G.Id_Tag(new_type_name);
                   if (data_from==null) {
                     objects.Add(data_name,null,id_from);
                   } else {
                     Data_Set zset = (Data_Set)fixed.Find(data_from);
                     if (zset!=null) zset.Add(data_name,null,id_from);
                   }
                }
              } else {
                id = G.Id_Tag(data_name);
                if (new_type_name==null) {
                  if (data_from==null) {
                    objects.Add(id,null);
                  } else {
                    Data_Set zset = (Data_Set)fixed.Find(data_from);
                    if (zset!=null) zset.Add(id,null);
                  }
                } else {
                  if (G.is_number(new_type_name))
                    id_from = G.atoi(new_type_name); else
                    id_from = G.Id_Tag(new_type_name);
                  if (data_from==null) {
                    objects.Add(id,null,id_from);
                  } else {
                    Data_Set zset = (Data_Set)fixed.Find(data_from);
                    if (zset!=null) zset.Add(id,null,id_from);
                  }
                }
              }

         } else {

          // Any other word becomes one Code that keeps the word read.
          id_from = 0;
          c = new Code();
          c.word = pic;
          switch (id) {
           case '+': c.type = CALC; c.command = Calc.ADD; break;
           case '-': c.type = CALC; c.command = Calc.SUB; break;
           case '/': c.type = CALC; c.command = Calc.DIV; break;
           case '*': c.type = CALC; c.command = Calc.MUL; break;
           case '&': c.type = CALC; c.command = Calc.BIT_AND; break;
           case '~': c.type = CALC; c.command = Calc.BIT_NOT; break;
           case '^': c.type = CALC; c.command = Calc.BIT_XOR; break;
           case Script.RAND: c.type = CALC; c.command = Calc.RAND; break;
           case '%': c.type = CALC; c.command = Calc.BIT_MOD; break;
           case '|': c.type = CALC; c.command = Calc.BIT_OR; break;
           case END: c.type = COMMAND; c.command = END; c.data_value = id; break;

           case Script.BIT_SHIFT_LEFT: c.type = CALC; c.command = Calc.BIT_SHIFT_LEFT; break;
           case Script.BIT_SHIFT_RIGHT: c.type = CALC; c.command = Calc.BIT_SHIFT_RIGHT; break;

           // A digit-only word is a number literal with its value in data_value.
           case 16: /* number */
               c.type = CALC; c.command = Calc.NUMBER;
               c.data_value = G.atoi(pic);
           break;
           // "$" is the negative sign that Get_Word makes from a minus.
           case '$': c.type = CALC; c.command = Calc.NEG; break;
           // Reads the body up to the closing quote and reuses an equal STRING object already in
           // objects, so repeated literals share one Data; the code carries that Data and its Id.
           case '"': c.type = CALC;
               c.word = Get_Word_Till_Char('"');
               Data zzz = objects.Find_Data(c.word,STRING);
               if (zzz==null) {
                   String obj = new String(c.word);
                   zzz = objects.Add(obj,obj,STRING);
               }
               c.data_value = zzz.Id;
               c.command = Calc.DATA;
               c.data = zzz;
               break;
           // Round and square brackets both group terms.
           case '(': c.type = CALC; c.command = Calc.OPEN_BRACKET; break;
           case ')': c.type = CALC; c.command = Calc.CLOSE_BRACKET; break;
           case '[': c.type = CALC; c.command = Calc.OPEN_BRACKET; break;
           case ']': c.type = CALC; c.command = Calc.CLOSE_BRACKET; break;
           // Assignment and comparison signs are commands that keep the word's tag in data_value,
           // which Code_It uses as the comparison kind.
           case '=': c.type = COMMAND; c.command = SET; c.data_value = id; break;
           case '<': c.type = COMMAND; c.command = LESS; c.data_value = id; break;
           case '>': c.type = COMMAND; c.command = MORE; c.data_value = id; break;
           case '!': c.type = COMMAND; c.command = NOT_EQUAL; c.data_value = id; break;
           case ',': c.type = COMMAND; c.command = COMMA; break;
           // The word after '#' is binary when it starts with 'b', otherwise hex: "#b1010" gives
           // 10 and "#xFF" gives 255.
           case HASH: c.type = CALC; c.command = Calc.NUMBER;
                      c.word = Get_Word();
                      if (c.word[0]=='b')
                        c.data_value = Binary_To_Dec(c.word); else
                        c.data_value = Hex_To_Dec(c.word);
                    break;
           // The tag is taken without the ':', so it matches the word written after GOTO.
           case LABLE: c.type = COMMAND; c.command = LABLE;
               char[] clean=new char[len-1];
               System.arraycopy(c.word,0,clean,0,len-1);
               c.word = clean;
               c.data_value = G.Id_Tag(c.word);
           break;
           case DONE: c.type = COMMAND; c.command = DONE; break;
           // GOTO keeps the tag of the next word, the target label.
           case GOTO: c.type = COMMAND; c.command = GOTO;
               c.word = Get_Word();
               c.data_value = G.Id_Tag(c.word);
           break;
           case LOOP: c.type = COMMAND; c.command = LOOP; break;
           case NEXT: c.type = COMMAND; c.command = NEXT; break;
           case SKIP: c.type = COMMAND; c.command = SKIP; break;
           case SYNC: c.type = COMMAND; c.command = SYNC; break;
           case TRUE: c.type = COMMAND; c.command = TRUE; c.data_value = TRUE; break;
           case BREAK: c.type = COMMAND; c.command = BREAK; break;
           // CHECK starts with no comparison kind; Code_It fills data_value from the sign that
           // follows.
           case CHECK: c.type = COMMAND; c.command = CHECK; c.data_value = 0; break;
           case FALSE: c.type = COMMAND; c.command = FALSE; c.data_value = FALSE; break;
           // The next word is a dotted call description: a name, then optional "Type" and "From"
           // parts, split the same way as a DATA description.
           case CALL: {
               c.type = COMMAND; c.command = CALL;
               c.word = Get_Word();
               Data call_found = null;
               int at = 0;
               int part_type = 0;
               int last_part = 0;
               char[] call_name = null;
               char[] call_type = null;
               char[] call_from = null;
               int part_at = 0;

             // split the call into its name, Type and From parts
             pic = Get_Word_Till_Char(c.word,0,'.');
             while (pic!=null) {
               if (G.same(pic,"Type")) part_type = TYPE;
               if (G.same(pic,"From")) part_type = CHECK;

               if (part_type!=last_part) {
                if (last_part==0) call_name = Get_Word_Between(c.word,part_at,at-1);
                if (last_part==TYPE) call_type = Get_Word_Between(c.word,part_at,at-1);
                if (last_part==CHECK) call_from = Get_Word_Between(c.word,part_at,at-1);
                part_at = at+G.len(pic)+1;
                last_part = part_type;
               }
               at+=G.len(pic)+1;
               pic = Get_Word_Till_Char(c.word,at,'.');
             }

              if (last_part==0) call_name = Get_Word_Between(c.word,part_at,at-1);
              if (last_part==TYPE) call_type = Get_Word_Between(c.word,part_at,at-1);
              if (last_part==CHECK) call_from = Get_Word_Between(c.word,part_at,at-1);

             // every leading part of the name may name the called object
             posible_names.Delete();
             // For "Hero.Walk" the candidates are "Hero" and then "Hero.Walk". An "Id" part ends
             // the list and switches to lookup by the tag of the parts before it.
             int name_at = 0;
             int by_id = 0;
             char[] part = null;
             pic = Get_Word_Till_Char(call_name,0,'.');
             while (pic!=null) {
               name_at+=G.len(pic)+1;
               if (G.same(pic,"Id")) { by_id = 1; break; }
               part = Get_Word_Between(call_name,0,name_at-1);
               posible_names.Add(part,part);
               pic = Get_Word_Till_Char(call_name,name_at,'.');
             }

             int name_size = G.len(call_name);
             char[] picked = null;
              // Candidates are tried in order in objects, and the constant sets are searched only
              // when none is found there. Type narrows each lookup to that type, and From searches
              // only that set.
              if (by_id==0) {
                if (call_type==null) {
                 if (call_from==null) {
                   picked = (char[])posible_names.First();
                   while (picked!=null) {
                     call_found = objects.Find_Data(picked);
                     if (call_found!=null) break;
                     picked = (char[])posible_names.Next();
                   }

                   if (call_found==null) {
                     Data_Set zzap = (Data_Set)fixed.First();
                     while (zzap!=null) {
                      picked = (char[])posible_names.First();
                      while (picked!=null) {
                        call_found = zzap.Find_Data(picked);
                        if (call_found!=null) break;
                        picked = (char[])posible_names.Next();
                      }
                      if (call_found!=null) break;
                      zzap = (Data_Set)fixed.Next();
                     }
                   }
                 } else {
                   Data_Set zset = (Data_Set)fixed.Find(call_from);
                   if (zset!=null) {
                     picked = (char[])posible_names.First();
                     while (picked!=null) {
                       call_found = zset.Find_Data(picked);
                       if (call_found!=null) break;
                       picked = (char[])posible_names.Next();
                     }
                   }
                 }
                } else {
                  if (G.is_number(call_type))
                    id_from = G.atoi(call_type); else
                    id_from = G.Id_Tag(call_type);
                  if (call_from==null) {
                   picked = (char[])posible_names.First();
                   while (picked!=null) {
                     call_found = objects.Find_Data(picked,id_from);
                     if (call_found!=null) break;
                     picked = (char[])posible_names.Next();
                   }

                   if (call_found==null) {
                     Data_Set zzap = (Data_Set)fixed.First();
                     while (zzap!=null) {
                      picked = (char[])posible_names.First();
                      while (picked!=null) {
                        call_found = zzap.Find_Data(picked,id_from);
                        if (call_found!=null) break;
                        picked = (char[])posible_names.Next();
                      }
                      if (call_found!=null) break;
                      zzap = (Data_Set)fixed.Next();
                     }
                   }
                  } else {
                   Data_Set zset = (Data_Set)fixed.Find(call_from);
                   if (zset!=null) {
                     picked = (char[])posible_names.First();
                     while (picked!=null) {
                       call_found = zset.Find_Data(picked,id_from);
                       if (call_found!=null) break;
                       picked = (char[])posible_names.Next();
                     }
                   }
                  }
                }
              } else {
                // With Id, the object is looked up by G.Id_Tag of the name parts before "Id".
                picked = part;
                int call_id = 0;
                if (picked!=null) call_id = G.Id_Tag(picked);
                if (call_type==null) {
                  if (call_from!=null) {
                    Data_Set zset = (Data_Set)fixed.Find(call_from);
                    if (zset!=null) call_found = zset.Find_Data(call_id);
                  } else {
                    call_found = objects.Find_Data(call_id);

                    if (call_found==null) {
                        Data_Set zzap = (Data_Set)fixed.First();
                        while (zzap!=null) {
                            call_found = zzap.Find_Data(call_id);
                            if (call_found!=null) break;
                            zzap = (Data_Set)fixed.Next();
                        }
                    }
                  }
                } else {
                  if (G.is_number(call_type))
                    id_from = G.atoi(call_type); else
                    id_from = G.Id_Tag(call_type);
                  if (call_from!=null) {
                    Data_Set zset = (Data_Set)fixed.Find(call_from);
                    if (zset!=null) call_found = zset.Find_Data(call_id,id_from);
                  } else {
                    call_found = objects.Find_Data(call_id,id_from);

                    if (call_found==null) {
                      Data_Set zzap = (Data_Set)fixed.First();
                      while (zzap!=null) {
                          call_found = zzap.Find_Data(call_id,id_from);
                          if (call_found!=null) break;
                          zzap = (Data_Set)fixed.Next();
                      }
                    }
                  }
                }
              }

              // An unknown object leaves data null, and data_value holds the tag of the whole call
              // name.
              if (call_found==null) {
                c.data = null;
                c.data_value = G.Id_Tag(call_name);
                break;
              }

              c.data = call_found;
              // what follows the object name (and ".Id") is the called member
              char[] member = Get_Word_Between(call_name,(by_id!=0)?G.len(picked)+4:G.len(picked)+1,name_size);
              if (member!=null) {
                c.data_value = G.Id_Tag(member);
                c.word = member;
                break;
              }
              // A call that names only the object uses the object's own name as the member.
              c.data_value = G.Id_Tag(picked);
              c.word = picked;
           } break;
           // A declared variable wins first. Otherwise the word is a dotted lookup like DATA's,
           // with "From" choosing the set and "Id_Tag" giving a name's tag as a plain number.
           default: {
           c.type = CALC;
           Variable found_variable = variables.Find(pic);
           if (found_variable!=null) {
               c.command = Calc.VARIABLE;
               c.variable = found_variable;
               c.data_value = id;
               break;
           }
               Data name_found = null;

            zi = 0;
            int last_at = 0;
            int data_type = 0;
            int last_type = 0;
            int aproved = 0;
            int id_value = 0;

             // Need 3 vars: for name, for type:, for from:, and aproval
             pic = Get_Word_Till_Char(c.word,0,'.');
             char[] data_name = null;
             char[] new_type_name = null;
             char[] data_from = null;

             while (pic!=null) {
               if (G.same(pic,"Type")) data_type = TYPE;
               if (G.same(pic,"From")) data_type = CHECK;
               if (G.same(pic,"Id_Tag")) data_type = ID_TAG;
               if (G.same(pic,"Id")) data_type = ID;

               if (data_type!=last_type) {
                i = zi;
                if (last_type==0) data_name = Get_Word_Between(c.word,last_at,i-1);
                if (last_type==TYPE) new_type_name = Get_Word_Between(c.word,last_at,i-1);
                if (last_type==CHECK) data_from = Get_Word_Between(c.word,last_at,i-1);
                if (last_type==ID_TAG) break;
                if (last_type==ID) aproved = 1;
                last_at = zi+G.len(pic)+1;
                last_type = data_type;
               }
               zi+=G.len(pic)+1;
               pic = Get_Word_Till_Char(c.word,zi,'.');
             }

              i = zi;
              if (last_type==0) data_name = Get_Word_Between(c.word,last_at,i-1);
              if (last_type==TYPE)  new_type_name = Get_Word_Between(c.word,last_at,i-1);
              if (last_type==CHECK) data_from = Get_Word_Between(c.word,last_at,i-1);

            // "Hero.Id_Tag" compiles to the number G.Id_Tag of "Hero", without any lookup.
            if (last_type==Script.ID_TAG) {
             if (data_name==null) data_name = Get_Word_Between(c.word,last_at,i-1);
             c.command = Calc.NUMBER;
             c.data_value = G.Id_Tag(data_name);
             break;
            }

           if (last_type==ID) aproved = 1;

              // Searches objects and then each constant set, or only the From set, optionally by
              // type, as the CALL lookup does.
              if (aproved==0) {
                if (new_type_name==null) {
                 if (data_from==null) {
                   name_found = objects.Find_Data(data_name);

                   if (name_found==null) {
                     Data_Set zzap = (Data_Set)fixed.First();
                     while (zzap!=null) {
                      name_found = zzap.Find_Data(data_name);
                      if (name_found!=null) break;
                      zzap = (Data_Set)fixed.Next();
                     }
                   }
                 } else {
                   Data_Set zset = (Data_Set)fixed.Find(data_from);
                   if (zset!=null) name_found = zset.Find_Data(data_name);
                 }
                } else {
                  if (G.is_number(new_type_name))
                    id_from = G.atoi(new_type_name); else
                    id_from = G.Id_Tag(new_type_name);
                   if (data_from==null) {
                       name_found = objects.Find_Data(data_name,id_from);
                     if (name_found==null) {
                       Data_Set zzap = (Data_Set)fixed.First();
                       while (zzap!=null) {
                        name_found = zzap.Find_Data(data_name,id_from);
                        if (name_found!=null) break;
                        zzap = (Data_Set)fixed.Next();
                    }
                 }
                   } else {
                     Data_Set zset = (Data_Set)fixed.Find(data_from);
                     if (zset!=null) name_found =zset.Find_Data(data_name,id_from);
                   }
                }
              } else {
                if (data_name!=null) id_value = G.Id_Tag(data_name);
                if (new_type_name==null) {
                  if (data_from==null) {
                    name_found =  objects.Find_Data(id_value);

                    if (name_found==null) {
                        Data_Set zzap = (Data_Set)fixed.First();
                        while (zzap!=null) {
                            name_found = zzap.Find_Data(id_value);
                            if (name_found!=null) break;
                            zzap = (Data_Set)fixed.Next();
                        }
                    }
                  } else {
                    Data_Set zset = (Data_Set)fixed.Find(data_from);
                    if (zset!=null) name_found = zset.Find_Data(id_value);
                  }
                } else {
                  if (G.is_number(new_type_name))
                    id_from = G.atoi(new_type_name); else
                    id_from = G.Id_Tag(new_type_name);
                  if (data_from==null) {
                    name_found = objects.Find_Data(id_value,id_from);

                    if (name_found==null) {
                      Data_Set zzap = (Data_Set)fixed.First();
                      while (zzap!=null) {
                          name_found = zzap.Find_Data(id_value,id_from);
                          if (name_found!=null) break;
                         zzap = (Data_Set)fixed.Next();
                 }
              }
                  } else {
                    Data_Set zset = (Data_Set)fixed.Find(data_from);
                    if (zset!=null) name_found = zset.Find_Data(id_value,id_from);
                  }
                }
              }


              // A name that is not found becomes a number: 0 for a plain name, or the name's tag
              // when an Id part was given.
              if (name_found==null) {
                c.command = Calc.NUMBER;
                   c.data_value = id_value;
                   break;
              }

            // Type 15 gives a Calc.ARRAY code over the entry's data, type 17 a Calc.INT code over
            // it, VARIABLE the variable itself, and any other type a Calc.DATA code for the entry.
            if (name_found.type==15) {
              c.command = Calc.ARRAY;
              c.data = name_found.data;
              break;
            }

            if (name_found.type==17) {
              c.command = Calc.INT;
              c.data = name_found.data;
              c.data_value = id;
              break;
            }


            if (name_found.type==VARIABLE) {
              c.command = Calc.VARIABLE;
              c.variable = (Variable)name_found.data;
              c.data_value = id;
              break; // it is value
            }

            c.data = name_found;
            c.command = Calc.DATA;
            c.data_value = name_found.Id;

        } break;

     } // end of commands

               // Only words handled by the switch reach the list.
               data.Add_End(c,0,1);
         }

              pic = Get_Word();
          }

        return true;
    }

     /**
      * begin is the first task, run the next task to execute, task_at the last compiled task, and
      * prev the code of the last executed task, which TRUE and FALSE check for a CHECK.
      */
     private Task begin = null;
     private Task run = null;
     private Task task_at = null;
     private Code prev = null;

    /**
     * Argument slots that Run fills at each CALL: number holds evaluated ints, items and datas the
     * payload and Data of object arguments, and size the count.
     */
    public int[] number = new int[16];
    public Object[] items = new Object[16];
    public Data[] datas = new Data[16];
    public int size = 0;

    /**
     * Rewinds execution to the first task without recompiling. Clearing prev means a TRUE or FALSE
     * at the very start does not jump.
     */
    public boolean Restart() {
      run = begin;
      prev = null;
      return true;
    }




    // run until a CALL, SYNC or END is reached
    public Task Run() {
    // Jumps set now to a task's link. After a break, the bottom of the loop moves on to that
    // task's next; after a continue, the linked task itself runs. Returns null at SYNC, at END and
    // at the end of the program.
    Task now = run;
    A_For_Ever:
    while (now!=null) {

        Code c = now.what_to_do;
        if (c==null) break;

        switch (c.command) {

         // value becomes 1 when the condition fails, e.g. "loop i < 3" with i at 3. Execution then
         // jumps to the NEXT task and resumes after it; a kind outside the six comparisons never
         // exits.
         case LOOP: {
           int value = 0;
           int a = Calc.Evaluate(now.second_to_do);
           int b = Calc.Evaluate(now.third_to_do);

           switch (c.data_value) {
               case EQUAL:       if (a!=b) { value|=1;} break;
               case LESS_EQUAL:  if (a> b) { value|=1;} break;
               case MORE_EQUAL:  if (a< b) { value|=1;} break;
               case LESS:        if (a>=b) { value|=1;} break;
               case MORE:        if (a<=b) { value|=1;} break;
               case NOT_EQUAL:   if (a==b) { value|=1;} break;
           }

           if (value==1) { now = c.task; }
         } break;

         // BREAK resumes after the NEXT task, leaving the loop.
         case BREAK: now = c.task; break;
         // continue skips the prev update and the flag reset, so the linked task runs as if it
         // followed the code before the jump. SKIP reaches NEXT, which goes back to the LOOP.
         case GOTO:  now = c.task; continue;
         case NEXT:  now = c.task; continue;
         case SKIP:  now = c.task; continue;

         // Right after a CHECK, FALSE skips its branch when the checks held; reached any other
         // way, such as by finishing the TRUE branch, it always jumps past its branch.
         case FALSE:
         if (prev!=null) {
         if (prev.command==CHECK) {
          if (false_check_flag==0) now = c.task; }
          else now = c.task;
         } break;
         // Right after a CHECK, TRUE skips its branch when a check failed; reached any other way,
         // it always jumps.
         case TRUE:
          if (prev!=null)
          if (prev.command==CHECK) {
           if (false_check_flag==1) now = c.task; }
           else  now = c.task;
          break;

         // Failures are ORed into false_check_flag, so consecutive CHECKs combine as an AND.
         case CHECK:
         { int a = 0;
           // With an object on the left, both payloads are compared by reference and only EQUAL
           // and NOT_EQUAL apply. A missing Data on either side leaves the flag unchanged.
           if (now.second_to_do.command==Calc.DATA) {
            Data one = (Data)now.second_to_do.data;
            Data two = (Data)now.third_to_do.data;

             if (one!=null)
             if (two!=null) {
             if (c.data_value==EQUAL) {
               if (one.data!=two.data)  false_check_flag|=1;
             }

             if (c.data_value==NOT_EQUAL) {
               if (one.data==two.data) false_check_flag|=1;
             }
             }
           } else {

           a = Calc.Evaluate(now.second_to_do);
           int b = Calc.Evaluate(now.third_to_do);

           switch (c.data_value) {
           case EQUAL:       if (a!=b) false_check_flag|=1; break;
           case LESS_EQUAL:  if (a> b) false_check_flag|=1; break;
           case MORE_EQUAL:  if (a< b) false_check_flag|=1; break;
           case LESS:        if (a>=b) false_check_flag|=1; break;
           case MORE:        if (a<=b) false_check_flag|=1; break;
           case NOT_EQUAL:   if (a==b) false_check_flag|=1; break;
           }
           } } break;

         // Hands the CALL task back to the caller with Func set and the arguments loaded. run
         // already points past it, so the next Run continues after the call.
         case CALL:
          { false_check_flag = 0;
            Code a = now.third_to_do;
            int at = 0;
            Func = c;
            if (a!=null) {
              // size is the argument count. Each slot holds an evaluated int, or for an object
              // argument its data and Data.
              // A CALL with nothing after its name has one empty slot and no argument.
              size = (a.data==null&&a.next==null) ? 0 : a.data_value;
              while (a!=null) {
                Code zc = (Code)a.data;
                if (zc!=null) {
                  if (zc.command==Calc.DATA) {
                    Data n = (Data)zc.data;
                    // An object argument has 0 in number and its payload and Data in the other two
                    // slots.
                    number[at] = 0;
                    items[at] = n.data;
                    datas[at] = n;
                  } else { number[at] = Calc.Evaluate(zc); items[at]=null; datas[at]=null; }
                } else { number[at] = 0; items[at]=null; datas[at]=null; }
                a = a.next;
                at++;
              }
              // The slot arrays hold 16 entries, so a call can have at most 16 arguments. Slots
              // past the last one are cleared, so values from an earlier call do not linger.
              while (at<16) { number[at]=0; items[at]=null; datas[at]=null; at++; }
            }
            prev = c;
            run = now.next;
            return now;
          }

         // The left side's code kind decides where the evaluated right side is stored.
         case SET:
          { switch (now.second_to_do.command) {
           case Calc.INT: { int a = Calc.Evaluate(now.third_to_do);
                                ((Int_Pointer)now.second_to_do.data).Set(a); } break;
           case Calc.VARIABLE:           { int b = Calc.Evaluate(now.third_to_do);
                                now.second_to_do.variable.data = b; } break;
           // Object assignment copies payload and type, so both Data objects then share one
           // payload.
           case Calc.DATA: {
                      Data one = (Data)now.second_to_do.data;
                      Data two = (Data)now.third_to_do.data;
                      if (one!=null)
                      if (two!=null) {
                        one.data = two.data;
                        one.type = two.type;
                      } }
           break;
           // Any other left side is evaluated only for what it leaves in Calc.code; when that is
           // an ARRAY code, its data_value indexes the int array that is written.
           default: {
                  Calc.Evaluate(now.second_to_do);
                  if (Calc.code!=null)
                  if (Calc.code.command==Calc.ARRAY) {
                    int[] data = ((int[])Calc.code.data);
                    int c_value = Calc.code.data_value;
                    data[c_value] = Calc.Evaluate(now.third_to_do);
                  } } } }  break;

         // Leaves the outer loop with now null, so run ends up null.
         case END:  now = null; break A_For_Ever;

         // run it and wait for next call
         case SYNC: {
            false_check_flag=0;
            prev = c;
            run = now.next;
            return null;
          }
        }

      // Keeps a failed CHECK visible only to the command directly after it.
      if (c.command!=CHECK)
        false_check_flag=0;

      prev = c;
      now = now.next;
    } //end of while

    run = now;
    return null;
}

/**
 * Frees the expression codes of every task, clears variables, objects and labels, and empties the
 * program. The constant sets stay until Constant_Empty is called.
 */
public void Delete() {
run = begin;
while (run!=null) {

if (run.what_to_do!=null) {
}

if (run.second_to_do!=null) Calc.Delete(run.second_to_do);
if (run.third_to_do!=null) Calc.Delete(run.third_to_do);
task_at = run;
run = run.next;
task_at = null;
}

  if (text_type!=2) { text=null; text_type=0; }
  variables.Delete();
  objects.Delete();
  lables.Delete();

begin = null;
run = null;
task_at = null;
}

    /**
     * Writes a result into whatever a Code names: a variable or int pointer takes value, and a
     * DATA code's object takes pointer as its payload. Any other code is evaluated to find an
     * array element through Calc.code. Returns true in every case.
     */
    public static boolean Set_Value(Code what_to_do,int value,Object pointer) {

    if (what_to_do.command==Calc.VARIABLE) {
      what_to_do.variable.data = value; } else
    if (what_to_do.command==Calc.INT) {
     Int_Pointer data_num = (Int_Pointer)what_to_do.data;
     data_num.Set(value);
    } else if (what_to_do.command==Calc.DATA) {
      Data n = (Data)what_to_do.data;
      if (n!=null) n.data = pointer;
    } else {
     Calc.Evaluate(what_to_do);
     if (Calc.code!=null) {
      if (Calc.code.command==Calc.ARRAY) {
        int[] data = ((int[])Calc.code.data);
        data[Calc.code.data_value] = value;
      }
     }
    }

    return true;
  }



} // END FOR CLASS SCRIPT
