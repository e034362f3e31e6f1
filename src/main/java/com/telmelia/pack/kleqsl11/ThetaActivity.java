/*
 * An Android Activity that sets R.layout.bs3 as its content when created. It has no fields and no
 * internal calls. Four methods return a new Date of the current time, three compare clock
 * readings, and throwError always throws an unchecked exception.
 */
package com.telmelia.pack.kleqsl11;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class ThetaActivity extends Activity {
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Every call returns a distinct Date built from the clock at that instant.
     */
    public Date getDate() {
        return new Date();
    }

    /**
     * Up to three clock reads are made, one stored and one in each test. With t1 = 42, a second
     * read of 43 skips the first branch, and a third read of 43 is not equal to 42, so the last
     * message prints.
     */
    public void checkTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeOrderAgain() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The catch converts the checked Exception into a RuntimeException cause, so the method always
     * exits by throwing.
     */
    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDateAgain() {
        return new Date();
    }

    /**
     * super.onCreate is called before the layout is set, as required of Activity subclasses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs3);
    }

    public Date getDateOnce() {
        return new Date();
    }

    public void checkTimeOrderOnce() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getDateLast() {
        return new Date();
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
