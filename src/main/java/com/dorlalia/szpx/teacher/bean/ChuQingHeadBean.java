package com.dorlalia.szpx.teacher.bean;

/**
 * A row of ChuQingBean's list; nothing reads its contents.
 */
public class ChuQingHeadBean {
}
