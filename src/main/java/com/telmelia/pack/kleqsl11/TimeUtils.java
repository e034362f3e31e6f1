/*
 * A plain class with no Android dependency and no fields. Its methods are independent: four return
 * a new Date of the current time, three always throw, one compares clock reads, and one loops
 * without effect.
 */
package com.telmelia.pack.kleqsl11;

import java.util.Date;

public class TimeUtils {
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date set to the wall-clock time when it is constructed.
     */
    public Date getDate() {
        return new Date();
    }

    /**
     * A checked Exception is wrapped into an unchecked RuntimeException, so each call ends in a
     * throw.
     */
    public void throwErrorLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getNow() {
        return new Date();
    }

    public void throwErrorAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwErrorOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getToday() {
        return new Date();
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * The stored reading t1 is compared with a new clock read in each test. A backward clock
     * adjustment is the only path to the first message.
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

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
