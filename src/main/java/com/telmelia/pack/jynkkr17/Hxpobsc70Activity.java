/*
 * Android activity that shows layout bs0 once it is created. Its other methods print fixed lines,
 * compare clock readings, return new Date objects, throw, or count through empty loops. It
 * declares no fields, so these methods share nothing, and only onCreate depends on the activity
 * lifecycle.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class Hxpobsc70Activity extends Activity {
    /**
     * All four sayHello methods ignore args, which may even be null, and print the same line.
     */
    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Wrapping lets the checked Exception leave without a throws clause; the caller gets a
     * RuntimeException whose getCause() is the original and whose message is the cause's toString.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        return new Date();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must run first, because the platform raises an error when an activity's
        // onCreate skips it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs0);
    }

    public void checkTimeDirection() {
        // Clock readings 500, 500 and 501 fail the first two tests, because the third test takes
        // its own reading.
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

    public void spinLoop() {
        // spinLoop and idleWait each count i through ten values with no body.
        for (int i = 0; i < 10; i++);
    }

    public void idleWait() {
        for (int i = 0; i < 10; i++);
    }
}
