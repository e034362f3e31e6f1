/*
 * Android activity that displays layout bs9 on creation and otherwise holds two greetings, one
 * clock comparison, one throwing method and six empty loops. There are no fields, so every method
 * stands alone and can be called in any order.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

public class Leammoc66Activity extends Activity {
    /**
     * Both greetings print the same line whatever args holds.
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public void checkTimeDirection() {
        // Three separate clock reads: readings 900, 900, 900 print the middle message.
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
     * Always raises a RuntimeException whose cause is the checked Exception.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the superclass first is required, or the platform raises an error.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs9);
    }

    public void spinLoopA() {
        // The six spinLoop methods each iterate ten times and do nothing.
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopD() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopE() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopF() {
        for (int i = 0; i < 10; i++);
    }
}
