/*
 * Android activity that shows layout bs4 once created and otherwise exposes small methods that
 * print, compare clock readings, return Date objects and throw. Nothing is stored in fields, so
 * the methods are independent of one another and of the lifecycle except onCreate.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Iplqgdc55Activity extends Activity {
    /**
     * sayHelloA, B and C print the same line and leave args untouched.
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

    public void checkTimeDirection() {
        // Each comparison calls the clock again; readings 300, 301 and 301 skip both tests and
        // print the forward message.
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
     * The three throwFailure methods always end with a RuntimeException whose cause is the checked
     * Exception.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * currentDate and nowDate each return a new Date for the moment of the call.
     */
    public Date currentDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class call comes first, because the platform raises an error when it is
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs4);
    }

    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowDate() {
        return new Date();
    }

    public void throwFailureC() {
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
        // Counts i from 0 to 9 doing nothing in each pass.
        for (int i = 0; i < 10; i++);
    }
}
