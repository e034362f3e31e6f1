/*
 * Android activity bound to layout bs2 whose remaining methods print fixed text, compare clock
 * readings, return the current time or throw. Four identical clock-check methods and three
 * identical static greetings exist side by side. Since no field is declared, calling them in any
 * order changes no shared state, and only onCreate must run inside the activity lifecycle.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Ilznxyc76Activity extends Activity {
    /**
     * sayHelloA, B and C never read args and print the same line to standard output.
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
     * The checked exception is wrapped so it can escape without a throws clause; the caller sees a
     * RuntimeException whose message is the cause's toString.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every call builds a new Date, so two calls a millisecond apart yield different values.
     */
    public Date currentDate() {
        return new Date();
    }

    public void checkTimeDirection() {
        // The wall clock can move backwards when it is adjusted, which is the only way the first
        // branch runs; readings 2000, 2000, 2000 print the middle message.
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
        // The superclass call must come before setContentView; skipping it makes the platform
        // raise an error.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs2);
    }
    public void checkTimeDirectionB() {
        // checkTimeDirectionB, C and D repeat the same three-reading comparison.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkTimeDirectionC() {
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeDirectionD() {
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
     * Start a loop.
     */
    public void spinLoop() {
        // Ten empty iterations of i from 0 to 9 produce no output and change no state.
        for (int i = 0; i < 10; i++);
    }
}
