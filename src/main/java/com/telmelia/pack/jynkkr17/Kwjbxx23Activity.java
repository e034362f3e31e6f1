/*
 * Android activity that shows layout bs8 when created; apart from onCreate, its instance methods
 * only throw. Four static greetings print a fixed line, and six instance methods each raise an
 * unchecked exception wrapping a checked one. Since nothing is stored between calls, each method
 * behaves the same whenever it is called.
 */
package com.telmelia.pack.jynkkr17;

import android.app.Activity;
import android.os.Bundle;

import com.ranwenge.ranwen.R;

public class Kwjbxx23Activity extends Activity {
    /**
     * All four greetings ignore args and print the same line.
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

    public static void sayHelloD(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Wrapping the checked Exception lets it leave without a throws clause; the resulting
     * RuntimeException has the original as its cause and the cause's toString as its message.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like the five other throwing methods, this one never returns normally.
     */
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

    public void throwFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, because the platform raises an error if it is skipped; the
        // Bundle is null on a first creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs8);
    }

    /**
     * Behaves exactly like throwFailure.
     */
    public void throwFailureE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureF() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
