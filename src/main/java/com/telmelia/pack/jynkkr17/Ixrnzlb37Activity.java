/*
 * Android activity bound to layout bs5, plus methods that print, compare clock readings, return
 * Date objects or throw. Two greetings, two clock checks, three Date getters and two throwing
 * methods are exact copies of each other. No fields exist, so none of these calls depends on
 * another or on how often it has run.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Ixrnzlb37Activity extends Activity {
    /**
     * Both static greetings ignore args and print the same line.
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    /**
     * currentDate, nowDate and nowDateB return a new Date holding the current millisecond, so
     * results from separate calls are separate objects.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Throwing a checked Exception and rethrowing it wrapped means the caller always receives a
     * RuntimeException, with the original kept as its cause.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirection() {
        // Three clock reads are used; only a clock set back between the first two reads prints the
        // time-travel line.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date nowDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Bundle passed through is null on a first launch; the superclass must be called
        // before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs5);
    }

    /**
     * Repeats checkTimeDirection exactly, taking its own readings.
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

    public Date nowDateB() {
        return new Date();
    }

    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Start a loop.
     */
    public void spinLoop() {
        // Ten empty iterations with nothing to observe.
        for (int i = 0; i < 10; i++);
    }
}
