/*
 * Android activity that displays layout bs6 and holds small methods that print, compare clock
 * readings, return the current Date, throw, or loop without effect. It declares no fields, so none
 * of these methods depends on another or on call order, and only onCreate ties into the lifecycle.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Jeovvyb50Activity extends Activity {
    /**
     * Neither greeting reads args, so passing null is harmless.
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    /**
     * currentDate and nowDate behave alike and each returns a new Date object.
     */
    public Date currentDate() {
        return new Date();
    }

    public void checkTimeDirection() {
        // Readings 100, 100, 100 skip the first test and print the middle message; a clock
        // adjusted backwards between reads prints the first.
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
     * Copy of checkTimeDirection that takes its own clock readings.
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
    public Date nowDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the base onCreate first avoids the error the platform raises when it is left
        // out.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs6);
    }

    public void throwFailure() {
        // Always throws a RuntimeException wrapping the checked Exception, so the caller needs no
        // checked-exception handling.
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
        // spinLoop, B and C each make ten empty passes.
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++);
    }
}
