/*
 * Integer-degree trigonometry helpers: sine and cosine tables for whole degrees 0 to 360, degree
 * and radian conversion, the angle of a vector, rotation of a point, choice of turning direction,
 * and sorting of a vector into one of sixteen sectors. The static initializer fills the tables
 * once, and Rotate_Point reads them. Rotate_Point hands back its result through the shared static
 * fields x and y, not a return value, so a caller must read them right after the call, before any
 * other rotation overwrites them.
 */
package com.mycompany.BatAttack;

public class Angles {

    public static final double MULTIPLY_FOR_DEGREES = 180.0 / Math.PI;
    public static final double MULTIPLY_FOR_RADIANS = Math.PI / 180.0;

    /**
     * Each table holds 361 entries so that index 360 is valid as well as 0 to 359; Rotate_Point
     * only ever passes 0 to 359.
     */
    public static double[] Cos = new double[361];
    public static double[] Sin = new double[361];

    /**
     * Output of Rotate_Point, truncated toward zero; shared by every caller.
     */
    public static int x, y;

    static {
        for (int i = 0; i < 360; i++) {
            final double rad = i * Math.PI / 180;

            Cos[i] = Math.cos(rad);
            Sin[i] = Math.sin(rad);
        }

        // Math.cos and Math.sin return tiny nonzero values at these quarter turns, so they are
        // forced to exact zero to keep axis-aligned rotations exact.
        Cos[90] = 0;
        Cos[270] = 0;

        Sin[0] = 0;
        Sin[180] = 0;

        // Entry 360 mirrors entry 0 so that an angle of a full turn reads the same value as zero.
        Cos[360] = Cos[0];
        Sin[360] = Sin[0];
    }

