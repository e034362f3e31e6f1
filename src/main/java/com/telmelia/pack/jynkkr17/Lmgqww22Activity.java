/*
 * Android activity bound to layout bsa, with three static greetings, two throwing methods, one
 * clock check, one Date getter and three empty loops. No fields are declared, so each method works
 * alone and its result depends only on the clock.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Lmgqww22Activity extends Activity {
    /**
     * The greetings ignore args and print the same line.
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
     * throwFailure and throwFailureB always rethrow the checked Exception wrapped in a
     * RuntimeException, so callers need no throws clause.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Running the base onCreate first is required, or the platform raises an error.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsa);
    }
    public void checkTimeDirection() {
        // A clock set back between the first two reads prints the first message; readings 5, 5, 6
        // print the last.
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
     * Returns a new Date for the current millisecond.
     */
    public Date currentDate() {
        return new Date();
    }

    public void spinLoopA() {
        // Each spinLoop variant runs ten empty iterations.
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++);
    }
}
