/*
 * Helper methods that print fixed text to standard output, compare successive clock readings,
 * return new Date objects or run empty counting loops. The class keeps no fields, so its methods
 * share no state and may be called in any order.
 */
package com.telmelia.pack.jynkkr17;

import java.util.Date;

public class DemoHelper {
    /**
     * The args array is ignored, so a null or empty array prints the same line.
     */
    public static void sayHello(String [] args) {
        System.out.println("Hello");
    }

    /**
     * Each test reads the clock afresh rather than reusing one second reading; with readings 1000,
     * 1000, 1001 the first two tests fail and the forward message prints.
     */
    public void checkTimeDirection() {
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime){
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a new mutable Date, so a caller that changes it affects no other caller.
     */
    public Date currentDate() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }
    /**
     * Start a loop.
     */
    public void spinLoopA() {
        // All six loop methods count i from 0 to 9 with an empty body and leave nothing behind.
        for (int i = 0; i < 10; i++) {
            ;
        }
    }
    /**
     * Start a loop.
     */
    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }
    /**
     * Start a loop.
     */
    public void spinLoopC() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Start a loop.
     */
    public void spinLoopD() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Start a loop.
     */
    public void spinLoopE() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
    * Start a loop.
    */
   public void spinLoopF() {
       for (int i = 0; i < 10; i++) {
           ;
       }
   }
}
