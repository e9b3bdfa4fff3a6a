/*
 * Declares an empty public class with no members.
 */
package com.dorlalia.szpx.teacher;

public class one {

}
