/*
 * Android activity that shows layout bs7 when created and also offers static greetings, clock
 * comparisons and methods returning the current Date. Without fields, these methods never affect
 * each other, and apart from onCreate they need no running activity to do their work.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Jjfglrc69Activity extends Activity {
    /**
     * The three greetings ignore args and print an identical line.
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }

    /**
     * currentDateB, nowDate and fetchDate return a fresh Date set to the current millisecond.
     */
    public Date currentDateB() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must handle onCreate first, or the platform raises an error.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs7);
    }

    public void checkTimeDirection() {
        // The else-if reads the clock again, so readings 40, 41, 41 print the forward message even
        // though the first test saw a newer time.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Identical comparison with its own three readings.
     */
    public void checkTimeDirectionB() {
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Date fetchDate() {
        return new Date();
    }

    /**
     * Start a loop.
     */
    public void spinLoop() {
        // spinLoop and spinLoopB each run ten iterations with an empty body.
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }
}
