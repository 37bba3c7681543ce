/*
 * Poses a jointed figure of limbs hanging from a root body, working out each limb's screen
 * position and angle from its parent, and hit-tests points against the limbs' sprite pixels.
 * Update walks the tree depth-first from body and calls Update_Limb on each child after its
 * parent, so father angles and positions are already current. While walking, it grows the boundary
 * box and pushes each limb onto limb_stack. Position and Point_Collision read those positions, so
 * Update must run after any change to an angle or to the root position.
 */
package com.mycompany.BatAttack;

class Body extends Object
{
    public Limb body = null;
    /**
     * Bounding box, in screen units, of every limb rectangle after the last Update; it starts as
     * the body rectangle and only grows.
     */
    public int boundary_top;
    public int boundary_bottom;
    public int boundary_left;
    public int boundary_right;
    /**
     * Limbs in the order Update visited them, body first; it is emptied at the start of each
     * Update.
     */
    public Stack limb_stack = new Stack();
    /**
     * Scale from sprite pixels to screen pixels, applied to sizes and to joint offsets.
     */
    public int zoom = 1;

    /**
     * Shifts the whole figure by placing body at x minus the body-to-limb offset found by the
     * first Update, then re-poses every limb with the second Update. Example: body at 50 and limb
     * at 80 give x_dist -30, so x 200 puts body at 230.
     */
    public boolean Position(Limb limb,int x,int y)
    {
        Update();

        int x_dist = body.X_pos - limb.X_pos;
        int y_dist = body.Y_pos - limb.Y_pos;

        body.X_pos = x - x_dist;
        body.Y_pos = y - y_dist;

        Update();

        return true;
    }
    public boolean Update()
    {
        Joint sock;
        Limb limb;
        boolean next=true;

        if(body!=null)
        {
            limb_stack.Empty();
            limb_stack.Push(body);
            limb = body;

            // Brings the root angle into 0..360; child angles are wrapped again in Update_Limb.
            while(body.angle<0)
                body.angle+=360;

            while(body.angle>360)
                body.angle-=360;
            boundary_left = body.X_pos;
            boundary_right = body.X_pos + body.width*zoom;
            boundary_top = body.Y_pos;
            boundary_bottom = body.Y_pos + body.height*zoom;

            // Depth-first walk without recursion. When next is true, the limb's socket list is
            // started with First; when false, its own cursor is continued with Next. When a limb
            // runs out of sockets, the walk climbs to the limb its joint attaches to, and a null
            // there ends the loop.
            while(limb!=null)
            {
                if(next==true)
                {
                    next = false;
                    sock = (Joint)limb.sockets.First();
                }
                else
                {
                    sock = (Joint)limb.sockets.Next();
                }
                if(sock!=null)
                {
                    next = true;
                    limb = (Limb)sock.attach;
                    Update_Limb(limb);
                    // A child with no sockets leaves next false, so the following pass uses Next
                    // on that child instead of First.
                    if((Joint)limb.sockets.First()==null)
                        next=false;
                }
                else
                {
                    limb = (Limb)limb.joint.attach;
                    next = false;
                }
            }

            return true;
        }
        return false;
    }
    /**
     * Returns the limb whose sprite has a non-zero pixel under screen point x,y, or null. Children
     * are walked in the same order as Update, and a later hit replaces an earlier one; body is
     * tested last, so it wins over any child. The point is turned into unzoomed local coordinates,
     * rotated by the negative limb angle about the limb center, and bounds-checked before the
     * pixel is read. Example: zoom 2, X_pos 100, x 111 gives local x 5.
     */
    public Limb Point_Collision(int x,int y)
    {
        int surface_x,surface_y;
        Limb limb,limb_hit = null;
        Joint sock;
        Sprite sprite;
        boolean next = true;

        if(body!=null)
        {
            for(limb = body;limb!=null;)
            {
                if(next==true)
                {
                    next = false;
                    sock = (Joint)limb.sockets.First();
                }
                else
                {
                    sock = (Joint)limb.sockets.Next();
                }
                if(sock!=null)
                {
                    limb = (Limb)sock.attach;
                    if(x>= limb.X_pos&&
                            x< limb.X_pos+limb.width* zoom&&
                            y>= limb.Y_pos&&
                            y< limb.Y_pos+limb.height* zoom)
                    {
                        sprite = limb.sprite;
                        // a limb without a sprite is not hit itself, but its children are still walked
                        if(sprite==null)
                        {
                            next = limb.sockets.First()!=null;
                            continue;
                        }
                        Angles.Rotate_Point((x-limb.X_pos)/zoom,(y-limb.Y_pos)/zoom,
                                -limb.angle,(int)limb.center_x,(int)limb.center_y);
                        surface_x=Angles.x;
                        surface_y=Angles.y;
                        if(surface_x>=0&&surface_x<limb.width&&
                                surface_y>=0&&surface_y<limb.height)
                        {
                            if(sprite.Dir_node.Tile_node.image.getPixel(surface_x,surface_y)!=0)
                                limb_hit = limb;
                        }
                    }
                    // The walk descends into this child on the next pass only if it has sockets,
                    // whether or not it was hit.
                    if((Joint)limb.sockets.First()!=null)
                        next=true;
                }
                else
                {
                    limb = (Limb)limb.joint.attach;
                    next = false;
                }
            }

            if(x>= body.X_pos&&
               x< body.X_pos+ body.width* zoom&&
               y>= body.Y_pos&&
               y< body.Y_pos+ body.height* zoom)

            {
                sprite = body.sprite;
                if(sprite!=null)
                {
                    Angles.Rotate_Point((x-body.X_pos)/zoom,(y-body.Y_pos)/zoom,
                            -body.angle,(int)body.center_x,(int)body.center_y);
                    surface_x=Angles.x;
                    surface_y=Angles.y;
                    if(surface_x>=0&&surface_x<body.width&&
                       surface_y>=0&&surface_y<body.height)
                    {
                        if(sprite.Dir_node.Tile_node.image.getPixel(surface_x,surface_y)!=0)
                           limb_hit = body;
                    }
                }

            }

            return limb_hit;
        }
        return limb_hit;
    }
    /**
     * Positions one limb from its father, whose angle and position must already be current.
     * limb.joint attaches the limb to its father, and limb.parent is the matching joint on the
     * father's side. The father-side joint is placed at the father center plus len along its
     * angle. The limb's own joint offset is taken from the limb center, and the limb is moved so
     * both joints meet at one screen point.
     */
    public boolean Update_Limb(Limb limb)
    {
        Joint left,right;
        Limb father;
        left = limb.joint;
        father = (Limb)left.attach;
        limb.angle =limb.orig_angle+father.angle;
        // Wraps into 0..359 because angles index the Angles Cos and Sin tables. Example:
        // orig_angle 30 on a father at 350 sums to 380 and wraps to 20.
        while(limb.angle<0)
            limb.angle+=360;
        while(limb.angle>=360)
            limb.angle-=360;

        right  = limb.parent;
        right.angle = right.orig_angle+father.angle;
        while(right.angle<0)
            right.angle+=360;
        while(right.angle>=360)
            right.angle-=360;
        right.calc_x  = (int) (father.center_x+(right.len*Angles.Cos[right.angle]));
        right.calc_y  = (int) (father.center_y+(right.len*Angles.Sin[right.angle]));
        // calc_x and calc_y are in sprite pixels, truncated to int; only zoom turns them into
        // screen offsets.
        right.X_pos   = father.X_pos+(right.calc_x* zoom);
        right.Y_pos   = father.Y_pos+(right.calc_y* zoom);

        limb.joint.angle  = limb.joint.orig_angle+limb.angle;
        while(limb.joint.angle<0)
            limb.joint.angle+=360;
        while(limb.joint.angle>=360)
            limb.joint.angle-=360;
        limb.joint.calc_x = (int) (limb.center_x+(limb.joint.len*Angles.Cos[limb.joint.angle]));
        limb.joint.calc_y = (int) (limb.center_y+(limb.joint.len*Angles.Sin[limb.joint.angle]));

        limb.joint.X_pos  = right.X_pos;
        limb.joint.Y_pos  = right.Y_pos;

        limb.X_pos = limb.joint.X_pos - (limb.joint.calc_x* zoom);
        limb.Y_pos = limb.joint.Y_pos - (limb.joint.calc_y* zoom);

        // Grows the box to cover this limb's unrotated rectangle.
        if(limb.X_pos< boundary_left)
            boundary_left = limb.X_pos;
        if(limb.Y_pos< boundary_top)
            boundary_top = limb.Y_pos;
        if(limb.X_pos+(limb.width*zoom)>boundary_right)
            boundary_right = limb.X_pos+(limb.width*zoom);
        if(limb.Y_pos+(limb.height* zoom)>boundary_bottom)
            boundary_bottom = limb.Y_pos+(limb.height* zoom);
        limb_stack.Push(limb);

        return true;
    }
}
