package com.obbebex.mateinnmoves.screens;

import android.support.v7.app.aa;

/**
 * Common parent for the app's activities. It declares no members of its own.
 */
public class BaseActivity extends aa {

}
