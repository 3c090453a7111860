package com.PelvoDex.SchoolParents.bean;

/**
 * Parsed by JsonUtils.parseClassTableBean, which nothing calls.
 */
public class ClassTableBean {
}
