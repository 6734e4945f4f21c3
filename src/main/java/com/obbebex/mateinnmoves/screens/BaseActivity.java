/*
 * Subclass of AppCompatActivity with no members of its own, so it behaves just like its parent.
 */
package com.obbebex.mateinnmoves.screens;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
