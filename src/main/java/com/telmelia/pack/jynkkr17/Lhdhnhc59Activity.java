/*
 * Android activity that shows layout bs_ when created and also holds methods that print, compare
 * clock readings, return Date objects, throw, or run empty loops. No field is declared, so the
 * methods share no state and their call order does not matter.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Lhdhnhc59Activity extends Activity {
	/**
	 * Ignores args and prints the same line for any input, including null.
	 */
	public static void sayHello (String [] args) {
        System.out.println ("Hello");
    }

	public void checkTimeDirection () {
        // Every test takes its own clock reading, so readings 60, 61, 61 fail both tests and print
        // the forward message.
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime){
            System.out.println ("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println ("Time stood still!");
        } else {
            System.out.println ("Ok, time still moving forward");
        }
    }


    /**
     * currentDate and nowDate build a new Date on each call, so callers never share an instance.
     */
    public Date currentDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first, or the platform raises an error; the Bundle is
        // null on a first launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_);
    }
    
    
    /**
     * The checked Exception cannot leave without a throws clause, so it is rethrown wrapped in a
     * RuntimeException that keeps it as its cause.
     */
    public void throwFailure () {
		try {
			throw new Exception ("Failed");
		} catch (Exception e) {
			throw new RuntimeException (e);
		} 
		
	}
	
	/**
	 * Same three-reading comparison as checkTimeDirection.
	 */
	public void checkTimeDirectionB () {
        long firstTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTime){
            System.out.println ("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTime) {
            System.out.println ("Time stood still!");
        } else {
            System.out.println ("Ok, time still moving forward");
        }
    }

    public Date nowDate() {
        return new Date();
    }
    
    
    /**
     * Also throws every time, in the same way as throwFailure.
     */
    public void throwFailureB () {
		try {
			throw new Exception ("Failed");
		} catch (Exception e) {
			throw new RuntimeException (e);
		} 
		
	}
    /**
    * Start a loop.
    */
   public void spinLoop () {
       // spinLoop, B and C each count i from 0 to 9 with an empty statement as the body.
       for (int i = 0; i < 10; i++) {
           ;
       }
   }
   
   public void spinLoopB () {
       for (int i = 0; i < 10; i++) {
           ;
       }
   }
   
   public void spinLoopC () {
       for (int i = 0; i < 10; i++) {
           ;
       }
   }
   
}