    /**
     * Returns 0 for a zero vector, otherwise a whole degree in 0 to 359, counterclockwise from +x
     * with +y at 90.
     */
    public static final int Angle(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        } else {
            // The arguments are swapped, so this measures from the +y axis toward +x. The branches
            // below convert it: dx=0, dy=1 gives 0 and returns 90; dx=0, dy=-1 gives 180, which is
            // over 90, and returns 450-180=270.
            double angle = Math.atan2(dx, dy) * 180 / Math.PI;
            if (angle > 90) {
                return ((int) (450 - angle));
            } else {
                return ((int) (90 - angle));
            }
        }
    }

    public static double Degrees_To_Radians(int degrees) {
        return MULTIPLY_FOR_RADIANS * degrees;
    }

    /**
     * The cast truncates toward zero, so 0.99 degrees becomes 0 and -0.99 becomes 0.
     */
    public static int Radians_To_Degrees(double radians) {
        return (int) (MULTIPLY_FOR_DEGREES * radians);
    }

    public static boolean Rotate_Point(int pointX, int pointY, int fAngle, int centerX, int centerY) {
        //Rotates point pointX,pointY fAngle degrees about the centre point centerX,centerY
        //The resulting co-ordinates are stored in the global variables x,y which are signed ints.

        int rx0 = pointX - centerX;
        int ry0 = pointY - centerY;

        // These loops bring any angle into 0 to 359 before it indexes the tables; an angle of -90
        // becomes 270.
        while (fAngle < 0) {
            fAngle += 360;
        }
        while (fAngle >= 360) {
            fAngle -= 360;
        }

        // Standard 2D rotation of the offset, then shifted back by the centre. Rotating (10,0) by
        // 90 about (0,0) uses Cos=0 and Sin=1 and gives (0,10).
        double runx = Cos[fAngle] * rx0 - Sin[fAngle] * ry0 + centerX;
        double runy = Sin[fAngle] * rx0 + Cos[fAngle] * ry0 + centerY;
        x = (int) runx;
        y = (int) runy;

        // The result is always true.
        return true;
    }

    /**
     * Returns 0 for equal angles, 1 or -1 otherwise. Every branch replaces the initial 180.
     */
    public static int Rotational_Direction(int start_angle, int end_angle) {
        //Calculates whether you would get to end_angle from start_angle faster by turning right or left.

        int angle = 180;
        if (start_angle == end_angle) {
            angle = 0;
        } else if (start_angle > end_angle) //Start is bigger than End
        {
            // Start 350 and end 10 differ by 340, which is not under 180, so the result is -1;
            // start 10 and end 350 take the other branch and give 1. A gap of exactly 180 gives -1
            // in both branches.
            if (start_angle - end_angle < 180) {
                angle = 1;
            } else {
                angle = -1;
            }
        } else //End is bigger than Start
        {
            if (end_angle - start_angle <= 180) {
                angle = -1;
            } else {
                angle = 1;
            }
        }

        return angle;
    }

    /**
     * Sorts a vector into sectors 0 to 15, counted counterclockwise from +x, each about 22.5
     * degrees wide, using only shifts and comparisons. A sum of shifts (u>>2)-(u>>4)+(u>>6) is
     * about 0.203u, near the slope of 11.25 degrees; (u>>1)+(u>>3)+(u>>5)+(u>>6) is about 0.672u,
     * near the slope of 33.75 degrees. This is an instance method, unlike the others.
     */
    int Angle_Dir_2d(int ax, int ay) {
        int dir = 0;
        int ux = G.abs(ax);
        int uy = G.abs(ay);

        // The signs of ax and ay choose the quadrant, and comparing ux with uy chooses its half;
        // the two thresholds then pick one of three sectors.
        if (ax >= 0) {
            if (ay >= 0) {
                // Worked case with ux=64 and uy=20: the first threshold is 16-4+1=13 and 20>=13;
                // the second is 32+8+2+1=43 and 20 is not over 43, so dir=1.
                if (ux >= uy) {
                    //0,1,2 direction range possible
                    if (uy >= (ux >> 2) - (ux >> 4) + (ux >> 6)) {
                        //2 direction possible
                        if (uy > (ux >> 1) + (ux >> 3) + (ux >> 5) + (ux >> 6)) {
                            //surely 2 direction
                            dir = 2;
                        } else {
                            //guess not sure
                            dir = 1;
                        }
                    } else {
                        //0 surely
                        dir = 0;
                    }
                } else {
                    //4,3,2 direction range possible
                    if (ux >= (uy >> 2) - (uy >> 4) + (uy >> 6)) {
                        //2 direction possible
                        if (ux > (uy >> 1) + (uy >> 3) + (uy >> 5) + (uy >> 6)) {
                            //surely 2 direction
                            dir = 2;
                        } else {
                            //guess not sure
                            dir = 3;
                        }
                    } else {
                        //4 surely
                        dir = 4;
                    }
                }
            } else {
                // Here ay is negative, so the sectors are 12 to 15 and 0.
                if (uy >= ux) {
                    //12,13,14 directions possible
                    if (ux > (uy >> 2) - (uy >> 4) + (uy >> 6)) {
                        //14 direction possible
                        if (ux > (uy >> 1) + (uy >> 3) + (uy >> 5) + (uy >> 6)) {
                            //surely 14 direction
                            dir = 14;
                        } else {
                            //guess not sure
                            dir = 13;
                        }
                    } else {
                        //12 surely
                        dir = 12;
                    }
                } else {
                    //0,14,15 directions possible
                    if (uy > (ux >> 2) - (ux >> 4) + (ux >> 6)) {
                        //14 direction possible
                        if (uy >= (ux >> 1) + (ux >> 3) + (ux >> 5) + (ux >> 6)) {
                            //surely 14 direction
                            dir = 14;
                        } else {
                            //guess not sure
                            dir = 15;
                        }
                    } else {
                        //0 surely
                        dir = 0;
                    }
                }
            }

        } else {
            if (ay >= 0) {
                if (uy >= ux) {
                    //4,5,6,directions possible
                    if (ux > (uy >> 2) - (uy >> 4) + (uy >> 6)) {
                        //6 direction possible
                        if (ux > (uy >> 1) + (uy >> 3) + (uy >> 5) + (uy >> 6)) {
                            //surely 6 direction
                            dir = 6;
                        } else {
                            //guess not sure
                            dir = 5;
                        }
                    } else {
                        //4 direction surely
                        dir = 4;
                    }
                } else {
                    //6,7,8 directions possible
                    if (uy > (ux >> 2) - (ux >> 4) + (ux >> 6)) {
                        //6 direction possible
                        if (uy >= (ux >> 1) + (ux >> 3) + (ux >> 5) + (ux >> 6)) {
                            //surely 6 direction
                            dir = 6;
                        } else {
                            //guess not sure
                            dir = 7;
                        }
                    } else {
                        //8 direction surely
                        dir = 8;
                    }
                }
            } else {
                // Where a value sits exactly on a threshold, the choice of > or >= in each branch
                // decides which of the two sectors it goes to.
                if (ux >= uy) {
                    //8,9,10 directions possible
                    if (uy > (ux >> 2) - (ux >> 4) + (ux >> 6)) {
                        //10 direction possible
                        if (uy > (ux >> 1) + (ux >> 3) + (ux >> 5) + (ux >> 6)) {
                            //surely 10 direction
                            dir = 10;
                        } else {
                            //guess not sure
                            dir = 9;
                        }
                    } else {
                        //8 surely
                        dir = 8;
                    }
                } else {
                    //12,11,10 directions possible
                    if (ux > (uy >> 2) - (uy >> 4) + (uy >> 6)) {
                        //10 direction possible
                        if (ux >= (uy >> 1) + (uy >> 3) + (uy >> 5) + (uy >> 6)) {
                            //surely 10 direction
                            dir = 10;
                        } else {
                            //guess not sure
                            dir = 11;
                        }
                    } else {
                        //12 surely
                        dir = 12;
                    }
                }
            }
        }
        return dir;
    }
}
