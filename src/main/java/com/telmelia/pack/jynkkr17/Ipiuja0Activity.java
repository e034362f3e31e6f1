/*
 * Android activity that inflates layout bs3 in onCreate and also carries standalone methods for
 * printing, comparing clock readings, returning the current Date and throwing. The class holds no
 * fields, so none of these methods affects another and they need no particular call order. Each
 * throwing method ends by raising an unchecked exception wrapping a checked one.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Ipiuja0Activity extends Activity {
    /**
     * The three greetings are static, ignore args and print an identical line.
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
     * The catch clause turns the checked Exception into a RuntimeException, so the method needs no
     * throws clause; getCause() on the result returns the original carrying the message Failed.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirection() {
        // Readings 800, 800, 801 miss the first two tests and print the forward message, because
        // the else-if takes its own reading.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Running the base onCreate first is required, otherwise the platform raises an error; the
        // Bundle is null on a first creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs3);
    }
    /**
     * A new Date is made for each call and holds the time of that call.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Identical to throwFailure and never returns normally.
     */
    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirectionB() {
        // Same comparison as checkTimeDirection, with its own three clock reads.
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
     * Like the other two throwing methods, its caller must expect a RuntimeException every time.
     */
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
        // Runs ten empty iterations with no side effects.
        for (int i = 0; i < 10; i++);
    }
}
