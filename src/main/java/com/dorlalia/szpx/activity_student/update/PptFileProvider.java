/*
 * Declares a second, separate file provider subclass that adds no behaviour.
 */
package com.dorlalia.szpx.activity_student.update;

import android.support.v4.content.FileProvider;

public class PptFileProvider extends FileProvider {
}
