/*
 * An Android Activity that displays R.layout.brx on creation and otherwise offers unrelated public
 * helpers. None of them reads shared state or calls the others. Several of them return a fresh
 * Date, each check compares clock readings, and throwError always fails.
 */
package com.telmelia.pack.kleqsl11;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

import java.util.Date;

public class BetaActivity extends Activity {
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A new Date is built on each call, holding the wall-clock time at that moment, so two calls
     * give two separate objects.
     */
    public Date getDateOnce() {
        return new Date();
    }

    public Date getDateAgain() {
        return new Date();
    }

    /**
     * Each comparison makes its own currentTimeMillis call. The first branch fires only if the
     * wall clock is set backward between reads; at millisecond resolution, back-to-back reads
     * often match and take the middle branch.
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

    /**
     * The super.onCreate call must stay, because the platform checks that subclasses make it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brx);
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
     * The method cannot return normally: the checked Exception is caught at once and rethrown as
     * its unchecked cause.
     */
    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDateLast() {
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

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoopAgain() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
