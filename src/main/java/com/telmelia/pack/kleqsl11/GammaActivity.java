/*
 * An Android Activity that displays R.layout.bry when created. It declares no fields, and its
 * methods do not call one another. Four methods always throw a RuntimeException wrapping a checked
 * Exception, three compare successive clock readings and print one of three messages, and three
 * run an empty ten-iteration loop.
 */
package com.telmelia.pack.kleqsl11;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

public class GammaActivity extends Activity {
    /**
     * The throw and catch sit in the same block, so the catch always runs. It rethrows the checked
     * Exception inside a RuntimeException, and callers need no try or throws for it.
     */
    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwErrorAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * super.onCreate comes first, since the platform rejects Activity subclasses that skip it; the
     * layout bry is applied after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bry);
    }

    /**
     * Fails in the same way as throwError, with the same Failed cause.
     */
    public void throwErrorOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The clock is called again for each test rather than reusing one second read. For example,
     * with t1 = 2000, a second read of 2000 fails the less-than test, and a third read of 2000
     * prints that time stood still.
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

    public void throwErrorLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopAgain() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopOnce() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
