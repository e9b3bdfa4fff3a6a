/*
 * Declares an empty class with no fields or methods; instances carry no data.
 */
package com.dorlalia.szpx.teacher.bean;

public class KaoQingBean {
}
