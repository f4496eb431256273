/*
 * Declares MainActivity, a plain Activity that adds no behaviour of its own.
 */
package com.mirenix.hunyan

import android.app.Activity

class MainActivity : Activity()
