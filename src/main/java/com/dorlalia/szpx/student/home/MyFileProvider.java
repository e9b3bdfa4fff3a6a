/*
 * An empty FileProvider subclass that inherits all of its behavior unchanged.
 */
package com.dorlalia.szpx.student.home;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
