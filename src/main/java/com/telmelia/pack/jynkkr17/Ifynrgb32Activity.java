/*
 * Android activity that displays layout bs1 on creation and otherwise offers small methods that
 * print, read the clock, throw or loop. No fields exist, so repeated or reordered calls give the
 * same behaviour apart from the clock values they read.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Ifynrgb32Activity extends Activity {
	/**
	 * The args array is not read, so any array, or null, prints the same line.
	 */
	public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public void checkTimeDirection() {
        // Three separate clock readings are taken; the first branch is reached only if the wall
        // clock is set back between the first two.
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
     * currentDate and nowDate both return a fresh Date holding the current time in milliseconds.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * throwFailure, throwFailureB and throwFailureC always throw a RuntimeException that carries
     * the checked Exception as its cause.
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
        // Passing savedInstanceState through lets the base class restore state after a restart; it
        // is null on a first creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs1);
        
    }
    
    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void throwFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public Date nowDate() {
        return new Date();
    }
    
    public void spinLoop() {
        // The three spin methods each run ten empty iterations.
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopB() {
        for (int i = 0; i < 10; i++);
    }

    public void spinLoopC() {
        for (int i = 0; i < 10; i++);
    }
}
