package com.ixraria.crm.bean;

/**
 * The data of an answer whose content is not read (close course, change phone).
 */
public class ScanCodeResultBean {
}
