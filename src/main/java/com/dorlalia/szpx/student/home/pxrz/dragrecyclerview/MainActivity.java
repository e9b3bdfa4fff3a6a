/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.dorlalia.szpx.student.home.pxrz.dragrecyclerview;

public class MainActivity {
}
