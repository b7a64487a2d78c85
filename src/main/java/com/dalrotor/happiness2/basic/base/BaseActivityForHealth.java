package com.dalrotor.happiness2.basic.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the health measuring screens. Its handle on the application is also what other screens
 * read the stored properties through, so it is set when the class loads, not when a screen opens.
 */
public abstract class BaseActivityForHealth extends AppCompatActivity {

    public static AppContext ac = AppContext.getInstance();
}
