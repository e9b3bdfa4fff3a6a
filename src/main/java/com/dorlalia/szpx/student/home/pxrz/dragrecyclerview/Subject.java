package com.dorlalia.szpx.student.home.pxrz.dragrecyclerview;

/**
 * 拖动列表的一项。TiJiaoRiZhiActivity 声明了它的列表，但网格实际按图片路径（String）显示。
 */
public class Subject {
}
